/*
 * Connects the nine annotated view fields of a VideoPlayerActivity to views in its layout, and
 * disconnects them again. bind looks up each view by its resource id in the given source and casts
 * it into the matching field. unbind clears the same fields, so the activity's views are usable
 * only between the two calls.
 */
package com.velmerix.mobile.multimedia.player;

import android.view.View;

import butterknife.ButterKnife;

import com.velmerix.mobile.R;

public class VideoPlayerActivity$$ViewBinder<T extends VideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a required view by id in source, then casts it to the declared type
   * of the target field. The quoted field text names that field in the error raised when the view
   * is missing or has the wrong type. Fields are filled one after another, so a failing lookup
   * leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imb_media_player_centre_pause, "field 'imb_centre_pause'");
    target.imb_centre_pause = finder.castView(view, R.id.imb_media_player_centre_pause, "field 'imb_centre_pause'");
    view = finder.findRequiredView(source, R.id.imb_media_player_pause, "field 'imb_pause'");
    target.imb_pause = finder.castView(view, R.id.imb_media_player_pause, "field 'imb_pause'");
    view = finder.findRequiredView(source, R.id.imb_media_player_play, "field 'imb_play'");
    target.imb_play = finder.castView(view, R.id.imb_media_player_play, "field 'imb_play'");
    view = finder.findRequiredView(source, R.id.tv_total_media_duration, "field 'tv_total_media_duration'");
    target.tv_total_media_duration = finder.castView(view, R.id.tv_total_media_duration, "field 'tv_total_media_duration'");
    view = finder.findRequiredView(source, R.id.tv_current_media_play_position, "field 'tv_current_media_play_position'");
    target.tv_current_media_play_position = finder.castView(view, R.id.tv_current_media_play_position, "field 'tv_current_media_play_position'");
    view = finder.findRequiredView(source, R.id.pb_media_prepare_progress, "field 'pb_media_prepare_progress'");
    target.pb_media_prepare_progress = finder.castView(view, R.id.pb_media_prepare_progress, "field 'pb_media_prepare_progress'");
    view = finder.findRequiredView(source, R.id.seekbar_media_play_progress, "field 'seekbar_media_play_progress'");
    target.seekbar_media_play_progress = finder.castView(view, R.id.seekbar_media_play_progress, "field 'seekbar_media_play_progress'");
    view = finder.findRequiredView(source, R.id.sv_media_player_screen, "field 'sv_media_player_screen'");
    target.sv_media_player_screen = finder.castView(view, R.id.sv_media_player_screen, "field 'sv_media_player_screen'");
    view = finder.findRequiredView(source, R.id.ll_media_play_control_panel, "field 'll_media_play_control_panel'");
    target.ll_media_play_control_panel = finder.castView(view, R.id.ll_media_play_control_panel, "field 'll_media_play_control_panel'");
  }

  /**
   * Sets every field filled by bind back to null, dropping the references to the layout's views.
   */
  @Override public void unbind(T target) {
    target.imb_centre_pause = null;
    target.imb_pause = null;
    target.imb_play = null;
    target.tv_total_media_duration = null;
    target.tv_current_media_play_position = null;
    target.pb_media_prepare_progress = null;
    target.seekbar_media_play_progress = null;
    target.sv_media_player_screen = null;
    target.ll_media_play_control_panel = null;
  }
}
