/*
 * Exercises the VIP teacher list screen against the test backend, opened without login. The
 * browsing test pages through the list, narrows it by grade and then by subject, and opens a
 * teacher's detail screen. The other test checks that the search icon asks for login first. Each
 * check waits with waitFor on what the list shows, because pages and filtered reloads arrive
 * asynchronously. Asserting right away would read a stale list.
 */
package com.velmerix.mobile.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.vip.activity.VipChurchTeacherActivity;
import com.velmerix.mobile.vip.activity.VipTeacherInfoActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;

public class VipChurchTeacherActivityTest extends AppTestCase {

    @Test
    public void browsesFiltersAndOpensATeacher() {
        // Seeds the three stages, each with its subjects. The grade and subject positions tapped
        // below are counted in that seed.
        VipTests.cacheStages();
        // opened by the home tab's VIP tile, without login
        VipChurchTeacherActivity activity = start(VipChurchTeacherActivity.class);
        View list = activity.findViewById(R.id.lv_church_teacher_main_list);
        // the first page, unfiltered: five of the six teachers
        waitFor(() -> VipTests.findText(list, "赵老师") != null);
        // 孙老师 is the teacher left off the first page, so the list must not show it yet.
        assertNull(VipTests.findText(list, "孙老师"));
        assertNotNull(VipTests.findText(list, "8年教龄"));
        // pulled up at the end: the second page brings the sixth
        ((PullToRefreshRecyclerView) list).getRefreshableView().fullScroll(View.FOCUS_DOWN);
        // the scroll is animated: the pull starts once it has reached the end
        waitFor(() -> !((PullToRefreshRecyclerView) list).getRefreshableView().canScrollVertically(1));
        // A negative drag pulls the list up from its end, which asks for the next page.
        drag(list, -400);
        waitFor(() -> VipTests.findText(list, "孙老师") != null);

        // 高中 (its first subject 语文 goes with it), then 英语
        VipTests.tapGridItem((GridView) activity.findViewById(R.id.gv_pop_ask_init_main_grade), 2);
        // Both parts are checked, so the wait lasts until the filtered reload replaces the old
        // rows, not just until some row is found.
        waitFor(() -> VipTests.findText(list, "孙老师") != null && VipTests.findText(list, "王老师") == null);
        // In 高中's seeded subjects (语文, 数学, 英语) position 2 is 英语.
        VipTests.tapGridItem((GridView) activity.findViewById(R.id.gv_pop_ask_init_main_subject), 2);
        waitFor(() -> VipTests.findText(list, "赵老师") != null && VipTests.findText(list, "孙老师") == null);

        // The earlier taps may still lie within the shared debounce window, which would drop this
        // click.
        VipTests.debounce();
        // The row's clickable background is found by walking up from the name text.
        VipTests.ancestor(VipTests.findText(list, "赵老师"), R.id.rl_vip_church_teacher_item_bg).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipTeacherInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2004", detail.getStringExtra("user_id"));
        assertEquals("赵老师", detail.getStringExtra("user_name"));
    }

    @Test
    public void searchNeedsLogin() {
        VipTests.cacheStages();
        VipChurchTeacherActivity activity = start(VipChurchTeacherActivity.class);
        // Without a login, the search icon starts the login screen instead of the search screen.
        click(activity, R.id.imb_church_teacher_main_seach);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
