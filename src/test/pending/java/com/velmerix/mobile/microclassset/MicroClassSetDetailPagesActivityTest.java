package com.velmerix.mobile.microclassset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.microclassset.activity.MicroClassSetDetailPagesActivity;
import com.velmerix.mobile.multimedia.player.VideoPlayerActivity;
import com.velmerix.mobile.payment.activity.PaymentOrderDetailsActivity;
import com.velmerix.mobile.vip.activity.VipTeacherInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MicroClassSetDetailPagesActivityTest extends AppTestCase {

    /** Signs the student in the way the start-up screen fills the user info. */
    public static String signIn() {
        String token = loginToken("student", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        BaseApplication.getUserInfo().setUserName("student");
        BaseApplication.getUserInfo().setGroupId("1");
        return token;
    }

    /** Opens the detail of a course as a list row does. */
    public static MicroClassSetDetailPagesActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroClassSetDetailPagesActivity.class).putExtra("id", id);
        MicroClassSetDetailPagesActivity detail = start(MicroClassSetDetailPagesActivity.class, intent);
        waitFor(() -> !text(detail, R.id.tv_micro_class_set_detail_pages_infomation_title).isEmpty());
        return detail;
    }

    @Test
    public void freeCoursePlaysAndFavouriteToggles() {
        signIn();
        MicroClassSetDetailPagesActivity detail = open("502");
        assertEquals("初二数学：全等三角形", text(detail, R.id.tv_micro_class_set_detail_pages_infomation_title));
        assertEquals("初二数学", text(detail, R.id.tv_micro_class_set_detail_pages_infomation_education_subject));
        assertEquals(View.GONE, detail.findViewById(R.id.ib_micro_class_set_detail_pages_infomation_buy).getVisibility());
        assertEquals("8", text(detail, R.id.tv_micro_class_set_detail_pages_infomation_collect_number));

        click(detail, R.id.ib_micro_class_set_detail_pages_infomation_collect);
        waitFor(() -> "9".equals(text(detail, R.id.tv_micro_class_set_detail_pages_infomation_collect_number)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_micro_class_set_detail_pages_infomation_collect_cancel).getVisibility());
        click(detail, R.id.ib_micro_class_set_detail_pages_infomation_collect_cancel);
        waitFor(() -> "8".equals(text(detail, R.id.tv_micro_class_set_detail_pages_infomation_collect_number)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_micro_class_set_detail_pages_infomation_collect).getVisibility());

        click(detail, R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img);
        Intent teacher = waitForNext(detail);
        assertEquals(VipTeacherInfoActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals("1001", teacher.getStringExtra("user_id"));
        assertEquals("王老师", teacher.getStringExtra("user_name"));

        click(detail, R.id.iv_micro_class_set_detail_pages_left_img_icon);
        Intent play = waitForNext(detail);
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18686/files/micro_lesson.mp4", play.getStringExtra("url"));
    }

    @Test
    public void paidCourseNotBoughtLeadsToTheOrder() {
        signIn();
        MicroClassSetDetailPagesActivity detail = open("501");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ib_micro_class_set_detail_pages_infomation_buy).getVisibility());
        assertEquals("购买后有效期：30天", text(detail, R.id.tv_micro_class_set_detail_pages_infomation_time));
        click(detail, R.id.ib_micro_class_set_detail_pages_infomation_buy);
        Intent order = waitForNext(detail);
        assertEquals(PaymentOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("501", order.getStringExtra("buyId"));
        assertEquals("30", order.getStringExtra("price"));
        assertEquals("0", order.getStringExtra("type"));
        // the recommended tab lists the related courses
        click(detail, R.id.rl_micro_class_set_detail_pages_recommend_layout);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_micro_class_set_detail_pages_recommend_list_layout).getVisibility());
        assertTrue(((android.widget.ListView) ((com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView)
                detail.findViewById(R.id.lv_micro_class_set_detail_pages_recommend_list)).getLv()).getAdapter().getCount() == 3);
    }
}
