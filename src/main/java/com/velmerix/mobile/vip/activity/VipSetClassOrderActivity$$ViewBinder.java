/*
 * Connects the activity's four annotated view fields to views in an inflated layout for
 * ButterKnife. bind looks up each id in source through the finder as a required view. It casts the
 * view to the field's declared type and assigns it to target, passing the field name for error
 * text. unbind sets the same four fields back to null so the views are no longer held.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;

public class VipSetClassOrderActivity$$ViewBinder<T extends com.velmerix.mobile.vip.activity.VipSetClassOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_vip_order_back, "field 'rl_vip_order_back'");
    target.rl_vip_order_back = (RelativeLayout) finder.castView(view, R.id.rl_vip_order_back, "field 'rl_vip_order_back'");
    view = finder.findRequiredView(source, R.id.tv_vip_order_teacher_name, "field 'tv_vip_order_teacher_name'");
    target.tv_vip_order_teacher_name = (TextView) finder.castView(view, R.id.tv_vip_order_teacher_name, "field 'tv_vip_order_teacher_name'");
    view = finder.findRequiredView(source, R.id.tv_vip_content, "field 'tv_vip_content'");
    target.tv_vip_content = (TextView) finder.castView(view, R.id.tv_vip_content, "field 'tv_vip_content'");
    view = finder.findRequiredView(source, R.id.tv_vip_order_submit, "field 'tv_vip_order_submit'");
    target.tv_vip_order_submit = (TextView) finder.castView(view, R.id.tv_vip_order_submit, "field 'tv_vip_order_submit'");
  }

  /**
   * Clears exactly the fields bind set, so any field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.rl_vip_order_back = null;
    target.tv_vip_order_teacher_name = null;
    target.tv_vip_content = null;
    target.tv_vip_order_submit = null;
  }
}
