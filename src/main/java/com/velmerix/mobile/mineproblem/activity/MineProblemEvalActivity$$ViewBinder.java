/*
 * Copies the evaluation screen's six views out of an inflated layout into the activity's fields.
 * These are the top bar, the submit label, the comment box, the option list, the rating bar and
 * its number label. unbind sets every one back to null, so the activity no longer refers to those
 * views.
 */
package com.velmerix.mobile.mineproblem.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineProblemEvalActivity$$ViewBinder<T extends MineProblemEvalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView fails with the quoted field description when the view is absent.
   * castView then converts the found view to the field's type and fails with the same description
   * on a mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_mine_pro_eval_main_toolbar, "field 'tl_mine_pro_eval_main_toolbar'");
    target.tl_mine_pro_eval_main_toolbar = finder.castView(view, R.id.tl_mine_pro_eval_main_toolbar, "field 'tl_mine_pro_eval_main_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_mine_pro_eval_main_submit, "field 'tv_mine_pro_eval_main_submit'");
    target.tv_mine_pro_eval_main_submit = finder.castView(view, R.id.tv_mine_pro_eval_main_submit, "field 'tv_mine_pro_eval_main_submit'");
    view = finder.findRequiredView(source, R.id.et_mine_pro_eval_main_answer, "field 'et_mine_pro_eval_main_answer'");
    target.et_mine_pro_eval_main_answer = finder.castView(view, R.id.et_mine_pro_eval_main_answer, "field 'et_mine_pro_eval_main_answer'");
    view = finder.findRequiredView(source, R.id.lv_mine_pro_eval_main_answer, "field 'lv_mine_pro_eval_main_answer'");
    target.lv_mine_pro_eval_main_answer = finder.castView(view, R.id.lv_mine_pro_eval_main_answer, "field 'lv_mine_pro_eval_main_answer'");
    view = finder.findRequiredView(source, R.id.rt_mine_pro_eval_main_rank, "field 'rt_mine_pro_eval_main_rank'");
    target.rt_mine_pro_eval_main_rank = finder.castView(view, R.id.rt_mine_pro_eval_main_rank, "field 'rt_mine_pro_eval_main_rank'");
    view = finder.findRequiredView(source, R.id.tv_mine_pro_eval_main_rank_num, "field 'tv_mine_pro_eval_main_rank_num'");
    target.tv_mine_pro_eval_main_rank_num = finder.castView(view, R.id.tv_mine_pro_eval_main_rank_num, "field 'tv_mine_pro_eval_main_rank_num'");
  }

  /**
   * From here on, listener code in the activity that touches these fields would see null until
   * bind runs again.
   */
  @Override public void unbind(T target) {
    target.tl_mine_pro_eval_main_toolbar = null;
    target.tv_mine_pro_eval_main_submit = null;
    target.et_mine_pro_eval_main_answer = null;
    target.lv_mine_pro_eval_main_answer = null;
    target.rt_mine_pro_eval_main_rank = null;
    target.tv_mine_pro_eval_main_rank_num = null;
  }
}
