/*
 * Binds the single pull-to-refresh list view of MicroDetailRecomdFragment from source by id,
 * failing if the view is absent or of another type. unbind clears the field again.
 */
package com.velmerix.mobile.micro.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroDetailRecomdFragment$$ViewBinder<T extends MicroDetailRecomdFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptr_micro_detail_recomd_id, "field 'ptr_micro_detail_recomd_id'");
        target.ptr_micro_detail_recomd_id = finder.castView(view, R.id.ptr_micro_detail_recomd_id, "field 'ptr_micro_detail_recomd_id'");
    }

    @Override public void unbind(T target) {
        target.ptr_micro_detail_recomd_id = null;
    }
}
