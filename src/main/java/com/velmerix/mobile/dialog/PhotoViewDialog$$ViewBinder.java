/*
 * Finds the PhotoView by its resource id in the given source and assigns it to the photo dialog's
 * field. unbind nulls that field again.
 */
package com.velmerix.mobile.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmerix.mobile.R;

public class PhotoViewDialog$$ViewBinder<T extends PhotoViewDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo_view_id, "field 'iv_photo_view_id'");
    target.iv_photo_view_id = finder.castView(view, R.id.iv_photo_view_id, "field 'iv_photo_view_id'");
  }

  /**
   * Clearing the reference keeps the dialog from holding a view of a discarded layout.
   */
  @Override public void unbind(T target) {
    target.iv_photo_view_id = null;
  }
}
