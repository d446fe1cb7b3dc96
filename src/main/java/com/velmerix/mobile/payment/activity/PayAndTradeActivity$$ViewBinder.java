/*
 * Connects PayAndTradeActivity's view fields to views in its inflated layout for ButterKnife, and
 * clears them again. bind looks up each resource id in the source through the finder and casts the
 * found view to the type of the matching field. unbind sets those same eight fields back to null.
 * The fields written here have to match the @Bind fields in the activity, so adding a bound view
 * there needs a matching lookup here and a matching reset in unbind.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class PayAndTradeActivity$$ViewBinder<T extends PayAndTradeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and then cast to the field's declared type. The quoted field
   * name is the description ButterKnife puts in its error message when the id is absent from the
   * layout or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_pay_and_trade__back, "field 'rl_pay_and_trade__back'");
    target.rl_pay_and_trade__back = finder.castView(view, R.id.rl_pay_and_trade__back, "field 'rl_pay_and_trade__back'");
    view = finder.findRequiredView(source, R.id.ptrv_payment_trade_list, "field 'ptrv_payment_trade_list'");
    target.ptrv_payment_trade_list = finder.castView(view, R.id.ptrv_payment_trade_list, "field 'ptrv_payment_trade_list'");
    view = finder.findRequiredView(source, R.id.rb_payment_trade_pay, "field 'rb_payment_trade_pay'");
    target.rb_payment_trade_pay = finder.castView(view, R.id.rb_payment_trade_pay, "field 'rb_payment_trade_pay'");
    view = finder.findRequiredView(source, R.id.rb_payment_trade_income, "field 'rb_payment_trade_income'");
    target.rb_payment_trade_income = finder.castView(view, R.id.rb_payment_trade_income, "field 'rb_payment_trade_income'");
    view = finder.findRequiredView(source, R.id.rb_payment_trade_all, "field 'rb_payment_trade_all'");
    target.rb_payment_trade_all = finder.castView(view, R.id.rb_payment_trade_all, "field 'rb_payment_trade_all'");
    view = finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    view = finder.findRequiredView(source, R.id.rl_mine_bill_data, "field 'rl_mine_bill_data'");
    target.rl_mine_bill_data = finder.castView(view, R.id.rl_mine_bill_data, "field 'rl_mine_bill_data'");
    view = finder.findRequiredView(source, R.id.ll_mine_bill_no_data, "field 'll_mine_bill_no_data'");
    target.ll_mine_bill_no_data = finder.castView(view, R.id.ll_mine_bill_no_data, "field 'll_mine_bill_no_data'");
  }

  /**
   * Nulls every field that bind set, so the target stops holding the views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.rl_pay_and_trade__back = null;
    target.ptrv_payment_trade_list = null;
    target.rb_payment_trade_pay = null;
    target.rb_payment_trade_income = null;
    target.rb_payment_trade_all = null;
    target.ll_base_load_empty_network_id = null;
    target.rl_mine_bill_data = null;
    target.ll_mine_bill_no_data = null;
  }
}
