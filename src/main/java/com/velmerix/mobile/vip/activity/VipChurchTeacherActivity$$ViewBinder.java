/*
 * Binds the view fields of VipChurchTeacherActivity to views from a layout and clears them again,
 * following the ButterKnife ViewBinder contract. bind runs once per inflated layout. unbind
 * releases the same seven fields, so both lists must change together when a field is added or
 * removed.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;

import com.velmerix.mobile.R;

public class VipChurchTeacherActivity$$ViewBinder<T extends com.velmerix.mobile.vip.activity.VipChurchTeacherActivity> implements butterknife.ButterKnife.ViewBinder<T> {
	/**
	 * Each pair of calls looks up a view by resource id and casts it to the field's declared type.
	 * findRequiredView fails when the id is absent from source, and castView fails on a type
	 * mismatch; the quoted string names the field in that error.
	 */
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.rl_vip_back, "field 'rl_vip_back'");
		target.rl_vip_back = finder.castView(view, R.id.rl_vip_back, "field 'rl_vip_back'");
		view = finder.findRequiredView(source, R.id.imb_church_teacher_main_seach, "field 'imb_church_teacher_main_seach'");
		target.imb_church_teacher_main_seach = finder.castView(view, R.id.imb_church_teacher_main_seach, "field 'imb_church_teacher_main_seach'");
		view = finder.findRequiredView(source, R.id.lv_church_teacher_main_list, "field 'lv_church_teacher_main_list'");
		target.lv_church_teacher_main_list = finder.castView(view, R.id.lv_church_teacher_main_list, "field 'lv_church_teacher_main_list'");
		view = finder.findRequiredView(source, R.id.rl_micro_category_id, "field 'rl_micro_category_id'");
		target.rl_micro_category_id = finder.castView(view, R.id.rl_micro_category_id, "field 'rl_micro_category_id'");
		view = finder.findRequiredView(source, R.id.rl_micro_category_more_id, "field 'rl_micro_category_more_id'");
		target.rl_micro_category_more_id = finder.castView(view, R.id.rl_micro_category_more_id, "field 'rl_micro_category_more_id'");
		view = finder.findRequiredView(source, R.id.gv_pop_ask_init_main_grade, "field 'gv_pop_ask_init_main_grade'");
		target.gv_pop_ask_init_main_grade = finder.castView(view, R.id.gv_pop_ask_init_main_grade, "field 'gv_pop_ask_init_main_grade'");
		view = finder.findRequiredView(source, R.id.gv_pop_ask_init_main_subject, "field 'gv_pop_ask_init_main_subject'");
		target.gv_pop_ask_init_main_subject = finder.castView(view, R.id.gv_pop_ask_init_main_subject, "field 'gv_pop_ask_init_main_subject'");
	}

	/**
	 * Nulls exactly the fields set in bind, so the target keeps no view references after
	 * unbinding.
	 */
	@Override public void unbind(T target) {
		target.rl_vip_back = null;
		target.imb_church_teacher_main_seach = null;
		target.lv_church_teacher_main_list = null;
		target.rl_micro_category_id = null;
		target.rl_micro_category_more_id = null;
		target.gv_pop_ask_init_main_grade = null;
		target.gv_pop_ask_init_main_subject = null;
	}
}
