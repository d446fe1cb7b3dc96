/*
 * Connects the five view fields of MyIssueMicroClassMainActivity to views in its layout and later
 * lets them go. bind looks up each view by resource id in the given source through the Finder,
 * casts it to the field's declared type and stores it on the target. unbind sets the same five
 * fields back to null. bind must run before the activity touches any of these fields, and after
 * unbind they read null.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class MyIssueMicroClassMainActivity$$ViewBinder<T extends MyIssueMicroClassMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source rather than returning null, and the
    // quoted field name is the text used in that error.
    view = finder.findRequiredView(source, R.id.ib_my_issue_micre_class_main_back, "field 'ib_my_issue_micre_class_main_back'");
    target.ib_my_issue_micre_class_main_back = finder.castView(view, R.id.ib_my_issue_micre_class_main_back, "field 'ib_my_issue_micre_class_main_back'");
    view = finder.findRequiredView(source, R.id.tv_my_issue_micre_class_main_title, "field 'tv_my_issue_micre_class_main_title'");
    target.tv_my_issue_micre_class_main_title = finder.castView(view, R.id.tv_my_issue_micre_class_main_title, "field 'tv_my_issue_micre_class_main_title'");
    view = finder.findRequiredView(source, R.id.rl_my_issue_micre_class_main_data, "field 'rl_my_issue_micre_class_main_data'");
    target.rl_my_issue_micre_class_main_data = finder.castView(view, R.id.rl_my_issue_micre_class_main_data, "field 'rl_my_issue_micre_class_main_data'");
    view = finder.findRequiredView(source, R.id.ll_my_issue_micre_class_main_no_data, "field 'll_my_issue_micre_class_main_no_data'");
    target.ll_my_issue_micre_class_main_no_data = finder.castView(view, R.id.ll_my_issue_micre_class_main_no_data, "field 'll_my_issue_micre_class_main_no_data'");
    view = finder.findRequiredView(source, R.id.lv_my_issue_micre_class_main_list, "field 'lv_my_issue_micre_class_main_list'");
    target.lv_my_issue_micre_class_main_list = finder.castView(view, R.id.lv_my_issue_micre_class_main_list, "field 'lv_my_issue_micre_class_main_list'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds the views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.ib_my_issue_micre_class_main_back = null;
    target.tv_my_issue_micre_class_main_title = null;
    target.rl_my_issue_micre_class_main_data = null;
    target.ll_my_issue_micre_class_main_no_data = null;
    target.lv_my_issue_micre_class_main_list = null;
  }
}
