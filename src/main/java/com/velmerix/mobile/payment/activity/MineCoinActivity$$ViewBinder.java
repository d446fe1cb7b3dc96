/*
 * Wires MineCoinActivity's back area, transaction-record text, coin text and recharge button to
 * its fields through ButterKnife, and unbind sets them back to null.
 */
package com.velmerix.mobile.payment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineCoinActivity$$ViewBinder<T extends MineCoinActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, naming the field from the
   * description string, so the layout must contain all four ids. castView hands each view back
   * typed as its field expects.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_coin_pay_and_trade__back, "field 'rl_coin_pay_and_trade__back'");
    target.rl_coin_pay_and_trade__back = finder.castView(view, R.id.rl_coin_pay_and_trade__back, "field 'rl_coin_pay_and_trade__back'");
    view = finder.findRequiredView(source, R.id.tv_mine_coin_main_pay_and_trade, "field 'tv_mine_coin_main_pay_and_trade'");
    target.tv_mine_coin_main_pay_and_trade = finder.castView(view, R.id.tv_mine_coin_main_pay_and_trade, "field 'tv_mine_coin_main_pay_and_trade'");
    view = finder.findRequiredView(source, R.id.tv_mine_coin_main_coin, "field 'tv_mine_coin_main_coin'");
    target.tv_mine_coin_main_coin = finder.castView(view, R.id.tv_mine_coin_main_coin, "field 'tv_mine_coin_main_coin'");
    view = finder.findRequiredView(source, R.id.btn_mine_coin_main_recharge, "field 'btn_mine_coin_main_recharge'");
    target.btn_mine_coin_main_recharge = finder.castView(view, R.id.btn_mine_coin_main_recharge, "field 'btn_mine_coin_main_recharge'");
  }

  /**
   * After unbind the activity's bound fields are null, so nothing that touches them may run later.
   */
  @Override public void unbind(T target) {
    target.rl_coin_pay_and_trade__back = null;
    target.tv_mine_coin_main_pay_and_trade = null;
    target.tv_mine_coin_main_coin = null;
    target.btn_mine_coin_main_recharge = null;
  }
}
