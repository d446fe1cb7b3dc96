/*
 * Covers the login screen. A correct password leads to home and saves the session. Empty fields
 * and a wrong password are refused. The go-directly button opens home without logging in. After a
 * successful login the test checks each side effect: the token, the user info, the stored user
 * name, the push alias and tags, and an IM user name that is saved later.
 */
package com.velmerix.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.homemain.HomeMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void rightPasswordStoresTokenAndOpensHome() {
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.et_login_main_username, "student");
        type(activity, R.id.et_login_main_password, "123456");
        click(activity, R.id.cb_login_main_login);
        Intent next = waitForNext(activity);
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        waitFor(activity::isFinishing);
        // A successful login leaves a 32-character token in the config, while a refused one leaves
        // the empty default.
        assertEquals(32, BaseApplication.getCurrentConfig().getString("access_token", "").length());
        assertEquals("13800000002", BaseApplication.getUserInfo().getTelephone());
        assertEquals("student", BaseApplication.getCurrentConfig().getString("login_user_name", ""));
        // The push alias is set to the user id 1002, and the tags to the single value 8.
        assertEquals("1002", JPushInterface.getLastAlias());
        assertEquals(Collections.singleton("8"), JPushInterface.getLastTags());
        // The IM user name is saved after the home screen opens, so the test polls for it.
        waitFor(() -> "im1002".equals(BaseApplication.getCurrentConfig().getString("username", "")));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.cb_login_main_login);
        // Empty fields are refused on the spot with a toast, so no waiting is needed. The user
        // name is checked before the password.
        assertEquals(activity.getString(R.string.error_username_null_text), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_login_main_username, "student");
        click(activity, R.id.cb_login_main_login);
        assertEquals(activity.getString(R.string.error_password_null_text), ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_login_main_password, "654321");
        click(activity, R.id.cb_login_main_login);
        // With both fields filled, 654321 goes to the server and comes back refused, leaving no
        // token and starting no next screen.
        waitForToast("用户名或密码错误");
        assertEquals("", BaseApplication.getCurrentConfig().getString("access_token", ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goDirectlyOpensHomeWithoutLogin() {
        LoginActivity activity = start(LoginActivity.class);
        click(activity, R.id.cb_login_main_go_directly);
        assertEquals(HomeMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, BaseApplication.isLogin());
    }
}
