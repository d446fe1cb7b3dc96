/*
 * Copies three views of a PhotoWatchActivity into its fields. inject looks each one up by resource
 * id in source and casts it to the field's type, and reset sets the same three fields back to null
 * so the activity no longer holds them.
 */
package com.velmerix.mobile.problem.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class PhotoWatchActivity$$ViewInjector<T extends com.velmerix.mobile.problem.student.activity.PhotoWatchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, for use in the error message when the id is absent or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.pb_photowatch_dialog, "field 'pb_photowatch_dialog'");
    target.pb_photowatch_dialog = finder.castView(view, R.id.pb_photowatch_dialog, "field 'pb_photowatch_dialog'");
    view = finder.findRequiredView(source, R.id.iv_photo_view_id, "field 'iv_photo_view_id'");
    target.iv_photo_view_id = finder.castView(view, R.id.iv_photo_view_id, "field 'iv_photo_view_id'");
    view = finder.findRequiredView(source, R.id.rl_photo_view, "field 'rl_photo_view'");
    target.rl_photo_view = finder.castView(view, R.id.rl_photo_view, "field 'rl_photo_view'");
  }

  @Override public void reset(T target) {
    target.pb_photowatch_dialog = null;
    target.iv_photo_view_id = null;
    target.rl_photo_view = null;
  }
}
