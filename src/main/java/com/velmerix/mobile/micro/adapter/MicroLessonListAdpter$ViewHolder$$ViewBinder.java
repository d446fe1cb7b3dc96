package com.velmerix.mobile.micro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Binds the six lesson-row views from microcatgitemlayout; findRequiredView throws if any id is
 * absent.
 */
public class MicroLessonListAdpter$ViewHolder$$ViewBinder<T extends com.velmerix.mobile.micro.adapter.MicroLessonListAdpter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  /**
   * The lookup and cast go in pairs, so a layout widget of the wrong class fails here, naming the
   * field in the message.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_micro_deail_id, "field 'll_micro_deail_id'");
    target.ll_micro_deail_id = finder.castView(view, R.id.ll_micro_deail_id, "field 'll_micro_deail_id'");
    view = finder.findRequiredView(source, R.id.iv_micro_item_image_id, "field 'iv_micro_item_image_id'");
    target.iv_micro_item_image_id = finder.castView(view, R.id.iv_micro_item_image_id, "field 'iv_micro_item_image_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item_price_id, "field 'tv_micro_item_price_id'");
    target.tv_micro_item_price_id = finder.castView(view, R.id.tv_micro_item_price_id, "field 'tv_micro_item_price_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item_name_id, "field 'tv_micro_item_name_id'");
    target.tv_micro_item_name_id = finder.castView(view, R.id.tv_micro_item_name_id, "field 'tv_micro_item_name_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item_teacher_id, "field 'tv_micro_item_teacher_id'");
    target.tv_micro_item_teacher_id = finder.castView(view, R.id.tv_micro_item_teacher_id, "field 'tv_micro_item_teacher_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item_count_id, "field 'tv_micro_item_count_id'");
    target.tv_micro_item_count_id = finder.castView(view, R.id.tv_micro_item_count_id, "field 'tv_micro_item_count_id'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps the old row's views.
   */
  @Override public void unbind(T target) {
    target.ll_micro_deail_id = null;
    target.iv_micro_item_image_id = null;
    target.tv_micro_item_price_id = null;
    target.tv_micro_item_name_id = null;
    target.tv_micro_item_teacher_id = null;
    target.tv_micro_item_count_id = null;
  }
}
