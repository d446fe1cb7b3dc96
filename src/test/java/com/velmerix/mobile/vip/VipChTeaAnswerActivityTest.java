/*
 * Checks the list of questions a teacher has answered, which is opened with the teacher's user id
 * and name as extras. One test first builds data through the server: the student asks the teacher
 * a question and the teacher answers it. It then checks that the question shows in the list and
 * that tapping it opens the problem detail for that question. The other test opens a teacher with
 * no answers and checks the empty view and that asking needs a login.
 */
package com.velmerix.mobile.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.vip.activity.VipChTeaAnswerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VipChTeaAnswerActivityTest extends AppTestCase {

    /** Started as the teacher detail's answers icon starts it. */
    private static VipChTeaAnswerActivity open(String userId, String username) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipChTeaAnswerActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("username", username);
        return start(VipChTeaAnswerActivity.class, intent);
    }

    @Test
    public void listsTheQuestionsTheTeacherAnsweredAndOpensOne() {
        // 小明 asks 王老师, who answers
        String reply = post("/v1/ask-submit", loginToken("student", "123456"), "{\"grade_id\":\"8\",\"grade_name\":\"初二\","
                + "\"subject_id\":\"2\",\"subject_name\":\"数学\",\"question_title\":\"勾股定理怎么证明？\",\"reward\":\"10\","
                + "\"answer_uid\":\"1001\"}");
        // The question id is pulled from the raw reply text. find() must succeed before group() is
        // used, or group throws IllegalStateException.
        Matcher id = Pattern.compile("\"question_id\":\"(\\d+)\"").matcher(reply);
        id.find();
        // The answer puts the question into the teacher's answered list and gives it one reply.
        post("/v1/answer", loginToken("teacher", "123456"), "{\"question_id\":\"" + id.group(1)
                + "\",\"question_answer\":\"用拼图法。\"}");

        VipChTeaAnswerActivity activity = open("1001", "王老师");
        View list = activity.findViewById(R.id.lv_church_teacher_answer_main_list);
        waitFor(() -> VipTests.findText(list, "勾股定理怎么证明？") != null);
        // The grade name sent with the question is also shown in its row.
        assertNotNull(VipTests.findText(list, "初二"));

        // Inside the list, the first view with this id belongs to the first row.
        list.findViewById(R.id.tv_church_teacher_personal_info_answer_checked).performClick();
        Intent detail = waitForNext(activity);
        assertEquals(NewNewProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> map = ((BaseMapParcelable) detail.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        assertEquals(id.group(1), map.get("question_id"));
        // The reply count of "1" comes from the single answer posted above.
        assertEquals("1", map.get("replies"));
    }

    @Test
    public void noAnswersYetAndAskingNeedsLogin() {
        VipChTeaAnswerActivity activity = open("2001", "李老师");
        waitFor(() -> activity.findViewById(R.id.ll_more_answer_no_data).getVisibility() == View.VISIBLE);
        VipTests.debounce();
        // This test stores no token, so the ask button sends the user to the login screen.
        click(activity, R.id.tv_answer);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
