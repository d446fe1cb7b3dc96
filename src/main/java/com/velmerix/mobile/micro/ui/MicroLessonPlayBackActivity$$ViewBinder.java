/*
 * Binds the seven views of MicroLessonPlayBackActivity's layout to its fields through Butter
 * Knife, and clears them again. bind looks up each id in the given source and fails if one is
 * missing. It then casts the view to the type of the matching field. unbind sets the same seven
 * fields back to null, so the target must be bound again before its views are used.
 */
package com.velmerix.mobile.micro.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class MicroLessonPlayBackActivity$$ViewBinder<T extends MicroLessonPlayBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are found and cast one after another, so a missing id or a view of the wrong type stops
   * binding at that field. The quoted field name is passed along to describe the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_micro_back_id, "field 'imb_micro_back_id'");
    target.imb_micro_back_id = finder.castView(view, R.id.imb_micro_back_id, "field 'imb_micro_back_id'");
    view = finder.findRequiredView(source, R.id.imb_micro_play_pause_id, "field 'imb_micro_play_pause_id'");
    target.imb_micro_play_pause_id = finder.castView(view, R.id.imb_micro_play_pause_id, "field 'imb_micro_play_pause_id'");
    view = finder.findRequiredView(source, R.id.img_micro_video_bg_id, "field 'img_micro_video_bg_id'");
    target.img_micro_video_bg_id = finder.castView(view, R.id.img_micro_video_bg_id, "field 'img_micro_video_bg_id'");
    view = finder.findRequiredView(source, R.id.tv_micro_video_time_id, "field 'tv_micro_video_time_id'");
    target.tv_micro_video_time_id = finder.castView(view, R.id.tv_micro_video_time_id, "field 'tv_micro_video_time_id'");
    view = finder.findRequiredView(source, R.id.sk_micro_seek_position_id, "field 'sk_micro_seek_position_id'");
    target.sk_micro_seek_position_id = finder.castView(view, R.id.sk_micro_seek_position_id, "field 'sk_micro_seek_position_id'");
    view = finder.findRequiredView(source, R.id.ll_micro_play_cache_id, "field 'll_micro_play_cache_id'");
    target.ll_micro_play_cache_id = finder.castView(view, R.id.ll_micro_play_cache_id, "field 'll_micro_play_cache_id'");
    // Here the field name differs from the id: the surface view with id sv_micro_play_id goes into
    // mPreview.
    view = finder.findRequiredView(source, R.id.sv_micro_play_id, "field 'mPreview'");
    target.mPreview = finder.castView(view, R.id.sv_micro_play_id, "field 'mPreview'");
  }

  @Override public void unbind(T target) {
    target.imb_micro_back_id = null;
    target.imb_micro_play_pause_id = null;
    target.img_micro_video_bg_id = null;
    target.tv_micro_video_time_id = null;
    target.sk_micro_seek_position_id = null;
    target.ll_micro_play_cache_id = null;
    target.mPreview = null;
  }
}
