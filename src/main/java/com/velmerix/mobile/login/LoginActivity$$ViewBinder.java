/*
 * Ties the nine views of LoginActivity's layout to the activity's same-named fields and clears
 * them again. bind runs the same lookup-and-cast pair for each id, and unbind nulls exactly the
 * fields bind set, so both lists must change together when a view is added or removed.
 */
package com.velmerix.mobile.login;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class LoginActivity$$ViewBinder<T extends com.velmerix.mobile.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call looks the id up in source and fails with the quoted field
   * description when the view is absent, so binding stops at the first missing id; castView then
   * casts the found view to the type of the target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    view = finder.findRequiredView(source, R.id.cb_login_main_title_icon, "field 'cb_login_main_title_icon'");
    target.cb_login_main_title_icon = finder.castView(view, R.id.cb_login_main_title_icon, "field 'cb_login_main_title_icon'");
    view = finder.findRequiredView(source, R.id.cb_login_main_login, "field 'cb_login_main_login'");
    target.cb_login_main_login = finder.castView(view, R.id.cb_login_main_login, "field 'cb_login_main_login'");
    view = finder.findRequiredView(source, R.id.cb_login_main_go_directly, "field 'cb_login_main_go_directly'");
    target.cb_login_main_go_directly = finder.castView(view, R.id.cb_login_main_go_directly, "field 'cb_login_main_go_directly'");
    view = finder.findRequiredView(source, R.id.et_login_main_username, "field 'et_login_main_username'");
    target.et_login_main_username = finder.castView(view, R.id.et_login_main_username, "field 'et_login_main_username'");
    view = finder.findRequiredView(source, R.id.et_login_main_password, "field 'et_login_main_password'");
    target.et_login_main_password = finder.castView(view, R.id.et_login_main_password, "field 'et_login_main_password'");
    view = finder.findRequiredView(source, R.id.tv_login_main_forget_pwd, "field 'tv_login_main_forget_pwd'");
    target.tv_login_main_forget_pwd = finder.castView(view, R.id.tv_login_main_forget_pwd, "field 'tv_login_main_forget_pwd'");
    view = finder.findRequiredView(source, R.id.tv_login_main_regedit, "field 'tv_login_main_regedit'");
    target.tv_login_main_regedit = finder.castView(view, R.id.tv_login_main_regedit, "field 'tv_login_main_regedit'");
  }

  /**
   * Dropping the references lets the views be released while the activity object lives on; after
   * this the fields stay null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.cb_login_main_title_icon = null;
    target.cb_login_main_login = null;
    target.cb_login_main_go_directly = null;
    target.et_login_main_username = null;
    target.et_login_main_password = null;
    target.tv_login_main_forget_pwd = null;
    target.tv_login_main_regedit = null;
  }
}
