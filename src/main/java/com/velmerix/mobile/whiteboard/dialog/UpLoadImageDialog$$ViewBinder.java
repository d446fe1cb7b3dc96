/*
 * Butter Knife binder that looks up the image grid in the dialog's layout, stores it in the
 * dialog's gv_image field, and sets that field back to null on unbind.
 */
package com.velmerix.mobile.whiteboard.dialog;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UpLoadImageDialog$$ViewBinder<T extends com.velmerix.mobile.whiteboard.dialog.UpLoadImageDialog> implements ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView fails if the layout has no view with this id; the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.gv_whiteboard_upload_image, "field 'gv_image'");
    target.gv_image = finder.castView(view, R.id.gv_whiteboard_upload_image, "field 'gv_image'");
  }


  @Override
  public void unbind(T target) {
    target.gv_image = null;

  }

}
