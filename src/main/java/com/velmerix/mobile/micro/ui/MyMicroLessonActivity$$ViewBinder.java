/*
 * Fills the four view fields of MyMicroLessonActivity from its layout and clears them again. bind
 * looks up each id through the finder, which fails with the quoted field description when a view
 * is absent, then casts the view to the field's type. unbind sets the same four fields to null so
 * the activity no longer refers to its views.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MyMicroLessonActivity$$ViewBinder<T extends com.velmerix.mobile.micro.ui.MyMicroLessonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    view = finder.findRequiredView(source, R.id.tl_my_micro_tabs_id, "field 'tl_my_micro_tabs_id'");
    target.tl_my_micro_tabs_id = finder.castView(view, R.id.tl_my_micro_tabs_id, "field 'tl_my_micro_tabs_id'");
    view = finder.findRequiredView(source, R.id.vp_my_micro_id, "field 'vp_my_micro_id'");
    target.vp_my_micro_id = finder.castView(view, R.id.vp_my_micro_id, "field 'vp_my_micro_id'");
  }

  @Override public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.tl_my_micro_tabs_id = null;
    target.vp_my_micro_id = null;
  }
}
