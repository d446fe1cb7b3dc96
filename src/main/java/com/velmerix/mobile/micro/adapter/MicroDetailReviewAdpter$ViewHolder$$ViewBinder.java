/*
 * Fills the four review-row fields of a MicroDetailReviewAdpter.ViewHolder from an inflated row
 * and nulls them on unbind. The holder's constructor calls ButterKnife.bind, so the avatar image
 * and the name, time and content text views are all set before onBindViewHolder uses them.
 */
package com.velmerix.mobile.micro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroDetailReviewAdpter$ViewHolder$$ViewBinder<T extends com.velmerix.mobile.micro.adapter.MicroDetailReviewAdpter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView fails instead of returning null when an id is missing, so a row layout
   * without one of these ids breaks when the holder is created, not later at setText.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_micro_review_photo_id, "field 'iv_micro_review_photo_id'");
    target.iv_micro_review_photo_id = finder.castView(view, R.id.iv_micro_review_photo_id, "field 'iv_micro_review_photo_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_review_name_id, "field 'tv_micro_review_name_id'");
    target.tv_micro_review_name_id = finder.castView(view, R.id.tv_micro_review_name_id, "field 'tv_micro_review_name_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_review_time_id, "field 'tv_micro_review_time_id'");
    target.tv_micro_review_time_id = finder.castView(view, R.id.tv_micro_review_time_id, "field 'tv_micro_review_time_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_review_content_id, "field 'tv_micro_review_content_id'");
    target.tv_micro_review_content_id = finder.castView(view, R.id.tv_micro_review_content_id, "field 'tv_micro_review_content_id'");
  }

  /**
   * Nulling the fields drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.iv_micro_review_photo_id = null;
    target.tv_micro_review_name_id = null;
    target.tv_micro_review_time_id = null;
    target.tv_micro_review_content_id = null;
  }
}
