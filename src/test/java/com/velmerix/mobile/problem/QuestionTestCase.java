package com.velmerix.mobile.problem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.SubjectInfo;
import com.velmerix.mobile.problem.dialog.TakeSoundDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the question tests: signing in, the grades start-up loads, dialogs shown by tag, raw calls. */
public abstract class QuestionTestCase extends AppTestCase {

    /** Signs in as the seed account, as LoginActivity leaves it. */
    protected static String loginAs(String username, String userId, String nickname) {
        // All seed accounts share this password.
        String token = loginToken(username, "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        // The screens read the id and names from the local user info, not from the token; the
        // nickname also shows in the server's messages.
        BaseApplication.getUserInfo().setUserId(userId);
        BaseApplication.getUserInfo().setUserName(username);
        BaseApplication.getUserInfo().setNickName(nickname);
        return token;
    }

    /** The grades and subjects that StartUpActivity loads from the server (seed: 初一 and 初二). */
    protected static void gradesLoaded() {
        // Cleared first, so a second call in one test does not add the grades twice.
        BaseApplication.getGradeinfoList().clear();
        // Order matters: pick() taps by index, so grade 1 is 初二 and its subject 1 is 物理.
        BaseApplication.getGradeinfoList().add(grade("7", "初一", "1", "语文", "2", "数学"));
        BaseApplication.getGradeinfoList().add(grade("8", "初二", "2", "数学", "4", "物理"));
    }

    private static GradeInfo grade(String id, String name, String... subjects) {
        GradeInfo grade = new GradeInfo();
        grade.setGradeId(id);
        grade.setGradeName(name);
        List<SubjectInfo> list = new ArrayList<>();
        // Subjects come as id, name pairs; an odd count throws on the missing name.
        for (int i = 0; i < subjects.length; i += 2) {
            SubjectInfo subject = new SubjectInfo();
            subject.setSubjectId(subjects[i]);
            subject.setSubjectName(subjects[i + 1]);
            list.add(subject);
        }
        grade.setSubjects(list);
        return grade;
    }

    /** The view of the dialog shown under that tag, once it is on screen. */
    protected static View dialog(FragmentActivity activity, String tag) {
        // A one-slot array, because the lambda cannot assign a local.
        DialogFragment[] found = new DialogFragment[1];
        // The fragment can be found before its view exists, so both must be there.
        waitFor(() -> (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getView() != null);
        return found[0].getView();
    }

    /**
     * Records a voice note in the sound dialog shown under tag "takeSound": record, wait until the counter shows
     * 00:01, stop, then saves it. The microphone's output (MediaRecorder writes nothing here) is put in the file.
     */
    protected static String recordVoice(FragmentActivity activity) {
        View sound = dialog(activity, "takeSound");
        sound.findViewById(R.id.cb_sound_add_record).performClick();
        // One second on the counter; the stored voice_length is checked against 00:01.
        waitFor(() -> "00:01".equals(((TextView) sound.findViewById(R.id.tv_sound_add_time)).getText().toString()));
        sound.findViewById(R.id.cb_sound_add_record).performClick();
        assertEquals(View.VISIBLE, sound.findViewById(R.id.cb_sound_add_play).getVisibility());
        // Read before saving, from the dialog still registered under takeSound.
        String path = voicePath(activity);
        try {
            new File(path).getParentFile().mkdirs();
            // Written before save, so the save and the upload see these bytes.
            Files.write(Paths.get(path), "m4a voice".getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        sound.findViewById(R.id.cb_sound_add_save).performClick();
        return path;
    }

    /** The file the sound dialog records to. */
    protected static String voicePath(FragmentActivity activity) {
        try {
            // filePath is private; reflection reads the path the dialog chose.
            Field field = TakeSoundDialog.class.getDeclaredField("filePath");
            field.setAccessible(true);
            return (String) field.get(activity.getSupportFragmentManager().findFragmentByTag("takeSound"));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Asks a question as the signed-in student through the backend, for the screens that show questions. */
    protected static void askRaw(String token, String title, String teacherId) {
        // The title goes into the JSON unescaped, so it must hold no quote or backslash. Reward
        // 10, 初二 and 物理 are fixed.
        call("POST", "/v1/ask-submit?access_token=" + token, "{\"grade_id\":\"8\",\"grade_name\":\"初二\",\"subject_id\":\"4\","
                + "\"subject_name\":\"物理\",\"question_title\":\"" + title + "\",\"reward\":\"10\",\"answer_uid\":\"" + teacherId + "\"}");
    }

    /** A raw call to the backend stand-in; returns the reply body. */
    protected static String call(String method, String pathAndQuery, String json) {
        try {
            // The backend listens on this fixed local port.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18686" + pathAndQuery).openConnection();
            connection.setRequestMethod(method);
            if (json != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, which surfaces as a
            // RuntimeException.
            String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Every backend reply carries a code field; without it the test fails with the body as
            // its message.
            assertTrue(reply, reply.contains("\"code\""));
            return reply;
        } catch (IOException e) {
            // Wrapped as unchecked, so the call can be used inside waitFor lambdas.
            throw new RuntimeException(e);
        }
    }
}
