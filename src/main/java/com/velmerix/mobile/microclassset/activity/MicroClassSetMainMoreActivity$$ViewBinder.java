/*
 * Connects the activity's annotated view fields to the views of its inflated layout, and clears
 * them again. bind looks up each of ten ids in source through the Finder, casts the found view to
 * the field's declared type and stores it on target. unbind sets the same ten fields back to null.
 * bind must run before the activity reads any of these fields, and after unbind each of them reads
 * null until bind runs again.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

/**
 * The type bound accepts the activity or any subclass of it, so a subclass can reuse these lookups
 * for the fields it inherits.
 */
public class MicroClassSetMainMoreActivity$$ViewBinder<T extends com.velmerix.mobile.microclassset.activity.MicroClassSetMainMoreActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not in source instead of returning null, and the string
   * argument names the field for that error. castView then converts the view to the field's type,
   * so a layout element of the wrong class also fails here rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single view variable is reused for every lookup. Each pair of lines finds one id and
    // assigns it before the next lookup starts, so an early failure leaves the later fields
    // unassigned.
    view = finder.findRequiredView(source, R.id.rl_micro_class_set_more_main_top, "field 'rl_micro_class_set_more_main_top'");
    target.rl_micro_class_set_more_main_top = finder.castView(view, R.id.rl_micro_class_set_more_main_top, "field 'rl_micro_class_set_more_main_top'");
    view = finder.findRequiredView(source, R.id.rl_micro_class_set_more_main_center_layout, "field 'rl_micro_class_set_more_main_center_layout'");
    target.rl_micro_class_set_more_main_center_layout = finder.castView(view, R.id.rl_micro_class_set_more_main_center_layout, "field 'rl_micro_class_set_more_main_center_layout'");
    view = finder.findRequiredView(source, R.id.ib_micro_class_set_more_main_back, "field 'ib_micro_class_set_more_main_back'");
    target.ib_micro_class_set_more_main_back = finder.castView(view, R.id.ib_micro_class_set_more_main_back, "field 'ib_micro_class_set_more_main_back'");
    view = finder.findRequiredView(source, R.id.iv_micro_class_set_more_main_img, "field 'iv_micro_class_set_more_main_img'");
    target.iv_micro_class_set_more_main_img = finder.castView(view, R.id.iv_micro_class_set_more_main_img, "field 'iv_micro_class_set_more_main_img'");
    view = finder.findRequiredView(source, R.id.tv_micro_class_set_more_main_title, "field 'tv_micro_class_set_more_main_title'");
    target.tv_micro_class_set_more_main_title = finder.castView(view, R.id.tv_micro_class_set_more_main_title, "field 'tv_micro_class_set_more_main_title'");
    view = finder.findRequiredView(source, R.id.ib_micro_class_set_more_main_seach, "field 'ib_micro_class_set_more_main_seach'");
    target.ib_micro_class_set_more_main_seach = finder.castView(view, R.id.ib_micro_class_set_more_main_seach, "field 'ib_micro_class_set_more_main_seach'");
    view = finder.findRequiredView(source, R.id.ib_micro_class_set_more_main_screen, "field 'ib_micro_class_set_more_main_screen'");
    target.ib_micro_class_set_more_main_screen = finder.castView(view, R.id.ib_micro_class_set_more_main_screen, "field 'ib_micro_class_set_more_main_screen'");
    view = finder.findRequiredView(source, R.id.lv_micro_class_set_more_main_list, "field 'lv_micro_class_set_more_main_list'");
    target.lv_micro_class_set_more_main_list = finder.castView(view, R.id.lv_micro_class_set_more_main_list, "field 'lv_micro_class_set_more_main_list'");
    view = finder.findRequiredView(source, R.id.rl_micro_class_set_more_main_data, "field 'rl_micro_class_set_more_main_data'");
    target.rl_micro_class_set_more_main_data = finder.castView(view, R.id.rl_micro_class_set_more_main_data, "field 'rl_micro_class_set_more_main_data'");
    view = finder.findRequiredView(source, R.id.ll_micro_class_set_more_main_no_data, "field 'll_micro_class_set_more_main_no_data'");
    target.ll_micro_class_set_more_main_no_data = finder.castView(view, R.id.ll_micro_class_set_more_main_no_data, "field 'll_micro_class_set_more_main_no_data'");
  }

  /**
   * Only the target's references are dropped; the views themselves are not touched. Any field read
   * after this point is null.
   */
  @Override public void unbind(T target) {
    target.rl_micro_class_set_more_main_top = null;
    target.rl_micro_class_set_more_main_center_layout = null;
    target.ib_micro_class_set_more_main_back = null;
    target.iv_micro_class_set_more_main_img = null;
    target.tv_micro_class_set_more_main_title = null;
    target.ib_micro_class_set_more_main_seach = null;
    target.ib_micro_class_set_more_main_screen = null;
    target.lv_micro_class_set_more_main_list = null;
    target.rl_micro_class_set_more_main_data = null;
    target.ll_micro_class_set_more_main_no_data = null;
  }
}
