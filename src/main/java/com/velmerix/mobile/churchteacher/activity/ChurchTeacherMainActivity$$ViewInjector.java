/*
 * Binds the nine view fields of ChurchTeacherMainActivity to the views in its layout and clears
 * them again. inject looks up each id in the source, casts the view to the field's declared type
 * and stores it on the target. reset sets the same nine fields back to null. The activity's
 * ButterKnife.inject(this) runs inject with the activity as both target and source, so the layout
 * must already be set when it is called.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

/**
 * The type parameter lets the same injector fill any subclass of the activity, because only the
 * inherited fields are touched.
 */
public class ChurchTeacherMainActivity$$ViewInjector<T extends ChurchTeacherMainActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One View variable is reused for every lookup, and each find-and-cast pair handles one
        // id.
        View view;
        // findRequiredView fails when the id is absent, so every one of these views must exist in
        // the layout; the quoted text names the field in that error.
        view = finder.findRequiredView(source, R.id.rl_church_teacher_main_top, "field 'rl_church_teacher_main_top'");
        // castView returns the view as the field's type, for example the list id as a
        // PullToRefreshListView, so a type mismatch fails here rather than later.
        target.rl_church_teacher_main_top = finder.castView(view, R.id.rl_church_teacher_main_top, "field 'rl_church_teacher_main_top'");
        view = finder.findRequiredView(source, R.id.rl_church_teacher_main_layout, "field 'rl_church_teacher_main_layout'");
        target.rl_church_teacher_main_layout = finder.castView(view, R.id.rl_church_teacher_main_layout, "field 'rl_church_teacher_main_layout'");
        view = finder.findRequiredView(source, R.id.tv_church_teacher_main_text, "field 'tv_church_teacher_main_text'");
        target.tv_church_teacher_main_text = finder.castView(view, R.id.tv_church_teacher_main_text, "field 'tv_church_teacher_main_text'");
        view = finder.findRequiredView(source, R.id.iv_church_teacher_main_img, "field 'iv_church_teacher_main_img'");
        target.iv_church_teacher_main_img = finder.castView(view, R.id.iv_church_teacher_main_img, "field 'iv_church_teacher_main_img'");
        view = finder.findRequiredView(source, R.id.ib_church_teacher_main_seach, "field 'ib_church_teacher_main_seach'");
        target.ib_church_teacher_main_seach = finder.castView(view, R.id.ib_church_teacher_main_seach, "field 'ib_church_teacher_main_seach'");
        view = finder.findRequiredView(source, R.id.et_church_teacher_main_seach, "field 'et_church_teacher_main_seach'");
        target.et_church_teacher_main_seach = finder.castView(view, R.id.et_church_teacher_main_seach, "field 'et_church_teacher_main_seach'");
        view = finder.findRequiredView(source, R.id.lv_church_teacher_main_list, "field 'lv_church_teacher_main_list'");
        target.lv_church_teacher_main_list = finder.castView(view, R.id.lv_church_teacher_main_list, "field 'lv_church_teacher_main_list'");
        view = finder.findRequiredView(source, R.id.rl_church_teacher_main_data, "field 'rl_church_teacher_main_data'");
        target.rl_church_teacher_main_data = finder.castView(view, R.id.rl_church_teacher_main_data, "field 'rl_church_teacher_main_data'");
        view = finder.findRequiredView(source, R.id.ll_church_teacher_main_no_data, "field 'll_church_teacher_main_no_data'");
        target.ll_church_teacher_main_no_data = finder.castView(view, R.id.ll_church_teacher_main_no_data, "field 'll_church_teacher_main_no_data'");

    }

    @Override
    public void reset(T target) {
        target.rl_church_teacher_main_top = null;
        target.rl_church_teacher_main_layout = null;
        target.tv_church_teacher_main_text = null;
        target.iv_church_teacher_main_img = null;
        target.ib_church_teacher_main_seach = null;
        target.et_church_teacher_main_seach = null;
        target.lv_church_teacher_main_list = null;
        target.rl_church_teacher_main_data = null;
        target.ll_church_teacher_main_no_data = null;
    }
}
