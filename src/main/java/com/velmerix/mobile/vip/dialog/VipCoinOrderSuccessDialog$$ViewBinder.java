/*
 * Fills the content and confirm TextView fields of a VipCoinOrderSuccessDialog from its layout.
 * bind finds each view by id and casts it into the target's field. unbind sets both fields to
 * null.
 */
package com.velmerix.mobile.vip.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VipCoinOrderSuccessDialog$$ViewBinder<T extends VipCoinOrderSuccessDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the source, so the layout must contain both
    // views.
    view = finder.findRequiredView(source, R.id.tv_vip_order_success_content, "field 'tv_vip_order_success_content'");
    target.tv_vip_order_success_content = finder.castView(view, R.id.tv_vip_order_success_content, "field 'tv_vip_order_success_content'");
    view = finder.findRequiredView(source, R.id.tv_vip_order_success, "field 'tv_vip_order_success'");
    target.tv_vip_order_success = finder.castView(view, R.id.tv_vip_order_success, "field 'tv_vip_order_success'");
  }

  @Override public void unbind(T target) {
    target.tv_vip_order_success_content = null;
    target.tv_vip_order_success = null;
  }
}
