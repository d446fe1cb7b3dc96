/*
 * Fills the back button and pull-to-refresh list fields of a MyFavoriteActivity from source by
 * resource id, failing if either view is absent. reset nulls both fields again. MyFavoriteActivity
 * runs this through ButterKnife.inject in initLayout.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MyFavoriteActivity$$ViewInjector<T extends com.velmerix.mobile.minehihooray.MyFavoriteActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imb_mycollection_back_id, "field 'imb_mycollection_back_id'");

        target.imb_mycollection_back_id = finder.castView(view, R.id.imb_mycollection_back_id, "field 'imb_mycollection_back_id'");
        view = finder.findRequiredView(source, R.id.ptr_mycollection_pullrefresh_id, "field 'ptr_mycollection_pullrefresh_id'");

        target.ptr_mycollection_pullrefresh_id = finder.castView(view, R.id.ptr_mycollection_pullrefresh_id, "field 'ptr_mycollection_pullrefresh_id'");
    }

    /**
     * Called once the views are no longer needed, so the activity stops holding them.
     */
    @Override
    public void reset(T target) {
        target.imb_mycollection_back_id = null;
        target.ptr_mycollection_pullrefresh_id = null;
    }
}
