/*
 * Binds the seven views of one pay-and-trade row into the matching fields of the row's view
 * holder, and clears those fields again on unbind. The holder's constructor calls
 * ButterKnife.bind, which uses this binder, so the fields can be read once the constructor
 * returns.
 */
package com.velmerix.mobile.payment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class PayAndTradeAdapter$ContentViewHolder$$ViewBinder<T extends PayAndTradeAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field instead of returning null when
    // the id is absent from the row. castView then checks that the view has the field's type.
    view = (View) finder.findRequiredView(source, R.id.tv_pay_and_trade_item_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_pay_and_trade_item_title, "field 'tv_title'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_and_trade_item_coin, "field 'tv_coin'");
    target.tv_coin = (TextView) finder.castView(view, R.id.tv_pay_and_trade_item_coin, "field 'tv_coin'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_and_trade_item_come, "field 'tv_come'");
    target.tv_come = (TextView) finder.castView(view, R.id.tv_pay_and_trade_item_come, "field 'tv_come'");
    view = (View) finder.findRequiredView(source, R.id.ll_pay_and_trade_item_come, "field 'll_come'");
    target.ll_come = (LinearLayout) finder.castView(view, R.id.ll_pay_and_trade_item_come, "field 'll_come'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_and_trade_item_order, "field 'tv_order'");
    target.tv_order = (TextView) finder.castView(view, R.id.tv_pay_and_trade_item_order, "field 'tv_order'");
    view = (View) finder.findRequiredView(source, R.id.ll_pay_and_trade_item_order, "field 'll_order'");
    target.ll_order = (LinearLayout) finder.castView(view, R.id.ll_pay_and_trade_item_order, "field 'll_order'");
    view = (View) finder.findRequiredView(source, R.id.tv_pay_and_trade_item_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_pay_and_trade_item_time, "field 'tv_time'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls exactly the fields that bind set, one for one, so the holder stops referencing
    // the row's views.
    target.tv_title = null;
    target.tv_coin = null;
    target.tv_come = null;
    target.ll_come = null;
    target.tv_order = null;
    target.ll_order = null;
    target.tv_time = null;
  }
}
