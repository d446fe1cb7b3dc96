/*
 * Tests the logged-in student's message list: paging, marking a message read when it is expanded,
 * and deleting selected messages in edit mode. openMessages stores a token, starts the screen and
 * waits for the first page of 10 rows. The other helpers read rows from the pull-to-refresh list.
 * Read state is kept on the server, since a freshly opened screen still shows it.
 */
package com.velmerix.mobile.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.message.activity.PersonalInfoMessageNewActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;

public class PersonalInfoMessageNewActivityTest extends AppTestCase {

    @Test
    public void listsMessagesPageByPage() {
        PersonalInfoMessageNewActivity messages = openMessages();
        assertEquals("系统消息", rowText(messages, 0, R.id.tv_personal_info_message_main_title));
        assertEquals("感谢您的反馈，我们会持续改进", rowText(messages, 0, R.id.tv_personal_info_message_main_content));
        // The first message carries the red unread mark.
        assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.iv_personal_info_message_main_red_img).getVisibility());
        RecyclerView rows = list(messages).getRefreshableView();
        // Scrolling by the height of the list's first child and then dragging up 400 pixels loads
        // the next page. The count goes from 10 to 12, and the row at index 11 is the last
        // message.
        rows.scrollTo(0, rows.getChildAt(0).getHeight());
        drag(list(messages), -400);
        waitFor(() -> rows(messages) == 12);
        assertEquals("欢迎使用挖挖学习，新用户赠送50挖挖币已到账", rowText(messages, 11, R.id.tv_personal_info_message_main_content));
    }

    @Test
    public void expandingAnUnreadMessageMarksItRead() {
        PersonalInfoMessageNewActivity messages = openMessages();
        // Expanding row 1 through its more icon shows its detail and then hides its red mark,
        // while row 0 stays unread.
        row(messages, 1).findViewById(R.id.iv_personal_info_message_main_more).performClick();
        waitFor(() -> row(messages, 1).findViewById(R.id.iv_personal_info_message_main_red_img).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row(messages, 1).findViewById(R.id.ll_personal_info_message_main_item_detail).getVisibility());
        assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.iv_personal_info_message_main_red_img).getVisibility());
        PersonalInfoMessageNewActivity again = openMessages();
        // A second screen loads row 1 as already read, so the change did not stay on the first
        // screen only.
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.iv_personal_info_message_main_red_img).getVisibility());
    }

    @Test
    public void deletesTheSelectedMessages() throws InterruptedException {
        PersonalInfoMessageNewActivity messages = openMessages();
        // The third message's text is kept, to check that it moves to the top once the first two
        // are deleted.
        String third = rowText(messages, 2, R.id.tv_personal_info_message_main_content);
        tapEdit(messages);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_personal_info_message_main_delete).getVisibility());
        // In edit mode a row click marks the row for deletion.
        row(messages, 0).performClick();
        row(messages, 1).performClick();
        click(messages, R.id.tv_personal_info_message_main_delete);
        waitForToast("删除成功");
        // The list ends with 10 rows again rather than 8, so it is refilled from the server after
        // the delete. The edit button shows again once edit mode is left.
        waitFor(() -> rows(messages) == 10 && third.equals(rowText(messages, 0, R.id.tv_personal_info_message_main_content)));
        assertEquals(View.VISIBLE, messages.findViewById(R.id.tv_personal_info_message_main_edit).getVisibility());
    }

    @Test
    public void deletingWithNothingSelectedFails() throws InterruptedException {
        PersonalInfoMessageNewActivity messages = openMessages();
        tapEdit(messages);
        click(messages, R.id.tv_personal_info_message_main_delete);
        waitForToast("删除失败");
        // The failed delete leaves all 10 rows.
        assertEquals(10, rows(messages));
    }

    /** The edit button takes one tap a second, a window that every debounced button shares. */
    private static void tapEdit(PersonalInfoMessageNewActivity messages) throws InterruptedException {
        // 1100 ms clears the one-second window with 100 ms to spare.
        Thread.sleep(1100);
        click(messages, R.id.tv_personal_info_message_main_edit);
    }

    private static PersonalInfoMessageNewActivity openMessages() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        PersonalInfoMessageNewActivity messages = start(PersonalInfoMessageNewActivity.class);
        // Waiting for 10 rows makes each test start from a fully loaded first page.
        waitFor(() -> rows(messages) == 10);
        return messages;
    }

    private static PullToRefreshRecyclerView list(PersonalInfoMessageNewActivity messages) {
        return (PullToRefreshRecyclerView) messages.findViewById(R.id.lv_personal_info_message_main_message);
    }

    private static int rows(PersonalInfoMessageNewActivity messages) {
        return list(messages).getRefreshableView().getAdapter().getItemCount();
    }

    private static View row(PersonalInfoMessageNewActivity messages, int i) {
        RecyclerView rv = list(messages).getRefreshableView();
        // Rows are taken from the RecyclerView's first child, so i indexes the children of that
        // container.
        return ((ViewGroup) rv.getChildAt(0)).getChildAt(i);
    }

    private static String rowText(PersonalInfoMessageNewActivity messages, int i, int id) {
        return ((TextView) row(messages, i).findViewById(id)).getText().toString();
    }
}
