/*
 * Binds the three views of UserTeacherSpecialActivity for ButterKnife and clears them on unbind.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserTeacherSpecialActivity$$ViewBinder<T extends UserTeacherSpecialActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the source lacks one of these ids and names the quoted field in
   * the message. A layout change that drops an id therefore fails here rather than later.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_teacherspecal_toolbar, "field 'tl_teacherspecal_toolbar'");
    target.tl_teacherspecal_toolbar = finder.castView(view, R.id.tl_teacherspecal_toolbar, "field 'tl_teacherspecal_toolbar'");
    view = finder.findRequiredView(source, R.id.et_teacherspecal_content_id, "field 'et_teacherspecal_content_id'");
    target.et_teacherspecal_content_id = finder.castView(view, R.id.et_teacherspecal_content_id, "field 'et_teacherspecal_content_id'");
    view = finder.findRequiredView(source, R.id.rb_teacherspecal_submit_id, "field 'rb_teacherspecal_submit_id'");
    target.rb_teacherspecal_submit_id = finder.castView(view, R.id.rb_teacherspecal_submit_id, "field 'rb_teacherspecal_submit_id'");
  }

  /**
   * Sets each bound field back to null so the target no longer references its views.
   */
  @Override public void unbind(T target) {
    target.tl_teacherspecal_toolbar = null;
    target.et_teacherspecal_content_id = null;
    target.rb_teacherspecal_submit_id = null;
  }
}
