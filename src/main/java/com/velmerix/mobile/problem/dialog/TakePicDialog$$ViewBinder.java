/*
 * Wires the picture dialog's five LinearLayout fields to views in an inflated layout and later
 * drops them. bind looks up each id in source through the finder, which fails for a required view
 * that is absent, and then casts the view to the field's type. unbind sets every field back to
 * null so the dialog stops holding the views. Both methods must cover the same set of fields.
 */
package com.velmerix.mobile.problem.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class TakePicDialog$$ViewBinder<T extends TakePicDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the target field, so a failed lookup or cast can report which
    // binding broke.
    view = finder.findRequiredView(source, R.id.ll_take_pic, "field 'll_take_pic'");
    target.ll_take_pic = finder.castView(view, R.id.ll_take_pic, "field 'll_take_pic'");
    view = finder.findRequiredView(source, R.id.ll_photo_checkpic, "field 'll_photo_checkpic'");
    target.ll_photo_checkpic = finder.castView(view, R.id.ll_photo_checkpic, "field 'll_photo_checkpic'");
    view = finder.findRequiredView(source, R.id.ll_photo_takepic, "field 'll_photo_takepic'");
    target.ll_photo_takepic = finder.castView(view, R.id.ll_photo_takepic, "field 'll_photo_takepic'");
    view = finder.findRequiredView(source, R.id.ll_photo_exit, "field 'll_photo_exit'");
    target.ll_photo_exit = finder.castView(view, R.id.ll_photo_exit, "field 'll_photo_exit'");
    view = finder.findRequiredView(source, R.id.ll_photo_deletepic, "field 'll_photo_deletepic'");
    target.ll_photo_deletepic = finder.castView(view, R.id.ll_photo_deletepic, "field 'll_photo_deletepic'");
  }

  @Override public void unbind(T target) {
    target.ll_take_pic = null;
    target.ll_photo_checkpic = null;
    target.ll_photo_takepic = null;
    target.ll_photo_exit = null;
    target.ll_photo_deletepic = null;
  }
}
