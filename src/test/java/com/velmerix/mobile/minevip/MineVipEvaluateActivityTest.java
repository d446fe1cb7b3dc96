/*
 * Drives the lesson-evaluation screen and the screen that shows an evaluation, both opened by
 * reservation id, as a student who is logged in before each test. The first test rates reservation
 * 3 and comments on it, waits for the success toast and for the screen to finish, then reads the
 * stored rating, comment and time back on the check screen. The second test shows two refusals on
 * reservation 2. An empty comment is refused, and a comment on a lesson that has not happened yet
 * fails on the server while the screen stays open.
 */
package com.velmerix.mobile.minevip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.minevip.activity.MineVipCheckEvaluateActivity;
import com.velmerix.mobile.minevip.activity.MineVipEvaluateActivity;
import com.velmerix.mobile.vip.VipTests;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MineVipEvaluateActivityTest extends AppTestCase {

    @Before
    public void login() {
        VipTests.loginAs(loginToken("student", "123456"), "student", "1002", "小明");
    }

    /** Both screens are started with the row's id, as MineVipDoneAdapter starts them. */
    private static <T extends android.app.Activity> T open(Class<T> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("id", id);
        return start(screen, intent);
    }

    @Test
    public void evaluatesAFinishedLessonAndShowsTheEvaluation() {
        // reservation 3: the seeded lesson with 王老师 two days ago
        MineVipEvaluateActivity evaluate = open(MineVipEvaluateActivity.class, "3");
        click(evaluate, R.id.rb_evaluate_good);
        type(evaluate, R.id.et_evaluate_content, "讲得很清楚");
        VipTests.debounce();
        click(evaluate, R.id.tv_evaluate_submit);
        waitForToast(evaluate.getString(R.string.mine_vip_evaluate_success));
        waitFor(evaluate::isFinishing);

        MineVipCheckEvaluateActivity check = open(MineVipCheckEvaluateActivity.class, "3");
        // The check screen fills its fields after it starts, so the test waits for a non-empty
        // label before reading any of them; the good rating shows as 很好.
        waitFor(() -> !text(check, R.id.tv_mine_vip_check_evaluate_lable).isEmpty());
        assertEquals("很好", text(check, R.id.tv_mine_vip_check_evaluate_lable));
        assertEquals("讲得很清楚", text(check, R.id.tv_mine_vip_check_evaluate_content));
        assertFalse(text(check, R.id.tv_mine_vip_check_evaluate_time).isEmpty());
    }

    @Test
    public void emptyCommentAndUnfinishedLessonAreRefused() {
        MineVipEvaluateActivity evaluate = open(MineVipEvaluateActivity.class, "2");
        VipTests.debounce();
        click(evaluate, R.id.tv_evaluate_submit);
        waitForToast(evaluate.getString(R.string.mine_vip_evaluate_edittext_no));

        // reservation 2 begins in two days: the server refuses, the screen stays
        type(evaluate, R.id.et_evaluate_content, "还没上课");
        VipTests.debounce();
        click(evaluate, R.id.tv_evaluate_submit);
        waitForToast(evaluate.getString(R.string.mine_vip_evaluate_fail));
        assertFalse(evaluate.isFinishing());
    }
}
