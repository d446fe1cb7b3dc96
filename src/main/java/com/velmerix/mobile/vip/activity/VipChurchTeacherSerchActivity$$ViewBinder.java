/*
 * Copies the search screen's eight widgets from an inflated layout into the matching fields of
 * VipChurchTeacherSerchActivity, and later clears them. bind looks up each view by resource id
 * through the finder, casts it to the field's widget type and assigns it. unbind nulls the same
 * fields so the activity keeps no view references after teardown.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

/**
 * Generic over T, so any subclass of the activity is bound with the same field assignments.
 */
public class VipChurchTeacherSerchActivity$$ViewBinder<T extends VipChurchTeacherSerchActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_search_back, "field 'rl_search_back'");
    target.rl_search_back = (RelativeLayout) finder.castView(view, R.id.rl_search_back, "field 'rl_search_back'");
    view = (View) finder.findRequiredView(source, R.id.rl_search_pop, "field 'rl_search_pop'");
    target.rl_search_pop = (RelativeLayout) finder.castView(view, R.id.rl_search_pop, "field 'rl_search_pop'");
    view = (View) finder.findRequiredView(source, R.id.tv_search_txet, "field 'tv_search_txet'");
    target.tv_search_txet = (TextView) finder.castView(view, R.id.tv_search_txet, "field 'tv_search_txet'");
    view = (View) finder.findRequiredView(source, R.id.ib_search, "field 'ib_search'");
    target.ib_search = (ImageButton) finder.castView(view, R.id.ib_search, "field 'ib_search'");
    view = (View) finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = (EditText) finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    view = (View) finder.findRequiredView(source, R.id.rl_search_data, "field 'rl_search_data'");
    target.rl_search_data = (RelativeLayout) finder.castView(view, R.id.rl_search_data, "field 'rl_search_data'");
    view = (View) finder.findRequiredView(source, R.id.lv_search_list, "field 'lv_search_list'");
    target.lv_search_list = (ListView) finder.castView(view, R.id.lv_search_list, "field 'lv_search_list'");
    view = (View) finder.findRequiredView(source, R.id.ll_search_no_data, "field 'll_search_no_data'");
    target.ll_search_no_data = (LinearLayout) finder.castView(view, R.id.ll_search_no_data, "field 'll_search_no_data'");
  }

  @Override
  public void unbind(T target) {
    target.rl_search_back = null;
    target.rl_search_pop = null;
    target.tv_search_txet = null;
    target.ib_search = null;
    target.et_search_content = null;
    target.rl_search_data = null;
    target.lv_search_list = null;
    target.ll_search_no_data = null;
  }

}
