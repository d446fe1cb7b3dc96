/*
 * Tests the micro-lesson home screen. It lists courses with their newest lessons and prices. Taps
 * on a lesson, a course's more link, the hot button and an ad each open the expected screen with
 * the expected extras. The extras are read back from the started intent with the map helper.
 */
package com.velmerix.mobile.micro.ui;

import static com.velmerix.mobile.micro.ui.MicroScreens.above;
import static com.velmerix.mobile.micro.ui.MicroScreens.map;
import static com.velmerix.mobile.micro.ui.MicroScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.micro.adapter.MicroAdPagerAdapter;

import org.junit.Test;

public class MicroLessonActivityTest extends AppTestCase {

    @Test
    public void homeShowsCoursesWithTheirNewestLessonsAndOpensThem() {
        MicroLessonActivity activity = start(MicroLessonActivity.class);
        View list = activity.findViewById(R.id.ptr_micro_recycler_id);
        waitFor(() -> withText(list, "英语") != null);
        // the newest four of each course; the free one shows no price
        View free = above(withText(list, "一元二次方程的解法"), R.id.fl_micro_item3_id);
        assertEquals(View.GONE, free.findViewById(R.id.tv_micro_item3_price_id).getVisibility());
        View paid = above(withText(list, "导数与函数的单调性"), R.id.fl_micro_item1_id);
        // The paid lesson's price shows as 30, and a lesson that is not on the page is absent from
        // the list.
        assertEquals("30", ((android.widget.TextView) paid.findViewById(R.id.tv_micro_item1_price_id)).getText().toString());
        assertNull(withText(list, "分数的加减法"));

        paid.performClick();
        Intent detail = waitForNext(activity);
        assertEquals(MicroDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the lesson id 104 as a string.
        assertEquals("104", map(detail).get("id"));

        // The more link is found inside the parent view of the course title.
        View more = ((View) withText(list, "英语").getParent()).findViewById(R.id.ll_micro_subject_more_id);
        more.performClick();
        Intent course = waitForNext(activity);
        assertEquals(MicroCategoryActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("英语", map(course).get("coursename"));

        click(activity, R.id.imb_micro_hot_id);
        Intent hot = waitForNext(activity);
        assertEquals(MicroLessonListActivity.class.getName(), hot.getComponent().getClassName());
        // The hot button passes microtype as the integer 512, not as a string.
        assertEquals(512, map(hot).get("microtype"));
    }

    @Test
    public void adThatLinksToALessonListOpensIt() {
        MicroLessonActivity activity = start(MicroLessonActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp_micro_ad_id);
        // Two ads are expected, and only the first one links to a lesson list.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        MicroAdPagerAdapter ads = (MicroAdPagerAdapter) pager.getAdapter();
        ads.imageViews.get(1).performClick();
        // Tapping the second ad starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ads.imageViews.get(0).performClick();
        Intent next = waitForNext(activity);
        assertEquals(MicroLessonListActivity.class.getName(), next.getComponent().getClassName());
        // The first ad passes microtype 1024 together with its id and title.
        assertEquals(1024, map(next).get("microtype"));
        assertEquals("1", map(next).get("id"));
        assertEquals("初中数学专题", map(next).get("title"));
    }
}
