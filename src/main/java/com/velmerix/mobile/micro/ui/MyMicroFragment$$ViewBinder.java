/*
 * Binds the pull-to-refresh list with id ptr_micro_detail_recomd_id into MyMicroFragment's single
 * view field through Butter Knife, failing if the view is absent. unbind sets that field back to
 * null.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class MyMicroFragment$$ViewBinder<T extends MyMicroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_micro_detail_recomd_id, "field 'ptr_micro_detail_recomd_id'");
    target.ptr_micro_detail_recomd_id = finder.castView(view, R.id.ptr_micro_detail_recomd_id, "field 'ptr_micro_detail_recomd_id'");
  }

  @Override public void unbind(T target) {
    target.ptr_micro_detail_recomd_id = null;
  }
}
