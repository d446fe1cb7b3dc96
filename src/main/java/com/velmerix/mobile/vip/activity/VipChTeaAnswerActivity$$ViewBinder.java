/*
 * Binds the seven layout views of VipChTeaAnswerActivity to that activity's package-private
 * fields, and releases them again, as ButterKnife's binder for that activity. bind looks up each
 * view by resource id in source through the finder and casts it to the field's declared type.
 * unbind nulls the same fields so the activity stops holding its views.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VipChTeaAnswerActivity$$ViewBinder<T extends VipChTeaAnswerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source, so every view listed here must exist in the layout; the quoted string is only
        // used in that message.
        view = (View) finder.findRequiredView(source, R.id.rl_vip_info_answer_back, "field 'rl_vip_info_answer_back'");
        target.rl_vip_info_answer_back = finder.castView(view, R.id.rl_vip_info_answer_back, "field 'rl_vip_info_answer_back'");
        view = (View) finder.findRequiredView(source, R.id.tv_answer_name, "field 'tv_answer_name'");
        target.tv_answer_name = finder.castView(view, R.id.tv_answer_name, "field 'tv_answer_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_answer, "field 'tv_answer'");
        target.tv_answer = finder.castView(view, R.id.tv_answer, "field 'tv_answer'");
        view = (View) finder.findRequiredView(source, R.id.lv_church_teacher_answer_main_list, "field 'lv_church_teacher_answer_main_list'");
        target.lv_church_teacher_answer_main_list = finder.castView(view, R.id.lv_church_teacher_answer_main_list, "field 'lv_church_teacher_answer_main_list'");
        view = (View) finder.findRequiredView(source, R.id.rl_more_answer_data, "field 'rl_more_answer_data'");
        target.rl_more_answer_data = finder.castView(view, R.id.rl_more_answer_data, "field 'rl_more_answer_data'");
        view = (View) finder.findRequiredView(source, R.id.ll_more_answer_no_data, "field 'll_more_answer_no_data'");
        target.ll_more_answer_no_data = finder.castView(view, R.id.ll_more_answer_no_data, "field 'll_more_answer_no_data'");
        view = (View) finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
        target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    }

    /**
     * Must clear exactly the fields that bind sets; a field added to bind without a null here
     * keeps its view referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.rl_vip_info_answer_back = null;
        target.tv_answer_name = null;
        target.tv_answer = null;
        target.lv_church_teacher_answer_main_list = null;
        target.rl_more_answer_data = null;
        target.ll_more_answer_no_data = null;
        target.ll_base_load_empty_network_id = null;
    }
}
