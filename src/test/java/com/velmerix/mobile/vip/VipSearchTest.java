/*
 * Drives the VIP search flow as a logged-in student. The input screen starts the results screen
 * and finishes itself. The results screen lists teachers or micro lessons, depending on the isTea
 * extra it passes on. The input screen keeps a history of past keywords, newest first, which
 * typing filters and a delete button clears. The history adapter holds two items besides the
 * entries, so the tests subtract 2 from its count. The newest entry sits at position 1.
 */
package com.velmerix.mobile.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.vip.activity.VipChurchTeacherSerchActivity;
import com.velmerix.mobile.vip.activity.VipSerchTeaActivity;
import com.velmerix.mobile.vip.activity.VipTeacherInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class VipSearchTest extends AppTestCase {

    @Before
    public void login() {
        // Each test logs in first, since searching from the teacher list needs a login.
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
    }

    /** Started as the teacher list's search icon starts it. */
    private static VipChurchTeacherSerchActivity openSearch(boolean teachers) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipChurchTeacherSerchActivity.class);
        // true lists teachers in lv_search_teacher results; false lists micro lessons, as
        // findsMicroLessons shows.
        intent.putExtra("isTea", teachers);
        return start(VipChurchTeacherSerchActivity.class, intent);
    }

    private static VipSerchTeaActivity search(VipChurchTeacherSerchActivity input, String keyword) {
        type(input, R.id.et_search_content, keyword);
        click(input, R.id.ib_search);
        // Robolectric only records the started activity, so the results screen is started here
        // from the recorded intent.
        Intent results = shadowOf(input).getNextStartedActivity();
        assertEquals(VipSerchTeaActivity.class.getName(), results.getComponent().getClassName());
        // The input screen finishes once it hands the keyword on, so a later openSearch is a fresh
        // instance that reloads the stored history.
        assertTrue(input.isFinishing());
        return start(VipSerchTeaActivity.class, results);
    }

    @Test
    public void findsTeachersAndKeepsTheHistory() {
        VipSerchTeaActivity results = search(openSearch(true), "李");
        View list = results.findViewById(R.id.lv_search_tea_list);
        waitFor(() -> VipTests.findText(list, "李老师") != null);
        // Waits out the debounce window left by the search button click.
        VipTests.debounce();
        VipTests.ancestor(VipTests.findText(list, "李老师"), R.id.rl_vip_church_teacher_item_bg).performClick();
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(VipTeacherInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("user_id"));

        // the history, newest first, filtered by what is typed; a tap searches again
        search(openSearch(true), "口语");
        VipChurchTeacherSerchActivity input = openSearch(true);
        ListView history = input.findViewById(R.id.lv_search_list);
        // Two entries: 李 and 口语.
        assertEquals(2, history.getAdapter().getCount() - 2);
        assertEquals("口语", ((com.velmerix.mobile.vip.listener.VipMessage) history.getAdapter().getItem(1)).getContent());
        type(input, R.id.et_search_content, "李");
        // Typing 李 leaves only the matching entry: 1.
        assertEquals(1, history.getAdapter().getCount() - 2);
    }

    @Test
    public void noTeacherFoundAndHistoryCleared() {
        VipSerchTeaActivity results = search(openSearch(true), "没有这个老师");
        // The empty panel appears only after the results request comes back with nothing.
        waitFor(() -> results.findViewById(R.id.ll_search_no_data).getVisibility() == View.VISIBLE);
        assertEquals(results.getString(R.string.tv_church_teacher_search_text), text(results, R.id.tv_search_no_data));

        VipChurchTeacherSerchActivity input = openSearch(true);
        VipTests.debounce();
        input.findViewById(R.id.tv_search_delete).performClick();
        waitForToast(input.getString(R.string.tv_delete_all_text));
        // After clearing, zero entries remain, though the two extra adapter items stay.
        assertEquals(0, ((ListView) input.findViewById(R.id.lv_search_list)).getAdapter().getCount() - 2);
    }

    @Test
    public void findsMicroLessons() {
        VipSerchTeaActivity results = search(openSearch(false), "函数");
        View list = results.findViewById(R.id.lv_search_micro_list);
        // Both micro lessons whose titles contain 函数 must appear.
        waitFor(() -> VipTests.findText(list, "二次函数的图像与性质") != null);
        assertNotNull(VipTests.findText(list, "导数与函数的单调性"));
    }
}
