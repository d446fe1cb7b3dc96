/*
 * Covers booking a VIP lesson with coins. The path runs from the slot picker opened for a teacher
 * and one stage, through the order confirmation screen, to the balance on the server. The student
 * logged in before each test holds 50 coins. Each picker opened here therefore shows the recharge
 * prompt first, and the tests dismiss it before touching the calendar. The booking test checks the
 * extras handed to the order screen. It submits, confirms the balance drops by the price, and
 * reopens the picker to see the booked slot gone. The helpers build the detail screen's map extra,
 * wait for dialog fragments by tag and pick tomorrow in the calendar.
 */
package com.velmerix.mobile.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.payment.activity.RechargeWawaDeansActivity;
import com.velmerix.mobile.vip.activity.VipSetClassActivity;
import com.velmerix.mobile.vip.activity.VipSetClassOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipSetClassActivityTest extends AppTestCase {

    @Before
    public void login() {
        // 小明 holds 50 coins
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
    }

    /** Started as the teacher detail's "立即查看" starts it: the teacher and its first stage with subjects. */
    private static VipSetClassActivity open(String teacherId, String teacherName, String stageId, String stageName,
                                            String subjectId, String subjectName) {
        // The map nests one stage, holding a list of one subject, under listStageSubject. This is
        // the shape the teacher detail screen puts in its booking extra.
        Map<String, Object> subject = new HashMap<>();
        subject.put("subject_id", subjectId);
        subject.put("subject_name", subjectName);
        List<Object> subjects = new ArrayList<>();
        subjects.add(subject);
        Map<String, Object> stage = new HashMap<>();
        stage.put("stage_id", stageId);
        stage.put("stage_name", stageName);
        stage.put("subjects", subjects);
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", teacherId);
        map.put("user_name", teacherName);
        map.put("listStageSubject", stage);
        BaseMapParcelable parcel = new BaseMapParcelable();
        parcel.setParcelMap(map);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipSetClassActivity.class);
        intent.putExtra(ApiUrls.intentMapKey, parcel);
        return start(VipSetClassActivity.class, intent);
    }

    /**
     * Waits for both the fragment and its view, because the buttons are then looked up in that
     * view.
     */
    private static View dialogView(FragmentActivity activity, String tag) {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps tomorrow in the calendar (moving to the next month first when tomorrow lies there). */
    private static void pickTomorrow(VipSetClassActivity activity) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow falls in the next month only when it is day 1. For example, on 31 January
        // tomorrow is 1 February, so the calendar must move forward first.
        if (tomorrow.get(Calendar.DAY_OF_MONTH) == 1) {
            click(activity, R.id.tv_vip_calendar_next);
        }
        int day = tomorrow.get(Calendar.DAY_OF_MONTH);
        View month = activity.findViewById(R.id.mchv_vip_calendar);
        // the month's free days come from the server: tomorrow shows its free slots
        waitFor(() -> ((android.widget.TextView) month.findViewWithTag(day)).getText().toString().contains("可约"));
        month.findViewWithTag(day).performClick();
    }

    /** Taps the item of a grid the way a finger does: its radio button. */
    private static void tapGridItem(GridView grid, int position) {
        ListAdapter adapter = grid.getAdapter();
        // getView with no recycled view builds a fresh item, and clicking its radio button runs
        // the handler the adapter gave it.
        adapter.getView(position, null, grid).findViewById(R.id.rb_subject_id).performClick();
    }

    @Test
    public void booksASlotAndPaysWithCoins() {
        VipSetClassActivity activity = open("2003", "陈老师", "1", "小学", "2", "数学");
        // 50 coins are below 90: the recharge prompt shows first
        dialogView(activity, "coinDialog").findViewById(R.id.tv_vip_know).performClick();

        pickTomorrow(activity);
        GridView slots = activity.findViewById(R.id.vip_grid_view);
        // Tomorrow offers 2 free slots for 陈老师. The count is kept to compare after booking.
        waitFor(() -> slots.getAdapter().getCount() == 2);
        int freeSlots = slots.getAdapter().getCount();
        tapGridItem(slots, 0);
        tapGridItem((GridView) activity.findViewById(R.id.mgv_vip_teach_subject_list), 0);
        // The summary line shows the chosen slot, confirming both taps registered.
        waitFor(() -> text(activity, R.id.tv_vip_text).contains("09:00-10:00"));

        VipTests.debounce();
        // With a slot and a subject chosen, the check button starts the order screen.
        click(activity, R.id.ib_vip_check);
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipSetClassOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("陈老师", order.getStringExtra("username"));
        assertEquals("09:00", order.getStringExtra("begintime"));
        // 陈老师's lessons cost 30 coins.
        assertEquals("30", order.getStringExtra("price"));
        assertEquals("数学", order.getStringExtra("subject_name"));

        // Started by hand from the recorded intent, since Robolectric does not launch it.
        VipSetClassOrderActivity confirm = start(VipSetClassOrderActivity.class, order);
        assertEquals("陈老师", text(confirm, R.id.tv_vip_order_teacher_name));
        VipTests.debounce();
        click(confirm, R.id.tv_vip_order_submit);
        // Submitting pays and shows the success dialog under its own tag.
        View success = dialogView(confirm, "coinOrderDialog");
        assertTrue(((android.widget.TextView) success.findViewById(R.id.tv_vip_order_success_content)).getText()
                .toString().endsWith("陈老师老师VIP课程，预约成功"));
        success.findViewById(R.id.tv_vip_order_success).performClick();
        // The success dialog's button closes the order screen.
        waitFor(confirm::isFinishing);
        // 50 coins less the 30-coin price leaves 20 on the server.
        assertTrue(post("/v1/coin", loginToken("student", "123456"), "{}").contains("\"coin\":\"20\""));

        // the slot is taken: the same day now offers one slot fewer
        VipSetClassActivity again = open("2003", "陈老师", "1", "小学", "2", "数学");
        // The recharge prompt shows again, since 20 coins are still below 90.
        dialogView(again, "coinDialog").findViewById(R.id.tv_vip_know).performClick();
        pickTomorrow(again);
        GridView slotsAgain = again.findViewById(R.id.vip_grid_view);
        // With the 09:00 slot taken, 2 - 1 = 1 slot is left.
        waitFor(() -> slotsAgain.getAdapter().getCount() == freeSlots - 1);
        // The remaining slot is the later one, so the booked 09:00-10:00 is gone.
        assertEquals("10:30-11:30", ((android.widget.TextView) slotsAgain.getAdapter().getView(0, null, slotsAgain)
                .findViewById(R.id.rb_subject_id)).getText().toString());
    }

    @Test
    public void checkNeedsASlotAndASubject() {
        // Only a slot is chosen, not a subject, so the check must refuse.
        VipSetClassActivity activity = open("2003", "陈老师", "1", "小学", "2", "数学");
        dialogView(activity, "coinDialog").findViewById(R.id.tv_vip_know).performClick();
        pickTomorrow(activity);
        GridView slots = activity.findViewById(R.id.vip_grid_view);
        waitFor(() -> slots.getAdapter().getCount() > 0);
        tapGridItem(slots, 0);
        VipTests.debounce();
        click(activity, R.id.ib_vip_check);
        // The check shows a toast and starts nothing while the subject is missing.
        waitForToast(activity.getString(R.string.vip_data_tiem_is_empty));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tooFewCoinsOpensTheRechargeScreen() {
        // 李老师's lessons cost 120 coins, 小明 holds 50
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipSetClassOrderActivity.class);
        // The order screen reads every field from plain string extras, so it can be opened without
        // the picker. A price of 120 is above the 50 coins held.
        for (String[] extra : new String[][]{{"schedule_id", "1"}, {"username", "李老师"}, {"date", "2026-12-20"},
                {"begintime", "09:00"}, {"endtime", "10:00"}, {"price", "120"}, {"stage_id", "2"}, {"stage_name", "初中"},
                {"subject_id", "1"}, {"subject_name", "语文"}}) {
            intent.putExtra(extra[0], extra[1]);
        }
        VipSetClassOrderActivity confirm = start(VipSetClassOrderActivity.class, intent);
        VipTests.debounce();
        click(confirm, R.id.tv_vip_order_submit);
        // The coin prompt's go button leads to recharging.
        dialogView(confirm, "coinDialog").findViewById(R.id.tv_vip_go).performClick();
        Intent recharge = shadowOf(confirm).getNextStartedActivity();
        assertNotNull(recharge);
        assertEquals(RechargeWawaDeansActivity.class.getName(), recharge.getComponent().getClassName());
        // The confirmation screen stays open behind the recharge screen.
        assertTrue(!confirm.isFinishing());
    }
}
