/*
 * Copies the three views of the micro-collection screen onto the matching fields of
 * MicroCollectFragment, and clears them again. bind looks each id up through the finder, which
 * throws for an id missing from the layout, and casts the view to the field's type. unbind nulls
 * the same three fields.
 */
package com.velmerix.mobile.minecollect.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroCollectFragment$$ViewBinder<T extends MicroCollectFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.rl_micro_collect_data, "field 'rl_micro_collect_data'");
      target.rl_micro_collect_data = finder.castView(view, R.id.rl_micro_collect_data, "field 'rl_micro_collect_data'");
      view = finder.findRequiredView(source, R.id.lv_micro_collect_list, "field 'lv_micro_collect_list'");
      target.lv_micro_collect_list = finder.castView(view, R.id.lv_micro_collect_list, "field 'lv_micro_collect_list'");
      view = finder.findRequiredView(source, R.id.ll_micro_collect_no_data, "field 'll_micro_collect_no_data'");
      target.ll_micro_collect_no_data = finder.castView(view, R.id.ll_micro_collect_no_data, "field 'll_micro_collect_no_data'");
    }

    /**
     * Clears exactly the three fields bind sets, so the fragment keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
      target.rl_micro_collect_data = null;
      target.lv_micro_collect_list = null;
      target.ll_micro_collect_no_data = null;
    }
  }
