/*
 * Tests the student's reserved-lesson screen, with a waiting list on pager page 0 and a finished
 * list on page 1. Entering the lesson under way starts the whiteboard with the teacher, classroom
 * and server time. Tapping the later lesson brings up a notice and starts nothing. Cancelling the
 * later lesson removes its row and returns its coins. The finished lesson offers replay,
 * evaluation, messages and delete, each checked by the intent started or by the toast and the
 * row's removal.
 */
package com.velmerix.mobile.minevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.micro.ui.MicroLessonPlayBackActivity;
import com.velmerix.mobile.minevip.activity.LeaveAMessageNewActivity;
import com.velmerix.mobile.minevip.activity.MineVipActivity;
import com.velmerix.mobile.minevip.activity.MineVipEvaluateActivity;
import com.velmerix.mobile.vip.VipTests;
import com.velmerix.mobile.whiteboard.activity.WhiteboardStudentActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Map;

/**
 * The student's seeded lessons: with 李老师 begun five minutes ago (reservation 1) and in two days
 * (reservation 2), and with 王老师 two days ago (reservation 3, one message from the teacher).
 */
public class MineVipActivityTest extends AppTestCase {

    @Before
    public void login() {
        // Runs before each test, so every test starts logged in as student 1002.
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
    }

    private static View row(View list, String text, int rowId) {
        return VipTests.ancestor(VipTests.findText(list, text), rowId);
    }

    @Test
    public void entersTheClassOrWaitsForIt() {
        MineVipActivity activity = start(MineVipActivity.class);
        View list = activity.findViewById(R.id.lv_mine_vip_wait_list);
        // The two waiting lessons are reservations 1 and 2, so the test waits until both enter
        // buttons are present.
        waitFor(() -> VipTests.findAll(list, R.id.ib_mine_vip_wait_check).size() == 2);
        // Index 0 is the lesson already begun; index 1 is the one two days away.
        View begun = VipTests.findAll(list, R.id.ib_mine_vip_wait_check).get(0);
        View later = VipTests.findAll(list, R.id.ib_mine_vip_wait_check).get(1);

        VipTests.debounce();
        begun.performClick();
        Intent whiteboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhiteboardStudentActivity.class.getName(), whiteboard.getComponent().getClassName());
        Map<String, Object> map = ((BaseMapParcelable) whiteboard.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        assertEquals("李老师", map.get("answer_username"));
        assertEquals("900001", map.get("classroom_id"));
        // servernow is checked only for its length, eight characters.
        assertEquals(8, map.get("servernow").toString().length());

        // too early for the other one: the notice, then the list reloads
        VipTests.debounce();
        later.performClick();
        // The notice is a dialog fragment found by the tag "expireDialog".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("expireDialog") != null);
        activity.getSupportFragmentManager().findFragmentByTag("expireDialog").getView().findViewById(R.id.tv_vip_expire).performClick();
        // Neither the tap on the later lesson nor closing the notice started any activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void cancelsALessonThatHasNotBegun() {
        MineVipActivity activity = start(MineVipActivity.class);
        View list = activity.findViewById(R.id.lv_mine_vip_wait_list);
        waitFor(() -> VipTests.findAll(list, R.id.tv_mine_vip_wait_cancle_reservation).size() == 2);
        // the lesson under way cannot be cancelled any more
        assertEquals(false, VipTests.findAll(list, R.id.tv_mine_vip_wait_cancle_reservation).get(0).isEnabled());
        VipTests.debounce();
        // Index 1 is the lesson that has not begun, whose cancel button stays enabled.
        VipTests.findAll(list, R.id.tv_mine_vip_wait_cancle_reservation).get(1).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("cancleOrderDialog") != null);
        activity.getSupportFragmentManager().findFragmentByTag("cancleOrderDialog").getView()
                .findViewById(R.id.tv_cancle_reservation_submit).performClick();
        waitForToast(activity.getString(R.string.cancle_vip_reservation_success));
        // After the toast the list reloads and keeps only the lesson under way.
        waitFor(() -> VipTests.findAll(list, R.id.tv_mine_vip_wait_cancle_reservation).size() == 1);
        // the 120 coins of 李老师's lesson come back to the 50 held
        assertEquals(true, post("/v1/coin", loginToken("student", "123456"), "{}").contains("\"coin\":\"170\""));
    }

    @Test
    public void finishedLessonsOfferReplayEvaluationMessagesAndDelete() {
        MineVipActivity activity = start(MineVipActivity.class);
        ((ViewPager) activity.findViewById(R.id.cl_mine_vip_view_pager)).setCurrentItem(1);
        // The done list exists only once pager page 1 has been created, so the test waits for it.
        waitFor(() -> activity.findViewById(R.id.lv_mine_vip_done_list) != null);
        View list = activity.findViewById(R.id.lv_mine_vip_done_list);
        waitFor(() -> VipTests.findText(list, "王老师") != null);
        // With one unread teacher message the red mark shows, and the message label counts one.
        assertEquals(View.VISIBLE, list.findViewById(R.id.iv_mine_vip_done_red_img).getVisibility());
        assertEquals("留言(1)", ((TextView) list.findViewById(R.id.tv_mine_vip_done_leave_message)).getText().toString());
        assertEquals("评价", ((TextView) list.findViewById(R.id.tv_mine_vip_done_evaluate)).getText().toString());

        list.findViewById(R.id.ib_mine_vip_done_return).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(MicroLessonPlayBackActivity.class.getName(), replay.getComponent().getClassName());

        VipTests.debounce();
        list.findViewById(R.id.tv_mine_vip_done_evaluate).performClick();
        Intent evaluate = shadowOf(activity).getNextStartedActivity();
        assertEquals(MineVipEvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // The evaluate screen gets the reservation id, 3, as its id extra.
        assertEquals("3", evaluate.getStringExtra("id"));

        list.findViewById(R.id.tv_mine_vip_done_leave_message).performClick();
        Intent messages = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveAMessageNewActivity.class.getName(), messages.getComponent().getClassName());
        // The message screen gets the same reservation id under reserve_id.
        assertEquals("3", messages.getStringExtra("reserve_id"));

        list.findViewById(R.id.ib_mine_vip_done_delete).performClick();
        waitForToast(activity.getString(R.string.tv_user_delete_message_succeed_text));
        // After the delete toast the row for reservation 3 disappears from the list.
        waitFor(() -> VipTests.findText(list, "王老师") == null);
    }
}
