/*
 * Binds the category screen's views to the MicroCategoryActivity fields of the same names, and
 * clears those fields again. bind looks up each of the fourteen ids in the source, casts the found
 * view to the field's declared type and assigns it. unbind sets the same fourteen fields back to
 * null. The activity's listeners and request code read these fields, so bind has to run before any
 * of them is used.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MicroCategoryActivity$$ViewBinder<T extends MicroCategoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when the id is absent from the
   * layout. castView fails the same way when the view found is not of the field's type. A layout
   * change therefore breaks here, at bind time, rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is only needed until its field is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    // The pull-to-refresh list is bound like the rest; the activity reaches its inner RecyclerView
    // later through getRefreshableView.
    view = finder.findRequiredView(source, R.id.ult_micro_category_id, "field 'ult_micro_category_id'");
    target.ult_micro_category_id = finder.castView(view, R.id.ult_micro_category_id, "field 'ult_micro_category_id'");
    view = finder.findRequiredView(source, R.id.rl_micro_category_id, "field 'rl_micro_category_id'");
    target.rl_micro_category_id = finder.castView(view, R.id.rl_micro_category_id, "field 'rl_micro_category_id'");
    view = finder.findRequiredView(source, R.id.rl_micro_category_more_id, "field 'rl_micro_category_more_id'");
    target.rl_micro_category_more_id = finder.castView(view, R.id.rl_micro_category_more_id, "field 'rl_micro_category_more_id'");
    // Both radio groups are bound because the activity reads their checked buttons' text to build
    // the request filters.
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
   * Clears every field that bind assigned, so the target keeps no references to the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.ult_micro_category_id = null;
    target.rl_micro_category_id = null;
    target.rl_micro_category_more_id = null;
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
