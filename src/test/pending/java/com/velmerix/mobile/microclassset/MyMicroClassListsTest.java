package com.velmerix.mobile.microclassset;

import static com.velmerix.mobile.microclassset.MicroClassSetDetailPagesActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.microclassset.activity.MicroClassCollectMainActivity;
import com.velmerix.mobile.microclassset.activity.MicroClassSetDetailPagesActivity;
import com.velmerix.mobile.microclassset.activity.MyIssueMicroClassMainActivity;
import com.velmerix.mobile.microclassset.activity.MyMicroClassMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyMicroClassListsTest extends AppTestCase {

    /** Orders and pays a course with coins on the backend, as the payment screens do. */
    static void buy(String token, String courseId) {
        Matcher m = Pattern.compile("\"orderId\":\"(\\d+)\"").matcher(post("/v1/course-order", token, "{\"id\":\"" + courseId + "\"}"));
        assertTrue(m.find());
        assertTrue(post("/v1/course-order/pay", token, "{\"order_id\":\"" + m.group(1) + "\"}").contains("\"apiStatus\":\"200\""));
    }

    static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void myMicroClassesSwipeToDeleteAndPullToRefresh() {
        String token = signIn();
        post("/v1/card/use", token, "{\"code\":\"VM2026A0003\"}");
        buy(token, "501");
        buy(token, "503");
        // as the mine hub's "all micro classes" row starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMicroClassMainActivity.class)
                .putExtra("all", "all").putExtra("valid", "").putExtra("invalid", "");
        MyMicroClassMainActivity activity = start(MyMicroClassMainActivity.class, intent);
        PullToRefreshListView refresh = activity.findViewById(R.id.lv_my_micre_class_main_list);
        ListView list = refresh.getLv();
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_my_micre_class_main_no_data).getVisibility());

        // swipe the first row to the left: its delete button shows; tapping it deletes the course
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        drag(list, list.getWidth() - 20, y, 40, y);
        assertTrue(row.getScrollX() > 0);
        View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
        assertEquals("删除", ((android.widget.TextView) delete).getText().toString());
        delete.performClick();
        waitForToast("删除成功");
        assertEquals(2, list.getAdapter().getCount());

        // pull down reloads page 1 from the server: the deleted one stays away
        drag(refresh, 100, 10, 100, 300);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, list.getAdapter().getCount());

        // the past-due tab has none
        activity.findViewById(R.id.rb_my_micre_class_main_past_due).performClick();
        waitFor(() -> activity.findViewById(R.id.ll_my_micre_class_main_no_data).getVisibility() == View.VISIBLE);

        // a row opens the course detail
        activity.findViewById(R.id.rb_my_micre_class_main_all).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = waitForNext(activity);
        assertEquals(MicroClassSetDetailPagesActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void favouritesListAndSwipeToRemove() {
        String token = signIn();
        post("/v1/course-favorite/add", token, "{\"course_id\":\"502\"}");
        post("/v1/course-favorite/add", token, "{\"course_id\":\"503\"}");
        MicroClassCollectMainActivity activity = start(MicroClassCollectMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MicroClassCollectMainActivity.class).putExtra("id", ""));
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_micre_class_collect_main_list)).getLv();
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        float y = row.getTop() + row.getHeight() / 2f;
        drag(list, list.getWidth() - 20, y, 40, y);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(post("/v1/course-favorite/list", token, "{\"page\":\"1\"}").contains("\"CourseId\":\"502\""));
        assertTrue(!post("/v1/course-favorite/list", token, "{\"page\":\"1\"}").contains("\"CourseId\":\"503\""));
    }

    @Test
    public void teacherSeesTheCoursesHePublished() {
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("teacher", "123456"));
        MyIssueMicroClassMainActivity activity = start(MyIssueMicroClassMainActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_my_issue_micre_class_main_list)).getLv();
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.getAdapter().getView(2, null, list).performClick();
        assertEquals("502", waitForNext(activity).getStringExtra("id"));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
