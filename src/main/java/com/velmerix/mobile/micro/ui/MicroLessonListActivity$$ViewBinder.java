/*
 * Binds the back button, title text and pull-to-refresh lesson list of the list screen by id,
 * casting each view to its field type, and clears the same three fields on unbind.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroLessonListActivity$$ViewBinder<T extends MicroLessonListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    // This list view is the one whose pull mode and refresh state the activity's result handler
    // changes.
    view = finder.findRequiredView(source, R.id.ult_micro_lesson_list_id, "field 'ult_micro_lesson_list_id'");
    target.ult_micro_lesson_list_id = finder.castView(view, R.id.ult_micro_lesson_list_id, "field 'ult_micro_lesson_list_id'");
  }

  @Override
  public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.ult_micro_lesson_list_id = null;
  }
}
