/*
 * Drives the micro lesson list screen against the local test server in three cases: the newest
 * list (microtype 256) paging as the user pulls up, the ad list (microtype 1024) titled from its
 * intent, and the network error view when the server is down. Each test starts the screen with an
 * intent built the way callers build one. Loading is asynchronous, so each check polls with
 * waitFor until the adapter or view reaches the expected state.
 */
package com.velmerix.mobile.micro.ui;

import static com.velmerix.mobile.micro.ui.MicroScreens.intent;
import static com.velmerix.mobile.micro.ui.MicroScreens.map;
import static com.velmerix.mobile.micro.ui.MicroScreens.scrolledToEnd;
import static com.velmerix.mobile.micro.ui.MicroScreens.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;

import org.junit.Test;

public class MicroLessonListActivityTest extends AppTestCase {

    @Test
    public void newestListPagesAndOpensALesson() {
        MicroLessonListActivity activity = start(MicroLessonListActivity.class, intent(MicroLessonListActivity.class, "microtype", 256));
        assertEquals(activity.getString(R.string.micro_new), text(activity, R.id.tv_title_id));
        View list = activity.findViewById(R.id.ult_micro_lesson_list_id);
        // The first page of the newest list holds 4 rows before any paging.
        waitFor(() -> activity.adapter.getAdapterItemCount() == 4);
        assertEquals(PullToRefreshBase.Mode.BOTH, activity.ult_micro_lesson_list_id.getMode());
        // Each pull-up from the end of the list loads one more page: the count goes from 4 to 8,
        // and the next pull adds only 1 more, to 9.
        drag(scrolledToEnd(activity.ult_micro_lesson_list_id), -400);
        waitFor(() -> activity.adapter.getAdapterItemCount() == 8);
        drag(scrolledToEnd(activity.ult_micro_lesson_list_id), -400);
        waitFor(() -> activity.adapter.getAdapterItemCount() == 9);
        // This is checked only once all 9 rows are in: the list can then only be pulled from the
        // top, so pulling up loads nothing more.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, activity.ult_micro_lesson_list_id.getMode());
        // The click goes to the row container, found by walking up from the lesson's title text to
        // the ancestor with id ll_micro_deail_id.
        MicroScreens.above(withText(list, "导数与函数的单调性"), R.id.ll_micro_deail_id).performClick();
        Intent next = waitForNext(activity);
        assertEquals(MicroDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the lesson id as the string "104" inside the parcel map, not as a
        // plain extra.
        assertEquals("104", map(next).get("id"));
    }

    @Test
    public void adListShowsTheAdsLessons() {
        MicroLessonListActivity activity = start(MicroLessonListActivity.class,
                intent(MicroLessonListActivity.class, "microtype", 1024, "id", "1", "title", "初中数学专题"));
        assertEquals("初中数学专题", text(activity, R.id.tv_title_id));
        waitFor(() -> activity.adapter.getAdapterItemCount() == 3);
        waitFor(() -> withText(activity.findViewById(R.id.ult_micro_lesson_list_id), "勾股定理的证明") != null);
    }

    @Test
    public void newestListShowsTheNetworkErrorWhenTheServerIsDown() {
        // The shared server is stopped before the screen starts, so its first request fails and
        // the error layout is shown.
        server.stop();
        MicroLessonListActivity activity = start(MicroLessonListActivity.class, intent(MicroLessonListActivity.class, "microtype", 256));
        waitFor(() -> activity.findViewById(R.id.ll_base_network_error_data_id).isShown());
    }
}
