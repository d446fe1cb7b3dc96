/*
 * Binds WaitingCustomDialog's single message TextView from source through the finder, failing if
 * the id is missing. unbind clears it to null.
 */
package com.velmerix.mobile.problem.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class WaitingCustomDialog$$ViewBinder<T extends WaitingCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_linwo_message, "field 'tv_linwo_message'");
    target.tv_linwo_message = finder.castView(view, R.id.tv_linwo_message, "field 'tv_linwo_message'");
  }

  @Override public void unbind(T target) {
    target.tv_linwo_message = null;
  }
}
