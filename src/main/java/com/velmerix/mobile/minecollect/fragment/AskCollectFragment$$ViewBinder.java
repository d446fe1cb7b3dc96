/*
 * Copies the three views of the ask-collection screen onto the matching fields of
 * AskCollectFragment, and clears them again. bind looks up each id through the finder, which
 * throws if one is missing from the layout, and casts it to the field's type. unbind nulls the
 * same three fields.
 */
package com.velmerix.mobile.minecollect.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class AskCollectFragment$$ViewBinder<T extends AskCollectFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.rl_ask_collect_data, "field 'rl_ask_collect_data'");
      target.rl_ask_collect_data = finder.castView(view, R.id.rl_ask_collect_data, "field 'rl_ask_collect_data'");
      view = finder.findRequiredView(source, R.id.lv_ask_collect_list, "field 'lv_ask_collect_list'");
      target.lv_ask_collect_list = finder.castView(view, R.id.lv_ask_collect_list, "field 'lv_ask_collect_list'");
      view = finder.findRequiredView(source, R.id.ll_ask_collect_no_data, "field 'll_ask_collect_no_data'");
      target.ll_ask_collect_no_data = finder.castView(view, R.id.ll_ask_collect_no_data, "field 'll_ask_collect_no_data'");
    }

    /**
     * Clears exactly the fields bind sets, so the fragment drops its view references when unbound.
     */
    @Override public void unbind(T target) {
      target.rl_ask_collect_data = null;
      target.lv_ask_collect_list = null;
      target.ll_ask_collect_no_data = null;
    }
  }
