/*
 * Connects the password-change screen's views to the fields of the activity for ButterKnife and
 * disconnects them again. bind looks up each of thirteen view ids in the source, casts each view
 * to the field's declared type and stores it on the target. unbind sets the same thirteen fields
 * back to null. bind must run after the layout holding these ids exists and before any code reads
 * the fields; unbind drops the references so the activity no longer holds its views.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Assigns the activity's fields directly, so it must stay in the same package and those fields
 * must stay non-private.
 */
public class UserModifyPasswordActivity$$ViewBinder<T extends UserModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses the required form, so a missing id stops binding with an error that names
     * the quoted field instead of leaving the field null.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single view local is reused for every pair. findRequiredView fetches the view by id,
        // then castView converts it to the field's type and reuses the same id and description for
        // its error message, so a layout widget of the wrong class fails at this point.
        view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
        target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
        view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
        target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
        view = finder.findRequiredView(source, R.id.ll_modifypassword_step_one_id, "field 'll_modifypassword_step_one_id'");
        target.ll_modifypassword_step_one_id = finder.castView(view, R.id.ll_modifypassword_step_one_id, "field 'll_modifypassword_step_one_id'");
        view = finder.findRequiredView(source, R.id.tv_modifypassword_sendphone_id, "field 'tv_modifypassword_sendphone_id'");
        target.tv_modifypassword_sendphone_id = finder.castView(view, R.id.tv_modifypassword_sendphone_id, "field 'tv_modifypassword_sendphone_id'");
        view = finder.findRequiredView(source, R.id.rb_modifypassword_phone_submit_id, "field 'rb_modifypassword_phone_submit_id'");
        target.rb_modifypassword_phone_submit_id = finder.castView(view, R.id.rb_modifypassword_phone_submit_id, "field 'rb_modifypassword_phone_submit_id'");
        view = finder.findRequiredView(source, R.id.ll_modifypassword_step_two_id, "field 'll_modifypassword_step_two_id'");
        target.ll_modifypassword_step_two_id = finder.castView(view, R.id.ll_modifypassword_step_two_id, "field 'll_modifypassword_step_two_id'");
        view = finder.findRequiredView(source, R.id.tv_modifypassword_phone_id, "field 'tv_modifypassword_phone_id'");
        target.tv_modifypassword_phone_id = finder.castView(view, R.id.tv_modifypassword_phone_id, "field 'tv_modifypassword_phone_id'");
        view = finder.findRequiredView(source, R.id.et_modifypassword_input_verify_code_id, "field 'et_modifypassword_input_verify_code_id'");
        target.et_modifypassword_input_verify_code_id = finder.castView(view, R.id.et_modifypassword_input_verify_code_id, "field 'et_modifypassword_input_verify_code_id'");
        view = finder.findRequiredView(source, R.id.rb_modifypassword_verycode_again_id, "field 'rb_modifypassword_verycode_again_id'");
        target.rb_modifypassword_verycode_again_id = finder.castView(view, R.id.rb_modifypassword_verycode_again_id, "field 'rb_modifypassword_verycode_again_id'");
        view = finder.findRequiredView(source, R.id.et_modifypassword_input_password_id, "field 'et_modifypassword_input_password_id'");
        target.et_modifypassword_input_password_id = finder.castView(view, R.id.et_modifypassword_input_password_id, "field 'et_modifypassword_input_password_id'");
        view = finder.findRequiredView(source, R.id.rb_modifypassword_submit_id, "field 'rb_modifypassword_submit_id'");
        target.rb_modifypassword_submit_id = finder.castView(view, R.id.rb_modifypassword_submit_id, "field 'rb_modifypassword_submit_id'");
        view = finder.findRequiredView(source, R.id.ll_modifypassword_step_three_id, "field 'll_modifypassword_step_three_id'");
        target.ll_modifypassword_step_three_id = finder.castView(view, R.id.ll_modifypassword_step_three_id, "field 'll_modifypassword_step_three_id'");
        view = finder.findRequiredView(source, R.id.rb_modifypassword_success_id, "field 'rb_modifypassword_success_id'");
        target.rb_modifypassword_success_id = finder.castView(view, R.id.rb_modifypassword_success_id, "field 'rb_modifypassword_success_id'");
    }

    /**
     * Clears every field that bind assigned, in the same order; a field added to bind needs a
     * matching line here, or its view stays referenced after unbinding.
     */
    @Override public void unbind(T target) {
        target.homemain_toolbar_textview = null;
        target.rl_userinfo_toolbar = null;
        target.ll_modifypassword_step_one_id = null;
        target.tv_modifypassword_sendphone_id = null;
        target.rb_modifypassword_phone_submit_id = null;
        target.ll_modifypassword_step_two_id = null;
        target.tv_modifypassword_phone_id = null;
        target.et_modifypassword_input_verify_code_id = null;
        target.rb_modifypassword_verycode_again_id = null;
        target.et_modifypassword_input_password_id = null;
        target.rb_modifypassword_submit_id = null;
        target.ll_modifypassword_step_three_id = null;
        target.rb_modifypassword_success_id = null;
    }
}
