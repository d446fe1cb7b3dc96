/*
 * Connects each view field of NewNewProblemDetailActivity to its view in the layout by resource
 * id, and later clears those fields. bind asks the Butter Knife Finder to find each id in the
 * given source, casts the view to the field's declared type and writes it straight into the
 * target. unbind writes null into the same fields. bind must run before the activity touches any
 * of these fields, and after unbind they all read null. The fields are assigned directly from
 * another class, so they must stay visible within the package and cannot be private.
 */
package com.velmerix.mobile.problem.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class NewNewProblemDetailActivity$$ViewBinder<T extends com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs one find-and-cast pair per field, 47 in all. findRequiredView fails with an exception
   * carrying the quoted description when the id is not in the source, so every listed id must
   * exist in the layout the activity inflates. castView then fails if the view is not of the
   * field's type, for example if tv_prod_main_stu_grade were not a TextView. The description
   * string names the field, and that name is what shows up in such an error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; it only carries the found view from
    // findRequiredView to castView.
    View view;
    // The toolbar container is bound first, and the activity makes a click on it finish the
    // screen. The order of the pairs does not change the result, since each pair writes a
    // different field.
    view = finder.findRequiredView(source, R.id.tl_prod_main_toolbar, "field 'tl_prod_main_toolbar'");
    target.tl_prod_main_toolbar = finder.castView(view, R.id.tl_prod_main_toolbar, "field 'tl_prod_main_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_pros_detail_favorite, "field 'tv_pros_detail_favorite'");
    target.tv_pros_detail_favorite = finder.castView(view, R.id.tv_pros_detail_favorite, "field 'tv_pros_detail_favorite'");
    view = finder.findRequiredView(source, R.id.ib_pros_detail_share, "field 'ib_pros_detail_share'");
    target.ib_pros_detail_share = finder.castView(view, R.id.ib_pros_detail_share, "field 'ib_pros_detail_share'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_stu_grade, "field 'tv_prod_main_stu_grade'");
    target.tv_prod_main_stu_grade = finder.castView(view, R.id.tv_prod_main_stu_grade, "field 'tv_prod_main_stu_grade'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_stu_subject, "field 'tv_prod_main_stu_subject'");
    target.tv_prod_main_stu_subject = finder.castView(view, R.id.tv_prod_main_stu_subject, "field 'tv_prod_main_stu_subject'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_stu_createtime, "field 'tv_prod_main_stu_createtime'");
    target.tv_prod_main_stu_createtime = finder.castView(view, R.id.tv_prod_main_stu_createtime, "field 'tv_prod_main_stu_createtime'");
    // The two isv_ sound containers are bound as plain layouts. The activity declares them as
    // LinearLayout, so the cast succeeds only for a view of that type or a subclass.
    view = finder.findRequiredView(source, R.id.isv_prod_main_stu_sound, "field 'isv_prod_main_stu_sound'");
    target.isv_prod_main_stu_sound = finder.castView(view, R.id.isv_prod_main_stu_sound, "field 'isv_prod_main_stu_sound'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_stu_title, "field 'tv_prod_main_stu_title'");
    target.tv_prod_main_stu_title = finder.castView(view, R.id.tv_prod_main_stu_title, "field 'tv_prod_main_stu_title'");
    view = finder.findRequiredView(source, R.id.civ_prod_main_stu_userimg, "field 'civ_prod_main_stu_userimg'");
    target.civ_prod_main_stu_userimg = finder.castView(view, R.id.civ_prod_main_stu_userimg, "field 'civ_prod_main_stu_userimg'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_stu_username, "field 'tv_prod_main_stu_username'");
    target.tv_prod_main_stu_username = finder.castView(view, R.id.tv_prod_main_stu_username, "field 'tv_prod_main_stu_username'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_stu_solve, "field 'tv_prod_main_stu_solve'");
    target.tv_prod_main_stu_solve = finder.castView(view, R.id.tv_prod_main_stu_solve, "field 'tv_prod_main_stu_solve'");
    view = finder.findRequiredView(source, R.id.ll_pro_detail_main_solve, "field 'll_pro_detail_main_solve'");
    target.ll_pro_detail_main_solve = finder.castView(view, R.id.ll_pro_detail_main_solve, "field 'll_pro_detail_main_solve'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_tea_createtime, "field 'tv_prod_main_tea_createtime'");
    target.tv_prod_main_tea_createtime = finder.castView(view, R.id.tv_prod_main_tea_createtime, "field 'tv_prod_main_tea_createtime'");
    view = finder.findRequiredView(source, R.id.isv_prod_main_tea_sound, "field 'isv_prod_main_tea_sound'");
    target.isv_prod_main_tea_sound = finder.castView(view, R.id.isv_prod_main_tea_sound, "field 'isv_prod_main_tea_sound'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_tea_title, "field 'tv_prod_main_tea_title'");
    target.tv_prod_main_tea_title = finder.castView(view, R.id.tv_prod_main_tea_title, "field 'tv_prod_main_tea_title'");
    view = finder.findRequiredView(source, R.id.civ_prod_main_tea_userimg, "field 'civ_prod_main_tea_userimg'");
    target.civ_prod_main_tea_userimg = finder.castView(view, R.id.civ_prod_main_tea_userimg, "field 'civ_prod_main_tea_userimg'");
    view = finder.findRequiredView(source, R.id.tv_prod_main_tea_username, "field 'tv_prod_main_tea_username'");
    target.tv_prod_main_tea_username = finder.castView(view, R.id.tv_prod_main_tea_username, "field 'tv_prod_main_tea_username'");
    // The answer-entry block is bound even while it is hidden: rl_prod_answer plus the takepic,
    // sound, text and submit views that follow. The activity only toggles its visibility, so these
    // ids still have to be present in the layout.
    view = finder.findRequiredView(source, R.id.rl_prod_answer, "field 'rl_prod_answer'");
    target.rl_prod_answer = finder.castView(view, R.id.rl_prod_answer, "field 'rl_prod_answer'");
    view = finder.findRequiredView(source, R.id.iv_prod_answer_takepic, "field 'iv_prod_answer_takepic'");
    target.iv_prod_answer_takepic = finder.castView(view, R.id.iv_prod_answer_takepic, "field 'iv_prod_answer_takepic'");
    view = finder.findRequiredView(source, R.id.iv_prod_answer_sound, "field 'iv_prod_answer_sound'");
    target.iv_prod_answer_sound = finder.castView(view, R.id.iv_prod_answer_sound, "field 'iv_prod_answer_sound'");
    view = finder.findRequiredView(source, R.id.et_prod_answer_text, "field 'et_prod_answer_text'");
    target.et_prod_answer_text = finder.castView(view, R.id.et_prod_answer_text, "field 'et_prod_answer_text'");
    view = finder.findRequiredView(source, R.id.cb_prod_answer_submit, "field 'cb_prod_answer_submit'");
    target.cb_prod_answer_submit = finder.castView(view, R.id.cb_prod_answer_submit, "field 'cb_prod_answer_submit'");
    view = finder.findRequiredView(source, R.id.iv_prod_answer_takepic_img, "field 'iv_prod_answer_takepic_img'");
    target.iv_prod_answer_takepic_img = finder.castView(view, R.id.iv_prod_answer_takepic_img, "field 'iv_prod_answer_takepic_img'");
    view = finder.findRequiredView(source, R.id.iv_prod_answer_sound_hav, "field 'iv_prod_answer_sound_hav'");
    target.iv_prod_answer_sound_hav = finder.castView(view, R.id.iv_prod_answer_sound_hav, "field 'iv_prod_answer_sound_hav'");
    // Here the id and the field name differ: the view with id rb_prod_eval_stu_eval_level goes
    // into rb_prod_stu_eval_level, and the description quotes the field name. Renaming either side
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.rb_prod_eval_stu_eval_level, "field 'rb_prod_stu_eval_level'");
    target.rb_prod_stu_eval_level = finder.castView(view, R.id.rb_prod_eval_stu_eval_level, "field 'rb_prod_stu_eval_level'");
    view = finder.findRequiredView(source, R.id.tv_prod_eval_stu_create_time, "field 'tv_prod_eval_stu_create_time'");
    target.tv_prod_eval_stu_create_time = finder.castView(view, R.id.tv_prod_eval_stu_create_time, "field 'tv_prod_eval_stu_create_time'");
    view = finder.findRequiredView(source, R.id.tv_prod_eval_tea_eval_detail, "field 'tv_prod_eval_tea_eval_detail'");
    target.tv_prod_eval_tea_eval_detail = finder.castView(view, R.id.tv_prod_eval_tea_eval_detail, "field 'tv_prod_eval_tea_eval_detail'");
    view = finder.findRequiredView(source, R.id.ll_prod_eval_main, "field 'll_prod_eval_main'");
    target.ll_prod_eval_main = finder.castView(view, R.id.ll_prod_eval_main, "field 'll_prod_eval_main'");
    view = finder.findRequiredView(source, R.id.tv_prod_eval_tea_detail, "field 'tv_prod_eval_tea_detail'");
    target.tv_prod_eval_tea_detail = finder.castView(view, R.id.tv_prod_eval_tea_detail, "field 'tv_prod_eval_tea_detail'");
    // The follow-up reply input and its submit box are likewise always bound. The activity shows
    // rl_prod_call_back only to the teacher who answered, and only while no appended answer exists
    // yet.
    view = finder.findRequiredView(source, R.id.rl_prod_call_back, "field 'rl_prod_call_back'");
    target.rl_prod_call_back = finder.castView(view, R.id.rl_prod_call_back, "field 'rl_prod_call_back'");
    view = finder.findRequiredView(source, R.id.et_prod_call_back_text, "field 'et_prod_call_back_text'");
    target.et_prod_call_back_text = finder.castView(view, R.id.et_prod_call_back_text, "field 'et_prod_call_back_text'");
    view = finder.findRequiredView(source, R.id.cb_prod_call_back_submit, "field 'cb_prod_call_back_submit'");
    target.cb_prod_call_back_submit = finder.castView(view, R.id.cb_prod_call_back_submit, "field 'cb_prod_call_back_submit'");
    view = finder.findRequiredView(source, R.id.ll_pro_detail_main_reply, "field 'll_pro_detail_main_reply'");
    target.ll_pro_detail_main_reply = finder.castView(view, R.id.ll_pro_detail_main_reply, "field 'll_pro_detail_main_reply'");
    view = finder.findRequiredView(source, R.id.tv_reply_time, "field 'tv_reply_time'");
    target.tv_reply_time = finder.castView(view, R.id.tv_reply_time, "field 'tv_reply_time'");
    view = finder.findRequiredView(source, R.id.tv_reply_content, "field 'tv_reply_content'");
    target.tv_reply_content = finder.castView(view, R.id.tv_reply_content, "field 'tv_reply_content'");
    view = finder.findRequiredView(source, R.id.iv_pro_ivd_tea_img, "field 'iv_pro_ivd_tea_img'");
    target.iv_pro_ivd_tea_img = finder.castView(view, R.id.iv_pro_ivd_tea_img, "field 'iv_pro_ivd_tea_img'");
    view = finder.findRequiredView(source, R.id.cb_pro_ivd_img_tea_play, "field 'cb_pro_ivd_img_tea_play'");
    target.cb_pro_ivd_img_tea_play = finder.castView(view, R.id.cb_pro_ivd_img_tea_play, "field 'cb_pro_ivd_img_tea_play'");
    // The teacher-side soundview ids (cb_soundview_main_tea_play, tv_soundview_main_tea_time,
    // iv_soundview_main_tea_sound) fill the shorter fields cb_tea_play, tv_tea_time and
    // iv_tea_sound.
    view = finder.findRequiredView(source, R.id.cb_soundview_main_tea_play, "field 'cb_tea_play'");
    target.cb_tea_play = finder.castView(view, R.id.cb_soundview_main_tea_play, "field 'cb_tea_play'");
    view = finder.findRequiredView(source, R.id.tv_soundview_main_tea_time, "field 'tv_tea_time'");
    target.tv_tea_time = finder.castView(view, R.id.tv_soundview_main_tea_time, "field 'tv_tea_time'");
    view = finder.findRequiredView(source, R.id.iv_soundview_main_tea_sound, "field 'iv_tea_sound'");
    target.iv_tea_sound = finder.castView(view, R.id.iv_soundview_main_tea_sound, "field 'iv_tea_sound'");
    view = finder.findRequiredView(source, R.id.sv_pro_tea_soundview, "field 'sv_pro_tea_soundview'");
    target.sv_pro_tea_soundview = finder.castView(view, R.id.sv_pro_tea_soundview, "field 'sv_pro_tea_soundview'");
    view = finder.findRequiredView(source, R.id.iv_pro_ivd_img, "field 'iv_pro_ivd_img'");
    target.iv_pro_ivd_img = finder.castView(view, R.id.iv_pro_ivd_img, "field 'iv_pro_ivd_img'");
    view = finder.findRequiredView(source, R.id.cb_pro_ivd_img_play, "field 'cb_pro_ivd_img_play'");
    target.cb_pro_ivd_img_play = finder.castView(view, R.id.cb_pro_ivd_img_play, "field 'cb_pro_ivd_img_play'");
    // The student-side soundview views are bound the same way under the short names cb_play,
    // tv_time and iv_sound. The activity casts iv_sound's background to an AnimationDrawable, so
    // the layout must give that view an animation background.
    view = finder.findRequiredView(source, R.id.cb_soundview_main_play, "field 'cb_play'");
    target.cb_play = finder.castView(view, R.id.cb_soundview_main_play, "field 'cb_play'");
    view = finder.findRequiredView(source, R.id.tv_soundview_main_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_soundview_main_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.iv_soundview_main_sound, "field 'iv_sound'");
    target.iv_sound = finder.castView(view, R.id.iv_soundview_main_sound, "field 'iv_sound'");
    view = finder.findRequiredView(source, R.id.sv_pro_soundview, "field 'sv_pro_soundview'");
    target.sv_pro_soundview = finder.castView(view, R.id.sv_pro_soundview, "field 'sv_pro_soundview'");
  }

  /**
   * Sets to null each field that bind assigned, in the same order, so the target keeps no
   * references to the views. Any activity code that runs afterwards and reads these fields gets
   * null.
   */
  @Override public void unbind(T target) {
    target.tl_prod_main_toolbar = null;
    target.tv_pros_detail_favorite = null;
    target.ib_pros_detail_share = null;
    target.tv_prod_main_stu_grade = null;
    target.tv_prod_main_stu_subject = null;
    target.tv_prod_main_stu_createtime = null;
    target.isv_prod_main_stu_sound = null;
    target.tv_prod_main_stu_title = null;
    target.civ_prod_main_stu_userimg = null;
    target.tv_prod_main_stu_username = null;
    target.tv_prod_main_stu_solve = null;
    target.ll_pro_detail_main_solve = null;
    target.tv_prod_main_tea_createtime = null;
    target.isv_prod_main_tea_sound = null;
    target.tv_prod_main_tea_title = null;
    target.civ_prod_main_tea_userimg = null;
    target.tv_prod_main_tea_username = null;
    target.rl_prod_answer = null;
    target.iv_prod_answer_takepic = null;
    target.iv_prod_answer_sound = null;
    target.et_prod_answer_text = null;
    target.cb_prod_answer_submit = null;
    target.iv_prod_answer_takepic_img = null;
    target.iv_prod_answer_sound_hav = null;
    target.rb_prod_stu_eval_level = null;
    target.tv_prod_eval_stu_create_time = null;
    target.tv_prod_eval_tea_eval_detail = null;
    target.ll_prod_eval_main = null;
    target.tv_prod_eval_tea_detail = null;
    target.rl_prod_call_back = null;
    target.et_prod_call_back_text = null;
    target.cb_prod_call_back_submit = null;
    target.ll_pro_detail_main_reply = null;
    target.tv_reply_time = null;
    target.tv_reply_content = null;
    target.iv_pro_ivd_tea_img = null;
    target.cb_pro_ivd_img_tea_play = null;
    target.cb_tea_play = null;
    target.tv_tea_time = null;
    target.iv_tea_sound = null;
    target.sv_pro_tea_soundview = null;
    target.iv_pro_ivd_img = null;
    target.cb_pro_ivd_img_play = null;
    target.cb_play = null;
    target.tv_time = null;
    target.iv_sound = null;
    target.sv_pro_soundview = null;
  }
}
