/*
 * Checks a teacher's micro-lesson list, which is opened with the teacher's user id and name. The
 * list loads a first page and adds the next page when it is pulled up past its end. A tapped row
 * opens the lesson detail, while a teacher without lessons gets the empty view instead.
 */
package com.velmerix.mobile.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.vip.activity.VipChTeaMicroActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class VipChTeaMicroActivityTest extends AppTestCase {

    /** Started as the teacher detail's micro icon starts it. */
    private static VipChTeaMicroActivity open(String userId, String username) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipChTeaMicroActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("username", username);
        return start(VipChTeaMicroActivity.class, intent);
    }

    @Test
    public void listsTheTeachersLessonsAndOpensOne() {
        VipChTeaMicroActivity activity = open("1001", "王老师");
        View list = activity.findViewById(R.id.lv_more_micro_list);
        // newest first, five to a page
        waitFor(() -> VipTests.findText(list, "导数与函数的单调性") != null);
        // Rows are counted by their row container id.
        assertEquals(5, VipTests.findAll(list, R.id.ll_micro_deail_id).size());
        // A lesson that is only on the second page must not be loaded yet.
        assertNull(VipTests.findText(list, "英语音标入门"));
        // pulled up at the end of the list: the second and last page is added below
        ((PullToRefreshRecyclerView) list).getRefreshableView().fullScroll(View.FOCUS_DOWN);
        // the scroll is animated: the pull starts once it has reached the end
        waitFor(() -> !((PullToRefreshRecyclerView) list).getRefreshableView().canScrollVertically(1));
        // The negative offset drags upward, the pull-up gesture that loads the next page.
        drag(list, -400);
        waitFor(() -> VipTests.findText(list, "英语音标入门") != null);
        // Nine rows in all, so the second page holds four.
        assertEquals(9, VipTests.findAll(list, R.id.ll_micro_deail_id).size());

        // The tap goes to the row container, found as the ancestor of the title text.
        VipTests.ancestor(VipTests.findText(list, "导数与函数的单调性"), R.id.ll_micro_deail_id).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MicroDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> lesson = ((BaseMapParcelable) detail.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        // The tapped lesson's id reaches the detail through the parcel map.
        assertEquals("104", lesson.get("id"));
    }

    @Test
    public void teacherWithoutLessonsShowsTheEmptyText() {
        VipChTeaMicroActivity activity = open("2001", "李老师");
        // A teacher with no lessons only shows the empty view.
        waitFor(() -> activity.findViewById(R.id.ll_more_micro_no_data).getVisibility() == View.VISIBLE);
    }
}
