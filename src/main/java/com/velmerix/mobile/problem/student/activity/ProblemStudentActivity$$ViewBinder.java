/*
 * Fills the six view fields of ProblemStudentActivity from source and empties them again on
 * unbind.
 */
package com.velmerix.mobile.problem.student.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Binds the six views by id; a layout missing any of them fails at bind time.
 */
public class ProblemStudentActivity$$ViewBinder<T extends com.velmerix.mobile.problem.student.activity.ProblemStudentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view with the given id in source, then casts it to the declared
   * type of the target field. The quoted text names that field in the error raised when either
   * step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_pros_all_pro, "field 'cb_pros_all_pro'");
    target.cb_pros_all_pro = finder.castView(view, R.id.cb_pros_all_pro, "field 'cb_pros_all_pro'");
    view = finder.findRequiredView(source, R.id.ib_pros_ask_pro, "field 'ib_pros_ask_pro'");
    target.ib_pros_ask_pro = finder.castView(view, R.id.ib_pros_ask_pro, "field 'ib_pros_ask_pro'");
    view = finder.findRequiredView(source, R.id.rb_pros_answer_pro, "field 'rb_pros_answer_pro'");
    target.rb_pros_answer_pro = finder.castView(view, R.id.rb_pros_answer_pro, "field 'rb_pros_answer_pro'");
    view = finder.findRequiredView(source, R.id.rb_pros_reward_pro, "field 'rb_pros_reward_pro'");
    target.rb_pros_reward_pro = finder.castView(view, R.id.rb_pros_reward_pro, "field 'rb_pros_reward_pro'");
    view = finder.findRequiredView(source, R.id.rb_pros_solve_pro, "field 'rb_pros_solve_pro'");
    target.rb_pros_solve_pro = finder.castView(view, R.id.rb_pros_solve_pro, "field 'rb_pros_solve_pro'");
    // lv_pros_list is cast to the activity's PullToRefreshListView field, so the layout's view
    // under that id must be of that type.
    view = finder.findRequiredView(source, R.id.lv_pros_list, "field 'lv_pros_list'");
    target.lv_pros_list = finder.castView(view, R.id.lv_pros_list, "field 'lv_pros_list'");
  }

  /**
   * Drops every bound view reference on unbind.
   */
  @Override public void unbind(T target) {
    target.cb_pros_all_pro = null;
    target.ib_pros_ask_pro = null;
    target.rb_pros_answer_pro = null;
    target.rb_pros_reward_pro = null;
    target.rb_pros_solve_pro = null;
    target.lv_pros_list = null;
  }
}
