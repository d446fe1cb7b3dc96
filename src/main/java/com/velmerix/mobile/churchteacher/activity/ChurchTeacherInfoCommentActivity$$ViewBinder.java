/*
 * Connects the comment screen's layout views to the fields of a ChurchTeacherInfoCommentActivity.
 * bind looks up five views by resource ID in the given source and casts each to its field's type.
 * unbind sets the same five fields back to null. bind must run before the activity touches those
 * fields.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ChurchTeacherInfoCommentActivity$$ViewBinder<T extends ChurchTeacherInfoCommentActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is required: ButterKnife's findRequiredView throws when the ID is absent from the
   * source, and the description string names the field in that error. castView then converts the
   * view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_church_teacher_comment_back, "field 'ib_church_teacher_comment_back'");
    target.ib_church_teacher_comment_back = finder.castView(view, R.id.ib_church_teacher_comment_back, "field 'ib_church_teacher_comment_back'");
    view = finder.findRequiredView(source, R.id.tv_church_teacher_comment_number, "field 'tv_church_teacher_comment_number'");
    target.tv_church_teacher_comment_number = finder.castView(view, R.id.tv_church_teacher_comment_number, "field 'tv_church_teacher_comment_number'");
    view = finder.findRequiredView(source, R.id.lv_church_teacher_comment_list, "field 'lv_church_teacher_comment_list'");
    target.lv_church_teacher_comment_list = finder.castView(view, R.id.lv_church_teacher_comment_list, "field 'lv_church_teacher_comment_list'");
    view = finder.findRequiredView(source, R.id.rl_church_teacher_comment_data, "field 'rl_church_teacher_comment_data'");
    target.rl_church_teacher_comment_data = finder.castView(view, R.id.rl_church_teacher_comment_data, "field 'rl_church_teacher_comment_data'");
    view = finder.findRequiredView(source, R.id.ll_church_teacher_comment_no_data, "field 'll_church_teacher_comment_no_data'");
    target.ll_church_teacher_comment_no_data = finder.castView(view, R.id.ll_church_teacher_comment_no_data, "field 'll_church_teacher_comment_no_data'");
  }

  /**
   * Nulls exactly the five fields that bind assigned, so the activity stops holding references to
   * the views.
   */
  @Override public void unbind(T target) {
    target.ib_church_teacher_comment_back = null;
    target.tv_church_teacher_comment_number = null;
    target.lv_church_teacher_comment_list = null;
    target.rl_church_teacher_comment_data = null;
    target.ll_church_teacher_comment_no_data = null;
  }
}
