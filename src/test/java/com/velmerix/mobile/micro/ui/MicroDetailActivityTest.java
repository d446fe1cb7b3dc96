/*
 * UI tests of the lesson detail screen against the test backend: playing a free lesson, buying a
 * paid one with coins, a refused purchase, favouriting, and posting and paging reviews. Each
 * screen is opened through open, which waits until the play button is enabled as the sign that the
 * detail data arrived. Login state is read when a screen opens, so after logInAs the tests open a
 * fresh screen instead of reusing the guest one. Lesson ids 101, 102, 104 and 202 refer to lessons
 * in the backend's data with the prices and ownership each test relies on.
 */
package com.velmerix.mobile.micro.ui;

import static com.velmerix.mobile.micro.ui.MicroScreens.confirm;
import static com.velmerix.mobile.micro.ui.MicroScreens.intent;
import static com.velmerix.mobile.micro.ui.MicroScreens.map;
import static com.velmerix.mobile.micro.ui.MicroScreens.scrolledToEnd;
import static com.velmerix.mobile.micro.ui.MicroScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.login.LoginActivity;

import org.junit.Test;

public class MicroDetailActivityTest extends AppTestCase {

    /** Opens the detail screen the way a lesson row does (with the row's map) and waits for its data. */
    private static MicroDetailActivity open(String id) {
        MicroDetailActivity activity = start(MicroDetailActivity.class, intent(MicroDetailActivity.class, "id", id));
        // The play button starts disabled and is enabled once the detail loads, which makes it a
        // load signal.
        waitFor(() -> activity.imb_micro_play_id.isEnabled());
        return activity;
    }

