/*
 * Looks up the three views of the comment-entry header by resource id, stores them in a
 * MicroDetailReviewAdpter.HeaderViewHolder, and clears them again on unbind. ButterKnife.bind in
 * the holder's constructor runs this binder, so the fields are set before initViews reads them.
 */
package com.velmerix.mobile.micro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroDetailReviewAdpter$HeaderViewHolder$$ViewBinder<T extends com.velmerix.mobile.micro.adapter.MicroDetailReviewAdpter.HeaderViewHolder> implements ButterKnife.ViewBinder<T>
{
  /**
   * Each view must exist under its id in source and fit the field's type, or binding fails and
   * names the quoted field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_micro_submit_photo_id, "field 'iv_micro_submit_photo_id'");
    target.iv_micro_submit_photo_id = finder.castView(view, R.id.iv_micro_submit_photo_id, "field 'iv_micro_submit_photo_id'");
    view = finder.findRequiredView(source, R.id.et_micro_submit_content_id, "field 'et_micro_submit_content_id'");
    target.et_micro_submit_content_id = finder.castView(view, R.id.et_micro_submit_content_id, "field 'et_micro_submit_content_id'");
    view = finder.findRequiredView(source, R.id.imb_micro_submit_content_id, "field 'imb_micro_submit_content_id'");
    target.imb_micro_submit_content_id = finder.castView(view, R.id.imb_micro_submit_content_id, "field 'imb_micro_submit_content_id'");
  }

  @Override public void unbind(T target) {
    target.iv_micro_submit_photo_id = null;
    target.et_micro_submit_content_id = null;
    target.imb_micro_submit_content_id = null;
  }
}
