/*
 * Binds the seven views of the student's question list screen to MineProblemStudentActivity's
 * fields and nulls them on reset. These are a back button, a check box, four filter radio buttons
 * and the pull-to-refresh list. Binding runs from ButterKnife.inject(this) in initView, right
 * after the layout is set.
 */
package com.velmerix.mobile.mineproblem.student.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class MineProblemStudentActivity$$ViewInjector<T extends MineProblemStudentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so every one of
    // these ids must exist in the layout. castView then casts each view to its field type, so the
    // list view in the layout must be a PullToRefreshListView.
    view = finder.findRequiredView(source, R.id.cb_mine_pros_all_pro, "field 'cb_mine_pros_all_pro'");
    target.cb_mine_pros_all_pro = finder.castView(view, R.id.cb_mine_pros_all_pro, "field 'cb_mine_pros_all_pro'");
    view = finder.findRequiredView(source, R.id.ib_mine_pros_back, "field 'ib_mine_pros_back'");
    target.ib_mine_pros_back = finder.castView(view, R.id.ib_mine_pros_back, "field 'ib_mine_pros_back'");
    view = finder.findRequiredView(source, R.id.rb_mine_pros_all_pro, "field 'rb_mine_pros_all_pro'");
    target.rb_mine_pros_all_pro = finder.castView(view, R.id.rb_mine_pros_all_pro, "field 'rb_mine_pros_all_pro'");
    view = finder.findRequiredView(source, R.id.rb_mine_pros_no_answer_pro, "field 'rb_mine_pros_no_answer_pro'");
    target.rb_mine_pros_no_answer_pro = finder.castView(view, R.id.rb_mine_pros_no_answer_pro, "field 'rb_mine_pros_no_answer_pro'");
    view = finder.findRequiredView(source, R.id.rb_mine_pros_solve_pro, "field 'rb_mine_pros_solve_pro'");
    target.rb_mine_pros_solve_pro = finder.castView(view, R.id.rb_mine_pros_solve_pro, "field 'rb_mine_pros_solve_pro'");
    view = finder.findRequiredView(source, R.id.rb_mine_pros_evaluation_pro, "field 'rb_mine_pros_evaluation_pro'");
    target.rb_mine_pros_evaluation_pro = finder.castView(view, R.id.rb_mine_pros_evaluation_pro, "field 'rb_mine_pros_evaluation_pro'");
    view = finder.findRequiredView(source, R.id.lv_mine_pros_list, "field 'lv_mine_pros_list'");
    target.lv_mine_pros_list = finder.castView(view, R.id.lv_mine_pros_list, "field 'lv_mine_pros_list'");
  }

  /**
   * Clears all seven fields that inject set. A field added to inject needs its matching null here.
   */
  @Override public void reset(T target) {
    target.cb_mine_pros_all_pro = null;
    target.ib_mine_pros_back = null;
    target.rb_mine_pros_all_pro = null;
    target.rb_mine_pros_no_answer_pro = null;
    target.rb_mine_pros_solve_pro = null;
    target.rb_mine_pros_evaluation_pro = null;
    target.lv_mine_pros_list = null;
  }
}
