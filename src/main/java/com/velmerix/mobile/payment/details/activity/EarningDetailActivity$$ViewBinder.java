/*
 * Looks up the three views of EarningDetailActivity that the layout must contain and stores them
 * in its package-private fields, then clears those fields on unbind. bind fills each field by
 * finding the required view by id and casting it to the field's type, and the quoted text names
 * the field in any lookup error.
 */
package com.velmerix.mobile.payment.details.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class EarningDetailActivity$$ViewBinder<T extends EarningDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_earning_back_id, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.imb_earning_back_id, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.tv_earning_total_amount, "field 'tv_earning_total_amount'");
    target.tv_earning_total_amount = finder.castView(view, R.id.tv_earning_total_amount, "field 'tv_earning_total_amount'");
    view = finder.findRequiredView(source, R.id.lv_earning_details, "field 'lv_earning_details'");
    target.lv_earning_details = finder.castView(view, R.id.lv_earning_details, "field 'lv_earning_details'");
  }

  @Override public void unbind(T target) {
    target.ib_back = null;
    target.tv_earning_total_amount = null;
    target.lv_earning_details = null;
  }
}
