/*
 * Connects VipTeacherInfoActivity to its layout. bind looks up 21 views in source by resource ID
 * and stores each one in the activity field of the same name. unbind clears those same 21 fields.
 * The binder lives in the activity's package and assigns its package-private fields directly, so
 * those fields must not be made private and the binder must stay in this package. bind needs the
 * activity's layout to already exist in source, or the first lookup fails.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 注解使用的类，请不要自行修改
 */
// Generated code from Butter Knife. Do not modify! */
public class VipTeacherInfoActivity$$ViewBinder<T extends com.velmerix.mobile.vip.activity.VipTeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the 21 steps is a pair. findRequiredView fetches the view with the given ID from
   * source and throws if it is absent. castView then hands it over as the type of the target
   * field. The quoted text names that field, so an error for a missing view or a wrong type points
   * at the right field. Because every view is required, removing an ID from the layout while
   * keeping its step here stops bind at that step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    view = finder.findRequiredView(source, R.id.rl_vip_info_back, "field 'rl_vip_info_back'");
    target.rl_vip_info_back = finder.castView(view, R.id.rl_vip_info_back, "field 'rl_vip_info_back'");
    view = finder.findRequiredView(source, R.id.iv_vip_personal_info_head_img, "field 'iv_vip_personal_info_head_img'");
    target.iv_vip_personal_info_head_img = finder.castView(view, R.id.iv_vip_personal_info_head_img, "field 'iv_vip_personal_info_head_img'");
    view = finder.findRequiredView(source, R.id.ib_vip_personal_info_ask_a_question, "field 'ib_vip_personal_info_ask_a_question'");
    target.ib_vip_personal_info_ask_a_question = finder.castView(view, R.id.ib_vip_personal_info_ask_a_question, "field 'ib_vip_personal_info_ask_a_question'");
    view = finder.findRequiredView(source, R.id.tv_vip_personal_info_nickname, "field 'tv_vip_personal_info_nickname'");
    target.tv_vip_personal_info_nickname = finder.castView(view, R.id.tv_vip_personal_info_nickname, "field 'tv_vip_personal_info_nickname'");
    view = finder.findRequiredView(source, R.id.iv_vip_personal_info_vip_img, "field 'iv_vip_personal_info_vip_img'");
    target.iv_vip_personal_info_vip_img = finder.castView(view, R.id.iv_vip_personal_info_vip_img, "field 'iv_vip_personal_info_vip_img'");
    // The rating field is declared as a RatingBar, so if the layout's view under this ID were
    // another widget type, bind would fail at this step rather than later in the activity.
    view = finder.findRequiredView(source, R.id.rb_vip_personal_info_star_level_main_more, "field 'rb_vip_personal_info_star_level_main_more'");
    target.rb_vip_personal_info_star_level_main_more = finder.castView(view, R.id.rb_vip_personal_info_star_level_main_more, "field 'rb_vip_personal_info_star_level_main_more'");
    view = finder.findRequiredView(source, R.id.tv_vip_personal_info_score, "field 'tv_vip_personal_info_score'");
    target.tv_vip_personal_info_score = finder.castView(view, R.id.tv_vip_personal_info_score, "field 'tv_vip_personal_info_score'");
    view = finder.findRequiredView(source, R.id.rl_lable_title, "field 'rl_lable_title'");
    target.rl_lable_title = finder.castView(view, R.id.rl_lable_title, "field 'rl_lable_title'");
    view = finder.findRequiredView(source, R.id.tv_vip_lable, "field 'tv_vip_lable'");
    target.tv_vip_lable = finder.castView(view, R.id.tv_vip_lable, "field 'tv_vip_lable'");
    view = finder.findRequiredView(source, R.id.tv_vip_lable_title, "field 'tv_vip_lable_title'");
    target.tv_vip_lable_title = finder.castView(view, R.id.tv_vip_lable_title, "field 'tv_vip_lable_title'");
    view = finder.findRequiredView(source, R.id.tv_vip_stage, "field 'tv_vip_stage'");
    target.tv_vip_stage = finder.castView(view, R.id.tv_vip_stage, "field 'tv_vip_stage'");
    view = finder.findRequiredView(source, R.id.ll_vip_subject, "field 'll_vip_subject'");
    target.ll_vip_subject = finder.castView(view, R.id.ll_vip_subject, "field 'll_vip_subject'");
    view = finder.findRequiredView(source, R.id.tv_vip_answer_number, "field 'tv_vip_answer_number'");
    target.tv_vip_answer_number = finder.castView(view, R.id.tv_vip_answer_number, "field 'tv_vip_answer_number'");
    view = finder.findRequiredView(source, R.id.tv_vip_micro_number, "field 'tv_vip_micro_number'");
    target.tv_vip_micro_number = finder.castView(view, R.id.tv_vip_micro_number, "field 'tv_vip_micro_number'");
    view = finder.findRequiredView(source, R.id.tv_vip_info_text, "field 'tv_vip_info_text'");
    target.tv_vip_info_text = finder.castView(view, R.id.tv_vip_info_text, "field 'tv_vip_info_text'");
    view = finder.findRequiredView(source, R.id.rl_vip_info_layout, "field 'rl_vip_info_layout'");
    target.rl_vip_info_layout = finder.castView(view, R.id.rl_vip_info_layout, "field 'rl_vip_info_layout'");
    view = finder.findRequiredView(source, R.id.iv_vip_info_img, "field 'iv_vip_info_img'");
    target.iv_vip_info_img = finder.castView(view, R.id.iv_vip_info_img, "field 'iv_vip_info_img'");
    view = finder.findRequiredView(source, R.id.iv_vip_answer_img, "field 'iv_vip_answer_img'");
    target.iv_vip_answer_img = finder.castView(view, R.id.iv_vip_answer_img, "field 'iv_vip_answer_img'");
    view = finder.findRequiredView(source, R.id.iv_vip_micro_img, "field 'iv_vip_micro_img'");
    target.iv_vip_micro_img = finder.castView(view, R.id.iv_vip_micro_img, "field 'iv_vip_micro_img'");
    view = finder.findRequiredView(source, R.id.ib_vip_personal_info_immediately_check, "field 'ib_vip_personal_info_immediately_check'");
    target.ib_vip_personal_info_immediately_check = finder.castView(view, R.id.ib_vip_personal_info_immediately_check, "field 'ib_vip_personal_info_immediately_check'");
    // The overlay frame is the last binding. A view added to both the layout and the activity
    // needs a matching pair here and a null assignment in unbind, or its field stays null.
    view = finder.findRequiredView(source, R.id.fl_shade, "field 'fl_shade'");
    target.fl_shade = finder.castView(view, R.id.fl_shade, "field 'fl_shade'");
  }

  /**
   * Sets every field assigned in bind back to null, in the same order, so the activity holds no
   * view references after unbinding. Any field added to bind must be cleared here too.
   */
  @Override public void unbind(final T target) {
    target.rl_vip_info_back = null;
    target.iv_vip_personal_info_head_img = null;
    target.ib_vip_personal_info_ask_a_question = null;
    target.tv_vip_personal_info_nickname = null;
    target.iv_vip_personal_info_vip_img = null;
    target.rb_vip_personal_info_star_level_main_more = null;
    target.tv_vip_personal_info_score = null;
    target.rl_lable_title = null;
    target.tv_vip_lable = null;
    target.tv_vip_lable_title = null;
    target.tv_vip_stage = null;
    target.ll_vip_subject = null;
    target.tv_vip_answer_number = null;
    target.tv_vip_micro_number = null;
    target.tv_vip_info_text = null;
    target.rl_vip_info_layout = null;
    target.iv_vip_info_img = null;
    target.iv_vip_answer_img = null;
    target.iv_vip_micro_img = null;
    target.ib_vip_personal_info_immediately_check = null;
    target.fl_shade = null;
  }
}
