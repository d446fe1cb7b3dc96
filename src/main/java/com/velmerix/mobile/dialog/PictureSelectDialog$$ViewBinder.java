/*
 * Finds the four layout rows of the picture-choice dialog by resource id and stores them in the
 * dialog's fields: the outer container, camera, gallery and exit. unbind sets all four back to
 * null.
 */
package com.velmerix.mobile.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmerix.mobile.R;

public class PictureSelectDialog$$ViewBinder<T extends PictureSelectDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // ll_take_pic is bound like the others, though the dialog only uses it to set a minimum width,
    // not for clicks.
    view = finder.findRequiredView(source, R.id.ll_take_pic, "field 'll_take_pic'");
    target.ll_take_pic = finder.castView(view, R.id.ll_take_pic, "field 'll_take_pic'");
    view = finder.findRequiredView(source, R.id.ll_photo_takepic, "field 'll_photo_takepic'");
    target.ll_photo_takepic = finder.castView(view, R.id.ll_photo_takepic, "field 'll_photo_takepic'");
    view = finder.findRequiredView(source, R.id.ll_photo_selectpic, "field 'll_photo_selectpic'");
    target.ll_photo_selectpic = finder.castView(view, R.id.ll_photo_selectpic, "field 'll_photo_selectpic'");
    view = finder.findRequiredView(source, R.id.ll_photo_exit, "field 'll_photo_exit'");
    target.ll_photo_exit = finder.castView(view, R.id.ll_photo_exit, "field 'll_photo_exit'");
  }

  /**
   * Nulling the fields releases the views of the old layout.
   */
  @Override public void unbind(T target) {
    target.ll_take_pic = null;
    target.ll_photo_takepic = null;
    target.ll_photo_selectpic = null;
    target.ll_photo_exit = null;
  }
}
