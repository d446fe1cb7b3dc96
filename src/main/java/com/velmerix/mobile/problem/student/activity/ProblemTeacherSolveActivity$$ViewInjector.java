/*
 * Binds the three views of ProblemTeacherSolveActivity through ButterKnife. inject looks up each
 * view by id in source, casts it to its field's type and stores it on target, and reset sets the
 * same three fields back to null.
 */
package com.velmerix.mobile.problem.student.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

public class ProblemTeacherSolveActivity$$ViewInjector<T extends ProblemTeacherSolveActivity> implements ButterKnife.Injector<T> {

	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
	    // findRequiredView fails with the quoted field description when the id is absent, so the
	    // inflated layout must contain all three ids before inject runs.
	    View view = finder.findRequiredView(source, R.id.ib_problem_teacher_solve_back, "field 'ib_back'");
	    target.ib_back = finder.castView(view, R.id.ib_problem_teacher_solve_back, "field 'ib_back'");
	    view = finder.findRequiredView(source, R.id.tv_problem_teacher_solve_title, "field 'tv_title'");
	    target.tv_title = finder.castView(view, R.id.tv_problem_teacher_solve_title, "field 'tv_title'");
	    view = finder.findRequiredView(source, R.id.lv_problem_teacher_solve_list, "field 'lv_list'");
	    target.lv_list = finder.castView(view, R.id.lv_problem_teacher_solve_list, "field 'lv_list'");
	  }

	@Override public void reset(T target) {
	    target.ib_back = null;
	    target.tv_title = null;
	    target.lv_list = null;
	  }
}
