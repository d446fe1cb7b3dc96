/*
 * Fills the two TextView fields of a CoinForServerDialog from its layout. bind finds each required
 * view by id in the source and casts it into the target's field. unbind sets both fields back to
 * null.
 */
package com.velmerix.mobile.vip.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class CoinForServerDialog$$ViewBinder<T extends CoinForServerDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_vip_know, "field 'tv_vip_know'");
    target.tv_vip_know = finder.castView(view, R.id.tv_vip_know, "field 'tv_vip_know'");
    view = finder.findRequiredView(source, R.id.tv_vip_go, "field 'tv_vip_go'");
    target.tv_vip_go = finder.castView(view, R.id.tv_vip_go, "field 'tv_vip_go'");
  }

  @Override public void unbind(T target) {
    target.tv_vip_know = null;
    target.tv_vip_go = null;
  }
}
