/*
 * UI tests of the lesson list screen opened for the course name "数学", run against the test
 * backend's lesson data through AppTestCase helpers. Each step waits until itemList reaches the
 * count that backend data gives, since pages arrive asynchronously. The first test covers paging
 * and the stage and price filters; the second delivers a stale page-two reply after a filter
 * change.
 */
package com.velmerix.mobile.micro.ui;

import static com.velmerix.mobile.micro.ui.MicroScreens.intent;
import static com.velmerix.mobile.micro.ui.MicroScreens.scrolledToEnd;
import static com.velmerix.mobile.micro.ui.MicroScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MicroCategoryActivityTest extends AppTestCase {

    @Test
    public void courseListFiltersByStageAndPriceAndLoadsTheNextPage() {
        // The "coursename" extra becomes the screen title, checked on the next line.
        MicroCategoryActivity activity = start(MicroCategoryActivity.class, intent(MicroCategoryActivity.class, "coursename", "数学"));
        assertEquals("数学", text(activity, R.id.tv_title_id));
        View list = activity.ult_micro_category_id;
        waitFor(() -> activity.itemList.size() == 4);
        // Pulling up from the end asks for page 2; the list growing from 4 to 5 shows that page
        // held one lesson.
        drag(scrolledToEnd(activity.ult_micro_category_id), -400);
        waitFor(() -> activity.itemList.size() == 5);

        // the filters in the list header (the floating panel mirrors them)
        View header = activity.ult_micro_category_id.getRefreshableView();
        // Choosing a stage reloads from the first page, so the count drops to that stage's 3
        // lessons.
        header.findViewById(R.id.rb_micro_categ_two_id).performClick();
        waitFor(() -> activity.itemList.size() == 3);
        assertNotNull(withText(list, "勾股定理的证明"));
        // Price filters narrow within the chosen stage: paid leaves the one paid lesson, free
        // leaves the other 2 without it.
        header.findViewById(R.id.rb_micro_categ_price_fee_id).performClick();
        waitFor(() -> activity.itemList.size() == 1);
        assertNotNull(withText(list, "二次函数的图像与性质"));
        header.findViewById(R.id.rb_micro_categ_price_free_id).performClick();
        waitFor(() -> activity.itemList.size() == 2 && withText(list, "二次函数的图像与性质") == null);
    }

    @Test
    public void aPageOfTheOldFilterThatArrivesAfterAFilterTapIsNotShown() {
        MicroCategoryActivity activity = start(MicroCategoryActivity.class, intent(MicroCategoryActivity.class, "coursename", "数学"));
        waitFor(() -> activity.itemList.size() == 4);
        // pulling up asks for page 2 (pageTwo stands for that request's callback); its reply is late,
        // after a filter tap
        drag(scrolledToEnd(activity.ult_micro_category_id), -400);
        MicroCategoryActivity.CourseLessonListCallback pageTwo = new MicroCategoryActivity.CourseLessonListCallback(activity);
        waitFor(() -> activity.itemList.size() == 5);
        Map<String, Object> page = new HashMap<>();
        page.put("page_count", "2");
        // The fake reply has the server's shape, data holding page_count and a data list, and
        // reuses the fifth lesson already shown.
        page.put("data", Collections.singletonList(activity.itemList.get(4)));

        activity.ult_micro_category_id.getRefreshableView().findViewById(R.id.rb_micro_categ_two_id).performClick();
        waitFor(() -> activity.itemList.size() == 3);
        // Arrives after the stage filter reloaded the list; the count must stay 3, so the old
        // filter's page must not be appended.
        pageTwo.onApiSuccess(Collections.singletonMap("data", page));
        assertEquals(3, activity.itemList.size());
    }
}
