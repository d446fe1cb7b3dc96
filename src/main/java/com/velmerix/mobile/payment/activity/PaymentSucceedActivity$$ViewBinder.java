/*
 * Connects the four view fields of PaymentSucceedActivity to the views with matching ids, and
 * releases them again. bind finds each required view in the source through the Finder and casts it
 * to the field's type. The field name is used in any failure message. unbind sets those four
 * fields back to null.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class PaymentSucceedActivity$$ViewBinder<T extends PaymentSucceedActivity> implements ButterKnife.ViewBinder<T> { 
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) { 
        View view;
        // The back and enter buttons share one click branch in the activity, but each is bound
        // separately by its own id.
        view = (View) finder.findRequiredView(source, R.id.imb_payment_succeed_back_id, "field 'ib_back'");
        target.ib_back = (ImageButton) finder.castView(view, R.id.imb_payment_succeed_back_id, "field 'ib_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_payment_succeed_order_number, "field 'tv_order_number'");
        target.tv_order_number = (TextView) finder.castView(view, R.id.tv_payment_succeed_order_number, "field 'tv_order_number'");
        view = (View) finder.findRequiredView(source, R.id.tv_payment_succeed_hint_msg, "field 'tv_hint_msg'");
        target.tv_hint_msg = (TextView) finder.castView(view, R.id.tv_payment_succeed_hint_msg, "field 'tv_hint_msg'");
        view = (View) finder.findRequiredView(source, R.id.btn_payment_succeed_enter, "field 'btn_enter'");
        target.btn_enter = (Button) finder.castView(view, R.id.btn_payment_succeed_enter, "field 'btn_enter'");
    } 

    /**
     * Must clear the same fields that bind assigns, so the activity keeps no views after release.
     */
    @Override public void unbind(T target) { 
        target.ib_back = null;
        target.tv_order_number = null;
        target.tv_hint_msg = null;
        target.btn_enter = null;
    } 
}
