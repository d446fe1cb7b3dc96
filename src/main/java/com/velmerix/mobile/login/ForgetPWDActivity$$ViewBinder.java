/*
 * Butter Knife view binder for ForgetPWDActivity. bind looks up thirteen views in the source by
 * resource id and casts each into the target field of the same name, and unbind sets those same
 * thirteen fields back to null. The field lists in the two methods must match, and each field type
 * in the activity must match the view class the layout gives that id.
 */
package com.velmerix.mobile.login;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ForgetPWDActivity$$ViewBinder<T extends ForgetPWDActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup; it only carries the found view into the
        // castView call that follows it.
        View view;
        view = finder.findRequiredView(source, R.id.imb_back_id, "field 'imb_back_id'");
        target.imb_back_id = finder.castView(view, R.id.imb_back_id, "field 'imb_back_id'");
        view = finder.findRequiredView(source, R.id.tv_title_id, "field 'tv_title_id'");
        target.tv_title_id = finder.castView(view, R.id.tv_title_id, "field 'tv_title_id'");
        view = finder.findRequiredView(source, R.id.ll_forget_pwd_main_one, "field 'll_forget_pwd_main_one'");
        target.ll_forget_pwd_main_one = finder.castView(view, R.id.ll_forget_pwd_main_one, "field 'll_forget_pwd_main_one'");
        // castView casts to the declared field type, so the view with this id must be a
        // CustomEditText; the same holds for the new-password field bound further down.
        view = finder.findRequiredView(source, R.id.et_forget_pwd_main_one_phone, "field 'et_forget_pwd_main_one_phone'");
        target.et_forget_pwd_main_one_phone = finder.castView(view, R.id.et_forget_pwd_main_one_phone, "field 'et_forget_pwd_main_one_phone'");
        view = finder.findRequiredView(source, R.id.btn_forget_pwd_main_one_getcode, "field 'btn_forget_pwd_main_one_getcode'");
        target.btn_forget_pwd_main_one_getcode = finder.castView(view, R.id.btn_forget_pwd_main_one_getcode, "field 'btn_forget_pwd_main_one_getcode'");
        view = finder.findRequiredView(source, R.id.ll_forget_pwd_main_two, "field 'll_forget_pwd_main_two'");
        target.ll_forget_pwd_main_two = finder.castView(view, R.id.ll_forget_pwd_main_two, "field 'll_forget_pwd_main_two'");
        view = finder.findRequiredView(source, R.id.tv_forget_pwd_main_two_phonenomber, "field 'tv_forget_pwd_main_two_phonenomber'");
        target.tv_forget_pwd_main_two_phonenomber = finder.castView(view, R.id.tv_forget_pwd_main_two_phonenomber, "field 'tv_forget_pwd_main_two_phonenomber'");
        view = finder.findRequiredView(source, R.id.et_forget_pwd_main_two_code, "field 'et_forget_pwd_main_two_code'");
        target.et_forget_pwd_main_two_code = finder.castView(view, R.id.et_forget_pwd_main_two_code, "field 'et_forget_pwd_main_two_code'");
        view = finder.findRequiredView(source, R.id.rb_forget_pwd_main_two_resend, "field 'rb_forget_pwd_main_two_resend'");
        target.rb_forget_pwd_main_two_resend = finder.castView(view, R.id.rb_forget_pwd_main_two_resend, "field 'rb_forget_pwd_main_two_resend'");
        view = finder.findRequiredView(source, R.id.et_forget_pwd_main_two_new_password, "field 'et_forget_pwd_main_two_new_password'");
        target.et_forget_pwd_main_two_new_password = finder.castView(view, R.id.et_forget_pwd_main_two_new_password, "field 'et_forget_pwd_main_two_new_password'");
        view = finder.findRequiredView(source, R.id.btn_forget_pwd_main_two_submit, "field 'btn_forget_pwd_main_two_submit'");
        target.btn_forget_pwd_main_two_submit = finder.castView(view, R.id.btn_forget_pwd_main_two_submit, "field 'btn_forget_pwd_main_two_submit'");
        view = finder.findRequiredView(source, R.id.ll_forget_pwd_main_three, "field 'll_forget_pwd_main_three'");
        target.ll_forget_pwd_main_three = finder.castView(view, R.id.ll_forget_pwd_main_three, "field 'll_forget_pwd_main_three'");
        view = finder.findRequiredView(source, R.id.btn_forget_pwd_main_three_success, "field 'btn_forget_pwd_main_three_success'");
        target.btn_forget_pwd_main_three_success = finder.castView(view, R.id.btn_forget_pwd_main_three_success, "field 'btn_forget_pwd_main_three_success'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the fields in the same order that bind set them. A field added to bind also needs
        // a line here, or the target keeps a reference to that view after unbinding.
        target.imb_back_id = null;
        target.tv_title_id = null;
        target.ll_forget_pwd_main_one = null;
        target.et_forget_pwd_main_one_phone = null;
        target.btn_forget_pwd_main_one_getcode = null;
        target.ll_forget_pwd_main_two = null;
        target.tv_forget_pwd_main_two_phonenomber = null;
        target.et_forget_pwd_main_two_code = null;
        target.rb_forget_pwd_main_two_resend = null;
        target.et_forget_pwd_main_two_new_password = null;
        target.btn_forget_pwd_main_two_submit = null;
        target.ll_forget_pwd_main_three = null;
        target.btn_forget_pwd_main_three_success = null;
    }
}
