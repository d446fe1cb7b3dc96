/*
 * Connects each view field of a PaymentActivity to its view in the layout, and clears those fields
 * again. bind looks up each id through the finder and casts the view to the field's declared type.
 * unbind sets the same fifteen fields back to null, so the two methods must name the same fields
 * in step.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * The type bound allows any PaymentActivity subclass as target, so the package-level fields
 * assigned below must stay visible from this package.
 */
public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted description names the
   * missing field in that error. A layout lacking any one of these ids stops binding at that
   * point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in error messages from findRequiredView or castView; it
    // does not affect which view is found.
    view = finder.findRequiredView(source, R.id.imb_payment_back_id, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.imb_payment_back_id, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.btn_payment_enter_pay, "field 'btn_enter_pay'");
    target.btn_enter_pay = finder.castView(view, R.id.btn_payment_enter_pay, "field 'btn_enter_pay'");
    view = finder.findRequiredView(source, R.id.tv_payment_order_number, "field 'tv_order_number'");
    target.tv_order_number = finder.castView(view, R.id.tv_payment_order_number, "field 'tv_order_number'");
    view = finder.findRequiredView(source, R.id.tv_payment_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_payment_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_payment_title_weike, "field 'tv_title_weike'");
    target.tv_title_weike = finder.castView(view, R.id.tv_payment_title_weike, "field 'tv_title_weike'");
    view = finder.findRequiredView(source, R.id.tv_payment_title_problem, "field 'tv_title_problem'");
    target.tv_title_problem = finder.castView(view, R.id.tv_payment_title_problem, "field 'tv_title_problem'");
    // tv_title is read from tv_problem_title, an id without the payment prefix the other ids
    // share, so renaming that id affects this field.
    view = finder.findRequiredView(source, R.id.tv_problem_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_problem_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_payment_mine_balance, "field 'tv_mine_balance'");
    target.tv_mine_balance = finder.castView(view, R.id.tv_payment_mine_balance, "field 'tv_mine_balance'");
    view = finder.findRequiredView(source, R.id.tv_payment_wawa_bean_count, "field 'tv_wawa_bean_count'");
    target.tv_wawa_bean_count = finder.castView(view, R.id.tv_payment_wawa_bean_count, "field 'tv_wawa_bean_count'");
    view = finder.findRequiredView(source, R.id.tv_payment_recharge, "field 'tv_recharge'");
    target.tv_recharge = finder.castView(view, R.id.tv_payment_recharge, "field 'tv_recharge'");
    view = finder.findRequiredView(source, R.id.tv_payment_rmb, "field 'tv_rmb_count'");
    target.tv_rmb_count = finder.castView(view, R.id.tv_payment_rmb, "field 'tv_rmb_count'");
    view = finder.findRequiredView(source, R.id.tv_payment_convert_rmb_text, "field 'tv_conver_rmb'");
    target.tv_conver_rmb = finder.castView(view, R.id.tv_payment_convert_rmb_text, "field 'tv_conver_rmb'");
    view = finder.findRequiredView(source, R.id.ll_payment_wechat_pay, "field 'll_wechat_pay'");
    target.ll_wechat_pay = finder.castView(view, R.id.ll_payment_wechat_pay, "field 'll_wechat_pay'");
    view = finder.findRequiredView(source, R.id.ll_payment_alipay, "field 'll_alipay'");
    target.ll_alipay = finder.castView(view, R.id.ll_payment_alipay, "field 'll_alipay'");
    view = finder.findRequiredView(source, R.id.iv_payment_click_wechat_pay, "field 'iv_click_wechat_pay'");
    // castView checks the view against the target field's type, so the ImageView field needs an
    // ImageView-compatible view at this id.
    target.iv_click_wechat_pay = finder.castView(view, R.id.iv_payment_click_wechat_pay, "field 'iv_click_wechat_pay'");
  }

  /**
   * After unbind, every view field of the activity is null, so any later click handling or view
   * update on that target would fail.
   */
  @Override public void unbind(T target) {
    target.ib_back = null;
    target.btn_enter_pay = null;
    target.tv_order_number = null;
    target.tv_order_time = null;
    target.tv_title_weike = null;
    target.tv_title_problem = null;
    target.tv_title = null;
    target.tv_mine_balance = null;
    target.tv_wawa_bean_count = null;
    target.tv_recharge = null;
    target.tv_rmb_count = null;
    target.tv_conver_rmb = null;
    target.ll_wechat_pay = null;
    target.ll_alipay = null;
    target.iv_click_wechat_pay = null;
  }
}
