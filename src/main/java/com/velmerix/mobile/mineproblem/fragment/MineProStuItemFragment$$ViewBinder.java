/*
 * Copies four views of the student fragment's layout into its fields, and clears them again on
 * unbind. It implements ButterKnife's ViewBinder for MineProStuItemFragment. bind looks up each id
 * in the source with findRequiredView and casts the view to the field's type. unbind nulls the
 * same four fields so the fragment keeps no view references.
 */
package com.velmerix.mobile.mineproblem.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MineProStuItemFragment$$ViewBinder<T extends MineProStuItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        // The quoted text names the target field and appears only in error messages; a layout
        // without this id makes binding fail here.
        view = finder.findRequiredView(source, R.id.ptrv_mine_pro_stu_main_all, "field 'ptrv_minepro_main_list'");
        target.ptrv_minepro_main_list = finder.castView(view, R.id.ptrv_mine_pro_stu_main_all, "field 'ptrv_minepro_main_list'");
        view = finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
        target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
        view = finder.findRequiredView(source, R.id.rl_mine_problem_done_data, "field 'rl_mine_problem_done_data'");
        target.rl_mine_problem_done_data = finder.castView(view, R.id.rl_mine_problem_done_data, "field 'rl_mine_problem_done_data'");
        view = finder.findRequiredView(source, R.id.ll_mine_problem_done_no_data, "field 'll_mine_problem_done_no_data'");
        target.ll_mine_problem_done_no_data = finder.castView(view, R.id.ll_mine_problem_done_no_data, "field 'll_mine_problem_done_no_data'");
    }

    @Override public void unbind(final T target) {
        target.ptrv_minepro_main_list = null;
        target.ll_base_load_empty_network_id = null;
        target.rl_mine_problem_done_data = null;
        target.ll_mine_problem_done_no_data = null;
    }
}
