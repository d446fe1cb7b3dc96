/*
 * Wires the self-description screen's toolbar, text field and submit button into the activity's
 * fields by id, and clears them again on unbind. bind looks up each view as required and casts it
 * to the field's declared type, so a missing id or a different widget type fails during binding
 * rather than later.
 */
package com.velmerix.mobile.userinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserSelfDescribActivity$$ViewBinder<T extends UserSelfDescribActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is what ButterKnife puts in the error it raises when this id is absent
    // from the layout.
    view = finder.findRequiredView(source, R.id.tl_selfdescrib_toolbar, "field 'tl_selfdescrib_toolbar'");
    target.tl_selfdescrib_toolbar = (Toolbar) finder.castView(view, R.id.tl_selfdescrib_toolbar, "field 'tl_selfdescrib_toolbar'");
    view = finder.findRequiredView(source, R.id.et_selfdescrib_content_id, "field 'et_selfdescrib_content_id'");
    target.et_selfdescrib_content_id = (EditText) finder.castView(view, R.id.et_selfdescrib_content_id, "field 'et_selfdescrib_content_id'");
    view = finder.findRequiredView(source, R.id.rb_selfdescrib_submit_id, "field 'rb_selfdescrib_submit_id'");
    target.rb_selfdescrib_submit_id = (RadioButton) finder.castView(view, R.id.rb_selfdescrib_submit_id, "field 'rb_selfdescrib_submit_id'");
  }

  /**
   * Nulls the same three fields bind filled, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tl_selfdescrib_toolbar = null;
    target.et_selfdescrib_content_id = null;
    target.rb_selfdescrib_submit_id = null;
  }
}
