/*
 * Tests the collection screen with the AppTestCase helpers. In the first test a lesson is favoured
 * from its detail screen, then found on the collection screen's second pager page and opened again
 * with the same id. In the second a question is created and favoured by direct API posts, then
 * found on the question list and opened in the question detail screen. The third starts the screen
 * with no login and expects only a toast. Each logged-in test waits on asynchronous loads with
 * waitFor instead of reading views at once.
 */
package com.velmerix.mobile.minecollect;

import static com.velmerix.mobile.micro.ui.MicroScreens.above;
import static com.velmerix.mobile.micro.ui.MicroScreens.map;
import static com.velmerix.mobile.micro.ui.MicroScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.micro.ui.MicroScreens;
import com.velmerix.mobile.minecollect.activity.MineCollectActivity;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;

import org.junit.Test;

public class MineCollectActivityTest extends AppTestCase {

    @Test
    public void lessonFavouredOnItsDetailIsListedAndOpens() {
        logInAs("student");
        // The detail screen gets the id through the intent built by MicroScreens.intent; the
        // lesson opened later from the collection list must carry this same id back.
        MicroDetailActivity detail = start(MicroDetailActivity.class, MicroScreens.intent(MicroDetailActivity.class, "id", "203"));
        // The click waits until the collect button is shown. The success toast confirms the
        // favourite was stored before the collection screen is opened.
        waitFor(() -> detail.findViewById(R.id.imb_micro_detail_collect_id).isShown());
        click(detail, R.id.imb_micro_detail_collect_id);
        waitForToast(detail.getString(R.string.micro_detail_collect_success));

        MineCollectActivity activity = start(MineCollectActivity.class);
        assertEquals(activity.getString(R.string.home_main_mine_collect), text(activity, R.id.homemain_toolbar_textview));
        // no question is collected yet
        waitFor(() -> activity.findViewById(R.id.ll_ask_collect_no_data).isShown());
        ((ViewPager) activity.findViewById(R.id.cl_view_pager)).setCurrentItem(1);
        // Pager page 1 holds the lesson list; the empty-state view checked just above belongs to
        // the question list on page 0.
        View list = activity.findViewById(R.id.lv_micro_collect_list);
        waitFor(() -> withText(list, "英语音标入门") != null);
        // The click goes to the row layout reached from the title through above, not to the title
        // view itself.
        above(withText(list, "英语音标入门"), R.id.ll_micro_deail_id).performClick();
        Intent next = waitForNext(activity);
        assertEquals(MicroDetailActivity.class.getName(), next.getComponent().getClassName());
        // map reads the started intent's extras as a map, so the id must match the one the detail
        // screen was opened with.
        assertEquals("203", map(next).get("id"));
    }

    @Test
    public void questionFavouredOnItsDetailIsListed() {
        logInAs("student");
        // The token the login stored in the config is reused so the test can call the API
        // directly, as the detail screens would.
        String token = BaseApplication.getCurrentConfig().getString("access_token", "");
        // a question asked, then favoured on its detail screen (what that screen posts)
        assertTrue(post("/v1/ask-submit", token, "{\"grade_id\":\"8\",\"grade_name\":\"初二\",\"subject_id\":\"2\","
                + "\"subject_name\":\"数学\",\"question_title\":\"三角形内角和为什么是180度\",\"reward\":\"5\"}").contains("\"200\""));
        // resource_id 1 relies on the question posted just before getting id 1 in fresh test data.
        // Each post is accepted only if its body contains the quoted "200".
        assertTrue(post("/v1/favorite-alt/create", token, "{\"resource_type\":\"ask\",\"resource_id\":\"1\"}").contains("\"200\""));

        MineCollectActivity activity = start(MineCollectActivity.class);
        View list = activity.findViewById(R.id.lv_ask_collect_list);
        waitFor(() -> withText(list, "三角形内角和为什么是180度") != null);
        assertNotNull(withText(list, "初二"));
        // The posted JSON carries no asker name, so this name in the row has to come from the
        // server's record of the logged-in student.
        assertNotNull(withText(list, "小明"));
        above(withText(list, "三角形内角和为什么是180度"), R.id.ll_mine_pro_item_main).performClick();
        Intent next = waitForNext(activity);
        assertEquals(NewNewProblemDetailActivity.class.getName(), next.getComponent().getClassName());
        // The question detail gets the favoured resource id under the key question_id.
        assertEquals("1", map(next).get("question_id"));
    }

    @Test
    public void collectionNeedsLogin() {
        // No login is done first, so the config holds no token when the screen starts.
        MineCollectActivity activity = start(MineCollectActivity.class);
        waitForToast("请先登录");
        assertNotNull(activity);
    }
}
