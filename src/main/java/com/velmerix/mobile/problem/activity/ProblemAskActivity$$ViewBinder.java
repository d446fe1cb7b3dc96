/*
 * Binds the question-asking screen's views to fields of ProblemAskActivity with ButterKnife, and
 * releases them again. bind walks fifteen layout ids in a fixed order. For each id it finds the
 * required view in the source, casts it to the field's declared type and stores it on the target.
 * unbind sets the same fifteen fields back to null. The activity's @Bind annotations and this
 * class name the same ids and fields, so adding or renaming a bound view means changing both
 * places.
 */
package com.velmerix.mobile.problem.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.velmerix.mobile.R;

/**
 * Generic over T with an upper bound of ProblemAskActivity, so the fields are assigned through the
 * typed target and no cast of the activity is needed.
 */
public class ProblemAskActivity$$ViewBinder<T extends com.velmerix.mobile.problem.activity.ProblemAskActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls first resolves the view by id, then casts it to the field's type.
   * findRequiredView fails with the quoted field description in its message when the id is absent
   * from source, so binding stops at the first missing view and later fields stay unset.
   */
  @Override
  public void bind(Finder finder, final T target, Object source) {
    // One local is reused for every lookup; its value only matters between each find and the cast
    // that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.cb_ask_main_photo, "field 'cb_ask_main_photo'");
    target.cb_ask_main_photo = finder.castView(view, R.id.cb_ask_main_photo, "field 'cb_ask_main_photo'");
    view = finder.findRequiredView(source, R.id.fl_ask_main_photo, "field 'fl_ask_main_photo'");
    target.fl_ask_main_photo = finder.castView(view, R.id.fl_ask_main_photo, "field 'fl_ask_main_photo'");
    view = finder.findRequiredView(source, R.id.rl_ask_main_sound, "field 'rl_ask_main_sound'");
    target.rl_ask_main_sound = finder.castView(view, R.id.rl_ask_main_sound, "field 'rl_ask_main_sound'");
    view = finder.findRequiredView(source, R.id.iv_ask_main_photo_img, "field 'iv_ask_main_photo_img'");
    target.iv_ask_main_photo_img = finder.castView(view, R.id.iv_ask_main_photo_img, "field 'iv_ask_main_photo_img'");
    view = finder.findRequiredView(source, R.id.et_ask_main_context, "field 'et_ask_main_context'");
    target.et_ask_main_context = finder.castView(view, R.id.et_ask_main_context, "field 'et_ask_main_context'");
    view = finder.findRequiredView(source, R.id.cb_ask_main_grade, "field 'cb_ask_main_grade'");
    target.cb_ask_main_grade = finder.castView(view, R.id.cb_ask_main_grade, "field 'cb_ask_main_grade'");
    view = finder.findRequiredView(source, R.id.iv_ask_main_sound_havsod, "field 'iv_ask_main_sound_havsod'");
    target.iv_ask_main_sound_havsod = finder.castView(view, R.id.iv_ask_main_sound_havsod, "field 'iv_ask_main_sound_havsod'");
    view = finder.findRequiredView(source, R.id.ib_ask_main_price_add, "field 'ib_ask_main_price_add'");
    target.ib_ask_main_price_add = finder.castView(view, R.id.ib_ask_main_price_add, "field 'ib_ask_main_price_add'");
    view = finder.findRequiredView(source, R.id.ib_ask_main_price_reduce, "field 'ib_ask_main_price_reduce'");
    target.ib_ask_main_price_reduce = finder.castView(view, R.id.ib_ask_main_price_reduce, "field 'ib_ask_main_price_reduce'");
    view = finder.findRequiredView(source, R.id.et_ask_main_price, "field 'et_ask_main_price'");
    target.et_ask_main_price = finder.castView(view, R.id.et_ask_main_price, "field 'et_ask_main_price'");
    view = finder.findRequiredView(source, R.id.tv_ask_main_recharge_btn, "field 'tv_ask_main_recharge_btn'");
    target.tv_ask_main_recharge_btn = finder.castView(view, R.id.tv_ask_main_recharge_btn, "field 'tv_ask_main_recharge_btn'");
    view = finder.findRequiredView(source, R.id.tv_ask_main_recharge_text, "field 'tv_ask_main_recharge_text'");
    target.tv_ask_main_recharge_text = finder.castView(view, R.id.tv_ask_main_recharge_text, "field 'tv_ask_main_recharge_text'");
    // The toolbar title and the toolbar's back area are bound alongside the form views, so the
    // activity's layout must contain both toolbar ids.
    view = finder.findRequiredView(source, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    target.homemain_toolbar_textview = finder.castView(view, R.id.homemain_toolbar_textview, "field 'homemain_toolbar_textview'");
    view = finder.findRequiredView(source, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    target.rl_userinfo_toolbar = finder.castView(view, R.id.rl_userinfo_toolbar, "field 'rl_userinfo_toolbar'");
    view = finder.findRequiredView(source, R.id.tv_ask_main_submit, "field 'tv_ask_main_submit'");
    target.tv_ask_main_submit = finder.castView(view, R.id.tv_ask_main_submit, "field 'tv_ask_main_submit'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references once
   * unbound; a view added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.cb_ask_main_photo = null;
    target.fl_ask_main_photo = null;
    target.rl_ask_main_sound = null;
    target.iv_ask_main_photo_img = null;
    target.et_ask_main_context = null;
    target.cb_ask_main_grade = null;
    target.iv_ask_main_sound_havsod = null;
    target.ib_ask_main_price_add = null;
    target.ib_ask_main_price_reduce = null;
    target.et_ask_main_price = null;
    target.tv_ask_main_recharge_btn = null;
    target.tv_ask_main_recharge_text = null;
    target.homemain_toolbar_textview = null;
    target.rl_userinfo_toolbar = null;
    target.tv_ask_main_submit = null;
  }
}
