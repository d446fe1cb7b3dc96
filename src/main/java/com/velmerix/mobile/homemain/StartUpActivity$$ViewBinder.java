/*
 * Connects StartUpActivity's image and web view fields to their layout views by id, and nulls both
 * in unbind. Each lookup is required, so a missing id fails at bind with an exception naming the
 * field, and a view of the wrong type fails at the cast.
 */
package com.velmerix.mobile.homemain;

import android.view.View;

import com.velmerix.mobile.R;

public class StartUpActivity$$ViewBinder<T extends com.velmerix.mobile.homemain.StartUpActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_stup_image_id, "field 'iv_stup_image_id'");
        target.iv_stup_image_id = finder.castView(view, R.id.iv_stup_image_id, "field 'iv_stup_image_id'");
        view = finder.findRequiredView(source, R.id.wbv_stup_id, "field 'wbv_stup_id'");
        target.wbv_stup_id = finder.castView(view, R.id.wbv_stup_id, "field 'wbv_stup_id'");
    }

    @Override
    public void unbind(T target) {
        target.iv_stup_image_id = null;
        target.wbv_stup_id = null;
    }
}
