/*
 * Finds the OK button and the detail text view of the about dialog by resource id and stores them
 * in rb_ok and tv_detail. unbind clears both fields.
 */
package com.velmerix.mobile.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmerix.mobile.R;

public class SettingAboutDialog$$ViewBinder<T extends SettingAboutDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The ids spell settting with three t's and are used exactly as declared in R.
    view = finder.findRequiredView(source, R.id.rb_settting_about_dialog_ok, "field 'rb_ok'");
    target.rb_ok = finder.castView(view, R.id.rb_settting_about_dialog_ok, "field 'rb_ok'");
    view = finder.findRequiredView(source, R.id.tv_settting_about_dialog_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_settting_about_dialog_detail, "field 'tv_detail'");
  }

  @Override public void unbind(T target) {
    target.rb_ok = null;
    target.tv_detail = null;
  }
}
