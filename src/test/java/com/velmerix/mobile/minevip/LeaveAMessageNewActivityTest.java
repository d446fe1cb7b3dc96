/*
 * Tests the message thread of a reservation, opened with its reserve_id extra. Reservation 3
 * starts with one message from the teacher. Sending a reply adds a row at once and clears the
 * input. Opening the thread again reloads two messages from the server, with the student's own
 * message drawn without the left-hand layout. A message of only spaces is rejected with a toast
 * and adds nothing.
 */
package com.velmerix.mobile.minevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.minevip.activity.LeaveAMessageNewActivity;
import com.velmerix.mobile.vip.VipTests;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LeaveAMessageNewActivityTest extends AppTestCase {

    /** The seeded finished lesson with 王老师 (reservation 3) carries one message from the teacher. */
    private static LeaveAMessageNewActivity open(String reserveId) {
        // An explicit intent with the reserve_id extra, the same extra the finished-lesson list
        // passes when it opens this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveAMessageNewActivity.class);
        intent.putExtra("reserve_id", reserveId);
        return start(LeaveAMessageNewActivity.class, intent);
    }

    @Test
    public void showsTheThreadAndSendsAMessage() {
        // VipTests.loginAs is given the token, the user name, uid 1002 and the display name.
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
        LeaveAMessageNewActivity activity = open("3");
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertNotNull(VipTests.findText(list.getAdapter().getView(0, null, list), "课后请完成练习册第三章。"));

        // debounce is called before the send tap, as before the other guarded taps in these tests.
        VipTests.debounce();
        type(activity, R.id.et_sendmessage, "好的，谢谢老师");
        click(activity, R.id.btn_send);
        waitForToast(activity.getString(R.string.hd_leave_a_message_content_success));
        // The list grows to two right after the send, without waiting for a reload.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("", text(activity, R.id.et_sendmessage));

        // read back from the server: own message on the right
        LeaveAMessageNewActivity again = open("3");
        ListView reloaded = again.findViewById(R.id.listview);
        waitFor(() -> reloaded.getAdapter().getCount() == 2);
        // Index 1 is the message just sent, after the teacher's seeded one.
        android.view.View row = reloaded.getAdapter().getView(1, null, reloaded);
        assertEquals("好的，谢谢老师", ((android.widget.TextView) row.findViewById(R.id.tv_chatcontent1)).getText().toString());
        // The left-hand layout is hidden on the student's own message.
        assertEquals(android.view.View.GONE, row.findViewById(R.id.ll_left).getVisibility());
    }

    @Test
    public void emptyMessageIsNotSent() {
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
        LeaveAMessageNewActivity activity = open("3");
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 1);
        VipTests.debounce();
        // Text of only spaces counts as empty, so the list keeps its single seeded row.
        type(activity, R.id.et_sendmessage, "   ");
        click(activity, R.id.btn_send);
        waitForToast(activity.getString(R.string.hd_leave_a_message_content_empty));
        assertEquals(1, list.getAdapter().getCount());
    }
}
