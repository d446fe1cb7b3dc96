/*
 * Binds the teacher-invite activity's views to its fields and clears them again, following
 * ButterKnife's Injector contract. inject looks up each view by resource id in the given source
 * through the Finder and casts it to its field's type. reset nulls the same eleven fields, so the
 * activity drops its view references. Both methods cover the same set of fields, so a field added
 * to one must also be added to the other.
 */
package com.velmerix.mobile.problem.student.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.velmerix.mobile.R;

/**
 * The type bound on T lets the injector assign the activity's package-visible fields directly,
 * without reflection, so those fields must not be made private.
 */
public class ProblemTeacherAddActivity$$ViewInjector<T extends com.velmerix.mobile.problem.student.activity.ProblemTeacherAddActivity> implements Injector<T> {

  /**
   * Each view is looked up as required, so a layout without one of these ids fails here with an
   * error naming the field in the quoted description, rather than leaving a null field. The cast
   * then checks the view against the field's declared type, for example the list id must resolve
   * to a PullToRefreshListView.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_church_teacher_main_layout, "field 'tv_church_teacher_main_layout'");
    target.tv_church_teacher_main_layout = finder.castView(view, R.id.tv_church_teacher_main_layout, "field 'tv_church_teacher_main_layout'");
    view = finder.findRequiredView(source, R.id.rl_church_teacher_main_top, "field 'rl_church_teacher_main_top'");
    target.rl_church_teacher_main_top = finder.castView(view, R.id.rl_church_teacher_main_top, "field 'rl_church_teacher_main_top'");
    view = finder.findRequiredView(source, R.id.rl_church_teacher_main_layout, "field 'rl_church_teacher_main_layout'");
    target.rl_church_teacher_main_layout = finder.castView(view, R.id.rl_church_teacher_main_layout, "field 'rl_church_teacher_main_layout'");
    view = finder.findRequiredView(source, R.id.tv_church_teacher_main_text, "field 'tv_church_teacher_main_text'");
    target.tv_church_teacher_main_text = finder.castView(view, R.id.tv_church_teacher_main_text, "field 'tv_church_teacher_main_text'");
    view = finder.findRequiredView(source, R.id.iv_church_teacher_main_img, "field 'iv_church_teacher_main_img'");
    target.iv_church_teacher_main_img = finder.castView(view, R.id.iv_church_teacher_main_img, "field 'iv_church_teacher_main_img'");
    view = finder.findRequiredView(source, R.id.ib_church_teacher_main_seach, "field 'ib_church_teacher_main_seach'");
    target.ib_church_teacher_main_seach = finder.castView(view, R.id.ib_church_teacher_main_seach, "field 'ib_church_teacher_main_seach'");
    view = finder.findRequiredView(source, R.id.et_church_teacher_main_seach, "field 'et_church_teacher_main_seach'");
    target.et_church_teacher_main_seach = finder.castView(view, R.id.et_church_teacher_main_seach, "field 'et_church_teacher_main_seach'");
    view = finder.findRequiredView(source, R.id.lv_church_teacher_main_list, "field 'lv_church_teacher_main_list'");
    target.lv_church_teacher_main_list = finder.castView(view, R.id.lv_church_teacher_main_list, "field 'lv_church_teacher_main_list'");
    view = finder.findRequiredView(source, R.id.rl_church_teacher_main_data, "field 'rl_church_teacher_main_data'");
    target.rl_church_teacher_main_data = finder.castView(view, R.id.rl_church_teacher_main_data, "field 'rl_church_teacher_main_data'");
    view = finder.findRequiredView(source, R.id.rl_church_teacher_main_down, "field 'rl_church_teacher_main_down'");
    target.rl_church_teacher_main_down = finder.castView(view, R.id.rl_church_teacher_main_down, "field 'rl_church_teacher_main_down'");
    view = finder.findRequiredView(source, R.id.ll_church_teacher_main_no_data, "field 'll_church_teacher_main_no_data'");
    target.ll_church_teacher_main_no_data = finder.castView(view, R.id.ll_church_teacher_main_no_data, "field 'll_church_teacher_main_no_data'");
  }

  /**
   * Undoes inject field by field; after this call any use of these fields on the target finds
   * null.
   */
  @Override public void reset(T target) {
    target.tv_church_teacher_main_layout = null;
    target.rl_church_teacher_main_top = null;
    target.rl_church_teacher_main_layout = null;
    target.tv_church_teacher_main_text = null;
    target.iv_church_teacher_main_img = null;
    target.ib_church_teacher_main_seach = null;
    target.et_church_teacher_main_seach = null;
    target.lv_church_teacher_main_list = null;
    target.rl_church_teacher_main_data = null;
    target.rl_church_teacher_main_down = null;
    target.ll_church_teacher_main_no_data = null;
  }
}
