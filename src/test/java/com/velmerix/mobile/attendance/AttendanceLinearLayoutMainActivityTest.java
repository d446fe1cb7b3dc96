/*
 * Robolectric tests of the attendance screen for the seed student. One test signs in and checks
 * the button, reward popup, bean count and daily task states, then opens the screen again to see
 * the stored state. The other follows the unfinished profile task to the profile screen. Before
 * each test, a backend token for the student is passed to VipTests.loginAs.
 */
package com.velmerix.mobile.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.attendance.activity.AttendanceLinearLayoutMainActivity;
import com.velmerix.mobile.userinfo.UserInfamationActivity;
import com.velmerix.mobile.vip.VipTests;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AttendanceLinearLayoutMainActivityTest extends AppTestCase {

    @Before
    public void login() {
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
    }

    /**
     * Reads a field from the first view placed in the given task box. An empty box reads as "", so
     * conditions polled by waitFor can run before the box is filled without failing.
     */
    private static String taskText(AttendanceLinearLayoutMainActivity activity, int box, int field) {
        LinearLayout slot = activity.findViewById(box);
        if (slot.getChildCount() == 0) {
            return "";
        }
        return ((TextView) slot.getChildAt(0).findViewById(field)).getText().toString();
    }

    @Test
    public void signsInOnceAndEarnsTheReward() {
        AttendanceLinearLayoutMainActivity activity = start(AttendanceLinearLayoutMainActivity.class);
        waitFor(() -> "每日签到".equals(taskText(activity, R.id.ll_taskbox0, R.id.tv_task_name)));
        // the server's check-in state has arrived (before it the button reads 未签到)
        waitFor(() -> "我要签到".equals(text(activity, R.id.btn_signin_listlinear)));
        // This is checked after the server state arrives but before the click, so the daily task
        // must still be unfinished.
        assertEquals("未完成", taskText(activity, R.id.ll_taskbox0, R.id.tv_task_progress));
        assertEquals("完善资料", taskText(activity, R.id.ll_beginner_task1, R.id.tv_task_name));

        click(activity, R.id.btn_signin_listlinear);
        // the reward popup with its falling coins shows at once
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is read right after the click, with no looper time in between, so it must
        // already be showing.
        assertTrue(popup.isShowing());
        waitFor(() -> "已签到".equals(text(activity, R.id.btn_signin_listlinear)));
        // Once signed, the button must stop taking clicks.
        assertFalse(activity.findViewById(R.id.btn_signin_listlinear).isClickable());
        // register (10, on opening) and the sign-in (5)
        waitFor(() -> "15".equals(text(activity, R.id.beans_num)));
        waitFor(() -> "已完成".equals(taskText(activity, R.id.ll_taskbox0, R.id.tv_task_progress)));
        // The popup has to close by itself while waitFor moves the looper clock on.
        waitFor(() -> !popup.isShowing());

        // opened again the same day: already signed
        AttendanceLinearLayoutMainActivity again = start(AttendanceLinearLayoutMainActivity.class);
        // A fresh instance must read the signed state and the same 15 beans, which shows the
        // sign-in was stored and not only shown.
        waitFor(() -> "已签到".equals(text(again, R.id.btn_signin_listlinear)));
        waitFor(() -> "15".equals(text(again, R.id.beans_num)));
    }

    @Test
    public void unfinishedProfileTaskOpensTheProfile() {
        AttendanceLinearLayoutMainActivity activity = start(AttendanceLinearLayoutMainActivity.class);
        waitFor(() -> "完善资料".equals(taskText(activity, R.id.ll_beginner_task1, R.id.tv_task_name)));
        // The fill-data link is inside the first view of the beginner box, not directly in the
        // activity layout.
        View fill = ((LinearLayout) activity.findViewById(R.id.ll_beginner_task1)).getChildAt(0).findViewById(R.id.tv_task_fill_data);
        assertEquals(View.VISIBLE, fill.getVisibility());
        fill.performClick();
        // This is read without waiting, so the click must start the profile screen at once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfamationActivity.class.getName(), next.getComponent().getClassName());
    }
}
