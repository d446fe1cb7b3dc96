/*
 * Connects UserModifyEmailActivity's view fields to the views in its layout and later clears them.
 * bind looks up each view by its R.id through the ButterKnife Finder, casts it to the field's type
 * and writes it straight into the target's package-private field. unbind sets the same twenty
 * fields back to null. The type parameter T extends UserModifyEmailActivity, so this binder can
 * only be used with that activity or a subclass.
 */
package com.velmerix.mobile.userinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserModifyEmailActivity$$ViewBinder<T extends UserModifyEmailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls works the same way: findRequiredView gets the view for the id from
     * source, then castView casts it to the field's declared type. The quoted string only names
     * the field in the exception that ButterKnife throws when the view is missing or has the wrong
     * type. Because every view is required, a layout without any one of these ids makes binding
     * fail instead of leaving a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The toolbar becomes the activity's action bar. Its navigation click runs the same
        // step-back logic as the back key.
        view = finder.findRequiredView(source, R.id.tl_modifymail_toolbar, "field 'tl_modifymail_toolbar'");
        target.tl_modifymail_toolbar = finder.castView(view, R.id.tl_modifymail_toolbar, "field 'tl_modifymail_toolbar'");
        view = finder.findRequiredView(source, R.id.tv_modifyemail_titlt_id, "field 'tv_modifyemail_titlt_id'");
        target.tv_modifyemail_titlt_id = finder.castView(view, R.id.tv_modifyemail_titlt_id, "field 'tv_modifyemail_titlt_id'");
        // Step-one views: the container, the text view that initData fills with the current
        // address, and the button whose click sends a code to that address.
        view = finder.findRequiredView(source, R.id.ll_modifyemail_step_one_id, "field 'll_modifyemail_step_one_id'");
        target.ll_modifyemail_step_one_id = finder.castView(view, R.id.ll_modifyemail_step_one_id, "field 'll_modifyemail_step_one_id'");
        view = finder.findRequiredView(source, R.id.tv_modifyemail_old_email_id, "field 'tv_modifyemail_old_email_id'");
        target.tv_modifyemail_old_email_id = finder.castView(view, R.id.tv_modifyemail_old_email_id, "field 'tv_modifyemail_old_email_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_submit_id, "field 'rb_modifyemail_submit_id'");
        target.rb_modifyemail_submit_id = finder.castView(view, R.id.rb_modifyemail_submit_id, "field 'rb_modifyemail_submit_id'");
        // Step-two views: the container, the text view that shows the address the code went to,
        // the code input, the resend button that the countdown relabels, and the button that
        // submits the code.
        view = finder.findRequiredView(source, R.id.ll_modifyemail_step_two_id, "field 'll_modifyemail_step_two_id'");
        target.ll_modifyemail_step_two_id = finder.castView(view, R.id.ll_modifyemail_step_two_id, "field 'll_modifyemail_step_two_id'");
        view = finder.findRequiredView(source, R.id.tv_modifyemail_email_id, "field 'tv_modifyemail_email_id'");
        target.tv_modifyemail_email_id = finder.castView(view, R.id.tv_modifyemail_email_id, "field 'tv_modifyemail_email_id'");
        view = finder.findRequiredView(source, R.id.et_modifyemail_verify_code_id, "field 'et_modifyemail_verify_code_id'");
        target.et_modifyemail_verify_code_id = finder.castView(view, R.id.et_modifyemail_verify_code_id, "field 'et_modifyemail_verify_code_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_verycode_again_id, "field 'rb_modifyemail_verycode_again_id'");
        target.rb_modifyemail_verycode_again_id = finder.castView(view, R.id.rb_modifyemail_verycode_again_id, "field 'rb_modifyemail_verycode_again_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_verifycode_email, "field 'rb_modifyemail_verifycode_email'");
        target.rb_modifyemail_verifycode_email = finder.castView(view, R.id.rb_modifyemail_verifycode_email, "field 'rb_modifyemail_verifycode_email'");
        // Step-three views: the container, the input for the new address, and the button that
        // checks the address and then asks for a code.
        view = finder.findRequiredView(source, R.id.ll_modifyemail_step_three_id, "field 'll_modifyemail_step_three_id'");
        target.ll_modifyemail_step_three_id = finder.castView(view, R.id.ll_modifyemail_step_three_id, "field 'll_modifyemail_step_three_id'");
        view = finder.findRequiredView(source, R.id.et_modifyemail_newinput_id, "field 'et_modifyemail_newinput_id'");
        target.et_modifyemail_newinput_id = finder.castView(view, R.id.et_modifyemail_newinput_id, "field 'et_modifyemail_newinput_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_newsubmit_id, "field 'rb_modifyemail_newsubmit_id'");
        target.rb_modifyemail_newsubmit_id = finder.castView(view, R.id.rb_modifyemail_newsubmit_id, "field 'rb_modifyemail_newsubmit_id'");
        // Step-four views are the same kinds as step two, but for the new address. The activity
        // reads the code input and drives the countdown on the resend button.
        view = finder.findRequiredView(source, R.id.ll_modifyemail_step_four_id, "field 'll_modifyemail_step_four_id'");
        target.ll_modifyemail_step_four_id = finder.castView(view, R.id.ll_modifyemail_step_four_id, "field 'll_modifyemail_step_four_id'");
        view = finder.findRequiredView(source, R.id.tv_modifyemail_newemail_id, "field 'tv_modifyemail_newemail_id'");
        target.tv_modifyemail_newemail_id = finder.castView(view, R.id.tv_modifyemail_newemail_id, "field 'tv_modifyemail_newemail_id'");
        view = finder.findRequiredView(source, R.id.et_modifyemail_newverify_code_id, "field 'et_modifyemail_newverify_code_id'");
        target.et_modifyemail_newverify_code_id = finder.castView(view, R.id.et_modifyemail_newverify_code_id, "field 'et_modifyemail_newverify_code_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_newverycode_again_id, "field 'rb_modifyemail_newverycode_again_id'");
        target.rb_modifyemail_newverycode_again_id = finder.castView(view, R.id.rb_modifyemail_newverycode_again_id, "field 'rb_modifyemail_newverycode_again_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_newverifycode_email, "field 'rb_modifyemail_newverifycode_email'");
        target.rb_modifyemail_newverifycode_email = finder.castView(view, R.id.rb_modifyemail_newverifycode_email, "field 'rb_modifyemail_newverifycode_email'");
        // Step-five views: the container and the button that closes the activity.
        view = finder.findRequiredView(source, R.id.ll_modifyemail_step_five_id, "field 'll_modifyemail_step_five_id'");
        target.ll_modifyemail_step_five_id = finder.castView(view, R.id.ll_modifyemail_step_five_id, "field 'll_modifyemail_step_five_id'");
        view = finder.findRequiredView(source, R.id.rb_modifyemail_success_id, "field 'rb_modifyemail_success_id'");
        target.rb_modifyemail_success_id = finder.castView(view, R.id.rb_modifyemail_success_id, "field 'rb_modifyemail_success_id'");
    }

    /**
     * Clears every field that bind set, in the same order, so the activity keeps no references to
     * views after it is unbound.
     */
    @Override public void unbind(T target) {
        target.tl_modifymail_toolbar = null;
        target.tv_modifyemail_titlt_id = null;
        target.ll_modifyemail_step_one_id = null;
        target.tv_modifyemail_old_email_id = null;
        target.rb_modifyemail_submit_id = null;
        target.ll_modifyemail_step_two_id = null;
        target.tv_modifyemail_email_id = null;
        target.et_modifyemail_verify_code_id = null;
        target.rb_modifyemail_verycode_again_id = null;
        target.rb_modifyemail_verifycode_email = null;
        target.ll_modifyemail_step_three_id = null;
        target.et_modifyemail_newinput_id = null;
        target.rb_modifyemail_newsubmit_id = null;
        target.ll_modifyemail_step_four_id = null;
        target.tv_modifyemail_newemail_id = null;
        target.et_modifyemail_newverify_code_id = null;
        target.rb_modifyemail_newverycode_again_id = null;
        target.rb_modifyemail_newverifycode_email = null;
        target.ll_modifyemail_step_five_id = null;
        target.rb_modifyemail_success_id = null;
    }
}
