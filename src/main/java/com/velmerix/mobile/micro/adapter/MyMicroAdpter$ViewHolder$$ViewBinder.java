/*
 * Sets the six view fields of a MyMicroAdpter.ViewHolder from the row's root view and nulls them
 * on unbind: the container, the cover image, and the price, name, teacher and count text views. It
 * runs from ButterKnife.bind in the holder constructor, before setListeners attaches the click
 * listener to the container.
 */
package com.velmerix.mobile.micro.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MyMicroAdpter$ViewHolder$$ViewBinder<T extends com.velmerix.mobile.micro.adapter.MyMicroAdpter.ViewHolder> implements ButterKnife.ViewBinder<T>
{
  /**
   * The ids and view types match the lesson list row, since both adapters inflate
   * microcatgitemlayout; each view must be present and of the field's type.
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
   * Clears the same six fields that bind set, so no field keeps a view after unbinding.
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
