/*
 * Connects the search activity's fields to its layout views and later disconnects them. bind looks
 * up each of the eleven ids on source through the finder, treating every one as required, and
 * casts each found view into the target field of the same name. unbind sets those same eleven
 * fields back to null, so the activity no longer holds the views.
 */
package com.velmerix.mobile.vip.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VipSerchTeaActivity$$ViewBinder<T extends com.velmerix.mobile.vip.activity.VipSerchTeaActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is absent. A layout
   * missing any of these ids therefore fails here instead of leaving a null field. The quoted
   * field name is used in the error messages for a missing view and for a view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_search_tea_back, "field 'rl_search_tea_back'");
    target.rl_search_tea_back = finder.castView(view, R.id.rl_search_tea_back, "field 'rl_search_tea_back'");
    view = finder.findRequiredView(source, R.id.rl_search_pop, "field 'rl_search_pop'");
    target.rl_search_pop = finder.castView(view, R.id.rl_search_pop, "field 'rl_search_pop'");
    view = finder.findRequiredView(source, R.id.tv_search_txet, "field 'tv_search_txet'");
    target.tv_search_txet = finder.castView(view, R.id.tv_search_txet, "field 'tv_search_txet'");
    view = finder.findRequiredView(source, R.id.ib_search, "field 'ib_search'");
    target.ib_search = finder.castView(view, R.id.ib_search, "field 'ib_search'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'et_search_content'");
    target.et_search_content = finder.castView(view, R.id.et_search_content, "field 'et_search_content'");
    view = finder.findRequiredView(source, R.id.rl_search_data, "field 'rl_search_data'");
    target.rl_search_data = finder.castView(view, R.id.rl_search_data, "field 'rl_search_data'");
    view = finder.findRequiredView(source, R.id.lv_search_tea_list, "field 'lv_search_tea_list'");
    target.lv_search_tea_list = finder.castView(view, R.id.lv_search_tea_list, "field 'lv_search_tea_list'");
    view = finder.findRequiredView(source, R.id.ll_search_no_data, "field 'll_search_no_data'");
    target.ll_search_no_data = finder.castView(view, R.id.ll_search_no_data, "field 'll_search_no_data'");
    view = finder.findRequiredView(source, R.id.rl_search_micro_data, "field 'rl_search_micro_data'");
    target.rl_search_micro_data = finder.castView(view, R.id.rl_search_micro_data, "field 'rl_search_micro_data'");
    view = finder.findRequiredView(source, R.id.lv_search_micro_list, "field 'lv_search_micro_list'");
    target.lv_search_micro_list = finder.castView(view, R.id.lv_search_micro_list, "field 'lv_search_micro_list'");
    view = finder.findRequiredView(source, R.id.tv_search_no_data, "field 'tv_search_no_data'");
    target.tv_search_no_data = finder.castView(view, R.id.tv_search_no_data, "field 'tv_search_no_data'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so after unbind the target
   * references none of the eleven views.
   */
  @Override public void unbind(T target) {
    target.rl_search_tea_back = null;
    target.rl_search_pop = null;
    target.tv_search_txet = null;
    target.ib_search = null;
    target.et_search_content = null;
    target.rl_search_data = null;
    target.lv_search_tea_list = null;
    target.ll_search_no_data = null;
    target.rl_search_micro_data = null;
    target.lv_search_micro_list = null;
    target.tv_search_no_data = null;
  }
}
