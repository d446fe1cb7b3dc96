/*
 * Copies the six views of a micro-collection row onto the matching fields of
 * MicroCollectAdapter.ViewHolder, and clears them again. bind looks up each id in source through
 * the finder and casts the view to the field's type. unbind nulls the same six fields, so the
 * holder no longer refers to the row's views.
 */
package com.velmerix.mobile.minecollect.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroCollectAdapter$ViewHolder$$ViewBinder<T extends MicroCollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is required: a layout without one of these ids makes findRequiredView throw, and
     * the quoted field name identifies which view was missing.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
     * Must clear exactly the fields that bind sets; a field added to one method needs the same
     * entry in the other.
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
