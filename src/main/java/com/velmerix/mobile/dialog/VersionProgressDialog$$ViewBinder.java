/*
 * ButterKnife binder for VersionProgressDialog: bind finds the required percentage text and
 * progress bar by id and stores them in the dialog's fields, and unbind sets both back to null.
 */
package com.velmerix.mobile.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VersionProgressDialog$$ViewBinder<T extends com.velmerix.mobile.dialog.VersionProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version_progress_dialog_number, "field 'resultView'");
    target.resultView = finder.castView(view, R.id.tv_version_progress_dialog_number, "field 'resultView'");
    view = finder.findRequiredView(source, R.id.pb_version_progress_dialog_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_version_progress_dialog_bar, "field 'progressBar'");
  }

  /**
   * The download callback's null check on progressBar depends on these fields being cleared here.
   */
  @Override public void unbind(T target) {
    target.resultView = null;
    target.progressBar = null;
  }
}
