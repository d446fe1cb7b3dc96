/*
 * Copies the four views of the recharge screen into the activity's package-private fields in bind,
 * and clears them in unbind.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Binds the back area, balance, amount and pay button of the recharge screen; each one is required.
 */
public class RechargeWawaDeansActivity$$ViewBinder<T extends RechargeWawaDeansActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView looks the view up in source and throws when it is absent, with
   * the quoted text naming the field; castView then converts it to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_recharge_back, "field 'rl_recharge_back'");
    target.rl_recharge_back = finder.castView(view, R.id.rl_recharge_back, "field 'rl_recharge_back'");
    view = finder.findRequiredView(source, R.id.tv_recharge_main_coin, "field 'tv_recharge_main_coin'");
    target.tv_recharge_main_coin = finder.castView(view, R.id.tv_recharge_main_coin, "field 'tv_recharge_main_coin'");
    view = finder.findRequiredView(source, R.id.et_recharge_main_amount, "field 'et_recharge_main_amount'");
    target.et_recharge_main_amount = finder.castView(view, R.id.et_recharge_main_amount, "field 'et_recharge_main_amount'");
    view = finder.findRequiredView(source, R.id.btn_recharge_main_pay, "field 'btn_recharge_main_pay'");
    target.btn_recharge_main_pay = finder.castView(view, R.id.btn_recharge_main_pay, "field 'btn_recharge_main_pay'");
  }

  /**
   * Nulling the fields releases the activity's references to these views.
   */
  @Override public void unbind(T target) {
    target.rl_recharge_back = null;
    target.tv_recharge_main_coin = null;
    target.et_recharge_main_amount = null;
    target.btn_recharge_main_pay = null;
  }
}
