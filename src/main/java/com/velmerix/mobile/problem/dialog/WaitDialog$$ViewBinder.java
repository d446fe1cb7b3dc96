/*
 * Connects WaitDialog's two RadioButtons and its TextView to views found in source, and clears
 * them again on unbind. Each required lookup through the finder fails if its id is absent. The
 * cast then checks the view against the field type.
 */
package com.velmerix.mobile.problem.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class WaitDialog$$ViewBinder<T extends WaitDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Layout ids and field names differ here, for example rb_pro_dialog_main_ok goes to rb_ok.
    view = finder.findRequiredView(source, R.id.rb_pro_dialog_main_ok, "field 'rb_ok'");
    target.rb_ok = finder.castView(view, R.id.rb_pro_dialog_main_ok, "field 'rb_ok'");
    view = finder.findRequiredView(source, R.id.tv_pro_dialog_main_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_pro_dialog_main_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.rb_pro_dialog_main_exit, "field 'rb_exit'");
    target.rb_exit = finder.castView(view, R.id.rb_pro_dialog_main_exit, "field 'rb_exit'");
  }

  @Override public void unbind(T target) {
    target.rb_ok = null;
    target.tv_detail = null;
    target.rb_exit = null;
  }
}
