/*
 * Binds the email-change screen's twelve views to fields of UserSetEmailActivity and clears them
 * again. bind looks up each view by its resource id in the source, casts it to the type of the
 * matching field and assigns it directly, so those fields must stay non-private and in this
 * package. unbind sets the same twelve fields back to null. The two lists must stay in step: a
 * field added to bind but left out of unbind keeps its view referenced after unbinding.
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

public class UserSetEmailActivity$$ViewBinder<T extends UserSetEmailActivity> implements ButterKnife.ViewBinder<T> {

	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch slot: each pair of lines below looks up one view, then casts and
    // stores it.
    View view;
    // findRequiredView fails with the given description when the id is absent from the source, so
    // every id here must exist in the inflated layout. The quoted text is only used in that error.
    view = finder.findRequiredView(source, R.id.tl_setemail_toolbar, "field 'tl_setemail_toolbar'");
    // castView checks the view against the field's declared type, here Toolbar. A layout that puts
    // a different widget class under this id fails at bind time rather than at first use.
    target.tl_setemail_toolbar = finder.castView(view, R.id.tl_setemail_toolbar, "field 'tl_setemail_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_setemail_titlt_id, "field 'tv_setemail_titlt_id'");
    target.tv_setemail_titlt_id = finder.castView(view, R.id.tv_setemail_titlt_id, "field 'tv_setemail_titlt_id'");
    view = finder.findRequiredView(source, R.id.ll_setemail_step_one_id, "field 'll_setemail_step_one_id'");
    target.ll_setemail_step_one_id = finder.castView(view, R.id.ll_setemail_step_one_id, "field 'll_setemail_step_one_id'");
    view = finder.findRequiredView(source, R.id.et_setemail_input_id, "field 'et_setemail_input_id'");
    target.et_setemail_input_id = finder.castView(view, R.id.et_setemail_input_id, "field 'et_setemail_input_id'");
    view = finder.findRequiredView(source, R.id.rb_setemail_submit_id, "field 'rb_setemail_submit_id'");
    target.rb_setemail_submit_id = finder.castView(view, R.id.rb_setemail_submit_id, "field 'rb_setemail_submit_id'");
    view = finder.findRequiredView(source, R.id.ll_setemail_step_two_id, "field 'll_setemail_step_two_id'");
    target.ll_setemail_step_two_id = finder.castView(view, R.id.ll_setemail_step_two_id, "field 'll_setemail_step_two_id'");
    view = finder.findRequiredView(source, R.id.tv_setemail_email_id, "field 'tv_setemail_email_id'");
    target.tv_setemail_email_id = finder.castView(view, R.id.tv_setemail_email_id, "field 'tv_setemail_email_id'");
    view = finder.findRequiredView(source, R.id.et_setemail_verify_code_id, "field 'et_setemail_verify_code_id'");
    target.et_setemail_verify_code_id = finder.castView(view, R.id.et_setemail_verify_code_id, "field 'et_setemail_verify_code_id'");
    view = finder.findRequiredView(source, R.id.rb_setemail_verycode_again_id, "field 'rb_setemail_verycode_again_id'");
    target.rb_setemail_verycode_again_id = finder.castView(view, R.id.rb_setemail_verycode_again_id, "field 'rb_setemail_verycode_again_id'");
    view = finder.findRequiredView(source, R.id.rb_setemail_submit_email_id, "field 'rb_setemail_submit_email_id'");
    target.rb_setemail_submit_email_id = finder.castView(view, R.id.rb_setemail_submit_email_id, "field 'rb_setemail_submit_email_id'");
    view = finder.findRequiredView(source, R.id.ll_setemail_step_three_id, "field 'll_setemail_step_three_id'");
    target.ll_setemail_step_three_id = finder.castView(view, R.id.ll_setemail_step_three_id, "field 'll_setemail_step_three_id'");
    view = finder.findRequiredView(source, R.id.rb_setemail_success_id, "field 'rb_setemail_success_id'");
    target.rb_setemail_success_id = finder.castView(view, R.id.rb_setemail_success_id, "field 'rb_setemail_success_id'");
  }

	@Override
  public void unbind(T target) {
    // Nulls every field assigned in bind, so the activity holds no view references after
    // unbinding. Any later use of these fields finds null.
    target.tl_setemail_toolbar = null;
    target.tv_setemail_titlt_id = null;
    target.ll_setemail_step_one_id = null;
    target.et_setemail_input_id = null;
    target.rb_setemail_submit_id = null;
    target.ll_setemail_step_two_id = null;
    target.tv_setemail_email_id = null;
    target.et_setemail_verify_code_id = null;
    target.rb_setemail_verycode_again_id = null;
    target.rb_setemail_submit_email_id = null;
    target.ll_setemail_step_three_id = null;
    target.rb_setemail_success_id = null;
  }
}
