/*
 * Fills PersonalInfoMessageNewActivity's view fields from an inflated layout for ButterKnife, and
 * clears them again. bind runs a findRequiredView and castView pair for each of ten ids and stores
 * the result in the matching package-visible field. unbind sets the same ten fields to null. The
 * activity reads these fields in initViews and in its click and load handlers, so bind has to run
 * before them. After unbind, only resetPushAliasAndTags checks them for null.
 */
package com.velmerix.mobile.message.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

public class PersonalInfoMessageNewActivity$$ViewBinder<T extends PersonalInfoMessageNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field being filled, so an error can point at that field.
   * findRequiredView fails instead of returning null when source has no view with the id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_message_back, "field 'rl_message_back'");
    // castView converts to the field's declared type, such as RelativeLayout here or
    // PullToRefreshRecyclerView for the list, so a layout view of another type fails at this step.
    target.rl_message_back = finder.castView(view, R.id.rl_message_back, "field 'rl_message_back'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_message_main_edit, "field 'tv_personal_info_message_main_edit'");
    target.tv_personal_info_message_main_edit = finder.castView(view, R.id.tv_personal_info_message_main_edit, "field 'tv_personal_info_message_main_edit'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_message_main_all_checked, "field 'tv_personal_info_message_main_all_checked'");
    target.tv_personal_info_message_main_all_checked = finder.castView(view, R.id.tv_personal_info_message_main_all_checked, "field 'tv_personal_info_message_main_all_checked'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_message_main_text, "field 'tv_personal_info_message_main_text'");
    target.tv_personal_info_message_main_text = finder.castView(view, R.id.tv_personal_info_message_main_text, "field 'tv_personal_info_message_main_text'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_message_main_cancle, "field 'tv_personal_info_message_main_cancle'");
    target.tv_personal_info_message_main_cancle = finder.castView(view, R.id.tv_personal_info_message_main_cancle, "field 'tv_personal_info_message_main_cancle'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_message_main_delete, "field 'tv_personal_info_message_main_delete'");
    target.tv_personal_info_message_main_delete = finder.castView(view, R.id.tv_personal_info_message_main_delete, "field 'tv_personal_info_message_main_delete'");
    view = finder.findRequiredView(source, R.id.ll_personal_info_message_main_no_data, "field 'll_personal_info_message_main_no_data'");
    target.ll_personal_info_message_main_no_data = finder.castView(view, R.id.ll_personal_info_message_main_no_data, "field 'll_personal_info_message_main_no_data'");
    view = finder.findRequiredView(source, R.id.rl_personal_info_message_main_data, "field 'rl_personal_info_message_main_data'");
    target.rl_personal_info_message_main_data = finder.castView(view, R.id.rl_personal_info_message_main_data, "field 'rl_personal_info_message_main_data'");
    // The list field receives the pull-to-refresh wrapper; the activity reaches the inner
    // RecyclerView through its getRefreshableView.
    view = finder.findRequiredView(source, R.id.lv_personal_info_message_main_message, "field 'lv_personal_info_message_main_message'");
    target.lv_personal_info_message_main_message = finder.castView(view, R.id.lv_personal_info_message_main_message, "field 'lv_personal_info_message_main_message'");
    view = finder.findRequiredView(source, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
    target.ll_base_load_empty_network_id = finder.castView(view, R.id.ll_base_load_empty_network_id, "field 'll_base_load_empty_network_id'");
  }

  /**
   * Nulls exactly the fields bind set; a field added to one method must be added to the other, or
   * the activity keeps or misses a view.
   */
  @Override
  public void unbind(T target) {
    target.rl_message_back = null;
    target.tv_personal_info_message_main_edit = null;
    target.tv_personal_info_message_main_all_checked = null;
    target.tv_personal_info_message_main_text = null;
    target.tv_personal_info_message_main_cancle = null;
    target.tv_personal_info_message_main_delete = null;
    target.ll_personal_info_message_main_no_data = null;
    target.rl_personal_info_message_main_data = null;
    target.lv_personal_info_message_main_message = null;
    target.ll_base_load_empty_network_id = null;
  }
}
