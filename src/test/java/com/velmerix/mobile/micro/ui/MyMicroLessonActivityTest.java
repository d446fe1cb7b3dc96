/*
 * Buys lesson 102 through its detail screen (buy button, confirm dialog, success toast), then
 * opens the "my lessons" screen. It checks that the screen's tabs split the student's lessons: the
 * first tab holds both, and the second and third hold one each. The row of the lesson in the third
 * tab opens its detail with id 204. Tab fragments are gathered again after paging, because only
 * the pages the pager has built are in the fragment manager.
 */
package com.velmerix.mobile.micro.ui;

import static com.velmerix.mobile.micro.ui.MicroScreens.above;
import static com.velmerix.mobile.micro.ui.MicroScreens.map;
import static com.velmerix.mobile.micro.ui.MicroScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class MyMicroLessonActivityTest extends AppTestCase {

    @Test
    public void myLessonsAreSplitIntoValidAndExpired() {
        logInAs("student");
        // a lesson bought on its detail screen
        MicroDetailActivity detail = start(MicroDetailActivity.class, MicroScreens.intent(MicroDetailActivity.class, "id", "102"));
        // Waiting until the button is shown means the detail has loaded before the click.
        waitFor(() -> detail.rb_micro_detail_buy_id.isShown());
        click(detail, R.id.rb_micro_detail_buy_id);
        // confirm looks the dialog up by this tag and dereferences it, so the test waits until the
        // dialog exists.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        MicroScreens.confirm(detail);
        waitForToast(detail.getString(R.string.micro_pay_success));

        MyMicroLessonActivity activity = start(MyMicroLessonActivity.class);
        assertEquals(activity.getString(R.string.home_main_microclassset_text), text(activity, R.id.tv_title_id));
        List<MyMicroFragment> tabs = tabs(activity);
        // all: the lesson just bought and the one bought last year (expired)
        waitFor(() -> tabs.get(0).dataList.size() == 2);
        // Moving to the third page makes the pager build that tab, so a fresh lookup finds all
        // three fragments.
        activity.vp_my_micro_id.setCurrentItem(2);
        List<MyMicroFragment> all = tabs(activity);
        waitFor(() -> all.size() == 3 && all.get(1).dataList.size() == 1 && all.get(2).dataList.size() == 1);
        // The reading-comprehension lesson must be absent from the second tab and present only in
        // the third.
        assertNull(withText(all.get(1).getView(), "阅读理解的解题技巧"));
        above(withText(all.get(2).getView(), "阅读理解的解题技巧"), R.id.ll_micro_deail_id).performClick();
        Intent next = waitForNext(activity);
        assertEquals(MicroDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("204", map(next).get("id"));
    }

    /**
     * Collects the MyMicroFragment instances in the manager's order and skips other fragment
     * types; the list is a snapshot, not live.
     */
    private static List<MyMicroFragment> tabs(MyMicroLessonActivity activity) {
        List<MyMicroFragment> tabs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyMicroFragment) {
                tabs.add((MyMicroFragment) fragment);
            }
        }
        return tabs;
    }
}
