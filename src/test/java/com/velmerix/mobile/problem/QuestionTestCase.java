package com.velmerix.mobile.problem;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.SubjectInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Helpers of the question tests: signing in, the grades start-up loads, dialogs shown by tag, raw calls. */
public abstract class QuestionTestCase extends AppTestCase {

    /** Signs in as the seed account, as LoginActivity leaves it. */
    protected static String loginAs(String username, String userId, String nickname) {
        String token = loginToken(username, "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        BaseApplication.getUserInfo().setUserId(userId);
        BaseApplication.getUserInfo().setUserName(username);
        BaseApplication.getUserInfo().setNickName(nickname);
        return token;
    }

    /** The grades and subjects that StartUpActivity loads from the server (seed: 初一 and 初二). */
    protected static void gradesLoaded() {
        BaseApplication.getGradeinfoList().clear();
        BaseApplication.getGradeinfoList().add(grade("7", "初一", "1", "语文", "2", "数学"));
        BaseApplication.getGradeinfoList().add(grade("8", "初二", "2", "数学", "4", "物理"));
    }

    private static GradeInfo grade(String id, String name, String... subjects) {
        GradeInfo grade = new GradeInfo();
        grade.setGradeId(id);
        grade.setGradeName(name);
        List<SubjectInfo> list = new ArrayList<>();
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
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> (found[0] = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && found[0].getView() != null);
        return found[0].getView();
    }

    /** A raw call to the backend stand-in; returns the reply body. */
    protected static String call(String method, String pathAndQuery, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18686" + pathAndQuery).openConnection();
            connection.setRequestMethod(method);
            if (json != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            }
            String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(reply, reply.contains("\"code\""));
            return reply;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
