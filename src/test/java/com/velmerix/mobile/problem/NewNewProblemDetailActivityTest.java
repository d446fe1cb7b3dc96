/*
 * Tests the question detail screen, opened as it is from a row of my questions, for the asker and
 * for the teacher who answers. The asker sees the question, favourites and unfavourites it, and
 * shares it to QQ. The teacher answers with text, a photo returned by the photo screen and a
 * recorded voice clip. The test then checks the server's stored answer and the uploaded bytes
 * against the local files, and the message sent to the asker. It goes on to a follow-up from the
 * teacher and to what the asker sees afterwards.
 */
package com.velmerix.mobile.problem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.takephoto.activity.NewTakePhotoActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.Platform;

/**
 * Native graphics mode makes the Bitmap really drawn and compressed, so the PNG bytes written
 * below are real and can be compared with the upload.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewNewProblemDetailActivityTest extends QuestionTestCase {

    /** Opened from a row of my questions, with the row's map. */
    private static NewNewProblemDetailActivity openDetail(String replies) {
        Map<String, Object> row = new HashMap<>();
        // Only question 1 is used here; the caller passes the row's replies count: 0 for a fresh
        // question, 2 when the teacher answers, and 1 after the answer.
        row.put("question_id", "1");
        row.put("order_id", "");
        row.put("replies", replies);
        BaseMapParcelable parcel = new BaseMapParcelable();
        parcel.setParcelMap(row);
        NewNewProblemDetailActivity detail = start(NewNewProblemDetailActivity.class,
                new Intent().putExtra(ApiUrls.intentMapKey, parcel));
        // The question loads from the server after the screen starts, so a non-empty title marks
        // the screen as ready.
        waitFor(() -> !text(detail, R.id.tv_prod_main_stu_title).isEmpty());
        return detail;
    }

    @Test
    public void showsTheQuestionFavouritesAndSharesIt() {
        String token = loginAs("student", "1002", "小明");
        askRaw(token, "浮力怎么算?", "");
        NewNewProblemDetailActivity detail = openDetail("0");
        assertEquals("初二", text(detail, R.id.tv_prod_main_stu_grade));
        assertEquals("物理", text(detail, R.id.tv_prod_main_stu_subject));
        assertEquals("浮力怎么算?", text(detail, R.id.tv_prod_main_stu_title));
        assertEquals("小明", text(detail, R.id.tv_prod_main_stu_username));
        assertEquals(detail.getString(R.string.minepro_title_no_solove_text), text(detail, R.id.tv_prod_main_stu_solve));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_prod_answer).getVisibility());

        // A second click on the same button undoes the favourite, and each click has its own
        // toast.
        click(detail, R.id.tv_pros_detail_favorite);
        waitForToast(detail.getString(R.string.pro_detail_favorite_success_text));
        click(detail, R.id.tv_pros_detail_favorite);
        waitForToast(detail.getString(R.string.pro_detail_favorite_cancle_text));

        click(detail, R.id.ib_pros_detail_share);
        dialog(detail, "sharedialog").findViewById(R.id.btn_qq).performClick();
        waitForToast("分享成功");
        assertEquals("QQ", Platform.lastSharedName);
        assertEquals("浮力怎么算?", Platform.lastShared.text);
    }

    @Test
    public void teacherAnswersWithTextPictureAndVoiceThenFollowsUp() throws IOException {
        String student = loginAs("student", "1002", "小明");
        // The question is asked with teacher id 1001, the id the teacher logs in with next.
        askRaw(student, "杠杆平衡条件?", "1001");
        loginAs("teacher", "1001", "王老师");
        NewNewProblemDetailActivity detail = openDetail("2");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_prod_answer).getVisibility());
        type(detail, R.id.et_prod_answer_text, "动力乘动力臂等于阻力乘阻力臂");

        click(detail, R.id.iv_prod_answer_takepic);
        Intent photoRequest = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(NewTakePhotoActivity.class.getName(), photoRequest.getComponent().getClassName());
        File photo = new File(detail.getCacheDir(), "answer.png");
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The photo screen's answer is replayed with result code 1000 and the cropped file's path
        // in CropperPath, and the detail screen then shows the thumbnail.
        shadowOf(detail).receiveResult(photoRequest, 1000, new Intent().putExtra("CropperPath", photo.getPath()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_prod_answer_takepic_img).getVisibility());

        click(detail, R.id.iv_prod_answer_sound);
        // recordVoice returns the path of the recorded clip, which is later compared byte for byte
        // with the upload.
        String voice = recordVoice(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_prod_answer_sound_hav).getVisibility());

        click(detail, R.id.cb_prod_answer_submit);
        waitForToast(detail.getString(R.string.pro_detail_solve_problem_success_text));
        assertTrue(detail.isFinishing());
        // A successful answer finishes the screen with result code 1306.
        assertEquals(1306, shadowOf(detail).getResultCode());

        String stored = call("GET", "/v1/ask/1", null);
        assertTrue(stored, stored.contains("\"replies\":\"1\""));
        assertTrue(stored, stored.contains("\"question_answer\":\"动力乘动力臂等于阻力乘阻力臂\""));
        assertTrue(stored, stored.contains("\"voice_length\":\"00:01\""));
        // The stored record holds the URLs of the uploaded files inside answer_attach_info. field
        // extracts each URL, and the test server returns the bytes it received under that URL.
        assertArrayEquals(Files.readAllBytes(Paths.get(voice)), server.uploaded(field(stored, "answer_attach_info", "voice_url")));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.uploaded(field(stored, "answer_attach_info", "imgUrl")));
        assertTrue(call("GET", "/v1/passport/messages?access_token=" + student, null).contains("老师王老师回答了你的问题:杠杆平衡条件?"));

        // the answerer adds one follow-up
        NewNewProblemDetailActivity again = openDetail("1");
        assertEquals("动力乘动力臂等于阻力乘阻力臂", text(again, R.id.tv_prod_main_tea_title));
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_prod_call_back).getVisibility());
        click(again, R.id.cb_prod_call_back_submit);
        // An empty follow-up is refused at once with a toast, so the toast is read without
        // waiting.
        assertEquals(again.getString(R.string.ask_toast_detail_replay_error_text), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        type(again, R.id.et_prod_call_back_text, "支点不一定在中间");
        click(again, R.id.cb_prod_call_back_submit);
        waitForToast(again.getString(R.string.pro_detail_replay_problem_success_text));
        assertTrue(call("GET", "/v1/ask/1", null).contains("\"teacher_append_answer\":\"支点不一定在中间\""));

        // the asker sees the answer and the follow-up, and has no answer panel
        loginAs("student", "1002", "小明");
        NewNewProblemDetailActivity asker = openDetail("1");
        // The asker's screen shows the stored answer, the voice player and the follow-up, and both
        // input panels stay hidden.
        waitFor(() -> !text(asker, R.id.tv_prod_main_tea_title).isEmpty());
        assertEquals(View.VISIBLE, asker.findViewById(R.id.ll_pro_detail_main_solve).getVisibility());
        assertEquals(View.VISIBLE, asker.findViewById(R.id.sv_pro_tea_soundview).getVisibility());
        assertEquals("支点不一定在中间", text(asker, R.id.tv_reply_content));
        assertEquals(View.GONE, asker.findViewById(R.id.rl_prod_answer).getVisibility());
        assertEquals(View.GONE, asker.findViewById(R.id.rl_prod_call_back).getVisibility());
        // the answer's picture opens in the photo viewer
        click(asker, R.id.iv_pro_ivd_tea_img);
        dialog(asker, "photoviewdialog");
    }

    /** A field of a map inside the reply. */
    private static String field(String json, String map, String key) {
        // The pattern finds the map's opening brace, then the key before any closing brace, and
        // captures the key's quoted string value. For "answer_attach_info":{"imgUrl":"/f/a.png"}
        // with the key imgUrl, it captures /f/a.png. A missing match fails with the whole reply as
        // the message.
        Matcher m = Pattern.compile("\"" + map + "\":\\{[^}]*\"" + key + "\":\"([^\"]*)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }
}
