/*
 * Tests password recovery by SMS, reached through the login screen's forgot-password link.
 * requestCode opens the screen and asks for a code. submit fills panel two with the code and a new
 * password. login drives the login screen, so a reset can be proved by logging in afterwards. The
 * server keeps the changed password, so the reset test checks that the old password is refused and
 * the new one accepted.
 */
package com.velmerix.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.homemain.HomeMainActivity;

import org.junit.Test;

public class ForgetPWDActivityTest extends AppTestCase {

    /** Opens the screen through the login screen's forgot-password link and asks for a code. */
    private ForgetPWDActivity requestCode(String phone) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_main_forget_pwd);
        // The link starts the screen at once, so the intent is read without waiting and then
        // reused to start the screen.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPWDActivity.class.getName(), next.getComponent().getClassName());
        ForgetPWDActivity activity = start(ForgetPWDActivity.class, next);
        type(activity, R.id.et_forget_pwd_main_one_phone, phone);
        click(activity, R.id.btn_forget_pwd_main_one_getcode);
        return activity;
    }

    private static void submit(ForgetPWDActivity activity, String code, String password) {
        type(activity, R.id.et_forget_pwd_main_two_code, code);
        type(activity, R.id.et_forget_pwd_main_two_new_password, password);
        click(activity, R.id.btn_forget_pwd_main_two_submit);
    }

    private static LoginActivity login(String username, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_main_username, username);
        type(login, R.id.et_login_main_password, password);
        click(login, R.id.cb_login_main_login);
        return login;
    }

    @Test
    public void resetBySmsReplacesThePassword() {
        ForgetPWDActivity activity = requestCode("13800000002");
        waitFor(() -> activity.findViewById(R.id.ll_forget_pwd_main_two).getVisibility() == View.VISIBLE);
        // The number is shown masked, keeping the first three and last four digits: 13800000002
        // becomes 138****0002.
        assertEquals("138****0002", text(activity, R.id.tv_forget_pwd_main_two_phonenomber));
        submit(activity, server.codeSentTo("13800000002"), "newpass9");
        waitFor(() -> activity.findViewById(R.id.ll_forget_pwd_main_three).getVisibility() == View.VISIBLE);
        click(activity, R.id.btn_forget_pwd_main_three_success);
        // The success button on panel three closes the screen.
        assertEquals(true, activity.isFinishing());

        // The old password 123456 now gets the server's refusal, and only newpass9 reaches home.
        login("student", "123456");
        waitForToast("用户名或密码错误");
        LoginActivity login = login("student", "newpass9");
        assertEquals(HomeMainActivity.class.getName(), waitForNext(login).getComponent().getClassName());
    }

    @Test
    public void unknownPhoneAndWrongCodeShowTheServersRefusal() {
        ForgetPWDActivity activity = requestCode("13900000000");
        // 13900000000 is unknown to the server, so the refusal toast appears and panel one stays
        // up for another try.
        waitForToast("该手机号未注册");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_forget_pwd_main_one).getVisibility());

        type(activity, R.id.et_forget_pwd_main_one_phone, "13800000002");
        click(activity, R.id.btn_forget_pwd_main_one_getcode);
        waitFor(() -> activity.findViewById(R.id.ll_forget_pwd_main_two).getVisibility() == View.VISIBLE);
        // Chooses a code that differs from the one sent, the same way as the other wrong-code
        // tests.
        submit(activity, "000000".equals(server.codeSentTo("13800000002")) ? "111111" : "000000", "newpass9");
        waitForToast("验证码错误");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_forget_pwd_main_three).getVisibility());
    }

    @Test
    public void resendAsksForANewCodeThatResetsThePassword() {
        ForgetPWDActivity activity = requestCode("13800000002");
        waitFor(() -> activity.findViewById(R.id.ll_forget_pwd_main_two).getVisibility() == View.VISIBLE);
        // The first code is captured before resend so the wait below can tell when a new one has
        // arrived. Submitting the newest code must then reach panel three.
        String first = server.codeSentTo("13800000002");
        click(activity, R.id.rb_forget_pwd_main_two_resend);
        waitFor(() -> !first.equals(server.codeSentTo("13800000002")));
        submit(activity, server.codeSentTo("13800000002"), "newpass9");
        waitFor(() -> activity.findViewById(R.id.ll_forget_pwd_main_three).getVisibility() == View.VISIBLE);
    }
}
