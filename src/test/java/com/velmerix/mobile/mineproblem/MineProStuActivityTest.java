/*
 * Tests the student's and the teacher's question lists built on QuestionTestCase's login, ask and
 * raw-call helpers. rows finds a pager page's fragment by the tag "android:switcher:<pager
 * id>:<position>", waits until its view exists, and returns the first child of its pull-to-refresh
 * list, whose children the tests treat as rows. twoQuestions seeds question 1 put to teacher 1001
 * and answered, and question 2 left open. The student tests then drive row buttons (confirm,
 * evaluate, delete) and tab clicks, checking row labels, the intents started and, for delete, the
 * server's list. The teacher test checks which questions reach uid 1001 and what the detail screen
 * receives.
 */
package com.velmerix.mobile.mineproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.mineproblem.activity.MineProStuActivity;
import com.velmerix.mobile.mineproblem.activity.MineProTeaActivity;
import com.velmerix.mobile.mineproblem.activity.MineProblemEvalActivity;
import com.velmerix.mobile.problem.QuestionTestCase;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;

import java.util.Map;

public class MineProStuActivityTest extends QuestionTestCase {

    /** The rows of the list on page n of the pager. */
    static ViewGroup rows(FragmentActivity activity, int pager, int page) {
        // A one-element array lets the lambda store the fragment it finds. waitFor repeats the
        // lookup until both the fragment and its view exist.
        Fragment[] fragment = new Fragment[1];
        waitFor(() -> (fragment[0] = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + page)) != null && fragment[0].getView() != null);
        RecyclerView list = ((PullToRefreshRecyclerView) fragment[0].getView().findViewById(R.id.ptrv_mine_pro_stu_main_all))
                .getRefreshableView();
        // The rows are the children of the list's first child, not of the list itself; callers
        // count and index these children.
        return (ViewGroup) list.getChildAt(0);
    }

    static String rowText(View row, int id) {
        // The view under the id must be a TextView, otherwise the cast throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Two questions: 1 put to the teacher and answered by him, 2 still open. */
    private static String twoQuestions() {
        // loginAs returns the student's token and sets uid 1002 with the given display name.
        String student = loginAs("student", "1002", "小明");
        // Question ids follow posting order, so this one is 1 and is put to uid 1001; the next,
        // with no target, is 2.
        askRaw(student, "杠杆平衡条件?", "1001");
        askRaw(student, "浮力怎么算?", "");
        String teacher = loginToken("teacher", "123456");
        // The teacher answers question 1 directly through the API with an empty order_id.
        call("POST", "/v1/answer?access_token=" + teacher, "{\"question_id\":\"1\",\"order_id\":\"\",\"question_answer\":\"动力乘动力臂等于阻力乘阻力臂\"}");
        return student;
    }

    @Test
    public void listsByTabConfirmsEvaluatesAndOpensTheDetail() {
        twoQuestions();
        MineProStuActivity mine = start(MineProStuActivity.class);
        ViewGroup all = rows(mine, R.id.vp_mine_pro_stu_main_viewpager, 0);
        waitFor(() -> all.getChildCount() == 2);
        // The later question comes first: index 0 is open question 2, and index 1 is answered
        // question 1.
        View open = all.getChildAt(0);
        View answered = all.getChildAt(1);
        assertEquals("浮力怎么算?", rowText(open, R.id.tv_minepro_item_title));
        assertEquals(mine.getString(R.string.minepro_title_no_solove_text), rowText(open, R.id.tv_minepro_item_solve));
        assertEquals(mine.getString(R.string.minepro_choose_not_confirmed), rowText(answered, R.id.tv_minepro_item_solve));

        // Confirming the answered question changes its state label from not-confirmed to
        // not-evaluated.
        answered.findViewById(R.id.cb_minepro_item_confirm).performClick();
        waitForToast(mine.getString(R.string.minepro_choose_problem_cracked_sucess));
        // The row is fetched again instead of reusing the earlier reference, so the check reads
        // the row as it is bound after the confirm.
        View confirmed = all.getChildAt(1);
        assertEquals(mine.getString(R.string.minepro_choose_not_evaluated), rowText(confirmed, R.id.tv_minepro_item_solve));
        confirmed.findViewById(R.id.cb_minepro_item_eval).performClick();
        // The condition is already true, so this just passes through waitFor once before the
        // started intent is read.
        waitFor(() -> true);
        // The evaluate button starts its screen for a result, passing the confirmed question's id.
        Intent eval = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(MineProblemEvalActivity.class.getName(), eval.getComponent().getClassName());
        assertEquals("1", eval.getStringExtra("question_id"));
        // One entry is discarded from the plain started-activity queue, so the next read returns
        // the intent from the row click.
        shadowOf(mine).getNextStartedActivity();

        all.getChildAt(0).findViewById(R.id.ll_mine_pro_item_main).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(NewNewProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row's map through BaseMapParcelable, and the clicked row
        // at index 0 is question 2.
        assertEquals("2", ((BaseMapParcelable) detail.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap().get("question_id"));

        // the "solved" tab lists only the answered question
        ((ViewGroup) mine.findViewById(R.id.tb_mine_pro_stu_main_titles)).getChildAt(2).performClick();
        // Tab index 2 matches pager page 2, and only question 1 has been answered.
        ViewGroup solved = rows(mine, R.id.vp_mine_pro_stu_main_viewpager, 2);
        waitFor(() -> solved.getChildCount() == 1);
        assertEquals("杠杆平衡条件?", rowText(solved.getChildAt(0), R.id.tv_minepro_item_title));
        // nothing evaluated yet: the "evaluated" tab shows its empty view
        ((ViewGroup) mine.findViewById(R.id.tb_mine_pro_stu_main_titles)).getChildAt(3).performClick();
        // Called only to wait until page 3's fragment and view exist; the returned rows are not
        // used.
        rows(mine, R.id.vp_mine_pro_stu_main_viewpager, 3);
        Fragment evaluated = mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_mine_pro_stu_main_viewpager + ":3");
        // With nothing evaluated, the page shows its no-data view, and the data layout checked
        // next stays hidden.
        waitFor(() -> evaluated.getView().findViewById(R.id.ll_mine_problem_done_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, evaluated.getView().findViewById(R.id.rl_mine_problem_done_data).getVisibility());
    }

    @Test
    public void deletesAnEvaluatedQuestion() {
        String student = twoQuestions();
        // Confirm and then evaluate go straight through the API, so the screen opens with question
        // 1 already evaluated. orderOf fetches the order id anew for each call.
        call("POST", "/v1/ask-confirm?access_token=" + student, "{\"order_id\":\"" + orderOf(student, "1") + "\"}");
        call("POST", "/v1/answer-evaluation/submit?access_token=" + student, "{\"order_id\":\"" + orderOf(student, "1")
                + "\",\"question_id\":\"1\",\"content\":\"\",\"question_rating\":\"5\",\"comment_teaching\":\"1\"}");
        MineProStuActivity mine = start(MineProStuActivity.class);
        ViewGroup all = rows(mine, R.id.vp_mine_pro_stu_main_viewpager, 0);
        waitFor(() -> all.getChildCount() == 2);
        View evaluated = all.getChildAt(1);
        assertEquals(mine.getString(R.string.minepro_choose_evaluated), rowText(evaluated, R.id.tv_minepro_item_solve));
        // The delete button stays hidden on the open question; only the evaluated row offers it.
        assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.cb_minepro_item_delete).getVisibility());
        evaluated.findViewById(R.id.cb_minepro_item_delete).performClick();
        waitForToast(mine.getString(R.string.minepro_choose_problem_deleted_sucess));
        // The row count drops at once without reopening the screen.
        assertEquals(1, all.getChildCount());
        // Asking the server for page 1 of type 1 shows that the deleted question's title is no
        // longer listed.
        assertFalse(call("POST", "/v1/my-ask-answer?access_token=" + student + "&page=1", "{\"type_id\":\"1\"}").contains("杠杆"));
    }

    @Test
    public void teacherListsTheQuestionsPutToHimAndOpensOneForAnAnswer() {
        String student = loginAs("student", "1002", "小明");
        askRaw(student, "杠杆平衡条件?", "1001");
        askRaw(student, "浮力怎么算?", ""); // 初二: he teaches 高一 to 高三 only, so it stays open
        // put to no one, a 高二 question goes to the teacher of that grade
        call("POST", "/v1/ask-submit?access_token=" + student, "{\"grade_id\":\"11\",\"grade_name\":\"高二\",\"subject_id\":\"2\","
                + "\"subject_name\":\"数学\",\"question_title\":\"函数的定义域?\",\"reward\":\"4\",\"answer_uid\":\"\"}");
        // The teacher logs in as uid 1001, the uid question 1 was put to.
        loginAs("teacher", "1001", "王老师");
        MineProTeaActivity mine = start(MineProTeaActivity.class);
        ViewGroup all = rows(mine, R.id.vp_mine_pro_tea_main_viewpager, 0);
        // Two rows are expected: question 1, put to him directly, and the grade-matched question
        // 3. Question 2 stays out.
        waitFor(() -> all.getChildCount() == 2);
        // The later question 3 comes first; question 1 follows with the answering label.
        assertEquals("函数的定义域?", rowText(all.getChildAt(0), R.id.tv_minepro_item_title));
        assertEquals("杠杆平衡条件?", rowText(all.getChildAt(1), R.id.tv_minepro_item_title));
        assertEquals(mine.getString(R.string.minepro_choose_answering), rowText(all.getChildAt(1), R.id.tv_minepro_item_solve));
        all.getChildAt(1).findViewById(R.id.ll_mine_pro_item_main).performClick();
        waitFor(() -> true);
        // For the teacher the row click starts the detail screen for a result, not with a plain
        // start.
        Intent detail = shadowOf(mine).getNextStartedActivityForResult().intent;
        assertEquals(NewNewProblemDetailActivity.class.getName(), detail.getComponent().getClassName());
        Map<String, Object> row = ((BaseMapParcelable) detail.getParcelableExtra(ApiUrls.intentMapKey)).getParcelMap();
        assertEquals("1", row.get("question_id"));
        // The map passed on is the server's row, so replies is a string value taken from it.
        assertEquals("2", row.get("replies"));
    }

    /**
     * Reads the question's detail without a token and returns the digits of its first quoted
     * order_id. The assertion fails the test when no order id is present.
     */
    private static String orderOf(String token, String questionId) {
        String detail = call("GET", "/v1/ask/" + questionId, null);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"order_id\":\"(\\d+)\"").matcher(detail);
        assertTrue(m.find());
        return m.group(1);
    }
}
