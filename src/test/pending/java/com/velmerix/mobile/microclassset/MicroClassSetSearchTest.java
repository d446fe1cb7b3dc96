package com.velmerix.mobile.microclassset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainSeachActivity;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainSeachItemActivity;
import com.velmerix.mobile.microclassset.utils.KeywordsFlow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MicroClassSetSearchTest extends AppTestCase {

    @Test
    public void keywordCloudFillsTheBoxAndSearchFindsCourses() {
        MicroClassSetMainSeachActivity search = start(MicroClassSetMainSeachActivity.class);
        KeywordsFlow cloud = search.findViewById(R.id.micro_class_set_main_seach_keywordsflow);
        waitFor(() -> cloud.getChildCount() == 10);
        TextView keyword = (TextView) cloud.getChildAt(0);
        keyword.performClick();
        assertEquals(keyword.getText().toString(), text(search, R.id.micro_class_set_main_seach_view));

        type(search, R.id.micro_class_set_main_seach_view, "全等");
        click(search, R.id.ib_micro_class_set_main_seach);
        Intent results = waitForNext(search);
        assertEquals("全等", results.getStringExtra("keyword"));

        MicroClassSetMainSeachItemActivity found = start(MicroClassSetMainSeachItemActivity.class, results);
        ListView list = ((PullToRefreshListView) found.findViewById(R.id.lv_micro_class_set_main_seach_item_list)).getLv();
        waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("502", waitForNext(found).getStringExtra("id"));
    }

    @Test
    public void emptyKeywordSearchesNothingAndNoMatchShowsEmpty() {
        MicroClassSetMainSeachActivity search = start(MicroClassSetMainSeachActivity.class);
        waitFor(() -> ((KeywordsFlow) search.findViewById(R.id.micro_class_set_main_seach_keywordsflow)).getChildCount() > 0);
        type(search, R.id.micro_class_set_main_seach_view, "   ");
        click(search, R.id.ib_micro_class_set_main_seach);
        assertNull(shadowOf(search).getNextStartedActivity());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroClassSetMainSeachItemActivity.class).putExtra("keyword", "化学");
        MicroClassSetMainSeachItemActivity found = start(MicroClassSetMainSeachItemActivity.class, intent);
        waitFor(() -> found.findViewById(R.id.ll_micro_class_set_main_seach_item_no_data).getVisibility() == View.VISIBLE);
        assertTrue(found.findViewById(R.id.rl_micro_class_set_main_seach_item_data).getVisibility() == View.GONE);
    }
}
