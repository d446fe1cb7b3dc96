/*
 * Connects the expiry layout's clickable text view to ExpireDialog.tv_vip_expire on bind, failing
 * with the field name if the id is absent, and clears that field on unbind.
 */
package com.velmerix.mobile.minevip.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ExpireDialog$$ViewBinder<T extends com.velmerix.mobile.minevip.dialog.ExpireDialog> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_vip_expire, "field 'tv_vip_expire'");
    target.tv_vip_expire = finder.castView(view, R.id.tv_vip_expire, "field 'tv_vip_expire'");
  }

  @Override
  public void unbind(T target) {
    target.tv_vip_expire = null;
  }
}
