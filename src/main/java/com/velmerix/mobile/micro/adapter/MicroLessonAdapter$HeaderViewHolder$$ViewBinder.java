/*
 * Connects a HeaderViewHolder to the header layout. bind finds the ad ViewPager, its page
 * indicator and three buttons by id and casts each to its field type, and unbind nulls the same
 * five fields. The holder's constructor binds before calling setupViews, which uses all five.
 */
package com.velmerix.mobile.micro.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.viewpagerindicator.CirclePageIndicator;

public class MicroLessonAdapter$HeaderViewHolder$$ViewBinder<T extends MicroLessonAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes the finder throw with the quoted field name,
    // which aborts creation of the header holder.
    view = finder.findRequiredView(source, R.id.vp_micro_ad_id, "field 'vp_micro_ad_id'");
    target.vp_micro_ad_id = finder.castView(view, R.id.vp_micro_ad_id, "field 'vp_micro_ad_id'");
    view = finder.findRequiredView(source, R.id.cpi_micro_indicator_id, "field 'cpi_micro_indicator_id'");
    target.cpi_micro_indicator_id = finder.castView(view, R.id.cpi_micro_indicator_id, "field 'cpi_micro_indicator_id'");
    view = finder.findRequiredView(source, R.id.imb_micro_new_id, "field 'imb_micro_new_id'");
    target.imb_micro_new_id = finder.castView(view, R.id.imb_micro_new_id, "field 'imb_micro_new_id'");
    view = finder.findRequiredView(source, R.id.imb_micro_hot_id, "field 'imb_micro_hot_id'");
    target.imb_micro_hot_id = finder.castView(view, R.id.imb_micro_hot_id, "field 'imb_micro_hot_id'");
    view = finder.findRequiredView(source, R.id.imb_micro_like_id, "field 'imb_micro_like_id'");
    target.imb_micro_like_id = finder.castView(view, R.id.imb_micro_like_id, "field 'imb_micro_like_id'");
  }

  @Override public void unbind(T target) {
    target.vp_micro_ad_id = null;
    target.cpi_micro_indicator_id = null;
    target.imb_micro_new_id = null;
    target.imb_micro_hot_id = null;
    target.imb_micro_like_id = null;
  }
}
