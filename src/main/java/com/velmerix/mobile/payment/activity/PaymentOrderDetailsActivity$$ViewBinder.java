/*
 * Connects the six view fields of PaymentOrderDetailsActivity to the views with matching resource
 * ids, and clears them again. bind looks up each view in the source through the Finder and then
 * casts it to the field's type. The field name is the message used when a lookup or cast fails.
 * unbind sets the same six fields back to null.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class PaymentOrderDetailsActivity$$ViewBinder<T extends PaymentOrderDetailsActivity> implements ButterKnife.ViewBinder<T> { 
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving a null field for the activity's listeners and setText calls.
        view = (View) finder.findRequiredView(source, R.id.imb_order_details_back_id, "field 'ib_back'");
        target.ib_back = (ImageButton) finder.castView(view, R.id.imb_order_details_back_id, "field 'ib_back'");
        view = (View) finder.findRequiredView(source, R.id.btn_order_details_enter_orders, "field 'btn_enter_orders'");
        target.btn_enter_orders = (Button) finder.castView(view, R.id.btn_order_details_enter_orders, "field 'btn_enter_orders'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_details_project_theme, "field 'tv_theme'");
        target.tv_theme = (TextView) finder.castView(view, R.id.tv_order_details_project_theme, "field 'tv_theme'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_details_project_grade_course, "field 'tv_course'");
        target.tv_course = (TextView) finder.castView(view, R.id.tv_order_details_project_grade_course, "field 'tv_course'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_details_project_type, "field 'tv_type'");
        target.tv_type = (TextView) finder.castView(view, R.id.tv_order_details_project_type, "field 'tv_type'");
        view = (View) finder.findRequiredView(source, R.id.tv_order_details_project_price, "field 'tv_price'");
        target.tv_price = (TextView) finder.castView(view, R.id.tv_order_details_project_price, "field 'tv_price'");
    } 

    /**
     * Clears exactly the fields bind assigned, so the activity keeps no view references after
     * release; a field added to bind needs a matching line here.
     */
    @Override public void unbind(T target) { 
        target.ib_back = null;
        target.btn_enter_orders = null;
        target.tv_theme = null;
        target.tv_course = null;
        target.tv_type = null;
        target.tv_price = null;
    } 
}
