/*
 * Connects the six view fields of MicroClassSetMainActivity to the views in its layout, and clears
 * them again. bind looks up each view by its resource id in the given source, casts it to the
 * field's declared type and stores it on the target. unbind sets the same six fields back to null
 * so that the target holds no views afterwards.
 */
package com.velmerix.mobile.microclassset.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class MicroClassSetMainActivity$$ViewBinder<T extends MicroClassSetMainActivity> implements ButterKnife.ViewBinder<T>{
  /**
   * Each lookup goes through findRequiredView, so a missing id fails with an error that names the
   * field from the description string instead of leaving the field null. castView reports a view
   * of the wrong type under that same name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_micro_class_set_main_top, "field 'rl_micro_class_set_main_top'");
    target.rl_micro_class_set_main_top = finder.castView(view, R.id.rl_micro_class_set_main_top, "field 'rl_micro_class_set_main_top'");
    view = finder.findRequiredView(source, R.id.rl_micro_class_set_main_layout, "field 'rl_micro_class_set_main_layout'");
    target.rl_micro_class_set_main_layout = finder.castView(view, R.id.rl_micro_class_set_main_layout, "field 'rl_micro_class_set_main_layout'");
    view = finder.findRequiredView(source, R.id.tv_micro_class_set_main_text, "field 'tv_micro_class_set_main_text'");
    target.tv_micro_class_set_main_text = finder.castView(view, R.id.tv_micro_class_set_main_text, "field 'tv_micro_class_set_main_text'");
    view = finder.findRequiredView(source, R.id.iv_micro_class_set_main_img, "field 'iv_micro_class_set_main_img'");
    target.iv_micro_class_set_main_img = finder.castView(view, R.id.iv_micro_class_set_main_img, "field 'iv_micro_class_set_main_img'");
    view = finder.findRequiredView(source, R.id.ib_micro_class_set_main_seach, "field 'ib_micro_class_set_main_seach'");
    target.ib_micro_class_set_main_seach = finder.castView(view, R.id.ib_micro_class_set_main_seach, "field 'ib_micro_class_set_main_seach'");
    view = finder.findRequiredView(source, R.id.lv_micro_class_set_main_list, "field 'lv_micro_class_set_main_list'");
    target.lv_micro_class_set_main_list = finder.castView(view, R.id.lv_micro_class_set_main_list, "field 'lv_micro_class_set_main_list'");
  }

  /**
   * Clears exactly the fields that bind sets, so the target must not use them again until bind
   * runs once more.
   */
  @Override public void unbind(T target) {
    target.rl_micro_class_set_main_top = null;
    target.rl_micro_class_set_main_layout = null;
    target.tv_micro_class_set_main_text = null;
    target.iv_micro_class_set_main_img = null;
    target.ib_micro_class_set_main_seach = null;
    target.lv_micro_class_set_main_list = null;
  }
}
