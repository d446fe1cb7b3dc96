/*
 * Checks the question square by posting and answering questions through raw backend calls, then
 * reading the screen's list back as row titles after each sort tab, grade filter or tap. titles
 * builds every data row from the adapter, skipping headers, and waitForTitles polls until the list
 * matches exactly, so extra or reordered rows keep it waiting. The last test flips the user's
 * group id to choose between the login screen and the ask screen.
 */
package com.velmerix.mobile.problem.student;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.problem.QuestionTestCase;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.problem.student.activity.ProblemStudentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ProblemStudentActivityTest extends QuestionTestCase {

    /**
     * grade_name is always 初二 whatever gradeId is passed, and the subject is fixed to 物理 with id
     * 4.
     */
    private static void ask(String token, String title, String reward, String gradeId, String teacherId) {
        call("POST", "/v1/ask-submit?access_token=" + token, "{\"grade_id\":\"" + gradeId + "\",\"grade_name\":\"初二\","
                + "\"subject_id\":\"4\",\"subject_name\":\"物理\",\"question_title\":\"" + title + "\",\"reward\":\""
                + reward + "\",\"answer_uid\":\"" + teacherId + "\"}");
    }

    /** The titles the square's rows show, top to bottom. */
    private static List<String> titles(ProblemStudentActivity square) {
        ListView list = ((PullToRefreshListView) square.findViewById(R.id.lv_pros_list)).getLv();
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // Starting at the header count skips header rows; the loop runs over adapter positions, so
        // those positions count headers too.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_pro_detail_item_title)).getText().toString());
        }
        return titles;
    }

    private static void waitForTitles(ProblemStudentActivity square, String... titles) {
        List<String> wanted = java.util.Arrays.asList(titles);
        // Order matters here, because List.equals compares the titles element by element.
        waitFor(() -> wanted.equals(titles(square)));
    }

    @Test
    public void listsAskedQuestionsBySortAndOpensOne() {
        String student = loginAs("student", "1002", "小明");
        ask(student, "杠杆平衡条件?", "10", "8", "1001");
        ask(student, "浮力怎么算?", "20", "8", "");
        // The teacher answers question 1, the one titled 杠杆平衡条件? in the assertions below, which
        // moves it off the unsolved tab.
        post("/v1/answer", loginToken("teacher", "123456"), "{\"question_id\":\"1\",\"question_answer\":\"动力×动力臂=阻力×阻力臂\"}");

        ProblemStudentActivity square = start(ProblemStudentActivity.class);
        // The default tab lists only the unanswered question.
        waitForTitles(square, "浮力怎么算?");
        click(square, R.id.rb_pros_solve_pro);
        // The solved tab lists only the answered one.
        waitForTitles(square, "杠杆平衡条件?");
        click(square, R.id.rb_pros_reward_pro);
        // The reward tab lists both, with the reward of 20 ahead of the reward of 10.
        waitForTitles(square, "浮力怎么算?", "杠杆平衡条件?");

        ListView list = ((PullToRefreshListView) square.findViewById(R.id.lv_pros_list)).getLv();
        // Position 2 counts the header row, so it is the second title: the answered question 1
        // with its one reply.
        list.performItemClick(null, 2, 2);
        Intent detail = waitForNext(square);
        assertEquals(NewNewProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        BaseMapParcelable row = detail.getParcelableExtra(ApiUrls.intentMapKey);
        assertEquals("1", row.getParcelMap().get("question_id"));
        assertEquals("1", row.getParcelMap().get("replies"));
    }

    @Test
    public void filtersByGradeInThePopup() {
        gradesLoaded();
        ask(loginAs("student", "1002", "小明"), "浮力怎么算?", "4", "8", "");
        ProblemStudentActivity square = start(ProblemStudentActivity.class);
        waitForTitles(square, "浮力怎么算?");

        click(square, R.id.cb_pros_all_pro);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView types = (GridView) popup.getContentView().findViewById(R.id.gv_proa_point_content);
        // The type grid fills in later; it holds four entries, the first being 全部.
        waitFor(() -> types.getAdapter().getCount() == 4);
        View firstType = types.getAdapter().getView(0, null, types);
        assertEquals("全部", ((RadioButton) firstType.findViewById(R.id.rb_subject_id)).getText().toString());

        ListView grades = (ListView) popup.getContentView().findViewById(R.id.lv_base_search_grade);
        // Position 1 gives 初一 and position 2 gives 初二, one past their indexes in gradesLoaded; the
        // button text shows grade and type with a trailing space.
        grades.performItemClick(null, 1, 1);
        assertEquals("初一 全部 ", text(square, R.id.cb_pros_all_pro));
        popup.dismiss();
        // The question has grade id 8, so after the popup closes the 初一 filter leaves only the
        // empty view showing.
        waitFor(() -> square.findViewById(R.id.ll_base_empty_data_id).getVisibility() == View.VISIBLE);
        assertEquals(new ArrayList<String>(), titles(square));

        click(square, R.id.cb_pros_all_pro);
        grades.performItemClick(null, 2, 2);
        popup.dismiss();
        waitForTitles(square, "浮力怎么算?");
    }

    @Test
    public void askButtonOpensTheAskScreenForASignedInUserElseLogin() {
        ProblemStudentActivity square = start(ProblemStudentActivity.class);
        // An empty group id makes the ask button open login, and "1" makes it open the ask screen.
        BaseApplication.getUserInfo().setGroupId("");
        click(square, R.id.ib_pros_ask_pro);
        assertEquals(LoginActivity.class.getName(), waitForNext(square).getComponent().getClassName());

        BaseApplication.getUserInfo().setGroupId("1");
        click(square, R.id.ib_pros_ask_pro);
        assertEquals(ProblemAskActivity.class.getName(), waitForNext(square).getComponent().getClassName());
    }
}
