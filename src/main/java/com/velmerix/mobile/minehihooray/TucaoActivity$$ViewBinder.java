/*
 * Connects the eleven view fields of TucaoActivity to views found in a source by resource id, and
 * clears them on unbind. For each id, bind calls findRequiredView, which in ButterKnife throws
 * with the quoted field description when no view has that id. It then calls castView, which
 * reports a mismatch between the view and the field type. The fields in bind, the fields in unbind
 * and the @Bind fields of TucaoActivity must match one to one. A field added to bind alone is
 * never cleared, and one added to the activity alone stays null.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class TucaoActivity$$ViewBinder<T extends TucaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in this order, so a layout missing several ids fails on the first of them and
    // leaves the later fields unassigned.
    view = (View) finder.findRequiredView(source, R.id.imb_tucao_back_id, "field 'imb_tucao_back_id'");
    target.imb_tucao_back_id = (ImageButton) finder.castView(view, R.id.imb_tucao_back_id, "field 'imb_tucao_back_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_tucao_title_id, "field 'tv_tucao_title_id'");
    target.tv_tucao_title_id = (TextView) finder.castView(view, R.id.tv_tucao_title_id, "field 'tv_tucao_title_id'");
    view = (View) finder.findRequiredView(source, R.id.ll_tucao_sumbit_id, "field 'll_tucao_sumbit_id'");
    target.ll_tucao_sumbit_id = (LinearLayout) finder.castView(view, R.id.ll_tucao_sumbit_id, "field 'll_tucao_sumbit_id'");
    // These four check boxes supply the type labels that TucaoActivity joins into one
    // comma-separated value on submit.
    view = (View) finder.findRequiredView(source, R.id.cb_tucao_problem_one_id, "field 'cb_tucao_problem_one_id'");
    target.cb_tucao_problem_one_id = (CheckBox) finder.castView(view, R.id.cb_tucao_problem_one_id, "field 'cb_tucao_problem_one_id'");
    view = (View) finder.findRequiredView(source, R.id.cb_tucao_problem_two_id, "field 'cb_tucao_problem_two_id'");
    target.cb_tucao_problem_two_id = (CheckBox) finder.castView(view, R.id.cb_tucao_problem_two_id, "field 'cb_tucao_problem_two_id'");
    view = (View) finder.findRequiredView(source, R.id.cb_tucao_problem_three_id, "field 'cb_tucao_problem_three_id'");
    target.cb_tucao_problem_three_id = (CheckBox) finder.castView(view, R.id.cb_tucao_problem_three_id, "field 'cb_tucao_problem_three_id'");
    view = (View) finder.findRequiredView(source, R.id.cb_tucao_problem_four_id, "field 'cb_tucao_problem_four_id'");
    target.cb_tucao_problem_four_id = (CheckBox) finder.castView(view, R.id.cb_tucao_problem_four_id, "field 'cb_tucao_problem_four_id'");
    view = (View) finder.findRequiredView(source, R.id.et_tucao_content_id, "field 'et_tucao_content_id'");
    target.et_tucao_content_id = (EditText) finder.castView(view, R.id.et_tucao_content_id, "field 'et_tucao_content_id'");
    // The submit and confirm radio buttons serve as plain click targets, and TucaoActivity
    // registers a click listener on each.
    view = (View) finder.findRequiredView(source, R.id.rb_tucao_submit_id, "field 'rb_tucao_submit_id'");
    target.rb_tucao_submit_id = (RadioButton) finder.castView(view, R.id.rb_tucao_submit_id, "field 'rb_tucao_submit_id'");
    // This success panel and the form layout bound above are the two panels whose visibility
    // TucaoActivity swaps after a successful post.
    view = (View) finder.findRequiredView(source, R.id.ll_tucao_sumbit_success_id, "field 'll_tucao_sumbit_success_id'");
    target.ll_tucao_sumbit_success_id = (LinearLayout) finder.castView(view, R.id.ll_tucao_sumbit_success_id, "field 'll_tucao_sumbit_success_id'");
    view = (View) finder.findRequiredView(source, R.id.rb_tucao_confirm_id, "field 'rb_tucao_confirm_id'");
    target.rb_tucao_confirm_id = (RadioButton) finder.castView(view, R.id.rb_tucao_confirm_id, "field 'rb_tucao_confirm_id'");
  }

  /**
   * Nulls every field that bind set, so the activity drops its references to the views.
   */
  @Override
  public void unbind(T target) {
    target.imb_tucao_back_id = null;
    target.tv_tucao_title_id = null;
    target.ll_tucao_sumbit_id = null;
    target.cb_tucao_problem_one_id = null;
    target.cb_tucao_problem_two_id = null;
    target.cb_tucao_problem_three_id = null;
    target.cb_tucao_problem_four_id = null;
    target.et_tucao_content_id = null;
    target.rb_tucao_submit_id = null;
    target.ll_tucao_sumbit_success_id = null;
    target.rb_tucao_confirm_id = null;
  }
}
