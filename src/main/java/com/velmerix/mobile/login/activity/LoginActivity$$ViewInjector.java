/*
 * Binds nine view fields of LoginActivity to views from its layout, and can clear them again.
 * inject looks up each view by resource id in source, casts it to the field's type and assigns it.
 * reset sets the same fields back to null, so the fields can only be read after inject has run.
 */
package com.velmerix.mobile.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Generic over T, so the same injector also serves subclasses of LoginActivity;
 * ButterKnife.inject(this) in LoginActivity finds this class by its generated name.
 */
public class LoginActivity$$ViewInjector<T extends com.velmerix.mobile.login.activity.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines first looks up a view, then casts it. If an id is missing from source, the
   * lookup fails with the quoted field description and injection stops there, leaving that field
   * and all later fields unset.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
    target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
    view = finder.findRequiredView(source, R.id.et_login_username, "field 'et_login_username'");
    target.et_login_username = finder.castView(view, R.id.et_login_username, "field 'et_login_username'");
    view = finder.findRequiredView(source, R.id.btn_login_submit, "field 'btn_login_submit'");
    target.btn_login_submit = finder.castView(view, R.id.btn_login_submit, "field 'btn_login_submit'");
    view = finder.findRequiredView(source, R.id.btn_direct_login_submit, "field 'btn_direct_login_submit'");
    target.btn_direct_login_submit = finder.castView(view, R.id.btn_direct_login_submit, "field 'btn_direct_login_submit'");
    view = finder.findRequiredView(source, R.id.tv_login_forget_the_password, "field 'tv_login_forget_the_password'");
    target.tv_login_forget_the_password = finder.castView(view, R.id.tv_login_forget_the_password, "field 'tv_login_forget_the_password'");
    view = finder.findRequiredView(source, R.id.tv_login_fast_registration, "field 'tv_login_fast_registration'");
    target.tv_login_fast_registration = finder.castView(view, R.id.tv_login_fast_registration, "field 'tv_login_fast_registration'");
    view = finder.findRequiredView(source, R.id.ib_qq_login_three_login, "field 'ib_qq_login_three_login'");
    target.ib_qq_login_three_login = finder.castView(view, R.id.ib_qq_login_three_login, "field 'ib_qq_login_three_login'");
    view = finder.findRequiredView(source, R.id.ib_wx_login_three_login, "field 'ib_wx_login_three_login'");
    target.ib_wx_login_three_login = finder.castView(view, R.id.ib_wx_login_three_login, "field 'ib_wx_login_three_login'");
    view = finder.findRequiredView(source, R.id.tv_login_main_back, "field 'tv_login_main_back'");
    target.tv_login_main_back = finder.castView(view, R.id.tv_login_main_back, "field 'tv_login_main_back'");
  }

  /**
   * Drops every view reference that inject set, so the views can be collected; the fields stay
   * null until inject runs again.
   */
  @Override
  public void reset(T target) {
    target.et_login_password = null;
    target.et_login_username = null;
    target.btn_login_submit = null;
    target.btn_direct_login_submit = null;
    target.tv_login_forget_the_password = null;
    target.tv_login_fast_registration = null;
    target.ib_qq_login_three_login = null;
    target.ib_wx_login_three_login = null;
    target.tv_login_main_back = null;
  }
}
