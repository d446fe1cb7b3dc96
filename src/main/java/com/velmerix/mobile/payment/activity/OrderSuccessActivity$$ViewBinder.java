/*
 * Binds the order number, time and coin text views and the back area of OrderSuccessActivity by
 * id, and unbind releases them.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class OrderSuccessActivity$$ViewBinder<T extends OrderSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if the layout lacks one of these ids, binding fails with an
   * exception that quotes the field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_main_orderid, "field 'tv_order_main_orderid'");
    target.tv_order_main_orderid = finder.castView(view, R.id.tv_order_main_orderid, "field 'tv_order_main_orderid'");
    view = finder.findRequiredView(source, R.id.tv_order_main_time, "field 'tv_order_main_time'");
    target.tv_order_main_time = finder.castView(view, R.id.tv_order_main_time, "field 'tv_order_main_time'");
    view = finder.findRequiredView(source, R.id.tv_order_main_coin, "field 'tv_order_main_coin'");
    target.tv_order_main_coin = finder.castView(view, R.id.tv_order_main_coin, "field 'tv_order_main_coin'");
    view = finder.findRequiredView(source, R.id.rl_order_back, "field 'rl_order_back'");
    target.rl_order_back = finder.castView(view, R.id.rl_order_back, "field 'rl_order_back'");
  }

  /**
   * Clearing the four references stops the activity object from keeping its views alive after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_order_main_orderid = null;
    target.tv_order_main_time = null;
    target.tv_order_main_coin = null;
    target.rl_order_back = null;
  }
}
