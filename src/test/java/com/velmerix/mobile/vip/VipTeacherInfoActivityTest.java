/*
 * Checks the teacher detail screen, which is opened with user_id and user_name extras as a teacher
 * list row sends them. A logged-in student sees the teacher's stage, teaching age, subjects and
 * micro-lesson count, and dismisses a first-use guide. From there the student reaches booking,
 * asking a question and micro lessons. Without a login, booking and asking both lead to the login
 * screen. The screen loads its data asynchronously, so each test waits for the stage label before
 * reading or tapping anything.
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
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.vip.activity.VipChTeaMicroActivity;
import com.velmerix.mobile.vip.activity.VipSetClassActivity;
import com.velmerix.mobile.vip.activity.VipTeacherInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class VipTeacherInfoActivityTest extends AppTestCase {

    /** Started as a row of the teacher list starts it. */
    private static VipTeacherInfoActivity open(String userId, String userName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipTeacherInfoActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_name", userName);
        return start(VipTeacherInfoActivity.class, intent);
    }

    @Test
    public void showsTheTeacherAndBooksWhenLoggedIn() {
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
        VipTeacherInfoActivity activity = open("1001", "王老师");
        // The stage label is filled from the loaded data, so seeing 高中 means the load has
        // finished.
        waitFor(() -> "高中".equals(text(activity, R.id.tv_vip_stage)));
        assertEquals("王老师", text(activity, R.id.tv_vip_personal_info_nickname));
        assertEquals("8年教龄", text(activity, R.id.tv_vip_lable_title));
        assertNotNull(VipTests.findText(activity.findViewById(R.id.ll_vip_subject), "物理"));
        // 王老师's micro lessons, as the micro lessons area lists them
        assertEquals("9", text(activity, R.id.tv_vip_micro_number));

        // the first-use guide goes away for good once tapped
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_shade).getVisibility());
        VipTests.debounce();
        // Tapping the shade hides it.
        click(activity, R.id.fl_shade);
        assertEquals(View.GONE, activity.findViewById(R.id.fl_shade).getVisibility());
        // A newly opened detail screen keeps it hidden, so the dismissal is stored beyond this
        // activity.
        assertEquals(View.GONE, open("1001", "王老师").findViewById(R.id.fl_shade).getVisibility());

        VipTests.debounce();
        // The booking button starts the slot picker, passing the map extra that
        // VipSetClassActivityTest builds by hand.
        click(activity, R.id.ib_vip_personal_info_immediately_check);
        Intent book = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipSetClassActivity.class.getName(), book.getComponent().getClassName());
        Map<String, Object> map = ((BaseMapParcelable) book.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        assertEquals("1001", map.get("user_id"));
        // stage_id 3 is 高中 in the seeded stages, the stage shown above.
        assertEquals("3", ((Map<?, ?>) map.get("listStageSubject")).get("stage_id"));

        VipTests.debounce();
        // Asking a question passes the teacher's id to the ask screen.
        click(activity, R.id.ib_vip_personal_info_ask_a_question);
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProblemAskActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("1001", ask.getStringExtra("teacher_id"));

        VipTests.debounce();
        // The micro lesson image opens the teacher's micro lessons, passing the name as username.
        click(activity, R.id.iv_vip_micro_img);
        Intent micro = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipChTeaMicroActivity.class.getName(), micro.getComponent().getClassName());
        assertEquals("王老师", micro.getStringExtra("username"));
    }

    @Test
    public void askAndBookNeedLogin() {
        // No login happens in this test, so the protected buttons are expected to redirect.
        VipTeacherInfoActivity activity = open("2001", "李老师");
        // Waits for the data load, so the buttons act on a fully set-up screen.
        waitFor(() -> "初中".equals(text(activity, R.id.tv_vip_stage)));
        VipTests.debounce();
        click(activity, R.id.ib_vip_personal_info_immediately_check);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        VipTests.debounce();
        click(activity, R.id.ib_vip_personal_info_ask_a_question);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
