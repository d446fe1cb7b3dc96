/*
 * Exercises the phone-binding screen's three panels: entering the number, entering the SMS code,
 * and a success panel that sets the activity result. Each test logs the student in through open
 * and then drives the panels with submitPhone and submitCode, using the code the test server
 * recorded for the number. Success is checked in two places: the returned result map, and the
 * user's info read straight from the server with the same token.
 */
package com.velmerix.mobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class BindPhoneActivityTest extends AppTestCase {

    /**
     * Set by open and reused after binding to query the server's user-info endpoint directly.
     */
    private String token;

    /** The student is logged in; nothing in the app starts the screen, so it is opened directly. */
    private BindPhoneActivity open() {
        token = loginToken("student", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        // The token is stored before the start, so the screen comes up with the student already
        // logged in.
        return start(BindPhoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class));
    }

    private static void submitPhone(BindPhoneActivity activity, String phone) {
        type(activity, R.id.et_bindphone_input_phone_id, phone);
        click(activity, R.id.rb_bindphone_phone_submit_id);
    }

    private static void submitCode(BindPhoneActivity activity, String code) {
        type(activity, R.id.et_bindphone_input_verify_code_id, code);
        click(activity, R.id.rb_bindphone_submit_id);
    }

    @Test
    public void bindsTheNumberAndReturnsIt() throws IOException {
        BindPhoneActivity activity = open();
        submitPhone(activity, "13900000009");
        // Panel two appears only once the server has accepted the number, so the test polls for
        // it. The panel echoes the number the code went to.
        waitFor(() -> activity.findViewById(R.id.ll_bindphone_step_two_id).getVisibility() == View.VISIBLE);
        assertEquals("13900000009", text(activity, R.id.tv_bindphone_sendphone_id));
        submitCode(activity, server.codeSentTo("13900000009"));
        waitFor(() -> activity.findViewById(R.id.ll_bindphone_step_three_id).getVisibility() == View.VISIBLE);

        // The result is set as soon as panel three shows, before the success button is tapped. It
        // carries the bound number under telephone in a BaseMapParcelable.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BaseMapParcelable result = shadowOf(activity).getResultIntent().getParcelableExtra(ApiUrls.intentMapKey);
        assertEquals("13900000009", result.getParcelMap().get("telephone"));
        String info = new String(new URL("http://127.0.0.1:18686/v1/user-info?access_token=" + token)
                .openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(info, info.contains("\"telephone\":\"13900000009\""));
        click(activity, R.id.rb_bindphone_success_id);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untickedAgreementIsRefused() {
        BindPhoneActivity activity = open();
        // The agreement box starts ticked, so one click unticks it.
        click(activity, R.id.cb_bindphone_hooray_id);
        submitPhone(activity, "13900000009");
        assertEquals(activity.getString(R.string.regist_hooray_protocol_tips), ShadowToast.getTextOfLatestToast());
        // The toast is read without waiting because the refusal comes before any request.
        // codeSentTo returning null shows that no SMS went out.
        assertNull(server.codeSentTo("13900000009"));
    }

    @Test
    public void numberOfAnotherUserAndWrongCodeShowTheServersRefusal() {
        BindPhoneActivity activity = open();
        submitPhone(activity, "13800000001");
        // 13800000001 already belongs to another account, so the server refuses it and panel one
        // stays visible for another number.
        waitForToast("该手机号已被其他账号绑定");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bindphone_step_one_id).getVisibility());

        submitPhone(activity, "13900000009");
        waitFor(() -> activity.findViewById(R.id.ll_bindphone_step_two_id).getVisibility() == View.VISIBLE);
        // Picks a code that cannot equal the one sent: 111111 if the server happened to send
        // 000000, and 000000 otherwise.
        submitCode(activity, "000000".equals(server.codeSentTo("13900000009")) ? "111111" : "000000");
        waitForToast("验证码错误");
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bindphone_step_three_id).getVisibility());
        // No result is set when the code is refused.
        assertEquals(null, shadowOf(activity).getResultIntent());
    }
}
