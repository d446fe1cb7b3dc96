/*
 * Binds the three views of the small class list screen to the activity's fields, and clears them
 * again. inject looks up each view by its id in the given source, casts it, and stores it on the
 * target. The quoted string names the field the view belongs to. reset sets the same three fields
 * to null, so the target no longer holds the views afterwards.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class ChurchTeacherPersonalInfoSmallClassActivity$$ViewInjector<T extends com.velmerix.mobile.churchteacher.activity.ChurchTeacherPersonalInfoSmallClassActivity>
    implements ButterKnife.Injector<T> {
  /**
   * Each view is found as required and then cast by the finder to its field's declared type: an
   * ImageButton, a TextView and a PullToRefreshListView.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ib_church_teacher_info_small_class_back, "field 'ib_church_teacher_info_small_class_back'");
    target.ib_church_teacher_info_small_class_back = finder.castView(view, R.id.ib_church_teacher_info_small_class_back, "field 'ib_church_teacher_info_small_class_back'");
    view = finder.findRequiredView(source, R.id.tv_church_teacher_info_small_class_title, "field 'tv_church_teacher_info_small_class_title'");
    target.tv_church_teacher_info_small_class_title = finder.castView(view, R.id.tv_church_teacher_info_small_class_title, "field 'tv_church_teacher_info_small_class_title'");
    view = finder.findRequiredView(source, R.id.lv_church_teacher_info_small_class_list, "field 'lv_church_teacher_info_small_class_list'");
    target.lv_church_teacher_info_small_class_list = finder.castView(view, R.id.lv_church_teacher_info_small_class_list, "field 'lv_church_teacher_info_small_class_list'");
  }

  @Override public void reset(T target) {
    target.ib_church_teacher_info_small_class_back = null;
    target.tv_church_teacher_info_small_class_title = null;
    target.lv_church_teacher_info_small_class_list = null;
  }
}
