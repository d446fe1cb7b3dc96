package com.velmerix.mobile.microclassset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainMoreActivity;
import com.velmerix.mobile.microclassset.activity.MicroClassSetMainSeachActivity;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.SubjectInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MicroClassSetMainMoreActivityTest extends AppTestCase {

    static String name(ListView list, int index) {
        return ((TextView) list.getAdapter().getView(index + 1, null, list).findViewById(R.id.tv_micro_class_set_item_name)).getText().toString();
    }

    /** The grades and their subjects, as the start-up screen keeps them. */
    private static void grades() {
        GradeInfo grade = new GradeInfo();
        grade.setGradeId("8");
        grade.setGradeName("初二");
        List<SubjectInfo> subjects = new ArrayList<>();
        for (String[] s : new String[][] {{"2", "数学"}, {"4", "物理"}}) {
            SubjectInfo subject = new SubjectInfo();
            subject.setSubjectId(s[0]);
            subject.setSubjectName(s[1]);
            subjects.add(subject);
        }
        grade.setSubjects(subjects);
        BaseApplication.getGradeinfoList().clear();
        BaseApplication.getGradeinfoList().add(grade);
    }

    @Test
    public void listsBySubjectSortsAndFilters() {
        grades();
        // as the micro class set home's grade/subject popup starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MicroClassSetMainMoreActivity.class)
                .putExtra("isScrren", true).putExtra("grade_id", "0").putExtra("subject_id", "2")
                .putExtra("category", "数学").putExtra("ngradename", "全部");
        MicroClassSetMainMoreActivity more = start(MicroClassSetMainMoreActivity.class, intent);
        assertEquals("全部数学", text(more, R.id.tv_micro_class_set_more_main_title));
        ListView list = ((PullToRefreshListView) more.findViewById(R.id.lv_micro_class_set_more_main_list)).getLv();
        waitFor(() -> list.getAdapter().getCount() == 3);

        click(more, R.id.ib_micro_class_set_more_main_screen);
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sort.findViewById(R.id.rb_micro_class_set_more_main_screen_pop_window_filter_price_low).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3 && name(list, 0).equals("初二数学：全等三角形"));
        click(more, R.id.ib_micro_class_set_more_main_screen);
        sort.findViewById(R.id.rb_micro_class_set_more_main_screen_pop_window_filter_price_high).performClick();
        waitFor(() -> list.getAdapter().getCount() == 3 && name(list, 0).equals("初二数学：一次函数专题"));

        click(more, R.id.rl_micro_class_set_more_main_center_layout);
        View choose = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView gradeList = choose.findViewById(R.id.lv_base_search_grade);
        gradeList.performItemClick(null, 1, 1);
        ListView subjectList = choose.findViewById(R.id.lv_base_search_subject);
        subjectList.performItemClick(null, 2, 2);
        assertEquals("初二物理", text(more, R.id.tv_micro_class_set_more_main_title));
        waitFor(() -> list.getAdapter().getCount() == 2 && name(list, 0).equals("初二物理：压强"));

        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("503", waitForNext(more).getStringExtra("id"));
        click(more, R.id.ib_micro_class_set_more_main_seach);
        assertEquals(MicroClassSetMainSeachActivity.class.getName(), waitForNext(more).getComponent().getClassName());
    }
}
