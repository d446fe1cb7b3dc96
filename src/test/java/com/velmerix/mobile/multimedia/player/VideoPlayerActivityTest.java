/*
 * Plays a ten-minute video through Robolectric's media player shadow, then pauses it and seeks
 * with the progress bar. The duration is registered for the URL before the player screen starts.
 * The surface callbacks are fired by hand, and after that the screen shows the total time and the
 * position counter advances.
 */
package com.velmerix.mobile.multimedia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

public class VideoPlayerActivityTest extends AppTestCase {

    @Test
    public void playsPausesAndSeeks() {
        String url = "http://127.0.0.1:18686/files/lesson.mp4";
        // MediaInfo(600000, 0) gives a duration of 600000 ms with no preparation delay, which the
        // screen shows as 00:10:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // as the question detail's video link starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class).putExtra("url", url);
        VideoPlayerActivity activity = start(VideoPlayerActivity.class, intent);
        SurfaceView screen = activity.findViewById(R.id.sv_media_player_screen);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(screen).getFakeSurfaceHolder();
        // The fake holder does not create a surface by itself, so each registered callback is told
        // the surface exists; the waits below depend on this.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        waitFor(() -> "00:10:00".equals(text(activity, R.id.tv_total_media_duration)));
        assertEquals(View.GONE, activity.findViewById(R.id.pb_media_prepare_progress).getVisibility());
        // Positions are zero-padded HH:MM:SS, so string comparison orders them like times, and
        // reaching 00:00:02 shows that playback has started.
        waitFor(() -> text(activity, R.id.tv_current_media_play_position).compareTo("00:00:02") >= 0);

        click(activity, R.id.sv_media_player_screen);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_media_play_control_panel).getVisibility());
        click(activity, R.id.imb_media_player_pause);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imb_media_player_play).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imb_media_player_centre_pause).getVisibility());
        String paused = text(activity, R.id.tv_current_media_play_position);
        // Three seconds of idle main-looper time must leave the paused position unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(paused, text(activity, R.id.tv_current_media_play_position));

        // dragging the bar to the middle seeks there and resumes
        SeekBar bar = activity.findViewById(R.id.seekbar_media_play_progress);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // 50 is the bar's middle; on a 600000 ms video that is 300000 ms, or 00:05:00, so a
        // position of at least 00:05:01 shows that the seek landed and playback resumed.
        bar.setProgress(50);
        listener.onProgressChanged(bar, 50, true);
        listener.onStopTrackingTouch(bar);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imb_media_player_pause).getVisibility());
        waitFor(() -> text(activity, R.id.tv_current_media_play_position).compareTo("00:05:01") >= 0);
        assertTrue(text(activity, R.id.tv_current_media_play_position).startsWith("00:05:"));
        assertEquals(50, bar.getProgress());
    }
}
