/*
 * Binds the four views of the nickname screen to UserSetNicknameActivity's fields and clears them
 * on unbind. Each id is looked up as a required view, so a layout missing one fails at bind time
 * with the quoted field name. castView then checks the view against the field's type. Fields are
 * assigned directly, so they must not be private.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserSetNicknameActivity$$ViewBinder<T extends UserSetNicknameActivity> implements ButterKnife.ViewBinder<T> {

	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    view = finder.findRequiredView(source, R.id.et_setnickname_content_id, "field 'et_setnickname_content_id'");
    target.et_setnickname_content_id = finder.castView(view, R.id.et_setnickname_content_id, "field 'et_setnickname_content_id'");
    view = finder.findRequiredView(source, R.id.rb_setnickname_submit_id, "field 'rb_setnickname_submit_id'");
    target.rb_setnickname_submit_id = finder.castView(view, R.id.rb_setnickname_submit_id, "field 'rb_setnickname_submit_id'");
  }

	@Override
  public void unbind(T target) {
    // Sets the same four fields to null, matching bind one for one.
    target.rl_userinfo_toolbar = null;
    target.homemain_toolbar_textview = null;
    target.et_setnickname_content_id = null;
    target.rb_setnickname_submit_id = null;
  }
}
