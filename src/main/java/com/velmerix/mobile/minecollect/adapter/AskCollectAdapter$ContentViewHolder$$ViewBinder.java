/*
 * Fills the twelve view fields of AskCollectAdapter's ContentViewHolder from one mine_problem_item
 * row and clears them again. bind looks up each id through the finder and casts the view to the
 * field's declared type. A missing id or a view of the wrong type fails with the quoted field
 * description. The row ids carry a minepro prefix while the fields have short names, and each
 * description names the field, not the id. unbind sets the same twelve fields to null.
 */
package com.velmerix.mobile.minecollect.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class AskCollectAdapter$ContentViewHolder$$ViewBinder<T extends com.velmerix.mobile.minecollect.adapter.AskCollectAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines looks up and stores one view independently of the others, so every field
   * needs a matching view in the row.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_minepro_item_subject, "field 'tv_subject'");
    target.tv_subject = finder.castView(view, R.id.tv_minepro_item_subject, "field 'tv_subject'");
    view = finder.findRequiredView(source, R.id.tv_minepro_item_grade, "field 'tv_grade'");
    target.tv_grade = finder.castView(view, R.id.tv_minepro_item_grade, "field 'tv_grade'");
    view = finder.findRequiredView(source, R.id.tv_minepro_item_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_minepro_item_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_minepro_item_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_minepro_item_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_minepro_item_usericon, "field 'iv_usericon'");
    target.iv_usericon = finder.castView(view, R.id.iv_minepro_item_usericon, "field 'iv_usericon'");
    view = finder.findRequiredView(source, R.id.tv_minepro_item_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_minepro_item_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.isv_minepro_item_sound, "field 'isv_sound'");
    target.isv_sound = finder.castView(view, R.id.isv_minepro_item_sound, "field 'isv_sound'");
    view = finder.findRequiredView(source, R.id.tv_minepro_item_solve, "field 'tv_solve'");
    target.tv_solve = finder.castView(view, R.id.tv_minepro_item_solve, "field 'tv_solve'");
    view = finder.findRequiredView(source, R.id.cb_minepro_item_eval, "field 'cb_eval'");
    target.cb_eval = finder.castView(view, R.id.cb_minepro_item_eval, "field 'cb_eval'");
    view = finder.findRequiredView(source, R.id.cb_minepro_item_delete, "field 'cb_delete'");
    target.cb_delete = finder.castView(view, R.id.cb_minepro_item_delete, "field 'cb_delete'");
    view = finder.findRequiredView(source, R.id.cb_minepro_item_confirm, "field 'cb_confirm'");
    target.cb_confirm = finder.castView(view, R.id.cb_minepro_item_confirm, "field 'cb_confirm'");
    view = finder.findRequiredView(source, R.id.ll_mine_pro_item_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_mine_pro_item_main, "field 'll_main'");
  }

  /**
   * Nulling the fields removes the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.tv_subject = null;
    target.tv_grade = null;
    target.tv_time = null;
    target.tv_title = null;
    target.iv_usericon = null;
    target.tv_username = null;
    target.isv_sound = null;
    target.tv_solve = null;
    target.cb_eval = null;
    target.cb_delete = null;
    target.cb_confirm = null;
    target.ll_main = null;
  }
}
