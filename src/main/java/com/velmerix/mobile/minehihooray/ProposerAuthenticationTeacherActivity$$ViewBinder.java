/*
 * Connects the three view fields of ProposerAuthenticationTeacherActivity to views found in a
 * source by resource id, and clears them again. bind looks up each id with findRequiredView, which
 * in ButterKnife throws an error naming the quoted field when the id is absent. It then checks the
 * view's type with castView, and unbind sets the same three fields back to null.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class ProposerAuthenticationTeacherActivity$$ViewBinder<T extends ProposerAuthenticationTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each pair of lines below resolves a view and then
    // casts it into its field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.imb_proposer_authen_tea_back_id, "field 'imb_proposer_authen_tea_back_id'");
    target.imb_proposer_authen_tea_back_id = (ImageButton) finder.castView(view, R.id.imb_proposer_authen_tea_back_id, "field 'imb_proposer_authen_tea_back_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_proposer_authen_tea_title_id, "field 'tv_proposer_authen_tea_title_id'");
    target.tv_proposer_authen_tea_title_id = (TextView) finder.castView(view, R.id.tv_proposer_authen_tea_title_id, "field 'tv_proposer_authen_tea_title_id'");
    view = (View) finder.findRequiredView(source, R.id.tv_proposer_authen_tea_explain, "field 'tv_proposer_authen_tea_explain'");
    target.tv_proposer_authen_tea_explain = (TextView) finder.castView(view, R.id.tv_proposer_authen_tea_explain, "field 'tv_proposer_authen_tea_explain'");
  }

  @Override
  public void unbind(T target) {
    target.imb_proposer_authen_tea_back_id = null;
    target.tv_proposer_authen_tea_title_id = null;
    target.tv_proposer_authen_tea_explain = null;
  }
}
