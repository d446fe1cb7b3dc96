/*
 * Connects BindPhoneActivity's view fields to its layout. bind looks up each id in source through
 * the ButterKnife Finder, and castView assigns the result to the matching field. The fields fall
 * into three groups: the phone entry step, the verify-code step and the completion step.
 * findRequiredView fails, using the quoted field description, when an id is absent, so the layout
 * must contain every one of these views. unbind sets every bound field back to null so the
 * activity no longer holds those views.
 */
package com.velmerix.mobile.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * The type parameter lets a subclass of BindPhoneActivity use this binder for the fields it
 * inherits.
 */
public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Reused for every lookup; each found view is cast to the target field's declared type
        // before it is assigned.
        View view;
        //绑定step one
        view = finder.findRequiredView(source, R.id.tl_bindphone_toolbar, "field 'tl_bindphone_toolbar'");
        // The quoted text names the field in any error raised by the lookup or the cast.
        target.tl_bindphone_toolbar = finder.castView(view, R.id.tl_bindphone_toolbar, "field 'tl_bindphone_toolbar'");

        view = finder.findRequiredView(source, R.id.tv_bindphone_titlt_id, "field 'tv_bindphone_titlt_id'");
        target.tv_bindphone_titlt_id = finder.castView(view, R.id.tv_bindphone_titlt_id, "field 'tv_bindphone_titlt_id'");

        // Step one container; the activity toggles its visibility against the step two container.
        view = finder.findRequiredView(source, R.id.ll_bindphone_step_one_id, "field 'll_bindphone_step_one_id'");
        target.ll_bindphone_step_one_id = finder.castView(view, R.id.ll_bindphone_step_one_id, "field 'll_bindphone_step_one_id'");

        view = finder.findRequiredView(source, R.id.et_bindphone_input_phone_id, "field 'et_bindphone_input_phone_id'");
        target.et_bindphone_input_phone_id = finder.castView(view, R.id.et_bindphone_input_phone_id, "field 'et_bindphone_input_phone_id'");

        // The activity refuses to submit the phone number unless this box is checked.
        view = finder.findRequiredView(source, R.id.cb_bindphone_hooray_id, "field 'cb_bindphone_hooray_id'");
        target.cb_bindphone_hooray_id = finder.castView(view, R.id.cb_bindphone_hooray_id, "field 'cb_bindphone_hooray_id'");

        view = finder.findRequiredView(source, R.id.tv_bindphone_hooray_id, "field 'tv_bindphone_hooray_id'");
        target.tv_bindphone_hooray_id = finder.castView(view, R.id.tv_bindphone_hooray_id, "field 'tv_bindphone_hooray_id'");

        view = finder.findRequiredView(source, R.id.rb_bindphone_phone_submit_id, "field 'rb_bindphone_phone_submit_id'");
        target.rb_bindphone_phone_submit_id = finder.castView(view, R.id.rb_bindphone_phone_submit_id, "field 'rb_bindphone_phone_submit_id'");

        //绑定step two
        view = finder.findRequiredView(source, R.id.ll_bindphone_step_two_id, "field 'll_bindphone_step_two_id'");
        // Shown once a verify code has been sent, and hidden again when back returns to step one.
        target.ll_bindphone_step_two_id = finder.castView(view, R.id.ll_bindphone_step_two_id, "field 'll_bindphone_step_two_id'");

        view = finder.findRequiredView(source, R.id.tv_bindphone_sendphone_id, "field 'tv_bindphone_sendphone_id'");
        target.tv_bindphone_sendphone_id = finder.castView(view, R.id.tv_bindphone_sendphone_id, "field 'tv_bindphone_sendphone_id'");

        view = finder.findRequiredView(source, R.id.et_bindphone_input_verify_code_id, "field 'et_bindphone_input_verify_code_id'");
        target.et_bindphone_input_verify_code_id = finder.castView(view, R.id.et_bindphone_input_verify_code_id, "field 'et_bindphone_input_verify_code_id'");

        // Its text, enabled state and background are driven by the activity's countdown handler.
        view = finder.findRequiredView(source, R.id.rb_bindphone_verycode_again_id, "field 'rb_bindphone_verycode_again_id'");
        target.rb_bindphone_verycode_again_id = finder.castView(view, R.id.rb_bindphone_verycode_again_id, "field 'rb_bindphone_verycode_again_id'");

        view = finder.findRequiredView(source, R.id.rb_bindphone_submit_id, "field 'rb_bindphone_submit_id'");
        target.rb_bindphone_submit_id = finder.castView(view, R.id.rb_bindphone_submit_id, "field 'rb_bindphone_submit_id'");
        //绑定完成
        view = finder.findRequiredView(source, R.id.ll_bindphone_step_three_id, "field 'll_bindphone_step_three_id'");
        // Made visible only after the bind request succeeds.
        target.ll_bindphone_step_three_id = finder.castView(view, R.id.ll_bindphone_step_three_id, "field 'll_bindphone_step_three_id'");

        view = finder.findRequiredView(source, R.id.rb_bindphone_success_id, "field 'rb_bindphone_success_id'");
        target.rb_bindphone_success_id = finder.castView(view, R.id.rb_bindphone_success_id, "field 'rb_bindphone_success_id'");


    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same groups as in bind. A field added to bind needs a matching
        // null here, or the activity keeps the view after unbinding.
        target.tl_bindphone_toolbar = null;
        target.tv_bindphone_titlt_id = null;
        target.ll_bindphone_step_one_id = null;
        target.et_bindphone_input_phone_id = null;
        target.cb_bindphone_hooray_id = null;
        target.tv_bindphone_hooray_id = null;
        target.rb_bindphone_phone_submit_id = null;

        target.ll_bindphone_step_two_id = null;
        target.tv_bindphone_sendphone_id = null;
        target.et_bindphone_input_verify_code_id = null;
        target.rb_bindphone_verycode_again_id = null;
        target.rb_bindphone_submit_id = null;

        target.ll_bindphone_step_three_id = null;
        target.rb_bindphone_success_id = null;

    }
}
