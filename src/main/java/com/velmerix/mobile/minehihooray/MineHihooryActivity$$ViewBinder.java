/*
 * Connects the 29 view fields of MineHihooryActivity to views in a layout, and disconnects them
 * again. bind looks up each id in source through the Finder, requires the view to be present and
 * of the field's type, and stores it on the target. unbind sets the same 29 fields back to null.
 * The activity can use these fields for listeners, text and images only between a bind and the
 * matching unbind.
 */
package com.velmerix.mobile.minehihooray;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Typed on T, so one binder serves MineHihooryActivity and any subclass. It keeps no state of its
 * own, so the same instance can bind and unbind many times.
 */
public class MineHihooryActivity$$ViewBinder<T extends com.velmerix.mobile.minehihooray.MineHihooryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For an activity, source is what the Finder searches, such as its window content.
   * findRequiredView raises an IllegalStateException naming the field when the id is absent, and
   * castView raises one when the view's class does not fit the field type. A layout change that
   * drops or retypes one of these ids therefore fails here, at bind time, instead of later as a
   * NullPointerException.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder, overwritten by every lookup before the cast assigns the result to its field.
    View view;
    // The quoted description appears only in the error message, so it must match the field name to
    // point at the right binding.
    view = finder.findRequiredView(source, R.id.imb_minehihooray_setting_id, "field 'imb_minehihooray_setting_id'");
    target.imb_minehihooray_setting_id = finder.castView(view, R.id.imb_minehihooray_setting_id, "field 'imb_minehihooray_setting_id'");
    view = finder.findRequiredView(source, R.id.iv_minehihooray_photo_id, "field 'iv_minehihooray_photo_id'");
    target.iv_minehihooray_photo_id = finder.castView(view, R.id.iv_minehihooray_photo_id, "field 'iv_minehihooray_photo_id'");
    view = finder.findRequiredView(source, R.id.iv_minehihooray_userlevel_id, "field 'iv_minehihooray_userlevel_id'");
    target.iv_minehihooray_userlevel_id = finder.castView(view, R.id.iv_minehihooray_userlevel_id, "field 'iv_minehihooray_userlevel_id'");
    view = finder.findRequiredView(source, R.id.tv_myhihooray_user_name_id, "field 'tv_myhihooray_user_name_id'");
    target.tv_myhihooray_user_name_id = finder.castView(view, R.id.tv_myhihooray_user_name_id, "field 'tv_myhihooray_user_name_id'");
    // Each row is bound as a LinearLayout, which the activity uses as the click target. Its
    // TextView children, such as the counters and labels, are bound as separate fields.
    view = finder.findRequiredView(source, R.id.ll_minehihooray_all_question_id, "field 'll_minehihooray_all_question_id'");
    target.ll_minehihooray_all_question_id = finder.castView(view, R.id.ll_minehihooray_all_question_id, "field 'll_minehihooray_all_question_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_notanswer_id, "field 'll_minehihooray_notanswer_id'");
    target.ll_minehihooray_notanswer_id = finder.castView(view, R.id.ll_minehihooray_notanswer_id, "field 'll_minehihooray_notanswer_id'");
    view = finder.findRequiredView(source, R.id.tv_minehihooray_notanswer_id, "field 'tv_minehihooray_notanswer_id'");
    target.tv_minehihooray_notanswer_id = finder.castView(view, R.id.tv_minehihooray_notanswer_id, "field 'tv_minehihooray_notanswer_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_hadanswer_id, "field 'll_minehihooray_hadanswer_id'");
    target.ll_minehihooray_hadanswer_id = finder.castView(view, R.id.ll_minehihooray_hadanswer_id, "field 'll_minehihooray_hadanswer_id'");
    view = finder.findRequiredView(source, R.id.tv_minehihooray_hadanswer_id, "field 'tv_minehihooray_hadanswer_id'");
    target.tv_minehihooray_hadanswer_id = finder.castView(view, R.id.tv_minehihooray_hadanswer_id, "field 'tv_minehihooray_hadanswer_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_nocheck_id, "field 'll_minehihooray_nocheck_id'");
    target.ll_minehihooray_nocheck_id = finder.castView(view, R.id.ll_minehihooray_nocheck_id, "field 'll_minehihooray_nocheck_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_all_weike_id, "field 'll_minehihooray_all_weike_id'");
    target.ll_minehihooray_all_weike_id = finder.castView(view, R.id.ll_minehihooray_all_weike_id, "field 'll_minehihooray_all_weike_id'");
    // These three views form one tile that the activity reworks by user group once the profile
    // request returns: its background, its text and its title.
    view = finder.findRequiredView(source, R.id.iv_minehihooray_img, "field 'iv_minehihooray_img'");
    target.iv_minehihooray_img = finder.castView(view, R.id.iv_minehihooray_img, "field 'iv_minehihooray_img'");
    view = finder.findRequiredView(source, R.id.tv_minehihooray_text, "field 'tv_minehihooray_text'");
    target.tv_minehihooray_text = finder.castView(view, R.id.tv_minehihooray_text, "field 'tv_minehihooray_text'");
    view = finder.findRequiredView(source, R.id.tv_minehihooray_text_title, "field 'tv_minehihooray_text_title'");
    target.tv_minehihooray_text_title = finder.castView(view, R.id.tv_minehihooray_text_title, "field 'tv_minehihooray_text_title'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_validweike_id, "field 'll_minehihooray_validweike_id'");
    target.ll_minehihooray_validweike_id = finder.castView(view, R.id.ll_minehihooray_validweike_id, "field 'll_minehihooray_validweike_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_invalidweike_id, "field 'll_minehihooray_invalidweike_id'");
    target.ll_minehihooray_invalidweike_id = finder.castView(view, R.id.ll_minehihooray_invalidweike_id, "field 'll_minehihooray_invalidweike_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_favarat_id, "field 'll_minehihooray_favarat_id'");
    target.ll_minehihooray_favarat_id = finder.castView(view, R.id.ll_minehihooray_favarat_id, "field 'll_minehihooray_favarat_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_mylesson_id, "field 'll_minehihooray_mylesson_id'");
    target.ll_minehihooray_mylesson_id = finder.castView(view, R.id.ll_minehihooray_mylesson_id, "field 'll_minehihooray_mylesson_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_mycollection_id, "field 'll_minehihooray_mycollection_id'");
    target.ll_minehihooray_mycollection_id = finder.castView(view, R.id.ll_minehihooray_mycollection_id, "field 'll_minehihooray_mycollection_id'");
    view = finder.findRequiredView(source, R.id.iv_minehihooray_newtips_id, "field 'iv_minehihooray_newtips_id'");
    target.iv_minehihooray_newtips_id = finder.castView(view, R.id.iv_minehihooray_newtips_id, "field 'iv_minehihooray_newtips_id'");
    // This is the balance row and its value text. The text is later replaced by the coin value
    // from the profile response.
    view = finder.findRequiredView(source, R.id.ll_mine_hooray_mybalance_id, "field 'll_mine_hooray_mybalance_id'");
    target.ll_mine_hooray_mybalance_id = finder.castView(view, R.id.ll_mine_hooray_mybalance_id, "field 'll_mine_hooray_mybalance_id'");
    view = finder.findRequiredView(source, R.id.tv_mine_hooray_mybalance_id, "field 'tv_mine_hooray_mybalance_id'");
    target.tv_mine_hooray_mybalance_id = finder.castView(view, R.id.tv_mine_hooray_mybalance_id, "field 'tv_mine_hooray_mybalance_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_cost_id, "field 'll_minehihooray_cost_id'");
    target.ll_minehihooray_cost_id = finder.castView(view, R.id.ll_minehihooray_cost_id, "field 'll_minehihooray_cost_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_income_id, "field 'll_minehihooray_income_id'");
    target.ll_minehihooray_income_id = finder.castView(view, R.id.ll_minehihooray_income_id, "field 'll_minehihooray_income_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_applyteacher_id, "field 'll_minehihooray_applyteacher_id'");
    target.ll_minehihooray_applyteacher_id = finder.castView(view, R.id.ll_minehihooray_applyteacher_id, "field 'll_minehihooray_applyteacher_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_weiserver_id, "field 'll_minehihooray_weiserver_id'");
    target.ll_minehihooray_weiserver_id = finder.castView(view, R.id.ll_minehihooray_weiserver_id, "field 'll_minehihooray_weiserver_id'");
    view = finder.findRequiredView(source, R.id.ll_minehihooray_tucao_id, "field 'll_minehihooray_tucao_id'");
    target.ll_minehihooray_tucao_id = finder.castView(view, R.id.ll_minehihooray_tucao_id, "field 'll_minehihooray_tucao_id'");
    // These label views are bound after the id-suffixed counters, although the activity declares
    // them next to each other. The order here does not matter, because each lookup is independent.
    view = finder.findRequiredView(source, R.id.tv_minehihooray_notanswer, "field 'tv_minehihooray_notanswer'");
    target.tv_minehihooray_notanswer = finder.castView(view, R.id.tv_minehihooray_notanswer, "field 'tv_minehihooray_notanswer'");
    view = finder.findRequiredView(source, R.id.tv_minehihooray_hadanswer, "field 'tv_minehihooray_hadanswer'");
    target.tv_minehihooray_hadanswer = finder.castView(view, R.id.tv_minehihooray_hadanswer, "field 'tv_minehihooray_hadanswer'");
  }

  /**
   * Drops the references so that the activity's fields no longer keep the views alive. Any code
   * that reads these fields after this runs will meet null.
   */
  @Override public void unbind(T target) {
    target.imb_minehihooray_setting_id = null;
    target.iv_minehihooray_photo_id = null;
    target.iv_minehihooray_userlevel_id = null;
    target.tv_myhihooray_user_name_id = null;
    target.ll_minehihooray_all_question_id = null;
    target.ll_minehihooray_notanswer_id = null;
    target.tv_minehihooray_notanswer_id = null;
    target.ll_minehihooray_hadanswer_id = null;
    target.tv_minehihooray_hadanswer_id = null;
    target.ll_minehihooray_nocheck_id = null;
    target.ll_minehihooray_all_weike_id = null;
    target.iv_minehihooray_img = null;
    target.tv_minehihooray_text = null;
    target.tv_minehihooray_text_title = null;
    target.ll_minehihooray_validweike_id = null;
    target.ll_minehihooray_invalidweike_id = null;
    target.ll_minehihooray_favarat_id = null;
    target.ll_minehihooray_mylesson_id = null;
    target.ll_minehihooray_mycollection_id = null;
    target.iv_minehihooray_newtips_id = null;
    target.ll_mine_hooray_mybalance_id = null;
    target.tv_mine_hooray_mybalance_id = null;
    target.ll_minehihooray_cost_id = null;
    target.ll_minehihooray_income_id = null;
    target.ll_minehihooray_applyteacher_id = null;
    target.ll_minehihooray_weiserver_id = null;
    target.ll_minehihooray_tucao_id = null;
    // Every field assigned in bind needs a line here too. A field added to bind without its null
    // assignment would keep its view past unbind.
    target.tv_minehihooray_notanswer = null;
    target.tv_minehihooray_hadanswer = null;
  }
}
