package com.velmerix.mobile.microclassset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainActivity;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainSeachActivity;
import com.velmerix.mobile.microclassset.adapter.MyViewPage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MicroClassSetMainActivityTest extends AppTestCase {

    @Test
    public void homeShowsBannersAndSubjectsAndLeadsToLists() {
        MicroClassSetMainActivity home = start(MicroClassSetMainActivity.class);
        ListView subjects = home.findViewById(R.id.lv_micro_class_set_main_list);
        waitFor(() -> subjects.getAdapter().getCount() == 3);
        MyViewPage banners = home.findViewById(R.id.vp_micro_class_set_main_viewpager);
        waitFor(() -> banners.getAdapter() != null);
        assertEquals(5, banners.getAdapter().getCount());

        View math = subjects.getAdapter().getView(1, null, subjects);
        math.performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2", more.getStringExtra("subject_id"));
        assertEquals("数学", more.getStringExtra("category"));

        click(home, R.id.rl_micro_class_set_main_layout);
        View choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) choose.findViewById(R.id.lv_base_search_subject)).performItemClick(null, 0, 0);
        Intent all = waitForNext(home);
        assertTrue(all.getBooleanExtra("isScrren", false));
        assertEquals("0", all.getStringExtra("grade_id"));

        click(home, R.id.ib_micro_class_set_main_seach);
        assertEquals(MicroClassSetMainSeachActivity.class.getName(), waitForNext(home).getComponent().getClassName());
    }
}
