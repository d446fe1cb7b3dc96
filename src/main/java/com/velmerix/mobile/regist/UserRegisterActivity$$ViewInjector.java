/*
 * Binds the registration screen's nineteen view fields for a UserRegisterActivity and clears them
 * again. inject looks up each field by its layout id in the given source through the ButterKnife
 * finder, then casts it to the field's declared widget type. reset sets the same fields back to
 * null. UserRegisterActivity.initView starts inject through ButterKnife.inject(this) right after
 * setContentView, so that layout must already contain every id listed here.
 */
package com.velmerix.mobile.regist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Generic over subclasses of UserRegisterActivity, so the same binding serves any of them. It
 * writes the activity's fields directly, so those fields must stay visible to this package and
 * keep the widget types that are cast to below.
 */
public class UserRegisterActivity$$ViewInjector<T extends UserRegisterActivity> implements ButterKnife.Injector<T> {

  /**
   * The lookups run in a fixed order, one find-and-cast pair per field. If an id is missing or a
   * widget has the wrong type, binding stops at that field and every later field stays unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. It only holds the raw View between the find and the cast.
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, and the
    // quoted text names the field in that error. castView then checks the widget type, here
    // ImageButton.
    view = (View) finder.findRequiredView(source, R.id.imb_regist_back_id, "field 'imb_regist_back_id'");
    target.imb_regist_back_id = (ImageButton) finder.castView(view, R.id.imb_regist_back_id, "field 'imb_regist_back_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_regist_title_id, "field 'tv_regist_title_id'");
    target.tv_regist_title_id = (TextView) finder.castView(view, R.id.tv_regist_title_id, "field 'tv_regist_title_id'");
    view = (View) finder.findRequiredView(source, R.id.ll_regist_step_one_id, "field 'll_regist_step_one_id'");
    target.ll_regist_step_one_id = (LinearLayout) finder.castView(view, R.id.ll_regist_step_one_id, "field 'll_regist_step_one_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_regist_student_id, "field 'rb_regist_student_id'");
    target.rb_regist_student_id = (RadioButton) finder.castView(view, R.id.rb_regist_student_id, "field 'rb_regist_student_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_regist_teacher_id, "field 'rb_regist_teacher_id'");
    target.rb_regist_teacher_id = (RadioButton) finder.castView(view, R.id.rb_regist_teacher_id, "field 'rb_regist_teacher_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_regist_phone_id, "field 'tv_regist_phone_id'");
    target.tv_regist_phone_id = (TextView) finder.castView(view, R.id.tv_regist_phone_id, "field 'tv_regist_phone_id'");
    view = (View) finder.findRequiredView(source, R.id.ll_regist_step_two_id, "field 'll_regist_step_two_id'");
    target.ll_regist_step_two_id = (LinearLayout) finder.castView(view, R.id.ll_regist_step_two_id, "field 'll_regist_step_two_id'");
    view = (View) finder.findRequiredView(source, R.id.et_regist_phone_id, "field 'et_regist_phone_id'");
    target.et_regist_phone_id = (EditText) finder.castView(view, R.id.et_regist_phone_id, "field 'et_regist_phone_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_regist_phone_submit_id, "field 'rb_regist_phone_submit_id'");
    // Several buttons, including the step submit buttons, are RadioButton fields. The cast must
    // match the field type, so changing a widget's class in the layout means changing both the
    // field and this cast.
    target.rb_regist_phone_submit_id = (RadioButton) finder.castView(view, R.id.rb_regist_phone_submit_id, "field 'rb_regist_phone_submit_id'");
    view = (View) finder.findRequiredView(source, R.id.cb_regist_protocol_id, "field 'cb_regist_protocol_id'");
    target.cb_regist_protocol_id = (CheckBox) finder.castView(view, R.id.cb_regist_protocol_id, "field 'cb_regist_protocol_id'");
    view = (View) finder.findRequiredView(source, R.id.ll_regist_protocol_id, "field 'll_regist_protocol_id'");
    target.ll_regist_protocol_id = (LinearLayout) finder.castView(view, R.id.ll_regist_protocol_id, "field 'll_regist_protocol_id'");
    view = (View) finder.findRequiredView(source, R.id.ll_regist_step_three_id, "field 'll_regist_step_three_id'");
    target.ll_regist_step_three_id = (LinearLayout) finder.castView(view, R.id.ll_regist_step_three_id, "field 'll_regist_step_three_id'");
    view = (View) finder.findRequiredView(source, R.id.et_regist_input_verify_code_id, "field 'et_regist_input_verify_code_id'");
    target.et_regist_input_verify_code_id = (EditText) finder.castView(view, R.id.et_regist_input_verify_code_id, "field 'et_regist_input_verify_code_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_regist_verycode_again_id, "field 'rb_regist_verycode_again_id'");
    target.rb_regist_verycode_again_id = (RadioButton) finder.castView(view, R.id.rb_regist_verycode_again_id, "field 'rb_regist_verycode_again_id'");
    view = (View) finder.findRequiredView(source, R.id.et_regist_input_username_id, "field 'et_regist_input_username_id'");
    target.et_regist_input_username_id = (EditText) finder.castView(view, R.id.et_regist_input_username_id, "field 'et_regist_input_username_id'");
    view = (View) finder.findRequiredView(source, R.id.et_regist_input_password_id, "field 'et_regist_input_password_id'");
    target.et_regist_input_password_id = (EditText) finder.castView(view, R.id.et_regist_input_password_id, "field 'et_regist_input_password_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_regist_submit_id, "field 'rb_regist_submit_id'");
    target.rb_regist_submit_id = (RadioButton) finder.castView(view, R.id.rb_regist_submit_id, "field 'rb_regist_submit_id'");
    view = (View) finder.findRequiredView(source, R.id.ll_regist_step_four_id, "field 'll_regist_step_four_id'");
    target.ll_regist_step_four_id = (LinearLayout) finder.castView(view, R.id.ll_regist_step_four_id, "field 'll_regist_step_four_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_regist_success_id, "field 'rb_regist_success_id'");
    // This is the last binding. inject attaches no listeners; the activity's bindListeners does
    // that separately.
    target.rb_regist_success_id = (RadioButton) finder.castView(view, R.id.rb_regist_success_id, "field 'rb_regist_success_id'");
  }

  /**
   * Nulls exactly the fields that inject set, in the same order, which drops the references to the
   * views. After this call the activity's listeners and countdown handler must not touch those
   * fields.
   */
  @Override public void reset(T target) {
    target.imb_regist_back_id = null;
    target.tv_regist_title_id = null;
    target.ll_regist_step_one_id = null;
    target.rb_regist_student_id = null;
    target.rb_regist_teacher_id = null;
    target.tv_regist_phone_id = null;
    target.ll_regist_step_two_id = null;
    target.et_regist_phone_id = null;
    target.rb_regist_phone_submit_id = null;
    target.cb_regist_protocol_id = null;
    target.ll_regist_protocol_id = null;
    target.ll_regist_step_three_id = null;
    target.et_regist_input_verify_code_id = null;
    target.rb_regist_verycode_again_id = null;
    target.et_regist_input_username_id = null;
    target.et_regist_input_password_id = null;
    target.rb_regist_submit_id = null;
    target.ll_regist_step_four_id = null;
    target.rb_regist_success_id = null;
  }
}
