/*
 * Binds the single pull-to-refresh list of MineProTeaItemFragment from the
 * ptrv_mine_pro_stu_main_all id, and nulls it on unbind; findRequiredView fails if that id is
 * absent from the source.
 */
package com.velmerix.mobile.mineproblem.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class MineProTeaItemFragment$$ViewBinder<T extends MineProTeaItemFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptrv_mine_pro_stu_main_all, "field 'ptrv_minepro_main_list'");
        target.ptrv_minepro_main_list = finder.castView(view, R.id.ptrv_mine_pro_stu_main_all, "field 'ptrv_minepro_main_list'");
    }

    @Override public void unbind(final T target) {
        target.ptrv_minepro_main_list = null;
    }
}
