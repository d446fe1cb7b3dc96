/*
 * Connects the three text views of the cancel-reservation layout to the matching fields of a
 * CancleReservationDialog. bind looks up each view by id in the source and casts it to the field's
 * declared type. unbind sets the same fields back to null, so the dialog's views are usable only
 * between the two calls.
 */
package com.velmerix.mobile.minevip.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class CancleReservationDialog$$ViewBinder<T extends com.velmerix.mobile.minevip.dialog.CancleReservationDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // source, so every id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_cancle_reservation_content, "field 'tv_cancle_reservation_content'");
    target.tv_cancle_reservation_content = finder.castView(view, R.id.tv_cancle_reservation_content, "field 'tv_cancle_reservation_content'");
    view = finder.findRequiredView(source, R.id.tv_cancle_reservation_submit, "field 'tv_cancle_reservation_submit'");
    target.tv_cancle_reservation_submit = finder.castView(view, R.id.tv_cancle_reservation_submit, "field 'tv_cancle_reservation_submit'");
    view = finder.findRequiredView(source, R.id.tv_cancle_reservation_cancle, "field 'tv_cancle_reservation_cancle'");
    target.tv_cancle_reservation_cancle = finder.castView(view, R.id.tv_cancle_reservation_cancle, "field 'tv_cancle_reservation_cancle'");
  }

  @Override
  public void unbind(T target) {
    target.tv_cancle_reservation_content = null;
    target.tv_cancle_reservation_submit = null;
    target.tv_cancle_reservation_cancle = null;
  }
}
