/*
 * Wires ResetPasswordActivity's thirteen injected fields to views in its layout. inject looks each
 * resource ID up in the source, casts the view to the field's declared type and stores it on the
 * target. reset sets every one of those same fields back to null. The activity's three step
 * panels, inputs and buttons all come from here, so a field added to the activity needs a matching
 * pair of lines in inject and a line in reset.
 */
package com.velmerix.mobile.regist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ResetPasswordActivity$$ViewInjector<T extends com.velmerix.mobile.regist.ResetPasswordActivity>
		implements ButterKnife.Injector<T> {
	/**
	 * Lookups run one after another in field order. The first ID missing from the layout, or the
	 * first view of the wrong type, stops the whole injection with an error naming that field, and
	 * the fields after it stay unset.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted string only labels the field in failure messages; it plays no part in finding
		// the view.
		view = finder.findRequiredView(source, R.id.imb_resetpassword_back_id, "field 'imb_resetpassword_back_id'");
		target.imb_resetpassword_back_id = finder.castView(view, R.id.imb_resetpassword_back_id, "field 'imb_resetpassword_back_id'");
		view = finder.findRequiredView(source, R.id.tv_resetpassword_titlt_id, "field 'tv_resetpassword_titlt_id'");
		target.tv_resetpassword_titlt_id = finder.castView(view, R.id.tv_resetpassword_titlt_id, "field 'tv_resetpassword_titlt_id'");
		// Step one panel: it holds the phone input and the submit button that starts the reset
		// flow.
		view = finder.findRequiredView(source, R.id.ll_resetpassword_step_one_id, "field 'll_resetpassword_step_one_id'");
		target.ll_resetpassword_step_one_id = finder.castView(view, R.id.ll_resetpassword_step_one_id, "field 'll_resetpassword_step_one_id'");
		view = finder.findRequiredView(source, R.id.et_resetpassword_phone_id, "field 'et_resetpassword_phone_id'");
		target.et_resetpassword_phone_id = finder.castView(view, R.id.et_resetpassword_phone_id, "field 'et_resetpassword_phone_id'");
		view = finder.findRequiredView(source, R.id.rb_resetpassword_phone_submit_id, "field 'rb_resetpassword_phone_submit_id'");
		target.rb_resetpassword_phone_submit_id = finder.castView(view, R.id.rb_resetpassword_phone_submit_id, "field 'rb_resetpassword_phone_submit_id'");
		// Step two panel: it shows the phone number, takes the verification code and the new
		// password, and holds the resend button that the countdown disables.
		view = finder.findRequiredView(source, R.id.ll_resetpassword_step_two_id, "field 'll_resetpassword_step_two_id'");
		target.ll_resetpassword_step_two_id = finder.castView(view, R.id.ll_resetpassword_step_two_id, "field 'll_resetpassword_step_two_id'");
		view = finder.findRequiredView(source, R.id.tv_resetpassword_phone_id, "field 'tv_resetpassword_phone_id'");
		target.tv_resetpassword_phone_id = finder.castView(view, R.id.tv_resetpassword_phone_id, "field 'tv_resetpassword_phone_id'");
		view = finder.findRequiredView(source, R.id.et_resetpassword_input_verify_code_id, "field 'et_resetpassword_input_verify_code_id'");
		target.et_resetpassword_input_verify_code_id = finder.castView(view, R.id.et_resetpassword_input_verify_code_id, "field 'et_resetpassword_input_verify_code_id'");
		view = finder.findRequiredView(source, R.id.rb_resetpassword_verycode_again_id, "field 'rb_resetpassword_verycode_again_id'");
		target.rb_resetpassword_verycode_again_id = finder.castView(view, R.id.rb_resetpassword_verycode_again_id, "field 'rb_resetpassword_verycode_again_id'");
		view = finder.findRequiredView(source, R.id.et_resetpassword_input_password_id, "field 'et_resetpassword_input_password_id'");
		target.et_resetpassword_input_password_id = finder.castView(view, R.id.et_resetpassword_input_password_id, "field 'et_resetpassword_input_password_id'");
		view = finder.findRequiredView(source, R.id.rb_resetpassword_submit_id, "field 'rb_resetpassword_submit_id'");
		target.rb_resetpassword_submit_id = finder.castView(view, R.id.rb_resetpassword_submit_id, "field 'rb_resetpassword_submit_id'");
		// Step three panel: it is shown after a successful reset, and its button closes the
		// activity.
		view = finder.findRequiredView(source, R.id.ll_resetpassword_step_three_id, "field 'll_resetpassword_step_three_id'");
		target.ll_resetpassword_step_three_id = finder.castView(view, R.id.ll_resetpassword_step_three_id, "field 'll_resetpassword_step_three_id'");
		view = finder.findRequiredView(source, R.id.rb_resetpassword_success_id, "field 'rb_resetpassword_success_id'");
		target.rb_resetpassword_success_id = finder.castView(view, R.id.rb_resetpassword_success_id, "field 'rb_resetpassword_success_id'");
	}

	/**
	 * Only the target's references are dropped; no view itself is changed.
	 */
	@Override public void reset(T target) {
		target.imb_resetpassword_back_id = null;
		target.tv_resetpassword_titlt_id = null;
		target.ll_resetpassword_step_one_id = null;
		target.et_resetpassword_phone_id = null;
		target.rb_resetpassword_phone_submit_id = null;
		target.ll_resetpassword_step_two_id = null;
		target.tv_resetpassword_phone_id = null;
		target.et_resetpassword_input_verify_code_id = null;
		target.rb_resetpassword_verycode_again_id = null;
		target.et_resetpassword_input_password_id = null;
		target.rb_resetpassword_submit_id = null;
		target.ll_resetpassword_step_three_id = null;
		target.rb_resetpassword_success_id = null;
	}
}
