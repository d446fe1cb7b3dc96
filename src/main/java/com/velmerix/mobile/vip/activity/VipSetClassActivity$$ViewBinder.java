/*
 * Copies the ten view fields of a VipSetClassActivity from a source, looking each up by resource
 * id, and sets them back to null on unbind. For each field, bind finds the view and then casts it
 * to the field's declared type. The field list in bind and unbind must stay in step: a field bound
 * but not cleared keeps its view referenced after unbinding.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VipSetClassActivity$$ViewBinder<T extends VipSetClassActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two finder calls. findRequiredView fails, naming the quoted field, when the
     * id is absent from the source. castView then converts the view to the type of the field it is
     * assigned to, so a layout view of another class fails here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, since each view is needed only until it is stored
        // in its field.
        View view;
        view = finder.findRequiredView(source, R.id.rl_vip_calendar_back, "field 'rl_vip_calendar_back'");
        target.rl_vip_calendar_back = finder.castView(view, R.id.rl_vip_calendar_back, "field 'rl_vip_calendar_back'");
        view = finder.findRequiredView(source, R.id.tv_vip_teacher_name, "field 'tv_vip_teacher_name'");
        target.tv_vip_teacher_name = finder.castView(view, R.id.tv_vip_teacher_name, "field 'tv_vip_teacher_name'");
        view = finder.findRequiredView(source, R.id.rb_time_am, "field 'rb_time_am'");
        target.rb_time_am = finder.castView(view, R.id.rb_time_am, "field 'rb_time_am'");
        view = finder.findRequiredView(source, R.id.rb_time_pm, "field 'rb_time_pm'");
        target.rb_time_pm = finder.castView(view, R.id.rb_time_pm, "field 'rb_time_pm'");
        view = finder.findRequiredView(source, R.id.rb_time_night, "field 'rb_time_night'");
        target.rb_time_night = finder.castView(view, R.id.rb_time_night, "field 'rb_time_night'");
        view = finder.findRequiredView(source, R.id.ib_vip_check, "field 'ib_vip_check'");
        target.ib_vip_check = finder.castView(view, R.id.ib_vip_check, "field 'ib_vip_check'");
        view = finder.findRequiredView(source, R.id.tv_vip_text, "field 'tv_vip_text'");
        target.tv_vip_text = finder.castView(view, R.id.tv_vip_text, "field 'tv_vip_text'");
        view = finder.findRequiredView(source, R.id.vip_time_subscribe, "field 'vip_time_subscribe'");
        target.vip_time_subscribe = finder.castView(view, R.id.vip_time_subscribe, "field 'vip_time_subscribe'");
        view = finder.findRequiredView(source, R.id.vip_grid_view, "field 'vip_grid_view'");
        target.vip_grid_view = finder.castView(view, R.id.vip_grid_view, "field 'vip_grid_view'");
        view = finder.findRequiredView(source, R.id.mgv_vip_teach_subject_list, "field 'mgv_vip_teach_subject_list'");
        target.mgv_vip_teach_subject_list = finder.castView(view, R.id.mgv_vip_teach_subject_list, "field 'mgv_vip_teach_subject_list'");
    }

    /**
     * Nulls exactly the fields that bind set, so the activity holds no views once unbinding is
     * done.
     */
    @Override public void unbind(T target) {
        target.rl_vip_calendar_back = null;
        target.tv_vip_teacher_name = null;
        target.rb_time_am = null;
        target.rb_time_pm = null;
        target.rb_time_night = null;
        target.ib_vip_check = null;
        target.tv_vip_text = null;
        target.vip_time_subscribe = null;
        target.vip_grid_view = null;
        target.mgv_vip_teach_subject_list = null;
    }
}
