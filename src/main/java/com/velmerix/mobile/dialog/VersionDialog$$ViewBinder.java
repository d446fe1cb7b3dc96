/*
 * ButterKnife binder for VersionDialog: bind finds each of the four required views in source by id
 * and casts it into the dialog's matching field, and unbind sets those fields back to null.
 */
package com.velmerix.mobile.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VersionDialog$$ViewBinder<T extends com.velmerix.mobile.dialog.VersionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent, so the
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.tv_version_explain_person, "field 'tv_person'");
    target.tv_person = finder.castView(view, R.id.tv_version_explain_person, "field 'tv_person'");
    view = finder.findRequiredView(source, R.id.tv_version_explain_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_version_explain_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.tv_version_dialog_upgrade, "field 'tv_upgrade'");
    target.tv_upgrade = finder.castView(view, R.id.tv_version_dialog_upgrade, "field 'tv_upgrade'");
    view = finder.findRequiredView(source, R.id.tv_version_dialog_cancel, "field 'tv_cancel'");
    target.tv_cancel = finder.castView(view, R.id.tv_version_dialog_cancel, "field 'tv_cancel'");
  }

  /**
   * After this the fields are null, so code using them must run between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.tv_person = null;
    target.tv_content = null;
    target.tv_upgrade = null;
    target.tv_cancel = null;
  }
}
