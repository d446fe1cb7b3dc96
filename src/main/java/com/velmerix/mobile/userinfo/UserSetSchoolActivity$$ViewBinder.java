/*
 * Wires the views of UserSetSchoolActivity to its fields for the ButterKnife library and clears
 * them again. bind looks up each of the five ids in the given source and stores the cast view on
 * the target, and unbind sets the same five fields back to null.
 */
package com.velmerix.mobile.userinfo;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class UserSetSchoolActivity$$ViewBinder<T extends UserSetSchoolActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is required: findRequiredView throws when the source has no view with that id, using
     * the quoted field description in the message, so a layout missing any of these ids fails at
     * bind time.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
        target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
        view = finder.findRequiredView(source, R.id.et_school_text, "field 'et_school_text'");
        target.et_school_text = finder.castView(view, R.id.et_school_text, "field 'et_school_text'");
        view = finder.findRequiredView(source, R.id.btn_school_query, "field 'btn_school_query'");
        target.btn_school_query = finder.castView(view, R.id.btn_school_query, "field 'btn_school_query'");
        view = finder.findRequiredView(source, R.id.lv_school_context, "field 'lv_school_context'");
        target.lv_school_context = finder.castView(view, R.id.lv_school_context, "field 'lv_school_context'");
        view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
        target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    }

    @Override public void unbind(T target) {
        target.rl_userinfo_toolbar = null;
        target.et_school_text = null;
        target.btn_school_query = null;
        target.lv_school_context = null;
        target.homemain_toolbar_textview = null;
    }
}
