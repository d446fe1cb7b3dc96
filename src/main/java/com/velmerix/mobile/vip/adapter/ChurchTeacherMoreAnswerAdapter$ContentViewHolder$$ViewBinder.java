/*
 * Connects each field of ChurchTeacherMoreAnswerAdapter.ContentViewHolder to its view in an answer
 * row. bind looks up six views by resource id within the source and casts each one to its field's
 * type, and unbind clears the same six fields. The holder's constructor calls ButterKnife.bind,
 * which runs bind, so the fields are set before the adapter fills the row.
 */
package com.velmerix.mobile.vip.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.problem.view.ImgVideoSoundView;

public class ChurchTeacherMoreAnswerAdapter$ContentViewHolder$$ViewBinder<T extends ChurchTeacherMoreAnswerAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated row, so all six ids must exist
   * in the answer item layout. The quoted description names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_church_teacher_personal_info_coach, "field 'tv_church_teacher_personal_info_coach'");
    target.tv_church_teacher_personal_info_coach = finder.castView(view, R.id.tv_church_teacher_personal_info_coach, "field 'tv_church_teacher_personal_info_coach'");
    view = finder.findRequiredView(source, R.id.tv_church_teacher_personal_info_subject, "field 'tv_church_teacher_personal_info_subject'");
    target.tv_church_teacher_personal_info_subject = finder.castView(view, R.id.tv_church_teacher_personal_info_subject, "field 'tv_church_teacher_personal_info_subject'");
    view = finder.findRequiredView(source, R.id.tv_church_teacher_personal_info_time, "field 'tv_church_teacher_personal_info_time'");
    target.tv_church_teacher_personal_info_time = finder.castView(view, R.id.tv_church_teacher_personal_info_time, "field 'tv_church_teacher_personal_info_time'");
    // castView casts to the target field's declared type, so the view with this id must be an
    // ImgVideoSoundView, while the others must be TextViews.
    view = finder.findRequiredView(source, R.id.isv_church_ans_item_sound, "field 'isv_church_ans_item_sound'");
    target.isv_church_ans_item_sound = finder.castView(view, R.id.isv_church_ans_item_sound, "field 'isv_church_ans_item_sound'");
    view = finder.findRequiredView(source, R.id.tv_church_ans_item_title, "field 'tv_church_ans_item_title'");
    target.tv_church_ans_item_title = finder.castView(view, R.id.tv_church_ans_item_title, "field 'tv_church_ans_item_title'");
    view = finder.findRequiredView(source, R.id.tv_church_teacher_personal_info_answer_checked, "field 'tv_church_teacher_personal_info_answer_checked'");
    target.tv_church_teacher_personal_info_answer_checked = finder.castView(view, R.id.tv_church_teacher_personal_info_answer_checked, "field 'tv_church_teacher_personal_info_answer_checked'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer keeps the row's views. A
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tv_church_teacher_personal_info_coach = null;
    target.tv_church_teacher_personal_info_subject = null;
    target.tv_church_teacher_personal_info_time = null;
    target.isv_church_ans_item_sound = null;
    target.tv_church_ans_item_title = null;
    target.tv_church_teacher_personal_info_answer_checked = null;
  }
}
