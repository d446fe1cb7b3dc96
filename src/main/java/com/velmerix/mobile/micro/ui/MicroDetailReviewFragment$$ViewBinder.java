/*
 * Wires the fragment's pull-to-refresh list field to its view in the given source on bind, and
 * clears that field on unbind; findRequiredView fails when the id is absent.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MicroDetailReviewFragment$$ViewBinder<T extends MicroDetailReviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_micro_detail_review_id, "field 'ptr_micro_detail_review_id'");
    target.ptr_micro_detail_review_id = finder.castView(view, R.id.ptr_micro_detail_review_id, "field 'ptr_micro_detail_review_id'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the field is what lets the review callback see that the views are gone.
    target.ptr_micro_detail_review_id = null;
  }
}
