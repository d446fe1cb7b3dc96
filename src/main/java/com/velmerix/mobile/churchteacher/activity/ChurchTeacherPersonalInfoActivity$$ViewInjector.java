/*
 * Binds each view field of the personal-info activity to its view in the inflated layout, and
 * clears those fields again. inject walks the layout ids in a fixed order. For each id it finds
 * the view with findRequiredView, casts it to the field's declared type with castView and stores
 * it on the target. reset sets the same fields back to null. The finder decides how a view is
 * found inside source, so one injector serves whatever source the caller passes. Every lookup is
 * required, so inject must run only after a layout holding all these ids has been set; otherwise
 * the first missing id stops binding with an exception.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.problem.student.view.ImgVideoSoundView;

/**
 * The type parameter lets any subclass of the activity be bound with the same injector. The fields
 * are written directly, so they must not be private or this class cannot reach them.
 */
public class ChurchTeacherPersonalInfoActivity$$ViewInjector<T extends com.velmerix.mobile.churchteacher.activity.ChurchTeacherPersonalInfoActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. It only carries the found view from
		// findRequiredView to castView and holds nothing once the method returns.
		View view;
		// Header row: the back button, then the name text shown at the top of the screen.
		view = finder.findRequiredView(source, R.id.ib_church_teacher_info_back, "field 'ib_church_teacher_info_back'");
		target.ib_church_teacher_info_back = finder.castView(view, R.id.ib_church_teacher_info_back,
				"field 'ib_church_teacher_info_back'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_name, "field 'tv_church_teacher_info_name'");
		target.tv_church_teacher_info_name = finder
				.castView(view, R.id.tv_church_teacher_info_name, "field 'tv_church_teacher_info_name'");
		// Teacher profile block: avatar, nickname and rating badge, looked up in the order the
		// activity declares them.
		view = finder
				.findRequiredView(source, R.id.iv_church_teacher_head_img, "field 'iv_church_teacher_head_img'");
		target.iv_church_teacher_head_img = finder.castView(view, R.id.iv_church_teacher_head_img,
				"field 'iv_church_teacher_head_img'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_nickname, "field 'tv_church_teacher_nickname'");
		target.tv_church_teacher_nickname = finder.castView(view, R.id.tv_church_teacher_nickname,
				"field 'tv_church_teacher_nickname'");
		view = finder.findRequiredView(source, R.id.iv_church_teacher_vip_img, "field 'iv_church_teacher_vip_img'");
		target.iv_church_teacher_vip_img = finder.castView(view, R.id.iv_church_teacher_vip_img,
				"field 'iv_church_teacher_vip_img'");
		// The follow and unfollow buttons are bound separately; the activity later shows one of
		// them, or neither on the user's own page.
		view = finder
				.findRequiredView(source, R.id.ib_find_teacher_attention, "field 'ib_find_teacher_attention'");
		target.ib_find_teacher_attention = finder.castView(view, R.id.ib_find_teacher_attention,
				"field 'ib_find_teacher_attention'");
		view = finder.findRequiredView(source, R.id.ib_find_teacher_attention_cancel,
				"field 'ib_find_teacher_attention_cancel'");
		target.ib_find_teacher_attention_cancel = finder.castView(view, R.id.ib_find_teacher_attention_cancel,
				"field 'ib_find_teacher_attention_cancel'");
		// Title and introduction text; the activity sets the introduction's line limit when it
		// expands or collapses it.
		view = finder.findRequiredView(source, R.id.tv_church_teacher_title, "field 'tv_church_teacher_title'");
		target.tv_church_teacher_title = finder.castView(view, R.id.tv_church_teacher_title,
				"field 'tv_church_teacher_title'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_text, "field 'tv_church_teacher_info_text'");
		target.tv_church_teacher_info_text = finder.castView(view, R.id.tv_church_teacher_info_text,
				"field 'tv_church_teacher_info_text'");
		// Row that holds the expand/collapse arrow for the introduction. The activity listens for
		// clicks on it and may hide it when the text is short.
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_layout,
				"field 'rl_church_teacher_info_layout'");
		target.rl_church_teacher_info_layout = finder.castView(view, R.id.rl_church_teacher_info_layout,
				"field 'rl_church_teacher_info_layout'");
		// Arrow image inside that row; its background is swapped between the up and down
		// drawables.
		view = finder.findRequiredView(source, R.id.iv_church_teacher_info_img, "field 'iv_church_teacher_info_img'");
		target.iv_church_teacher_info_img = finder.castView(view, R.id.iv_church_teacher_info_img,
				"field 'iv_church_teacher_info_img'");
		// Coaching stage text, presence icon and the ask-a-question button, whose enabled state
		// the activity sets from the teacher's presence.
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_coach, "field 'tv_church_teacher_info_coach'");
		target.tv_church_teacher_info_coach = finder.castView(view, R.id.tv_church_teacher_info_coach,
				"field 'tv_church_teacher_info_coach'");
		view = finder.findRequiredView(source, R.id.iv_church_teacher_info_online, "field 'iv_church_teacher_info_online'");
		target.iv_church_teacher_info_online = finder.castView(view, R.id.iv_church_teacher_info_online,
				"field 'iv_church_teacher_info_online'");
		view = finder.findRequiredView(source, R.id.ib_church_teacher_info_ask_a_question,
				"field 'ib_church_teacher_info_ask_a_question'");
		target.ib_church_teacher_info_ask_a_question = finder.castView(view, R.id.ib_church_teacher_info_ask_a_question,
				"field 'ib_church_teacher_info_ask_a_question'");
		// Latest-comment section: the clickable header, its arrow and the count text.
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_comment_all_layout,
				"field 'rl_church_teacher_info_comment_all_layout'");
		target.rl_church_teacher_info_comment_all_layout = finder.castView(view, R.id.rl_church_teacher_info_comment_all_layout,
				"field 'rl_church_teacher_info_comment_all_layout'");
		view = finder.findRequiredView(source, R.id.iv_church_teacher_info_comment_more_img,
				"field 'iv_church_teacher_info_comment_more_img'");
		target.iv_church_teacher_info_comment_more_img = finder.castView(view, R.id.iv_church_teacher_info_comment_more_img,
				"field 'iv_church_teacher_info_comment_more_img'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_comment_number,
				"field 'tv_church_teacher_info_comment_number'");
		target.tv_church_teacher_info_comment_number = finder.castView(view, R.id.tv_church_teacher_info_comment_number,
				"field 'tv_church_teacher_info_comment_number'");
		// The block shown when a comment exists and the layout shown when none does; the activity
		// makes one visible and hides the other.
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_comment_content_layout,
				"field 'rl_church_teacher_info_comment_content_layout'");
		target.rl_church_teacher_info_comment_content_layout = finder.castView(view, R.id.rl_church_teacher_info_comment_content_layout,
				"field 'rl_church_teacher_info_comment_content_layout'");
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_comment_content_no_data,
				"field 'rl_church_teacher_info_comment_content_no_data'");
		target.rl_church_teacher_info_comment_content_no_data = finder.castView(view, R.id.rl_church_teacher_info_comment_content_no_data,
				"field 'rl_church_teacher_info_comment_content_no_data'");
		// Views that display one comment: avatar, name, badge, time, rating text, source and body.
		view = finder.findRequiredView(source, R.id.iv_church_teacher_info_comment_head_img,
				"field 'iv_church_teacher_info_comment_head_img'");
		target.iv_church_teacher_info_comment_head_img = finder.castView(view, R.id.iv_church_teacher_info_comment_head_img,
				"field 'iv_church_teacher_info_comment_head_img'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_comment_nickname,
				"field 'tv_church_teacher_info_comment_nickname'");
		target.tv_church_teacher_info_comment_nickname = finder.castView(view, R.id.tv_church_teacher_info_comment_nickname,
				"field 'tv_church_teacher_info_comment_nickname'");
		view = finder.findRequiredView(source, R.id.iv_church_teacher_info_comment_vip_img,
				"field 'iv_church_teacher_info_comment_vip_img'");
		target.iv_church_teacher_info_comment_vip_img = finder.castView(view, R.id.iv_church_teacher_info_comment_vip_img,
				"field 'iv_church_teacher_info_comment_vip_img'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_comment_time,
				"field 'tv_church_teacher_info_comment_time'");
		target.tv_church_teacher_info_comment_time = finder.castView(view, R.id.tv_church_teacher_info_comment_time,
				"field 'tv_church_teacher_info_comment_time'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_comment_satisfaction,
				"field 'tv_church_teacher_info_comment_satisfaction'");
		target.tv_church_teacher_info_comment_satisfaction = finder.castView(view, R.id.tv_church_teacher_info_comment_satisfaction,
				"field 'tv_church_teacher_info_comment_satisfaction'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_comment_source_ask_a_question,
				"field 'tv_church_teacher_info_comment_source_ask_a_question'");
		target.tv_church_teacher_info_comment_source_ask_a_question = finder.castView(view, R.id.tv_church_teacher_info_comment_source_ask_a_question,
				"field 'tv_church_teacher_info_comment_source_ask_a_question'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_comment_content,
				"field 'tv_church_teacher_info_comment_content'");
		target.tv_church_teacher_info_comment_content = finder.castView(view, R.id.tv_church_teacher_info_comment_content,
				"field 'tv_church_teacher_info_comment_content'");
		// Small-class section: clickable header, arrow and count text.
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_small_class_layout,
				"field 'rl_church_teacher_info_small_class_layout'");
		target.rl_church_teacher_info_small_class_layout = finder.castView(view, R.id.rl_church_teacher_info_small_class_layout,
				"field 'rl_church_teacher_info_small_class_layout'");
		view = finder.findRequiredView(source, R.id.iv_church_teacher_info_small_class_more_img,
				"field 'iv_church_teacher_info_small_class_more_img'");
		target.iv_church_teacher_info_small_class_more_img = finder.castView(view, R.id.iv_church_teacher_info_small_class_more_img,
				"field 'iv_church_teacher_info_small_class_more_img'");
		view = finder.findRequiredView(source, R.id.tv_church_teacher_info_small_class_number,
				"field 'tv_church_teacher_info_small_class_number'");
		target.tv_church_teacher_info_small_class_number = finder.castView(view, R.id.tv_church_teacher_info_small_class_number,
				"field 'tv_church_teacher_info_small_class_number'");
		// castView's result type is inferred from the field, so this returns a
		// PullToRefreshListView, and the layout element must be one.
		view = finder.findRequiredView(source, R.id.lv_church_teacher_info_small_class_list,
				"field 'lv_church_teacher_info_small_class_list'");
		target.lv_church_teacher_info_small_class_list = finder.castView(view, R.id.lv_church_teacher_info_small_class_list,
				"field 'lv_church_teacher_info_small_class_list'");
		// Problem section header: clickable row, arrow and count text.
		view = finder.findRequiredView(source, R.id.rl_problem_teacher_info_small_class_layout,
				"field 'rl_problem_teacher_info_small_class_layout'");
		target.rl_problem_teacher_info_small_class_layout = finder.castView(view, R.id.rl_problem_teacher_info_small_class_layout,
				"field 'rl_problem_teacher_info_small_class_layout'");
		view = finder.findRequiredView(source, R.id.iv_problem_teacher_info_small_class_more_img,
				"field 'iv_problem_teacher_info_small_class_more_img'");
		target.iv_problem_teacher_info_small_class_more_img = finder.castView(view, R.id.iv_problem_teacher_info_small_class_more_img,
				"field 'iv_problem_teacher_info_small_class_more_img'");
		view = finder.findRequiredView(source, R.id.tv_problem_teacher_info_small_class_number,
				"field 'tv_problem_teacher_info_small_class_number'");
		target.tv_problem_teacher_info_small_class_number = finder.castView(view, R.id.tv_problem_teacher_info_small_class_number,
				"field 'tv_problem_teacher_info_small_class_number'");
		// The field for this id is declared as a LinearLayout, so the layout element must be a
		// LinearLayout or castView fails.
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_problem_class_layout,
				"field 'rl_church_teacher_info_problem_class_layout'");
		target.rl_church_teacher_info_problem_class_layout = finder.castView(view, R.id.rl_church_teacher_info_problem_class_layout,
				"field 'rl_church_teacher_info_problem_class_layout'");

		// Views of a single problem item shown inline in the problem section; the activity fills
		// them from the first problem its list request returns.
		view = finder.findRequiredView(source, R.id.iv_pros_item_userimg,
				"field 'iv_pros_item_userimg'");
		target.iv_pros_item_userimg = finder.castView(view, R.id.iv_pros_item_userimg,
				"field 'iv_pros_item_userimg'");
		view = finder.findRequiredView(source, R.id.tv_pros_item_username,
				"field 'tv_pros_item_username'");
		target.tv_pros_item_username = finder.castView(view, R.id.tv_pros_item_username,
				"field 'tv_pros_item_username'");
		view = finder.findRequiredView(source, R.id.tv_pros_item_create_time,
				"field 'tv_pros_item_create_time'");
		target.tv_pros_item_create_time = finder.castView(view, R.id.tv_pros_item_create_time,
				"field 'tv_pros_item_create_time'");
		view = finder.findRequiredView(source, R.id.tv_pros_item_subject_name,
				"field 'tv_pros_item_subject_name'");
		target.tv_pros_item_subject_name = finder.castView(view, R.id.tv_pros_item_subject_name,
				"field 'tv_pros_item_subject_name'");
		view = finder.findRequiredView(source, R.id.tv_pros_item_grade_name,
				"field 'tv_pros_item_grade_name'");
		target.tv_pros_item_grade_name = finder.castView(view, R.id.tv_pros_item_grade_name,
				"field 'tv_pros_item_grade_name'");
		view = finder.findRequiredView(source, R.id.tv_pros_item_point_name,
				"field 'tv_pros_item_point_name'");
		target.tv_pros_item_point_name = finder.castView(view, R.id.tv_pros_item_point_name,
				"field 'tv_pros_item_point_name'");
		view = finder.findRequiredView(source, R.id.tv_pros_item_detail,
				"field 'tv_pros_item_detail'");
		target.tv_pros_item_detail = finder.castView(view, R.id.tv_pros_item_detail,
				"field 'tv_pros_item_detail'");
		// Price and solved-state texts of that same inline item.
		view = finder.findRequiredView(source, R.id.tv_pro_item_price,
				"field 'tv_pro_item_price'");
		target.tv_pro_item_price = finder.castView(view, R.id.tv_pro_item_price,
				"field 'tv_pro_item_price'");
		view = finder.findRequiredView(source, R.id.tv_pro_item_solve,
				"field 'tv_pro_item_solve'");
		target.tv_pro_item_solve = finder.castView(view, R.id.tv_pro_item_solve,
				"field 'tv_pro_item_solve'");

		// Bound as the attachment view so the activity can hand it the problem's parsed attachment
		// list.
		view = finder.findRequiredView(source, R.id.ivsv_pro_item_sound,
				"field 'ivsv_pro_item_sound'");
		target.ivsv_pro_item_sound = finder.castView(view, R.id.ivsv_pro_item_sound,
				"field 'ivsv_pro_item_sound'");

		// The content-present and no-data layouts under the problem header; the activity shows one
		// and hides the other.
		view = finder.findRequiredView(source, R.id.rl_problem_teacher_info_small_class_below,
				"field 'rl_problem_teacher_info_small_class_below'");
		target.rl_problem_teacher_info_small_class_below = finder.castView(view, R.id.rl_problem_teacher_info_small_class_below,
				"field 'rl_problem_teacher_info_small_class_below'");
		view = finder.findRequiredView(source, R.id.rl_church_teacher_info_problem_content_no_data,
				"field 'rl_church_teacher_info_problem_content_no_data'");
		target.rl_church_teacher_info_problem_content_no_data = finder.castView(view, R.id.rl_church_teacher_info_problem_content_no_data,
				"field 'rl_church_teacher_info_problem_content_no_data'");
	}

	/**
	 * Clears each field that inject assigned, in the same order, so the activity no longer
	 * references the views. Any use of the fields after this and before another inject meets null.
	 */
	@Override
	public void reset(T target) {
		target.ib_church_teacher_info_back = null;
		target.tv_church_teacher_info_name = null;
		target.iv_church_teacher_head_img = null;
		target.tv_church_teacher_nickname = null;
		target.iv_church_teacher_vip_img = null;
		target.ib_find_teacher_attention = null;
		target.ib_find_teacher_attention_cancel = null;
		target.tv_church_teacher_title = null;
		target.tv_church_teacher_info_text = null;
		target.rl_church_teacher_info_layout = null;
		target.iv_church_teacher_info_img = null;
		target.tv_church_teacher_info_coach = null;
		target.iv_church_teacher_info_online = null;
		target.ib_church_teacher_info_ask_a_question = null;
		target.rl_church_teacher_info_comment_all_layout = null;
		target.iv_church_teacher_info_comment_more_img = null;
		target.tv_church_teacher_info_comment_number = null;
		target.rl_church_teacher_info_comment_content_layout = null;
		target.rl_church_teacher_info_comment_content_no_data = null;
		target.iv_church_teacher_info_comment_head_img = null;
		target.tv_church_teacher_info_comment_nickname = null;
		target.iv_church_teacher_info_comment_vip_img = null;
		target.tv_church_teacher_info_comment_time = null;
		target.tv_church_teacher_info_comment_satisfaction = null;
		target.tv_church_teacher_info_comment_source_ask_a_question = null;
		target.tv_church_teacher_info_comment_content = null;
		target.rl_church_teacher_info_small_class_layout = null;
		target.iv_church_teacher_info_small_class_more_img = null;
		target.tv_church_teacher_info_small_class_number = null;
		target.lv_church_teacher_info_small_class_list = null;
		target.rl_problem_teacher_info_small_class_layout = null;
		target.iv_problem_teacher_info_small_class_more_img = null;
		target.tv_problem_teacher_info_small_class_number = null;
		target.rl_church_teacher_info_problem_class_layout = null;
		target.iv_pros_item_userimg = null;
		target.tv_pros_item_username = null;
		target.tv_pros_item_create_time = null;
		target.tv_pros_item_subject_name = null;
		target.tv_pros_item_grade_name = null;
		target.tv_pros_item_point_name = null;
		target.tv_pros_item_detail = null;
		target.tv_pro_item_price = null;
		target.tv_pro_item_solve = null;
		target.ivsv_pro_item_sound = null;
		target.rl_problem_teacher_info_small_class_below = null;
		target.rl_church_teacher_info_problem_content_no_data = null;
	}
}
