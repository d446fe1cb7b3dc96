/*
 * Binds each view field of a MineProblemTeacherActivity to its layout view and clears those fields
 * again. inject looks up each required id through the Finder on the given source, casts the view
 * to the field's declared type and assigns it. reset nulls the same six fields, so the activity
 * stops holding its views. inject has to run before any code reads these fields, because until
 * then they stay null.
 */
package com.velmerix.mobile.mineproblem.teacher.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

// Generated code from Butter Knife. Do not modify!
public class MineProblemTeacherActivity$$ViewInjector<T extends MineProblemTeacherActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two calls: findRequiredView fails if the id is absent from source, and
   * castView converts the result to the field's type. The quoted text names the field in any
   * failure message. The single local view is reused for every pair.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_mine_prot_all_pro, "field 'cb_mine_prot_all_pro'");
    target.cb_mine_prot_all_pro = finder.castView(view, R.id.cb_mine_prot_all_pro, "field 'cb_mine_prot_all_pro'");
    view = finder.findRequiredView(source, R.id.ib_mine_prot_back, "field 'ib_mine_prot_back'");
    target.ib_mine_prot_back = finder.castView(view, R.id.ib_mine_prot_back, "field 'ib_mine_prot_back'");
    view = finder.findRequiredView(source, R.id.rb_mine_prot_all_pro, "field 'rb_mine_prot_all_pro'");
    target.rb_mine_prot_all_pro = finder.castView(view, R.id.rb_mine_prot_all_pro, "field 'rb_mine_prot_all_pro'");
    view = finder.findRequiredView(source, R.id.rb_mine_prot_no_answer_pro, "field 'rb_mine_prot_no_answer_pro'");
    target.rb_mine_prot_no_answer_pro = finder.castView(view, R.id.rb_mine_prot_no_answer_pro, "field 'rb_mine_prot_no_answer_pro'");
    view = finder.findRequiredView(source, R.id.rb_mine_prot_solve_pro, "field 'rb_mine_prot_solve_pro'");
    target.rb_mine_prot_solve_pro = finder.castView(view, R.id.rb_mine_prot_solve_pro, "field 'rb_mine_prot_solve_pro'");
    view = finder.findRequiredView(source, R.id.lv_mine_prot_list, "field 'lv_mine_prot_list'");
    target.lv_mine_prot_list = finder.castView(view, R.id.lv_mine_prot_list, "field 'lv_mine_prot_list'");
  }

  /**
   * Undoes inject. After this every bound field is null until inject runs again, so the activity's
   * code must not touch these views in between.
   */
  @Override public void reset(T target) {
    target.cb_mine_prot_all_pro = null;
    target.ib_mine_prot_back = null;
    target.rb_mine_prot_all_pro = null;
    target.rb_mine_prot_no_answer_pro = null;
    target.rb_mine_prot_solve_pro = null;
    target.lv_mine_prot_list = null;
  }
}
