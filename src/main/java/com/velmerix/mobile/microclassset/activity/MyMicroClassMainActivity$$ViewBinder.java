/*
 * Binds the eleven views of MyMicroClassMainActivity's layout to its fields and releases them
 * again, in the form ButterKnife uses for a view binder. bind looks up each view by resource id in
 * source through the Finder, casts it to the type of the target field and assigns it. unbind sets
 * the same fields back to null. Both methods must name the same fields, and each field must stay
 * non-private with a type that matches its view, or this class no longer compiles or fails when
 * bind runs.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class MyMicroClassMainActivity$$ViewBinder<T extends com.velmerix.mobile.microclassset.activity.MyMicroClassMainActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs the lookups in declaration order, so the first missing or mistyped view stops binding and
   * leaves the later fields unset.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, and castView throws when the
    // view is not of the field's type. The quoted text names the field in that error. The local
    // view is reused for each lookup-and-cast pair.
    view = finder.findRequiredView(source, R.id.ib_my_micre_class_main_back, "field 'ib_my_micre_class_main_back'");
    target.ib_my_micre_class_main_back = finder.castView(view, R.id.ib_my_micre_class_main_back, "field 'ib_my_micre_class_main_back'");
    view = finder.findRequiredView(source, R.id.tv_my_micre_class_main_title, "field 'tv_my_micre_class_main_title'");
    target.tv_my_micre_class_main_title = finder.castView(view, R.id.tv_my_micre_class_main_title, "field 'tv_my_micre_class_main_title'");
    view = finder.findRequiredView(source, R.id.rb_my_micre_class_main_all, "field 'rb_my_micre_class_main_all'");
    target.rb_my_micre_class_main_all = finder.castView(view, R.id.rb_my_micre_class_main_all, "field 'rb_my_micre_class_main_all'");
    view = finder.findRequiredView(source, R.id.iv_my_micre_class_main_all, "field 'iv_my_micre_class_main_all'");
    target.iv_my_micre_class_main_all = finder.castView(view, R.id.iv_my_micre_class_main_all, "field 'iv_my_micre_class_main_all'");
    view = finder.findRequiredView(source, R.id.rb_my_micre_class_main_valid, "field 'rb_my_micre_class_main_valid'");
    target.rb_my_micre_class_main_valid = finder.castView(view, R.id.rb_my_micre_class_main_valid, "field 'rb_my_micre_class_main_valid'");
    view = finder.findRequiredView(source, R.id.iv_my_micre_class_main_valid, "field 'iv_my_micre_class_main_valid'");
    target.iv_my_micre_class_main_valid = finder.castView(view, R.id.iv_my_micre_class_main_valid, "field 'iv_my_micre_class_main_valid'");
    view = finder.findRequiredView(source, R.id.rb_my_micre_class_main_past_due, "field 'rb_my_micre_class_main_past_due'");
    target.rb_my_micre_class_main_past_due = finder.castView(view, R.id.rb_my_micre_class_main_past_due, "field 'rb_my_micre_class_main_past_due'");
    view = finder.findRequiredView(source, R.id.iv_my_micre_class_main_past_due, "field 'iv_my_micre_class_main_past_due'");
    target.iv_my_micre_class_main_past_due = finder.castView(view, R.id.iv_my_micre_class_main_past_due, "field 'iv_my_micre_class_main_past_due'");
    view = finder.findRequiredView(source, R.id.rl_my_micre_class_main_data, "field 'rl_my_micre_class_main_data'");
    target.rl_my_micre_class_main_data = finder.castView(view, R.id.rl_my_micre_class_main_data, "field 'rl_my_micre_class_main_data'");
    view = finder.findRequiredView(source, R.id.ll_my_micre_class_main_no_data, "field 'll_my_micre_class_main_no_data'");
    target.ll_my_micre_class_main_no_data = finder.castView(view, R.id.ll_my_micre_class_main_no_data, "field 'll_my_micre_class_main_no_data'");
    view = finder.findRequiredView(source, R.id.lv_my_micre_class_main_list, "field 'lv_my_micre_class_main_list'");
    target.lv_my_micre_class_main_list = finder.castView(view, R.id.lv_my_micre_class_main_list, "field 'lv_my_micre_class_main_list'");
  }

  /**
   * Clears all eleven references that bind sets, so the target no longer holds its views after
   * unbinding. A field added to bind needs its null assignment here too.
   */
  @Override public void unbind(T target) {
    target.ib_my_micre_class_main_back = null;
    target.tv_my_micre_class_main_title = null;
    target.rb_my_micre_class_main_all = null;
    target.iv_my_micre_class_main_all = null;
    target.rb_my_micre_class_main_valid = null;
    target.iv_my_micre_class_main_valid = null;
    target.rb_my_micre_class_main_past_due = null;
    target.iv_my_micre_class_main_past_due = null;
    target.rl_my_micre_class_main_data = null;
    target.ll_my_micre_class_main_no_data = null;
    target.lv_my_micre_class_main_list = null;
  }
}
