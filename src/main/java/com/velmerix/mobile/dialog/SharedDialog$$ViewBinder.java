/*
 * Finds the share dialog's container, four share buttons and cancel button by resource id and
 * stores them in its fields. unbind clears all six.
 */
package com.velmerix.mobile.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmerix.mobile.R;

public class SharedDialog$$ViewBinder<T extends SharedDialog> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_share_dialog, "field 'll_share_dialog'");
    target.ll_share_dialog = finder.castView(view, R.id.ll_share_dialog, "field 'll_share_dialog'");
    view = finder.findRequiredView(source, R.id.btn_weinxin, "field 'btn_weinxin'");
    target.btn_weinxin = finder.castView(view, R.id.btn_weinxin, "field 'btn_weinxin'");
    // The field btn_btn_weixinFriend is bound to the id btn_weixinFriend. The names differ, and
    // the quoted name in the message matches the field, not the id.
    view = finder.findRequiredView(source, R.id.btn_weixinFriend, "field 'btn_btn_weixinFriend'");
    target.btn_btn_weixinFriend = finder.castView(view, R.id.btn_weixinFriend, "field 'btn_btn_weixinFriend'");
    view = finder.findRequiredView(source, R.id.btn_qq, "field 'btn_qq'");
    target.btn_qq = finder.castView(view, R.id.btn_qq, "field 'btn_qq'");
    view = finder.findRequiredView(source, R.id.btn_qqzone, "field 'btn_qqzone'");
    target.btn_qqzone = finder.castView(view, R.id.btn_qqzone, "field 'btn_qqzone'");
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancel_button'");
    target.cancel_button = finder.castView(view, R.id.cancel_button, "field 'cancel_button'");
  }

  /**
   * Every field assigned in bind is set back to null here.
   */
  @Override public void unbind(T target) {
    target.ll_share_dialog = null;
    target.btn_weinxin = null;
    target.btn_btn_weixinFriend = null;
    target.btn_qq = null;
    target.btn_qqzone = null;
    target.cancel_button = null;
  }
}
