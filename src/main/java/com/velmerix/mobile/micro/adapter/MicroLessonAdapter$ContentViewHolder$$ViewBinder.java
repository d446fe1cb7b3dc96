/*
 * Connects a ContentViewHolder to the views of one content row. bind looks up each of the 22 views
 * by its resource id in the source and stores it, cast to its declared type, in the matching
 * holder field. unbind sets those same 22 fields back to null. ButterKnife.bind in the
 * ContentViewHolder constructor reaches this binder, so every field that the holder's click setup
 * and the adapter's bindItem use is filled before either runs.
 */
package com.velmerix.mobile.micro.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * T is bounded by ContentViewHolder so that this class, in the same package, can write the
 * holder's protected view fields directly. The binder keeps no state of its own, so one instance
 * can serve any number of holders.
 */
public class MicroLessonAdapter$ContentViewHolder$$ViewBinder<T extends MicroLessonAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root view that the finder searches. Each lookup stands alone, but the
   * first one that fails stops binding, and every field after it stays unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, and the quoted field name
    // goes into that error. A renamed or removed id in the row layout therefore fails when the
    // holder is built, not later as a null field.
    view = finder.findRequiredView(source, R.id.tv_micro_subject_id, "field 'tv_micro_subject_id'");
    // castView checks the found view against the field's type, TextView here, and fails with the
    // same description when the layout declares a different widget for this id.
    target.tv_micro_subject_id = finder.castView(view, R.id.tv_micro_subject_id, "field 'tv_micro_subject_id'");
    view = finder.findRequiredView(source, R.id.ll_micro_subject_more_id, "field 'll_micro_subject_more_id'");
    target.ll_micro_subject_more_id = finder.castView(view, R.id.ll_micro_subject_more_id, "field 'll_micro_subject_more_id'");
    // The four tile frames are the views the holder later registers as click targets, so they must
    // be bound before setClickListeners runs.
    view = finder.findRequiredView(source, R.id.fl_micro_item1_id, "field 'fl_micro_item1_id'");
    target.fl_micro_item1_id = finder.castView(view, R.id.fl_micro_item1_id, "field 'fl_micro_item1_id'");
    view = finder.findRequiredView(source, R.id.fl_micro_item2_id, "field 'fl_micro_item2_id'");
    target.fl_micro_item2_id = finder.castView(view, R.id.fl_micro_item2_id, "field 'fl_micro_item2_id'");
    // Each tile then gets its image, title, price container and price text, in that order. Tiles 1
    // and 2 are filled before frames 3 and 4 are looked up.
    view = finder.findRequiredView(source, R.id.iv_micro_item1_id, "field 'iv_micro_item1_id'");
    target.iv_micro_item1_id = finder.castView(view, R.id.iv_micro_item1_id, "field 'iv_micro_item1_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item1_id, "field 'tv_micro_item1_id'");
    target.tv_micro_item1_id = finder.castView(view, R.id.tv_micro_item1_id, "field 'tv_micro_item1_id'");
    view = finder.findRequiredView(source, R.id.ll_micro_item1_price_id, "field 'll_micro_item1_price_id'");
    target.ll_micro_item1_price_id = finder.castView(view, R.id.ll_micro_item1_price_id, "field 'll_micro_item1_price_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item1_price_id, "field 'tv_micro_item1_price_id'");
    target.tv_micro_item1_price_id = finder.castView(view, R.id.tv_micro_item1_price_id, "field 'tv_micro_item1_price_id'");
    view = finder.findRequiredView(source, R.id.iv_micro_item2_id, "field 'iv_micro_item2_id'");
    target.iv_micro_item2_id = finder.castView(view, R.id.iv_micro_item2_id, "field 'iv_micro_item2_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item2_id, "field 'tv_micro_item2_id'");
    target.tv_micro_item2_id = finder.castView(view, R.id.tv_micro_item2_id, "field 'tv_micro_item2_id'");
    view = finder.findRequiredView(source, R.id.ll_micro_item2_price_id, "field 'll_micro_item2_price_id'");
    target.ll_micro_item2_price_id = finder.castView(view, R.id.ll_micro_item2_price_id, "field 'll_micro_item2_price_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item2_price_id, "field 'tv_micro_item2_price_id'");
    target.tv_micro_item2_price_id = finder.castView(view, R.id.tv_micro_item2_price_id, "field 'tv_micro_item2_price_id'");
    view = finder.findRequiredView(source, R.id.fl_micro_item3_id, "field 'fl_micro_item3_id'");
    target.fl_micro_item3_id = finder.castView(view, R.id.fl_micro_item3_id, "field 'fl_micro_item3_id'");
    view = finder.findRequiredView(source, R.id.fl_micro_item4_id, "field 'fl_micro_item4_id'");
    target.fl_micro_item4_id = finder.castView(view, R.id.fl_micro_item4_id, "field 'fl_micro_item4_id'");
    view = finder.findRequiredView(source, R.id.iv_micro_item3_id, "field 'iv_micro_item3_id'");
    target.iv_micro_item3_id = finder.castView(view, R.id.iv_micro_item3_id, "field 'iv_micro_item3_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item3_id, "field 'tv_micro_item3_id'");
    target.tv_micro_item3_id = finder.castView(view, R.id.tv_micro_item3_id, "field 'tv_micro_item3_id'");
    view = finder.findRequiredView(source, R.id.ll_micro_item3_price_id, "field 'll_micro_item3_price_id'");
    target.ll_micro_item3_price_id = finder.castView(view, R.id.ll_micro_item3_price_id, "field 'll_micro_item3_price_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item3_price_id, "field 'tv_micro_item3_price_id'");
    target.tv_micro_item3_price_id = finder.castView(view, R.id.tv_micro_item3_price_id, "field 'tv_micro_item3_price_id'");
    view = finder.findRequiredView(source, R.id.iv_micro_item4_id, "field 'iv_micro_item4_id'");
    target.iv_micro_item4_id = finder.castView(view, R.id.iv_micro_item4_id, "field 'iv_micro_item4_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item4_id, "field 'tv_micro_item4_id'");
    target.tv_micro_item4_id = finder.castView(view, R.id.tv_micro_item4_id, "field 'tv_micro_item4_id'");
    view = finder.findRequiredView(source, R.id.ll_micro_item4_price_id, "field 'll_micro_item4_price_id'");
    target.ll_micro_item4_price_id = finder.castView(view, R.id.ll_micro_item4_price_id, "field 'll_micro_item4_price_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_item4_price_id, "field 'tv_micro_item4_price_id'");
    target.tv_micro_item4_price_id = finder.castView(view, R.id.tv_micro_item4_price_id, "field 'tv_micro_item4_price_id'");
  }

  /**
   * Clearing every field drops the holder's references to the row's views. Any use of a field
   * after this reads null, so unbind must come after the last access.
   */
  @Override public void unbind(T target) {
    target.tv_micro_subject_id = null;
    target.ll_micro_subject_more_id = null;
    target.fl_micro_item1_id = null;
    target.fl_micro_item2_id = null;
    target.iv_micro_item1_id = null;
    target.tv_micro_item1_id = null;
    target.ll_micro_item1_price_id = null;
    target.tv_micro_item1_price_id = null;
    target.iv_micro_item2_id = null;
    target.tv_micro_item2_id = null;
    target.ll_micro_item2_price_id = null;
    target.tv_micro_item2_price_id = null;
    target.fl_micro_item3_id = null;
    target.fl_micro_item4_id = null;
    target.iv_micro_item3_id = null;
    target.tv_micro_item3_id = null;
    target.ll_micro_item3_price_id = null;
    target.tv_micro_item3_price_id = null;
    target.iv_micro_item4_id = null;
    target.tv_micro_item4_id = null;
    target.ll_micro_item4_price_id = null;
    target.tv_micro_item4_price_id = null;
  }
}
