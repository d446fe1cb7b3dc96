/*
 * Finds the three views of a message box dialog by resource id in the given source and stores them
 * in the dialog's package-private fields. unbind clears those fields again. findRequiredView
 * fails, citing the quoted field name, when an id is missing, so the layout must contain all
 * three.
 */
package com.velmerix.mobile.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmerix.mobile.R;

public class MessageBoxDialog$$ViewBinder<T extends MessageBoxDialog> implements ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the type of its target field. The quoted field name is
   * used only in error messages.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_hd_message_box_id, "field 'tv_hd_message_box_id'");
    target.tv_hd_message_box_id = finder.castView(view, R.id.tv_hd_message_box_id, "field 'tv_hd_message_box_id'");
    view = finder.findRequiredView(source, R.id.btn_hd_message_cancel_id, "field 'btn_hd_message_cancel_id'");
    target.btn_hd_message_cancel_id = finder.castView(view, R.id.btn_hd_message_cancel_id, "field 'btn_hd_message_cancel_id'");
    view = finder.findRequiredView(source, R.id.btn_hd_message_ok_id, "field 'btn_hd_message_ok_id'");
    target.btn_hd_message_ok_id = finder.castView(view, R.id.btn_hd_message_ok_id, "field 'btn_hd_message_ok_id'");
  }

  /**
   * Nulling the fields releases the dialog's references to views of a layout that is being torn
   * down.
   */
  @Override public void unbind(T target) {
    target.tv_hd_message_box_id = null;
    target.btn_hd_message_cancel_id = null;
    target.btn_hd_message_ok_id = null;
  }
}
