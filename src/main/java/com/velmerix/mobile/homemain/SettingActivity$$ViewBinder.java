/*
 * Connects SettingActivity's six annotated view fields to views in its inflated layout, and
 * releases them again. bind looks up each id in source through the finder and casts the result to
 * the field's declared type. unbind sets the same six fields to null. bind must run after the
 * layout exists, because every lookup is required.
 */
package com.velmerix.mobile.homemain;

import android.view.View;

import com.velmerix.mobile.R;

public class SettingActivity$$ViewBinder<T extends com.velmerix.mobile.homemain.SettingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent, so
        // every id listed here must exist in the layout behind source. castView fails in the same
        // way if the view's type does not match the field.
        view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
        target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
        view = finder.findRequiredView(source, R.id.cb_setting_cancel_login, "field 'cb_setting_cancel_login'");
        target.cb_setting_cancel_login = finder.castView(view, R.id.cb_setting_cancel_login, "field 'cb_setting_cancel_login'");
        view = finder.findRequiredView(source, R.id.cb_setting_about, "field 'cb_setting_about'");
        target.cb_setting_about = finder.castView(view, R.id.cb_setting_about, "field 'cb_setting_about'");
        view = finder.findRequiredView(source, R.id.cb_setting_update, "field 'cb_setting_update'");
        target.cb_setting_update = finder.castView(view, R.id.cb_setting_update, "field 'cb_setting_update'");
        view = finder.findRequiredView(source, R.id.cb_setting_clear_cache, "field 'cb_setting_clear_cache'");
        target.cb_setting_clear_cache = finder.castView(view, R.id.cb_setting_clear_cache, "field 'cb_setting_clear_cache'");
        view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
        target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    }

    @Override
    public void unbind(T target) {
        // Once this runs, the activity no longer holds these views, and any later use of the
        // fields sees null.
        target.rl_userinfo_toolbar = null;
        target.cb_setting_cancel_login = null;
        target.cb_setting_about = null;
        target.cb_setting_update = null;
        target.cb_setting_clear_cache = null;
        target.homemain_toolbar_textview = null;
    }
}
