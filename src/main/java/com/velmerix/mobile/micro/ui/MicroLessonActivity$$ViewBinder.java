/*
 * Binds the back button, title text and pull-to-refresh list of the lesson screen by id on bind,
 * casting each found view to its field type, and sets all three fields back to null on unbind.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroLessonActivity$$ViewBinder<T extends MicroLessonActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails during bind.
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    view = finder.findRequiredView(source, R.id.ptr_micro_recycler_id, "field 'ptr_micro_recycler_id'");
    target.ptr_micro_recycler_id = finder.castView(view, R.id.ptr_micro_recycler_id, "field 'ptr_micro_recycler_id'");
  }

  @Override
  public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.ptr_micro_recycler_id = null;
  }
}
