/*
 * Ties the back button, title and agreement text view of ProtocolActivity's layout to its fields;
 * bind fails at any missing id, and unbind nulls the same three fields so the views can be
 * released.
 */
package com.velmerix.mobile.login;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ProtocolActivity$$ViewBinder<T extends com.velmerix.mobile.login.ProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    view = finder.findRequiredView(source, R.id.tv_protocol_explain, "field 'tv_protocol_explain'");
    target.tv_protocol_explain = finder.castView(view, R.id.tv_protocol_explain, "field 'tv_protocol_explain'");
  }

  @Override public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.tv_protocol_explain = null;
  }
}
