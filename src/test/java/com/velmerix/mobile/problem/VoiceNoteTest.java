/*
 * Covers a voice note on both sides: the ask screen's sound dialog records, plays back, saves and
 * deletes one, and a card in the student's question list plays a voice that was uploaded and
 * posted straight to the backend. Before each playback, ShadowMediaPlayer is given the clip's
 * length, and the player ends the clip only after that registered duration. upload returns a key
 * that serves both as the question's voice_url and, prefixed with ApiUrls.askServerUrl, as the
 * card player's data source.
 */
package com.velmerix.mobile.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.mineproblem.activity.MineProStuActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Recording and playing voice notes: the sound dialog of the ask screen, and a card's voice in my questions. */
public class VoiceNoteTest extends QuestionTestCase {

    @Test
    public void recordsPlaysBackSavesAndDeletesAVoiceNote() {
        loginAs("student", "1002", "小明");
        gradesLoaded();
        // No extras are passed and no loading is awaited, since only the sound row is used.
        ProblemAskActivity ask = start(ProblemAskActivity.class);
        click(ask, R.id.rl_ask_main_sound);
        View sound = dialog(ask, "takeSound");
        // Before anything is recorded, the counter shows the hint string.
        assertEquals(ask.getString(R.string.ask_sound_dialog_text_hint), ((TextView) sound.findViewById(R.id.tv_sound_add_time)).getText().toString());
        CheckBox record = (CheckBox) sound.findViewById(R.id.cb_sound_add_record);
        // The record checkbox toggles: the first click starts recording, and the second, once the
        // counter reads 00:01, stops it.
        record.performClick();
        waitFor(() -> "00:01".equals(((TextView) sound.findViewById(R.id.tv_sound_add_time)).getText().toString()));
        record.performClick();
        // the recorded clip, one second long, plays back and stops by itself at its end
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voicePath(ask)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CheckBox play = (CheckBox) sound.findViewById(R.id.cb_sound_add_play);
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertTrue(play.isChecked());
        // The box stays checked while playing and clears itself when the one-second clip
        // completes.
        waitFor(() -> !play.isChecked());
        // After playback the counter again shows the clip's length.
        assertEquals("00:01", ((TextView) sound.findViewById(R.id.tv_sound_add_time)).getText().toString());
        sound.findViewById(R.id.cb_sound_add_save).performClick();
        // Saving removes the dialog fragment, after which the indicator on the ask screen marks a
        // saved note.
        waitFor(() -> ask.getSupportFragmentManager().findFragmentByTag("takeSound") == null);
        assertEquals(View.VISIBLE, ask.findViewById(R.id.iv_ask_main_sound_havsod).getVisibility());

        // opened again it plays the saved note; delete asks first
        click(ask, R.id.rl_ask_main_sound);
        View again = dialog(ask, "takeSound");
        // Reopened, the dialog shows the saved length instead of the hint.
        assertEquals("00:01", ((TextView) again.findViewById(R.id.tv_sound_add_time)).getText().toString());
        again.findViewById(R.id.cb_sound_add_cancel).performClick();
        dialog(ask, "messageboxdialog").findViewById(R.id.btn_hd_message_ok_id).performClick();
        waitFor(() -> ask.findViewById(R.id.iv_ask_main_sound_havsod).getVisibility() == View.GONE);
    }

    @Test
    public void aCardPlaysTheQuestionsVoice() throws Exception {
        String token = loginAs("student", "1002", "小明");
        // "voice" is five bytes, matching the voice_size of 5 posted below.
        String key = upload(token, "voice".getBytes(StandardCharsets.UTF_8));
        // A voice-only question with an empty title and no teacher in answer_uid.
        call("POST", "/v1/ask-submit?access_token=" + token, "{\"grade_id\":\"8\",\"grade_name\":\"初二\",\"subject_id\":\"4\","
                + "\"subject_name\":\"物理\",\"question_title\":\"\",\"voice_url\":\"" + key + "\",\"voice_size\":\"5\","
                + "\"voice_length\":\"00:02\",\"reward\":\"4\",\"answer_uid\":\"\"}");
        // The card plays from the ask server URL plus the key, so the clip's 2000 ms length is
        // registered under that address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiUrls.askServerUrl + key), new ShadowMediaPlayer.MediaInfo(2000, 0));
        MineProStuActivity mine = start(MineProStuActivity.class);
        Fragment[] page = new Fragment[1];
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so this
        // finds the first tab's page once its view exists.
        waitFor(() -> (page[0] = mine.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vp_mine_pro_stu_main_viewpager + ":0")) != null && page[0].getView() != null);
        RecyclerView list = ((PullToRefreshRecyclerView) page[0].getView().findViewById(R.id.ptrv_mine_pro_stu_main_all)).getRefreshableView();
        // Waits until the list's first child holds exactly one view, the card for the single
        // question.
        waitFor(() -> ((ViewGroup) list.getChildAt(0)).getChildCount() == 1);
        View card = ((ViewGroup) list.getChildAt(0)).getChildAt(0).findViewById(R.id.isv_minepro_item_sound);
        View soundView = card.findViewById(R.id.sv_pro_soundview);
        assertEquals(View.VISIBLE, soundView.getVisibility());
        TextView time = (TextView) soundView.findViewById(R.id.tv_soundview_main_time);
        assertEquals("00:02", time.getText().toString());
        CheckBox play = (CheckBox) soundView.findViewById(R.id.cb_soundview_main_play);
        play.performClick();
        // While playing, the label moves from the 00:02 length to 00:01.
        waitFor(() -> "00:01".equals(time.getText().toString()));
        // at the clip's end the player stops, the button is released and the length shows again
        waitFor(() -> !play.isChecked());
        assertEquals("00:02", time.getText().toString());
    }

    /** A voice file sent the way the ask screen sends it: a token from the server, then the Qiniu stand-in's post. */
    private static String upload(String accessToken, byte[] data) throws Exception {
        String reply = call("GET", "/v1/upload-token?access_token=" + accessToken + ApiUrls.askBucketParam + ApiUrls.m4aExtParam, null);
        // The greedy .* on both sides leaves only the captured value; if the field is missing,
        // replaceAll returns the reply unchanged, and because . does not match line breaks the
        // reply must be a single line.
        String token = reply.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
        String key = reply.replaceAll(".*\"filename\":\"([^\"]+)\".*", "$1");
        // setDoOutput without setRequestMethod makes HttpURLConnection send a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18686/upload").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        try (OutputStream out = connection.getOutputStream()) {
            // The parts go in the order token, key, file, each opened by the XyZ boundary from the
            // header, and the file part carries the filename v.m4a.
            out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token + "\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"key\"\r\n\r\n" + key + "\r\n"
                    + "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.m4a\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(data);
            // The final boundary carries two trailing dashes, which closes the multipart body.
            out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return key;
    }
}
