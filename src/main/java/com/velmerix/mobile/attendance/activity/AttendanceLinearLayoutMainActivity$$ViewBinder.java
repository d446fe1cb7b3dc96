/*
 * Connects the attendance activity's four annotated fields to views in its layout. bind looks up
 * each id as a required view, casts it to the field's type and stores it on the target. unbind
 * sets the same four fields back to null, so the activity no longer holds those views.
 */
package com.velmerix.mobile.attendance.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

//@formatter:off
public class AttendanceLinearLayoutMainActivity$$ViewBinder<T extends com.velmerix.mobile.attendance.activity.AttendanceLinearLayoutMainActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView and then castView. The quoted field name is passed
   * along with the id for the finder's own use when a lookup or cast does not succeed.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.beans_num, "field 'beans_num_text'");
    target.beans_num_text = (TextView) finder.castView(view, R.id.beans_num, "field 'beans_num_text'");
    view = (View) finder.findRequiredView(source, R.id.bar_beginnertask, "field 'bar_beginnertask'");
    target.bar_beginnertask = (TextView) finder.castView(view, R.id.bar_beginnertask, "field 'bar_beginnertask'");
    view = (View) finder.findRequiredView(source, R.id.btn_signin_listlinear, "field 'btn_signin_listlinear'");
    target.btn_signin_listlinear = (Button) finder.castView(view, R.id.btn_signin_listlinear, "field 'btn_signin_listlinear'");
    view = (View) finder.findRequiredView(source, R.id.rl_attendance_back, "field 'rl_attendance_back'");
    target.rl_attendance_back = (RelativeLayout) finder.castView(view, R.id.rl_attendance_back, "field 'rl_attendance_back'");
  }

  /**
   * Clears exactly the fields that bind assigned, one for one.
   */
  @Override public void unbind(T target) {
    target.beans_num_text = null;
    target.bar_beginnertask = null;
    target.btn_signin_listlinear = null;
    target.rl_attendance_back = null;
  }
}
