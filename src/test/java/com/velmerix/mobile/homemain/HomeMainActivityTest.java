/*
 * Robolectric tests of the home screen. They cover the banner pager and entry buttons, with asking
 * a question gated on a stored access token. They cover a kick-out pushed from LocalNimServer,
 * whose message box OK must log out and finish the screen. They also cover the back key, where the
 * first press shows a tip and the second finishes.
 */
package com.velmerix.mobile.homemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.micro.ui.MicroLessonActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.vip.activity.VipChurchTeacherActivity;

import com.netease.nimlib.sdk.LocalNimServer;
import com.velmerix.chatroom.ChatRoomManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class HomeMainActivityTest extends AppTestCase {

    @Test
    public void homeTabShowsBannersAndOpensItsEntries() {
        HomeMainActivity activity = start(HomeMainActivity.class);
        ViewPager banners = activity.findViewById(R.id.vp_home_main_id);
        // Banners load asynchronously, so the adapter count is polled until both have arrived.
        waitFor(() -> banners.getAdapter().getCount() == 2);
        click(activity, R.id.imb_homemain_weike_id);
        assertEquals(MicroLessonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity, R.id.ll_homemain_vip_id);
        assertEquals(VipChurchTeacherActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // asking needs a login
        click(activity, R.id.imb_homemain_question_id);
        // With no token, the question button starts login for a result with request code 1005
        // instead of the ask screen.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1005, login.requestCode);
        // A real backend token stored in the current config is enough for the next click to reach
        // the ask screen, without running the login screen.
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        click(activity, R.id.imb_homemain_question_id);
        assertEquals(ProblemAskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void kickedOutByAnotherClientLogsOutAndExits() {
        // This logs in through the login screen so that the token, profile and chat login are
        // stored the way the app stores them.
        logInAs("student");
        HomeMainActivity activity = start(HomeMainActivity.class);
        // the chat login that the login screen started has been saved
        waitFor(() -> ChatRoomManager.getInstance().getLoginInfo() != null);
        LocalNimServer.get().kickOut(16);
        // The message box is a fragment found by its tag, so the looper runs until the fragment
        // manager has added it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        View box = activity.getSupportFragmentManager().findFragmentByTag("messageboxdialog").getView();
        // The text must equal the kick-out string resource formatted with "网页端".
        assertEquals(String.format(activity.getString(R.string.im_kickout_content), "网页端"), ((TextView) box.findViewById(R.id.tv_hd_message_box_id)).getText().toString());
        // OK must clear the login and finish the activity at once, with no further looper work.
        box.findViewById(R.id.btn_hd_message_ok_id).performClick();
        assertFalse(BaseApplication.isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTabsAndExitsOnDoubleBack() {
        HomeMainActivity activity = start(HomeMainActivity.class);
        assertEquals(R.id.rb_home_main_page, ((RadioGroup) activity.findViewById(R.id.rg_home_main_tabs)).getCheckedRadioButtonId());
        // onKeyDown is called directly. The first press only shows the exit tip, and the second
        // press, with no looper time in between, must finish the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(activity.getString(R.string.back_exit_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
