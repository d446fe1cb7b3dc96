/*
 * Plays a lesson video under Robolectric's media player shadow and checks what the screen does
 * with it. The test registers the video's media info and a create listener before the screen
 * starts, so the player that the screen builds is both preparable and captured. It then checks the
 * daily task score on the server, fires the surface callbacks by hand, and feeds a video size.
 * Finally it checks that playback starts, the time label, and the play/pause toggle.
 */
package com.velmerix.mobile.micro.ui;

import static com.velmerix.mobile.micro.ui.MicroScreens.intent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class MicroLessonPlayBackActivityTest extends AppTestCase {

    /**
     * Served by the same local test server that get() queries.
     */
    private static final String VIDEO = "http://127.0.0.1:18686/files/micro_lesson.mp4";

    @Test
    public void lessonVideoPlaysPausesAndShowsItsTime() {
        // the media engine (Robolectric's shadow) knows the lesson's video: one minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A one-element array, because the lambda cannot assign a local variable; the create
        // listener stores the player the screen builds.
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        logInAs("student");
        MicroLessonPlayBackActivity activity = start(MicroLessonPlayBackActivity.class,
                intent(MicroLessonPlayBackActivity.class, "id", "101", "video_url", VIDEO,
                        "video_big_image", "http://127.0.0.1:18686/files/micro_cover.png"));
        // watching a lesson counts for the daily task
        String token = BaseApplication.getCurrentConfig().getString("access_token", "");
        // Opening the lesson should raise today's task score to "2"; the token is the one the
        // login stored in the config.
        waitFor(() -> get("/v1/task?access_token=" + token).contains("\"today_scores\":\"2\""));
        SurfaceView surface = activity.findViewById(R.id.sv_micro_play_id);
        waitFor(() -> surface.getVisibility() == View.VISIBLE);
        // the surface comes up: the screen builds its player on it
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            // The fake surface holder only records callbacks, so the test calls surfaceCreated on
            // each one; this step leads the screen to build its player.
            callback.surfaceCreated(surface.getHolder());
        }
        waitFor(() -> player[0] != null && shadowOf(player[0]).isPrepared());
        // The test supplies the 320x180 size report a real player would send; playback is then
        // awaited, not assumed.
        activity.onVideoSizeChanged(player[0], 320, 180);
        waitFor(() -> player[0].isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.img_micro_video_bg_id).getVisibility());
        // With the 60000 ms duration registered above, the total reads "01:00", and the elapsed
        // part must have moved past "00:00".
        waitFor(() -> text(activity, R.id.tv_micro_video_time_id).endsWith("/01:00")
                && !text(activity, R.id.tv_micro_video_time_id).startsWith("00:00"));

        // Each click on the same button flips the state: pause first, then resume.
        activity.findViewById(R.id.imb_micro_play_pause_id).performClick();
        assertFalse(player[0].isPlaying());
        activity.findViewById(R.id.imb_micro_play_pause_id).performClick();
        assertTrue(player[0].isPlaying());
    }

    /**
     * Reads the whole response body as UTF-8; the IOException is wrapped unchecked so get() can be
     * called inside waitFor lambdas.
     */
    private static String get(String path) {
        try {
            return new String(new URL("http://127.0.0.1:18686" + path).openStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
