/*
 * Binds the four required views of ExpenditureDetailsActivity: the back button, the total text,
 * the filter radio group and the pull-to-refresh list. It finds each id in the source and casts it
 * to its field's type, and unbind nulls all four fields. Two fields have names that differ from
 * their view ids, and the quoted field names are what identify a view in a lookup error.
 */
package com.velmerix.mobile.payment.details.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ExpenditureDetailsActivity$$ViewBinder<T extends ExpenditureDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_expenditure_back_id, "field 'ib_back'");
    target.ib_back = finder.castView(view, R.id.imb_expenditure_back_id, "field 'ib_back'");
    view = finder.findRequiredView(source, R.id.tv_expenditure_total_amount, "field 'tv_cost_total_coin_nums'");
    target.tv_cost_total_coin_nums = finder.castView(view, R.id.tv_expenditure_total_amount, "field 'tv_cost_total_coin_nums'");
    view = finder.findRequiredView(source, R.id.rdg_expenditure_filter, "field 'rdg_filter'");
    target.rdg_filter = finder.castView(view, R.id.rdg_expenditure_filter, "field 'rdg_filter'");
    view = finder.findRequiredView(source, R.id.lv_expenditure_detail, "field 'lv_cost_details'");
    target.lv_cost_details = finder.castView(view, R.id.lv_expenditure_detail, "field 'lv_cost_details'");
  }

  @Override public void unbind(T target) {
    target.ib_back = null;
    target.tv_cost_total_coin_nums = null;
    target.rdg_filter = null;
    target.lv_cost_details = null;
  }
}
