/*
 * Binds the eighteen view fields of ProblemDetailActivity to views in its layout, and clears them
 * again. inject looks up each id through the ButterKnife Finder against the given source and casts
 * the view to the field's declared type. reset sets every one of those fields back to null. The
 * activity's initLayout calls ButterKnife.inject(this) right after setContentView, and the lookups
 * depend on that order, because before it the ids are not in the content view.
 */
package com.velmerix.mobile.problem.student.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.problem.student.view.ImgVideoSoundView;
import com.velmerix.mobile.problem.student.view.ProDetailView;

/**
 * T is bounded by ProblemDetailActivity so that the assignments can reach its package-private
 * fields, and any subclass of the activity can be the target.
 */
public class ProblemDetailActivity$$ViewInjector<T extends ProblemDetailActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup, and each found view is passed to castView right
		// away.
		View view;
		// findRequiredView fails with the quoted description when the id is not found under
		// source. A layout missing any of these ids stops injection at that point, and only the
		// fields before it are set.
		view = finder.findRequiredView(source, R.id.pdv_pros_detail_detail,
				"field 'pdv_pros_detail_detail'");
		// castView checks the found view against the field's type, here ProDetailView. The id and
		// description only feed its error message.
		target.pdv_pros_detail_detail = finder
				.castView(
						view,
						R.id.pdv_pros_detail_detail,
						"field 'pdv_pros_detail_detail'");
		view = finder.findRequiredView(source, R.id.ll_pros_detail_teacher,
				"field 'll_pros_detail_teacher'");
		target.ll_pros_detail_teacher = finder.castView(
				view,
				R.id.ll_pros_detail_teacher,
				"field 'll_pros_detail_teacher'");
		// The same find-then-cast pair repeats for every field, so a wrong widget type in the
		// layout, such as a non-CircularImage here, fails at injection rather than later in
		// showDetail.
		view = finder.findRequiredView(source,
				R.id.iv_pros_detail_teacher_userimg,
				"field 'iv_pros_detail_teacher_userimg'");
		target.iv_pros_detail_teacher_userimg = finder
				.castView(
						view,
						R.id.iv_pros_detail_teacher_userimg,
						"field 'iv_pros_detail_teacher_userimg'");
		view = finder.findRequiredView(source,
				R.id.tv_pros_detail_teacher_username,
				"field 'tv_pros_detail_teacher_username'");
		target.tv_pros_detail_teacher_username = finder
				.castView(
						view,
						R.id.tv_pros_detail_teacher_username,
						"field 'tv_pros_detail_teacher_username'");
		view = finder.findRequiredView(source,
				R.id.tv_pros_detail_teacher_create_time,
				"field 'tv_pros_detail_teacher_create_time'");
		target.tv_pros_detail_teacher_create_time = finder
				.castView(
						view,
						R.id.tv_pros_detail_teacher_create_time,
						"field 'tv_pros_detail_teacher_create_time'");
		view = finder.findRequiredView(source,
				R.id.tv_pros_detail_teacher_eval_text,
				"field 'tv_pros_detail_teacher_eval_text'");
		target.tv_pros_detail_teacher_eval_text = finder
				.castView(
						view,
						R.id.tv_pros_detail_teacher_eval_text,
						"field 'tv_pros_detail_teacher_eval_text'");
		// This field is a custom ImgVideoSoundView, which showDetail later feeds with the reply's
		// attachment list.
		view = finder.findRequiredView(source,
				R.id.ivsv_pros_detail_teacher_eval_sound,
				"field 'ivsv_pros_detail_teacher_eval_sound'");
		target.ivsv_pros_detail_teacher_eval_sound = finder
				.castView(
						view,
						R.id.ivsv_pros_detail_teacher_eval_sound,
						"field 'ivsv_pros_detail_teacher_eval_sound'");
		view = finder.findRequiredView(source, R.id.ll_pros_detail_student,
				"field 'll_pros_detail_student'");
		target.ll_pros_detail_student = finder.castView(
				view,
				R.id.ll_pros_detail_student,
				"field 'll_pros_detail_student'");
		view = finder.findRequiredView(source,
				R.id.iv_pros_detail_student_userimg,
				"field 'iv_pros_detail_student_userimg'");
		target.iv_pros_detail_student_userimg = finder
				.castView(
						view,
						R.id.iv_pros_detail_student_userimg,
						"field 'iv_pros_detail_student_userimg'");
		view = finder.findRequiredView(source,
				R.id.tv_pros_detail_student_username,
				"field 'tv_pros_detail_student_username'");
		target.tv_pros_detail_student_username = finder
				.castView(
						view,
						R.id.tv_pros_detail_student_username,
						"field 'tv_pros_detail_student_username'");
		view = finder.findRequiredView(source,
				R.id.tv_pros_detail_student_create_time,
				"field 'tv_pros_detail_student_create_time'");
		target.tv_pros_detail_student_create_time = finder
				.castView(
						view,
						R.id.tv_pros_detail_student_create_time,
						"field 'tv_pros_detail_student_create_time'");
		// RatingBar lookup; showDetail disables it and only sets its rating.
		view = finder.findRequiredView(source,
				R.id.rb_pros_detail_student_eval_level,
				"field 'rb_pros_detail_student_eval_level'");
		target.rb_pros_detail_student_eval_level = finder
				.castView(
						view,
						R.id.rb_pros_detail_student_eval_level,
						"field 'rb_pros_detail_student_eval_level'");
		view = finder.findRequiredView(source,
				R.id.tv_pros_detail_student_eval_detail,
				"field 'tv_pros_detail_student_eval_detail'");
		target.tv_pros_detail_student_eval_detail = finder
				.castView(
						view,
						R.id.tv_pros_detail_student_eval_detail,
						"field 'tv_pros_detail_student_eval_detail'");
		view = finder
				.findRequiredView(source,
						R.id.tv_pros_detail_student_eval_teacher_detail,
						"field 'tv_pros_detail_student_eval_teacher_detail'");
		target.tv_pros_detail_student_eval_teacher_detail = finder
				.castView(
						view,
						R.id.tv_pros_detail_student_eval_teacher_detail,
						"field 'tv_pros_detail_student_eval_teacher_detail'");
		view = finder.findRequiredView(source, R.id.tv_pros_detail_back,
				"field 'tv_pros_detail_back'");
		target.tv_pros_detail_back = finder.castView(
				view,
				R.id.tv_pros_detail_back,
				"field 'tv_pros_detail_back'");
		// This and the next lookup bind CheckBoxes, which the activity uses as buttons whose
		// checked state it drives itself.
		view = finder.findRequiredView(source,
				R.id.cb_pros_detail_main_answer,
				"field 'cb_pros_detail_main_answer'");
		target.cb_pros_detail_main_answer = finder
				.castView(
						view,
						R.id.cb_pros_detail_main_answer,
						"field 'cb_pros_detail_main_answer'");
		view = finder.findRequiredView(source,
				R.id.cb_pros_detail_favorite,
				"field 'cb_pros_detail_favorite'");
		target.cb_pros_detail_favorite = finder
				.castView(
						view,
						R.id.cb_pros_detail_favorite,
						"field 'cb_pros_detail_favorite'");
		// This is the last binding, so the share button's field is set only if every earlier
		// lookup succeeded.
		view = finder.findRequiredView(source,
				R.id.ib_pros_detail_share,
				"field 'ib_pros_detail_share'");
		target.ib_pros_detail_share = finder
				.castView(
						view,
						R.id.ib_pros_detail_share,
						"field 'ib_pros_detail_share'");
	}

	/**
	 * Nulls the same eighteen fields in the order inject set them, dropping the references to the
	 * layout's views. Any code that touches these fields after this sees null.
	 */
	@Override
	public void reset(T target) {
		target.pdv_pros_detail_detail = null;
		target.ll_pros_detail_teacher = null;
		target.iv_pros_detail_teacher_userimg = null;
		target.tv_pros_detail_teacher_username = null;
		target.tv_pros_detail_teacher_create_time = null;
		target.tv_pros_detail_teacher_eval_text = null;
		target.ivsv_pros_detail_teacher_eval_sound = null;
		target.ll_pros_detail_student = null;
		target.iv_pros_detail_student_userimg = null;
		target.tv_pros_detail_student_username = null;
		target.tv_pros_detail_student_create_time = null;
		target.rb_pros_detail_student_eval_level = null;
		target.tv_pros_detail_student_eval_detail = null;
		target.tv_pros_detail_student_eval_teacher_detail = null;
		target.tv_pros_detail_back = null;
		target.cb_pros_detail_main_answer = null;
		target.cb_pros_detail_favorite = null;
		target.ib_pros_detail_share = null;
	}
}
