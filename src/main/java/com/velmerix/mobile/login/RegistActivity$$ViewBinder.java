/*
 * Connects RegistActivity's widget fields to the views of its inflated layout and later clears
 * them. bind looks up each view id in the source through the ButterKnife finder, casts the view to
 * the field's declared type and stores it on the target. unbind sets the same seventeen fields
 * back to null, so it belongs after bind and before the target is discarded.
 */
package com.velmerix.mobile.login;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * The type parameter lets one binder serve RegistActivity and any subclass; the assignments write
 * the target's fields directly, so those fields cannot be private in RegistActivity.
 */
public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, such as the activity itself; lookups run in field
   * order, and the first missing id stops binding with an error that carries the quoted field
   * description, leaving later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view local is reused for every pair of calls: find first, then castView converts the
    // view to the field's widget type, where a mismatch between layout and declared type fails
    // with the same description.
    view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
    target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
    view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
    target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
    // Views of the first form step: the container, the checkbox and text view named hooray, the
    // get-code radio button and the phone input.
    view = finder.findRequiredView(source, R.id.ll_regist_main_two, "field 'll_regist_main_two'");
    target.ll_regist_main_two = finder.castView(view, R.id.ll_regist_main_two, "field 'll_regist_main_two'");
    view = finder.findRequiredView(source, R.id.cb_regist_main_two_hooray, "field 'cb_regist_main_two_hooray'");
    target.cb_regist_main_two_hooray = finder.castView(view, R.id.cb_regist_main_two_hooray, "field 'cb_regist_main_two_hooray'");
    view = finder.findRequiredView(source, R.id.tv_regist_main_two_hooray, "field 'tv_regist_main_two_hooray'");
    target.tv_regist_main_two_hooray = finder.castView(view, R.id.tv_regist_main_two_hooray, "field 'tv_regist_main_two_hooray'");
    view = finder.findRequiredView(source, R.id.rb_regist_main_two_getcode, "field 'rb_regist_main_two_getcode'");
    target.rb_regist_main_two_getcode = finder.castView(view, R.id.rb_regist_main_two_getcode, "field 'rb_regist_main_two_getcode'");
    view = finder.findRequiredView(source, R.id.et_regist_main_two_phone, "field 'et_regist_main_two_phone'");
    target.et_regist_main_two_phone = finder.castView(view, R.id.et_regist_main_two_phone, "field 'et_regist_main_two_phone'");
    // Second step: container, masked number text, code input, resend button, username, password
    // and submit button.
    view = finder.findRequiredView(source, R.id.ll_regist_main_three, "field 'll_regist_main_three'");
    target.ll_regist_main_three = finder.castView(view, R.id.ll_regist_main_three, "field 'll_regist_main_three'");
    view = finder.findRequiredView(source, R.id.tv_regist_main_three_phonenomber, "field 'tv_regist_main_three_phonenomber'");
    target.tv_regist_main_three_phonenomber = finder.castView(view, R.id.tv_regist_main_three_phonenomber, "field 'tv_regist_main_three_phonenomber'");
    view = finder.findRequiredView(source, R.id.et_regist_main_three_code, "field 'et_regist_main_three_code'");
    target.et_regist_main_three_code = finder.castView(view, R.id.et_regist_main_three_code, "field 'et_regist_main_three_code'");
    view = finder.findRequiredView(source, R.id.rb_regist_main_three_resend, "field 'rb_regist_main_three_resend'");
    target.rb_regist_main_three_resend = finder.castView(view, R.id.rb_regist_main_three_resend, "field 'rb_regist_main_three_resend'");
    view = finder.findRequiredView(source, R.id.et_regist_main_three_username, "field 'et_regist_main_three_username'");
    target.et_regist_main_three_username = finder.castView(view, R.id.et_regist_main_three_username, "field 'et_regist_main_three_username'");
    view = finder.findRequiredView(source, R.id.et_regist_main_three_password, "field 'et_regist_main_three_password'");
    target.et_regist_main_three_password = finder.castView(view, R.id.et_regist_main_three_password, "field 'et_regist_main_three_password'");
    view = finder.findRequiredView(source, R.id.btn_regist_main_three_submit, "field 'btn_regist_main_three_submit'");
    target.btn_regist_main_three_submit = finder.castView(view, R.id.btn_regist_main_three_submit, "field 'btn_regist_main_three_submit'");
    // Final step views; et_regist_main_four_password is bound here, but the activity reads it as
    // the invite code when the second step is submitted.
    view = finder.findRequiredView(source, R.id.ll_regist_main_four, "field 'll_regist_main_four'");
    target.ll_regist_main_four = finder.castView(view, R.id.ll_regist_main_four, "field 'll_regist_main_four'");
    view = finder.findRequiredView(source, R.id.btn_regist_main_four_success, "field 'btn_regist_main_four_success'");
    target.btn_regist_main_four_success = finder.castView(view, R.id.btn_regist_main_four_success, "field 'btn_regist_main_four_success'");
    view = finder.findRequiredView(source, R.id.et_regist_main_four_password, "field 'et_regist_main_four_password'");
    target.et_regist_main_four_password = finder.castView(view, R.id.et_regist_main_four_password, "field 'et_regist_main_four_password'");
  }

  /**
   * Clears the same fields bind set, in the same order, so the activity no longer holds references
   * to the views; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.imb_back_id = null;
    target.tv_title_id = null;
    target.ll_regist_main_two = null;
    target.cb_regist_main_two_hooray = null;
    target.tv_regist_main_two_hooray = null;
    target.rb_regist_main_two_getcode = null;
    target.et_regist_main_two_phone = null;
    target.ll_regist_main_three = null;
    target.tv_regist_main_three_phonenomber = null;
    target.et_regist_main_three_code = null;
    target.rb_regist_main_three_resend = null;
    target.et_regist_main_three_username = null;
    target.et_regist_main_three_password = null;
    target.btn_regist_main_three_submit = null;
    target.ll_regist_main_four = null;
    target.btn_regist_main_four_success = null;
    target.et_regist_main_four_password = null;
  }
}
