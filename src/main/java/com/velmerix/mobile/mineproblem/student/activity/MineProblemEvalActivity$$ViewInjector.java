/*
 * Binds the six views of the question review screen to the matching fields of
 * MineProblemEvalActivity, and clears them again. ButterKnife runs inject when the activity calls
 * ButterKnife.inject(this) after setContentView, so the layout must already be set. Each target
 * field must be visible to this class because inject assigns it directly.
 */
package com.velmerix.mobile.mineproblem.student.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MineProblemEvalActivity$$ViewInjector<T extends MineProblemEvalActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up with findRequiredView, which fails with the quoted field description
    // if the id is absent from the layout. castView then casts the view to the field's declared
    // type: TextView, EditText, ListView or RatingBar.
    view = finder.findRequiredView(source, R.id.tv_mine_pro_eval_main_back, "field 'tv_mine_pro_eval_main_back'");
    target.tv_mine_pro_eval_main_back = finder.castView(view, R.id.tv_mine_pro_eval_main_back, "field 'tv_mine_pro_eval_main_back'");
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
   * Sets every field that inject assigned back to null, dropping the view references. A field
   * added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.tv_mine_pro_eval_main_back = null;
    target.tv_mine_pro_eval_main_submit = null;
    target.et_mine_pro_eval_main_answer = null;
    target.lv_mine_pro_eval_main_answer = null;
    target.rt_mine_pro_eval_main_rank = null;
    target.tv_mine_pro_eval_main_rank_num = null;
  }
}
