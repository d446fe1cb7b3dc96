/*
 * Binds the fifteen views of UserModifyPhoneActivity's layout into its fields, and clears them
 * again. ButterKnife calls bind with a Finder and a source, and each id is looked up there and
 * cast to its field's type; unbind sets the same fields back to null. The bind and unbind lists
 * must stay in step with the activity's @Bind fields, or a field is either never filled or still
 * held after unbinding.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * The bound T lets this binder serve UserModifyPhoneActivity or any subclass and write its fields
 * directly, which is why those fields cannot be private.
 */
public class UserModifyPhoneActivity$$ViewBinder<T extends UserModifyPhoneActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail
     * instead of leaving a field null. The quoted description is the text ButterKnife puts in that
     * error, and also in the castView error raised when the found view is not of the field's type.
     * The single view local only carries each result from find to cast and is reused for every
     * field.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;

        // Views the activity uses for the first step: the panel, the current number shown in it,
        // and its submit button.
        view = finder.findRequiredView(source, R.id.ll_modifyphone_step_one_id,
                "field 'll_modifyphone_step_one_id'");
        target.ll_modifyphone_step_one_id = finder.castView(view,
                R.id.ll_modifyphone_step_one_id, "field 'll_modifyphone_step_one_id'");

        view = finder.findRequiredView(source, R.id.tv_modifyphone_phone_id,
                "field 'tv_modifyphone_phone_id'");
        target.tv_modifyphone_phone_id = finder.castView(view,
                R.id.tv_modifyphone_phone_id, "field 'tv_modifyphone_phone_id'");

        view = finder.findRequiredView(source,
                R.id.rb_modifyphone_phone_submit_id,
                "field 'rb_modifyphone_phone_submit_id'");
        target.rb_modifyphone_phone_submit_id = finder.castView(view,
                R.id.rb_modifyphone_phone_submit_id, "field 'rb_modifyphone_phone_submit_id'");

        // Views the activity uses for the second step: the panel, the number the first code went
        // to, the code and new-number inputs, and the resend and submit buttons.
        view = finder.findRequiredView(source, R.id.ll_modifyphone_step_two_id,
                "field 'll_modifyphone_step_two_id'");
        target.ll_modifyphone_step_two_id = finder.castView(view,
                R.id.ll_modifyphone_step_two_id, "field 'll_modifyphone_step_two_id'");

        view = finder.findRequiredView(source, R.id.tv_modifyphone_sendphone_id,
                "field 'tv_modifyphone_sendphone_id'");
        target.tv_modifyphone_sendphone_id = finder.castView(view,
                R.id.tv_modifyphone_sendphone_id, "field 'tv_modifyphone_sendphone_id'");

        view = finder.findRequiredView(source,
                R.id.et_modifyphone_input_verify_code_id,
                "field 'et_modifyphone_input_verify_code_id'");
        target.et_modifyphone_input_verify_code_id = finder.castView(view,
                R.id.et_modifyphone_input_verify_code_id,
                "field 'et_modifyphone_input_verify_code_id'");

        view = finder.findRequiredView(source,
                R.id.rb_modifyphone_verycode_again_id,
                "field 'rb_modifyphone_verycode_again_id'");
        target.rb_modifyphone_verycode_again_id = finder.castView(view,
                R.id.rb_modifyphone_verycode_again_id, "field 'rb_modifyphone_verycode_again_id'");

        view = finder.findRequiredView(source,
                R.id.et_modifyphone_input_phone_id,
                "field 'et_modifyphone_input_phone_id'");
        target.et_modifyphone_input_phone_id = finder.castView(view,
                R.id.et_modifyphone_input_phone_id, "field 'et_modifyphone_input_phone_id'");

        view = finder.findRequiredView(source, R.id.rb_modifyphone_submit_id,
                "field 'rb_modifyphone_submit_id'");
        target.rb_modifyphone_submit_id = finder.castView(view,
                R.id.rb_modifyphone_submit_id, "field 'rb_modifyphone_submit_id'");

        // Views for the third step: the panel, the new code input, and its resend and submit
        // buttons.
        view = finder.findRequiredView(source,
                R.id.ll_modifyphone_step_three_id,
                "field 'll_modifyphone_step_three_id'");
        target.ll_modifyphone_step_three_id = finder.castView(view,
                R.id.ll_modifyphone_step_three_id, "field 'll_modifyphone_step_three_id'");

        view = finder.findRequiredView(source,
                R.id.et_modifyphone_input_newverify_code_id,
                "field 'et_modifyphone_input_newverify_code_id'");
        target.et_modifyphone_input_newverify_code_id = finder.castView(view,
                R.id.et_modifyphone_input_newverify_code_id,
                "field 'et_modifyphone_input_newverify_code_id'");

        view = finder.findRequiredView(source,
                R.id.rb_modifyphone_newverycode_again_id,
                "field 'rb_modifyphone_newverycode_again_id'");
        target.rb_modifyphone_newverycode_again_id = finder.castView(view,
                R.id.rb_modifyphone_newverycode_again_id,
                "field 'rb_modifyphone_newverycode_again_id'");

        view = finder.findRequiredView(source,
                R.id.rb_modifyphone_newphone_submit_id,
                "field 'rb_modifyphone_newphone_submit_id'");
        target.rb_modifyphone_newphone_submit_id = finder.castView(view,
                R.id.rb_modifyphone_newphone_submit_id,
                "field 'rb_modifyphone_newphone_submit_id'");

        // The fourth step's panel and the button that finishes the activity.
        view = finder.findRequiredView(source,
                R.id.ll_modifyphone_step_four_id,
                "field 'll_modifyphone_step_four_id'");
        target.ll_modifyphone_step_four_id = finder.castView(view,
                R.id.ll_modifyphone_step_four_id, "field 'll_modifyphone_step_four_id'");

        view = finder.findRequiredView(source, R.id.rb_modifyphone_success_id,
                "field 'rb_modifyphone_success_id'");
        target.rb_modifyphone_success_id = finder.castView(view,
                R.id.rb_modifyphone_success_id, "field 'rb_modifyphone_success_id'");
    }

    /**
     * Nulls each field that bind set, in the same order, so the activity no longer holds the views
     * after unbinding; running it before bind only writes nulls over the default nulls.
     */
    public void unbind(T target) {
        target.ll_modifyphone_step_one_id = null;
        target.tv_modifyphone_phone_id = null;
        target.rb_modifyphone_phone_submit_id = null;
        target.ll_modifyphone_step_two_id = null;
        target.tv_modifyphone_sendphone_id = null;
        target.et_modifyphone_input_verify_code_id = null;
        target.rb_modifyphone_verycode_again_id = null;
        target.et_modifyphone_input_phone_id = null;
        target.rb_modifyphone_submit_id = null;
        target.ll_modifyphone_step_three_id = null;
        target.et_modifyphone_input_newverify_code_id = null;
        target.rb_modifyphone_newverycode_again_id = null;
        target.rb_modifyphone_newphone_submit_id = null;
        target.ll_modifyphone_step_four_id = null;
        target.rb_modifyphone_success_id = null;
    }
}
