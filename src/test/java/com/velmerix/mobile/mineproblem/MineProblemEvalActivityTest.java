/*
 * Tests the evaluation screen for a question that has been answered and confirmed through direct
 * API calls. The screen is started as the row's evaluate button starts it, with order_id and
 * question_id extras, and the test waits for its four option rows. Submitting is checked in order:
 * with no rating, then with a rating but no option ticked, then with two options and a comment.
 * The last succeeds, finishes with result code 1304 and flag "true", and the stored detail shows
 * the rating, comment and the two chosen descriptions.
 */
package com.velmerix.mobile.mineproblem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.velmerix.mobile.R;
import com.velmerix.mobile.mineproblem.activity.MineProblemEvalActivity;
import com.velmerix.mobile.problem.QuestionTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MineProblemEvalActivityTest extends QuestionTestCase {

    @Test
    public void needsARatingAndAnOptionThenEvaluatesTheAnswer() throws InterruptedException {
        String student = loginAs("student", "1002", "小明");
        askRaw(student, "杠杆平衡条件?", "1001");
        String detail = call("GET", "/v1/ask/1", null);
        // The greedy leading .* lets the last order_id in the body win, and since . does not match
        // line breaks the whole body is replaced by the digits only if it is one line.
        String order = detail.replaceAll(".*\"order_id\":\"(\\d+)\".*", "$1");
        call("POST", "/v1/answer?access_token=" + loginToken("teacher", "123456"), "{\"question_id\":\"1\",\"question_answer\":\"看图\"}");
        // The answer is confirmed before the screen opens, the same state in which the student
        // list offers its evaluate button.
        call("POST", "/v1/ask-confirm?access_token=" + student, "{\"order_id\":\"" + order + "\"}");

        // as the row's evaluate button starts it
        MineProblemEvalActivity eval = start(MineProblemEvalActivity.class, new Intent()
                .putExtra("order_id", order).putExtra("question_id", "1"));
        ListView options = (ListView) eval.findViewById(R.id.lv_mine_pro_eval_main_answer);
        // The options load asynchronously; the test needs all four before it can tick any.
        waitFor(() -> options.getAdapter().getCount() == 4);

        click(eval, R.id.tv_mine_pro_eval_main_submit);
        // With nothing set, the first check to fail is the missing rating.
        assertEquals(eval.getString(R.string.minepro_choose_evaluate_text), ShadowToast.getTextOfLatestToast());
        ((RatingBar) eval.findViewById(R.id.rt_mine_pro_eval_main_rank)).setRating(4);
        // A rating of 4 on the bar is mirrored into the label as "4".
        assertEquals("4", text(eval, R.id.tv_mine_pro_eval_main_rank_num));
        Thread.sleep(1100); // the submit takes one tap a second
        click(eval, R.id.tv_mine_pro_eval_main_submit);
        // With a rating but no option ticked, the second check fails with its own toast.
        assertEquals(eval.getString(R.string.minepro_choose_teacher_describ), ShadowToast.getTextOfLatestToast());

        // getView with no recycled view builds a fresh row for each position. Options 0 and 2 are
        // ticked, and the two descriptions stored below correspond to them.
        options.getAdapter().getView(0, null, options).findViewById(R.id.cb_mine_pro_eval_item_check).performClick();
        options.getAdapter().getView(2, null, options).findViewById(R.id.cb_mine_pro_eval_item_check).performClick();
        type(eval, R.id.et_mine_pro_eval_main_answer, "讲得很清楚");
        Thread.sleep(1100);
        click(eval, R.id.tv_mine_pro_eval_main_submit);
        waitForToast(eval.getString(R.string.mine_vip_evaluate_success));
        assertTrue(eval.isFinishing());
        // The screen finishes with result code 1304 and a flag extra of "true" for the list that
        // started it.
        assertEquals(1304, shadowOf(eval).getResultCode());
        assertEquals("true", shadowOf(eval).getResultIntent().getStringExtra("flag"));

        String stored = call("GET", "/v1/ask/1", null);
        assertTrue(stored, stored.contains("\"rating\":\"4\""));
        assertTrue(stored, stored.contains("\"content\":\"讲得很清楚\""));
        assertTrue(stored, stored.contains("\"describe\":{\"data\":[{\"content\":\"讲解清楚\"},{\"content\":\"态度耐心\"}]}"));
        // Once the evaluation is stored, the detail no longer contains s_is_comment "0".
        assertFalse(stored.contains("\"s_is_comment\":\"0\""));
    }
}
