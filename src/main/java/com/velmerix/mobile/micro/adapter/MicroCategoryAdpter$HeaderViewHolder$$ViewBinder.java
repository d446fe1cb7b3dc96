/*
 * Copies the header views of MicroCategoryAdpter's header row into the fields of its
 * HeaderViewHolder, and clears those fields again. bind looks up each resource id under source
 * through the ButterKnife Finder, casts the view to the field's type and stores it. unbind nulls
 * the same nine fields so that the holder stops referring to the views.
 */
package com.velmerix.mobile.micro.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroCategoryAdpter$HeaderViewHolder$$ViewBinder<T extends MicroCategoryAdpter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every id must exist in the inflated header layout. findRequiredView fails when an id is
     * missing, and castView fails when the view is not of the field's type; both put the quoted
     * field name in the message. The two RadioGroups are bound first, then the seven RadioButtons
     * that HeaderViewHolder later gives click listeners.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each view is cast and stored right away, so no
        // pair depends on another.
        View view;
        view = finder.findRequiredView(source, R.id.rg_micro_categ_first_line_id, "field 'rg_micro_categ_first_line_id'");
        target.rg_micro_categ_first_line_id = finder.castView(view, R.id.rg_micro_categ_first_line_id, "field 'rg_micro_categ_first_line_id'");
        view = finder.findRequiredView(source, R.id.rg_micro_categ_third_line_id, "field 'rg_micro_categ_third_line_id'");
        target.rg_micro_categ_third_line_id = finder.castView(view, R.id.rg_micro_categ_third_line_id, "field 'rg_micro_categ_third_line_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_all_id, "field 'rb_micro_categ_all_id'");
        target.rb_micro_categ_all_id = finder.castView(view, R.id.rb_micro_categ_all_id, "field 'rb_micro_categ_all_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_one_id, "field 'rb_micro_categ_one_id'");
        target.rb_micro_categ_one_id = finder.castView(view, R.id.rb_micro_categ_one_id, "field 'rb_micro_categ_one_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_two_id, "field 'rb_micro_categ_two_id'");
        target.rb_micro_categ_two_id = finder.castView(view, R.id.rb_micro_categ_two_id, "field 'rb_micro_categ_two_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_thr_id, "field 'rb_micro_categ_thr_id'");
        target.rb_micro_categ_thr_id = finder.castView(view, R.id.rb_micro_categ_thr_id, "field 'rb_micro_categ_thr_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_price_all_id, "field 'rb_micro_categ_price_all_id'");
        target.rb_micro_categ_price_all_id = finder.castView(view, R.id.rb_micro_categ_price_all_id, "field 'rb_micro_categ_price_all_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_price_free_id, "field 'rb_micro_categ_price_free_id'");
        target.rb_micro_categ_price_free_id = finder.castView(view, R.id.rb_micro_categ_price_free_id, "field 'rb_micro_categ_price_free_id'");
        view = finder.findRequiredView(source, R.id.rb_micro_categ_price_fee_id, "field 'rb_micro_categ_price_fee_id'");
        target.rb_micro_categ_price_fee_id = finder.castView(view, R.id.rb_micro_categ_price_fee_id, "field 'rb_micro_categ_price_fee_id'");
    }

    /**
     * Nulls exactly the nine fields that bind set. The views themselves are left untouched,
     * including any click listeners already attached to them.
     */
    @Override
    public void unbind(T target) {
        target.rg_micro_categ_first_line_id = null;
        target.rg_micro_categ_third_line_id = null;
        target.rb_micro_categ_all_id = null;
        target.rb_micro_categ_one_id = null;
        target.rb_micro_categ_two_id = null;
        target.rb_micro_categ_thr_id = null;
        target.rb_micro_categ_price_all_id = null;
        target.rb_micro_categ_price_free_id = null;
        target.rb_micro_categ_price_fee_id = null;
    }
}
