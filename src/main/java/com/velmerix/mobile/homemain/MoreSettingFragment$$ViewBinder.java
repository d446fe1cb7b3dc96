/*
 * Finds eleven views by resource id in the source view and stores each one in a package-private
 * field of the fragment, then clears them all in unbind. bind has to run before anything reads
 * those fields, because initViews in the fragment calls setOnClickListener on eight of them
 * straight away. unbind releases the same eleven references so the fragment does not hold views
 * after they are gone. Each field needs matching lines in both methods.
 */
package com.velmerix.mobile.homemain;

import android.view.View;

public class MoreSettingFragment$$ViewBinder<T extends com.velmerix.mobile.homemain.MoreSettingFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each view is fetched by id with findRequiredView and then passed through castView, which
     * casts it to the declared type of the target field. The quoted text names the field in
     * ButterKnife's error when the id is missing from the layout or the view has the wrong type. A
     * failure therefore stops binding at that point instead of leaving a null field. The local
     * variable view is reused for every lookup, so the order of the pairs does not matter.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.moresetting_minetask, "field 'moresetting_minetask'");
        target.moresetting_minetask = finder.castView(view, com.velmerix.mobile.R.id.moresetting_minetask, "field 'moresetting_minetask'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.moresetting_kefu, "field 'moresetting_kefu'");
        target.moresetting_kefu = finder.castView(view, com.velmerix.mobile.R.id.moresetting_kefu, "field 'moresetting_kefu'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.moresetting_setting, "field 'moresetting_setting'");
        target.moresetting_setting = finder.castView(view, com.velmerix.mobile.R.id.moresetting_setting, "field 'moresetting_setting'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.moresetting_minecard, "field 'moresetting_minecard'");
        target.moresetting_minecard = finder.castView(view, com.velmerix.mobile.R.id.moresetting_minecard, "field 'moresetting_minecard'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.ll_userinfo_school_setting_id, "field 'll_userinfo_school_setting_id'");
        target.ll_userinfo_school_setting_id = finder.castView(view, com.velmerix.mobile.R.id.ll_userinfo_school_setting_id, "field 'll_userinfo_school_setting_id'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.ll_userinfo_grade_setting_id, "field 'll_userinfo_grade_setting_id'");
        target.ll_userinfo_grade_setting_id = finder.castView(view, com.velmerix.mobile.R.id.ll_userinfo_grade_setting_id, "field 'll_userinfo_grade_setting_id'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.tv_userinfo_grade_setting, "field 'tv_userinfo_grade_setting'");
        target.tv_userinfo_grade_setting = finder.castView(view, com.velmerix.mobile.R.id.tv_userinfo_grade_setting, "field 'tv_userinfo_grade_setting'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.ll_userinfo_district_setting_id, "field 'll_userinfo_district_setting_id'");
        target.ll_userinfo_district_setting_id = finder.castView(view, com.velmerix.mobile.R.id.ll_userinfo_district_setting_id, "field 'll_userinfo_district_setting_id'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.tv_userinfo_district_setting, "field 'tv_userinfo_district_setting'");
        target.tv_userinfo_district_setting = finder.castView(view, com.velmerix.mobile.R.id.tv_userinfo_district_setting, "field 'tv_userinfo_district_setting'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.tv_userinfo_school_setting_id, "field 'tv_userinfo_school_setting_id'");
        target.tv_userinfo_school_setting_id = finder.castView(view, com.velmerix.mobile.R.id.tv_userinfo_school_setting_id, "field 'tv_userinfo_school_setting_id'");
        view = finder.findRequiredView(source, com.velmerix.mobile.R.id.ll_shared, "field 'll_shared'");
        target.ll_shared = finder.castView(view, com.velmerix.mobile.R.id.ll_shared, "field 'll_shared'");
    }

    /**
     * Sets every field that bind assigned back to null, one line per field. Any view added to bind
     * must also be cleared here, or the fragment keeps a reference to it after unbinding.
     */
    @Override public void unbind(T target) {
        target.moresetting_minetask = null;
        target.moresetting_kefu = null;
        target.moresetting_setting = null;
        target.moresetting_minecard = null;
        target.ll_userinfo_school_setting_id = null;
        target.ll_userinfo_grade_setting_id = null;
        target.tv_userinfo_grade_setting = null;
        target.ll_userinfo_district_setting_id = null;
        target.tv_userinfo_district_setting = null;
        target.tv_userinfo_school_setting_id = null;
        target.ll_shared = null;
    }
}