    @Test
    public void freeLessonShowsItsDetailAndPlaysWithoutLogin() {
        MicroDetailActivity activity = open("101");
        assertEquals("一元二次方程的解法", text(activity, R.id.tv_micro_detail_name));
        assertEquals("王老师", text(activity, R.id.tv_micro_real_name));
        // For a guest on this free lesson both the buy and favourite buttons are hidden.
        assertEquals(View.GONE, activity.rb_micro_detail_buy_id.getVisibility());
        assertEquals(View.GONE, activity.imb_micro_detail_collect_id.getVisibility());
        click(activity, R.id.imb_micro_play_id);
        Intent play = waitForNext(activity);
        assertEquals(MicroLessonPlayBackActivity.class.getName(), play.getComponent().getClassName());
        // The playback intent carries its arguments as a map; the video path is checked by suffix
        // only.
        assertTrue(((String) map(play).get("video_url")).endsWith("/files/micro_lesson.mp4"));
        click(activity, R.id.imb_micro_detail_share_id);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("sharedialog") != null);
    }

    @Test
    public void paidLessonNeedsLoginThenIsBoughtWithCoinsAndPlays() {
        // As a guest, both play and buy on a paid lesson lead to the login screen instead of a
        // purchase.
        MicroDetailActivity guest = open("104");
        click(guest, R.id.imb_micro_play_id);
        assertEquals(LoginActivity.class.getName(), waitForNext(guest).getComponent().getClassName());
        click(guest, R.id.rb_micro_detail_buy_id);
        assertEquals(LoginActivity.class.getName(), waitForNext(guest).getComponent().getClassName());

        logInAs("student");
        MicroDetailActivity activity = open("104");
        // The price shows as the number followed by the currency symbol string.
        assertEquals("30" + activity.getString(R.string.micro_price_symble), text(activity, R.id.tv_micro_detail_price_id));
        click(activity, R.id.imb_micro_play_id);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        Fragment asked = activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog");
        confirm(activity);
        // Both dialogs use the same tag, so the second is told apart by being a different fragment
        // instance: the first confirms buying, the second confirms paying with coins.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != asked
                && activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        confirm(activity);
        waitForToast(activity.getString(R.string.micro_pay_success));
        assertEquals(MicroLessonPlayBackActivity.class.getName(), waitForNext(activity).getComponent().getClassName());
        // After paying, the buy button is disabled and relabelled as bought, and playback starts
        // without another tap.
        assertFalse(activity.rb_micro_detail_buy_id.isEnabled());
        assertEquals(activity.getString(R.string.micro_detail_had_buy), text(activity, R.id.rb_micro_detail_buy_id));

        // bought: it plays straight away, also on a fresh screen
        MicroDetailActivity again = open("104");
        click(again, R.id.imb_micro_play_id);
        assertEquals(MicroLessonPlayBackActivity.class.getName(), waitForNext(again).getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsShowsTheServersRefusal() {
        logInAs("student");
        // Lesson 202 costs more than the student's coins, so the server's refusal text is shown as
        // a toast and the buy button stays enabled to try again.
        MicroDetailActivity activity = open("202");
        click(activity, R.id.rb_micro_detail_buy_id);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        confirm(activity);
        waitForToast("余额不足,请充值");
        assertTrue(activity.rb_micro_detail_buy_id.isEnabled());
    }

    @Test
    public void favouriteAndUnfavourite() {
        logInAs("student");
        MicroDetailActivity activity = open("102");
        assertEquals(View.VISIBLE, activity.imb_micro_detail_collect_id.getVisibility());
        // The favourite is stored on the server: a freshly opened screen reports it as collected,
        // and a second tap there cancels it.
        click(activity, R.id.imb_micro_detail_collect_id);
        waitForToast(activity.getString(R.string.micro_detail_collect_success));
        assertTrue(activity.isCollected);
        MicroDetailActivity reopened = open("102");
        assertTrue(reopened.isCollected);
        click(reopened, R.id.imb_micro_detail_collect_id);
        waitForToast(activity.getString(R.string.micro_detail_collect_cancel));
        assertFalse(reopened.isCollected);
    }

    @Test
    public void reviewsArePostedAndListed() {
        MicroDetailActivity guest = open("101");
        MicroDetailReviewFragment guestReviews = reviews(guest);
        waitFor(() -> guestReviews.dataList.size() == 1);
        type(guest, R.id.et_micro_submit_content_id, "讲得很清楚");
        // A guest with typed text is sent to login instead of posting.
        click(guest, R.id.imb_micro_submit_content_id);
        assertEquals(LoginActivity.class.getName(), waitForNext(guest).getComponent().getClassName());

        logInAs("student");
        MicroDetailActivity activity = open("101");
        MicroDetailReviewFragment reviews = reviews(activity);
        waitFor(() -> reviews.dataList.size() == 1);
        // An empty review is stopped locally with the input error toast.
        click(activity, R.id.imb_micro_submit_content_id);
        waitForToast(activity.getString(R.string.userinfo_input_error_tip));
        type(activity, R.id.et_micro_submit_content_id, "讲得很清楚");
        click(activity, R.id.imb_micro_submit_content_id);
        waitFor(() -> reviews.dataList.size() == 2);
        assertNotNull(withText(reviews.getView(), "讲得很清楚"));
        // A successful post adds the review to the list and clears the input box.
        assertEquals("", text(activity, R.id.et_micro_submit_content_id));
    }

    @Test
    public void aReviewThatMakesASecondPageLetsThatPageLoad() {
        // five reviews fill the first page, so the list cannot be pulled further
        String teacher = loginToken("teacher", "123456");
        // These four plus the lesson's existing review make five, posted straight to the API with
        // a teacher token.
        for (int i = 0; i < 4; i++) {
            post("/v1/micro-comment/create", teacher, "{\"micro_id\":\"101\",\"content\":\"第" + i + "条\"}");
        }
        logInAs("student");
        MicroDetailActivity activity = open("101");
        MicroDetailReviewFragment reviews = reviews(activity);
        waitFor(() -> reviews.dataList.size() == 5);
        type(activity, R.id.et_micro_submit_content_id, "讲得很清楚");
        click(activity, R.id.imb_micro_submit_content_id);
        // the list reloads from its first page, now one of two
        waitFor(() -> reviews.pageCount == 2);
        drag(scrolledToEnd(reviews.ptr_micro_detail_review_id), -400);
        waitFor(() -> reviews.dataList.size() == 6);
    }

    @Test
    public void reviewOfALessonNotBoughtIsRefused() {
        logInAs("student");
        MicroDetailActivity activity = open("102");
        MicroDetailReviewFragment reviews = reviews(activity);
        type(activity, R.id.et_micro_submit_content_id, "想看");
        // Lesson 102 is not bought, so the server refuses the review; the typed text stays and the
        // list stays empty.
        click(activity, R.id.imb_micro_submit_content_id);
        waitForToast("购买后才能评论");
        assertEquals("想看", text(activity, R.id.et_micro_submit_content_id));
        assertEquals(0, reviews.dataList.size());
    }

    /** Switches to the review tab and returns its fragment. */
    private static MicroDetailReviewFragment reviews(MicroDetailActivity activity) {
        // Tab index 2 is the review tab; idling the main looper lets its fragment attach before
        // the search below.
        activity.vp_micro_detail_id.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MicroDetailReviewFragment) {
                return (MicroDetailReviewFragment) fragment;
            }
        }
        throw new AssertionError("no review tab");
    }
}
