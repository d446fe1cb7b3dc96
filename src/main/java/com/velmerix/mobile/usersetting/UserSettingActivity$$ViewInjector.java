/*
 * Finds the back button, cache-clearing row, version-check row and logout button in a
 * UserSettingActivity view tree and assigns them to its fields, and reset sets all four back to
 * null.
 */
package com.velmerix.mobile.usersetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserSettingActivity$$ViewInjector<T extends UserSettingActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.imb_setting_back_id, "field 'ib_back'");
        target.ib_back = finder.castView(view, R.id.imb_setting_back_id, "field 'ib_back'");
        view = finder.findRequiredView(source, R.id.ll_user_setting_clean_cache, "field 'll_clean_cache'");
        target.ll_clean_cache = finder.castView(view, R.id.ll_user_setting_clean_cache, "field 'll_clean_cache'");
        view = finder.findRequiredView(source, R.id.ll_user_setting_new_versions_detection, "field 'll_new_versions_detection'");
        target.ll_new_versions_detection = finder.castView(view, R.id.ll_user_setting_new_versions_detection, "field 'll_new_versions_detection'");
        view = finder.findRequiredView(source, R.id.btn_user_setting_logout, "field 'btn_logout'");
        target.btn_logout = finder.castView(view, R.id.btn_user_setting_logout, "field 'btn_logout'");
    }

    @Override
    public void reset(T target) {
        target.ib_back = null;
        target.ll_clean_cache = null;
        target.ll_new_versions_detection = null;
        target.btn_logout = null;
    }
}
