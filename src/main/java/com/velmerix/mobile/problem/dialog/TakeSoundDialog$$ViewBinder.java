/*
 * Binds the sound dialog's eight view fields from an inflated layout and releases them again.
 * These are two LinearLayouts, five CheckBoxes and one TextView. For each id, bind asks the finder
 * for the required view in source, which fails if it is absent, and then casts the view to the
 * declared field type. unbind nulls the same eight fields, so the two methods must list the same
 * fields.
 */
package com.velmerix.mobile.problem.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class TakeSoundDialog$$ViewBinder<T extends TakeSoundDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error if this id is missing from the layout or the view
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.ll_take_sound, "field 'll_take_sound'");
    target.ll_take_sound = finder.castView(view, R.id.ll_take_sound, "field 'll_take_sound'");
    view = finder.findRequiredView(source, R.id.cb_sound_add_save, "field 'cb_sound_add_save'");
    target.cb_sound_add_save = finder.castView(view, R.id.cb_sound_add_save, "field 'cb_sound_add_save'");
    view = finder.findRequiredView(source, R.id.cb_sound_add_cancel, "field 'cb_sound_add_cancel'");
    target.cb_sound_add_cancel = finder.castView(view, R.id.cb_sound_add_cancel, "field 'cb_sound_add_cancel'");
    view = finder.findRequiredView(source, R.id.cb_sound_add_play, "field 'cb_sound_add_play'");
    target.cb_sound_add_play = finder.castView(view, R.id.cb_sound_add_play, "field 'cb_sound_add_play'");
    view = finder.findRequiredView(source, R.id.cb_sound_add_record, "field 'cb_sound_add_record'");
    target.cb_sound_add_record = finder.castView(view, R.id.cb_sound_add_record, "field 'cb_sound_add_record'");
    view = finder.findRequiredView(source, R.id.tv_sound_add_time, "field 'tv_sound_add_time'");
    target.tv_sound_add_time = finder.castView(view, R.id.tv_sound_add_time, "field 'tv_sound_add_time'");
    view = finder.findRequiredView(source, R.id.ll_sound_add_btnall, "field 'll_sound_add_btnall'");
    target.ll_sound_add_btnall = finder.castView(view, R.id.ll_sound_add_btnall, "field 'll_sound_add_btnall'");
    view = finder.findRequiredView(source, R.id.cb_sound_cancel, "field 'cb_sound_cancel'");
    target.cb_sound_cancel = finder.castView(view, R.id.cb_sound_cancel, "field 'cb_sound_cancel'");
  }

  /**
   * After unbind, TakeSoundDialog's handler, stopSound and stopAudition find several of these
   * fields null. Their null checks then skip the view updates for timer ticks that arrive late.
   */
  @Override public void unbind(T target) {
    target.ll_take_sound = null;
    target.cb_sound_add_save = null;
    target.cb_sound_add_cancel = null;
    target.cb_sound_add_play = null;
    target.cb_sound_add_record = null;
    target.tv_sound_add_time = null;
    target.ll_sound_add_btnall = null;
    target.cb_sound_cancel = null;
  }
}
