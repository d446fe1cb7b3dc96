/*
 * Tests registration reached through the login screen's register link. openFromLogin opens the
 * screen, requestCode enters the phone and waits for the code panel, and fill enters the code,
 * user name and password and submits them. A successful run ends on the success panel. Its button
 * returns to login with the new credentials filled in, and logging in with them reaches home.
 */
package com.velmerix.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.homemain.HomeMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RegistActivityTest extends AppTestCase {

    /** Opens the registration screen through the login screen's register link. */
    private RegistActivity openFromLogin() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_main_regedit);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), next.getComponent().getClassName());
        return start(RegistActivity.class, next);
    }

    /** Panel 1: asks for the SMS code and waits for panel 2. */
    private void requestCode(RegistActivity activity, String phone) {
        type(activity, R.id.et_regist_main_two_phone, phone);
        click(activity, R.id.rb_regist_main_two_getcode);
        // Panel three shows only after the server has sent the code, so the test polls for it.
        waitFor(() -> activity.findViewById(R.id.ll_regist_main_three).getVisibility() == View.VISIBLE);
    }

    private static void fill(RegistActivity activity, String code, String username, String password) {
        type(activity, R.id.et_regist_main_three_code, code);
        type(activity, R.id.et_regist_main_three_username, username);
        type(activity, R.id.et_regist_main_three_password, password);
        click(activity, R.id.btn_regist_main_three_submit);
    }

    @Test
    public void newStudentRegistersAndLogsInWithPrefilledCredentials() {
        RegistActivity activity = openFromLogin();
        requestCode(activity, "13912345678");
        // The number is masked to its first three and last four digits: 13912345678 becomes
        // 139****5678. On this panel the title switches to the settings-info text.
        assertEquals("139****5678", text(activity, R.id.tv_regist_main_three_phonenomber));
        assertEquals(activity.getString(R.string.regist_setting_info_title), text(activity, R.id.tv_title_id));

        fill(activity, server.codeSentTo("13912345678"), "newpupil", "abcd1234");
        waitFor(() -> activity.findViewById(R.id.ll_regist_main_four).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.regist_success_title), text(activity, R.id.tv_title_id));

        click(activity, R.id.btn_regist_main_four_success);
        // The success button starts login directly, so its intent is read at once and used to open
        // the login screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, next);
        // The login fields arrive prefilled with the user name and password just registered.
        assertEquals("newpupil", text(login, R.id.et_login_main_username));
        assertEquals("abcd1234", text(login, R.id.et_login_main_password));
        click(login, R.id.cb_login_main_login);
        assertEquals(HomeMainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
        waitFor(login::isFinishing);
        // The logged-in user's phone is the one just registered, which shows the new account was
        // used.
        assertEquals("13912345678", BaseApplication.getUserInfo().getTelephone());
    }

    @Test
    public void untickedAgreementDisablesGetCode() {
        RegistActivity activity = openFromLogin();
        // The agreement box starts ticked, and unticking it makes the get-code button unclickable.
        click(activity, R.id.cb_regist_main_two_hooray);
        assertFalse(activity.findViewById(R.id.rb_regist_main_two_getcode).isClickable());
    }

    @Test
    public void shortOrEmptyFieldsAreRefused() {
        RegistActivity activity = openFromLogin();
        requestCode(activity, "13912345678");
        // The real code is kept for the later fills, so in each fill only the field under test is
        // wrong.
        String code = server.codeSentTo("13912345678");
        fill(activity, "", "newpupil", "abcd1234");
        // Each refusal is read from the latest toast at once, since these length checks run before
        // any request. An empty code, the three-letter name abc and an empty password each give
        // their own message.
        assertEquals(activity.getString(R.string.error_mobile_code_length_text), ShadowToast.getTextOfLatestToast());
        fill(activity, code, "abc", "abcd1234");
        assertEquals(activity.getString(R.string.error_username_length_text), ShadowToast.getTextOfLatestToast());
        fill(activity, code, "newpupil", "");
        assertEquals(activity.getString(R.string.error_password_length_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeAndTakenUsernameShowTheServersRefusal() {
        RegistActivity activity = openFromLogin();
        requestCode(activity, "13912345678");
        // The first fill uses a code guaranteed to differ from the one sent. The second uses the
        // real code with the taken name student.
        fill(activity, "000000".equals(server.codeSentTo("13912345678")) ? "111111" : "000000", "newpupil", "abcd1234");
        waitForToast("验证码错误");
        fill(activity, server.codeSentTo("13912345678"), "student", "abcd1234");
        waitForToast("该用户名已被注册");
        // Both refusals leave the form on panel three and start no other screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_regist_main_three).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
