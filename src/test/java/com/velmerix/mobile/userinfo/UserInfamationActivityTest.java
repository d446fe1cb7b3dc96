/*
 * Exercises the profile screen and each editor it opens. openProfile logs in, starts the profile
 * and waits until its data has arrived. openEditor taps a row, checks which editor the profile
 * asked for and starts it with that intent. Once the editor finishes, handBack passes its result
 * to the profile, and assertShownByServer opens a second profile to prove the change reached the
 * server. The multi-step email, phone and password flows advance by waiting for each step's layout
 * to become visible, and they take their codes from server.codeSentTo. The refusal tests check
 * that bad input leaves the next step hidden.
 */
package com.velmerix.mobile.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UserInfamationActivityTest extends AppTestCase {

    @Test
    public void showsTheCurrentProfile() {
        UserInfamationActivity profile = openProfile("teacher", "13800000001");
        assertEquals("王老师", text(profile, R.id.tv_userinfo_nickname_id));
        // The teacher has no self-description, so that row shows its placeholder text.
        assertEquals("未设置", text(profile, R.id.tv_userinfo_profile_id));
        assertEquals("高中数学，擅长函数与几何", text(profile, R.id.tv_userinfo_special_id));
        assertEquals("teacher@velmerix.example", text(profile, R.id.tv_userinfo_email_id));
        assertEquals("13800000001", text(profile, R.id.tv_userinfo_telephone_id));
    }

    @Test
    public void changesNickname() {
        UserInfamationActivity profile = openProfile("student", "13800000002");
        UserSetNicknameActivity editor = openEditor(profile, R.id.ll_userinfo_nickname_id, UserSetNicknameActivity.class);
        // The editor opens prefilled with the current nickname.
        assertEquals("小明", text(editor, R.id.et_setnickname_content_id));
        type(editor, R.id.et_setnickname_content_id, "大明");
        click(editor, R.id.rb_setnickname_submit_id);
        handBack(profile, editor);
        assertEquals("大明", text(profile, R.id.tv_userinfo_nickname_id));
        assertShownByServer(R.id.tv_userinfo_nickname_id, "大明");
    }

    @Test
    public void changesSelfDescription() {
        UserInfamationActivity profile = openProfile("student", "13800000002");
        UserSelfDescribActivity editor = openEditor(profile, R.id.ll_userinfo_profile_id, UserSelfDescribActivity.class);
        // The student has no self-description yet, so this editor opens empty.
        assertEquals("", text(editor, R.id.et_selfdescrib_content_id));
        type(editor, R.id.et_selfdescrib_content_id, "喜欢数学");
        click(editor, R.id.rb_selfdescrib_submit_id);
        handBack(profile, editor);
        assertEquals("喜欢数学", text(profile, R.id.tv_userinfo_profile_id));
        assertShownByServer(R.id.tv_userinfo_profile_id, "喜欢数学");
    }

    @Test
    public void changesTeacherSpecialty() {
        UserInfamationActivity profile = openProfile("teacher", "13800000001");
        UserTeacherSpecialActivity editor = openEditor(profile, R.id.ll_userinfo_special_id, UserTeacherSpecialActivity.class);
        assertEquals("高中数学，擅长函数与几何", text(editor, R.id.et_teacherspecal_content_id));
        type(editor, R.id.et_teacherspecal_content_id, "初中物理");
        click(editor, R.id.rb_teacherspecal_submit_id);
        handBack(profile, editor);
        assertEquals("初中物理", text(profile, R.id.tv_userinfo_special_id));
        assertShownByServer(R.id.tv_userinfo_special_id, "初中物理");
    }

    @Test
    public void textEditorsRefuseEmptyInput() {
        String tip = "输入内容不能为空";
        // These editors are started directly, without a profile, because no result has to be
        // handed back.
        UserSetNicknameActivity nickname = start(UserSetNicknameActivity.class);
        click(nickname, R.id.rb_setnickname_submit_id);
        // The toast is read at once, with no wait, so an empty-input refusal must be shown during
        // the tap itself.
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        UserSelfDescribActivity describ = start(UserSelfDescribActivity.class);
        // The previous editor left this same text as the latest toast. Without the reset, that
        // toast would pass the next check even if this editor showed nothing.
        ShadowToast.reset();
        click(describ, R.id.rb_selfdescrib_submit_id);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        UserTeacherSpecialActivity special = start(UserTeacherSpecialActivity.class);
        ShadowToast.reset();
        click(special, R.id.rb_teacherspecal_submit_id);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // Each editor must stay open after refusing.
        assertFalse(nickname.isFinishing() || describ.isFinishing() || special.isFinishing());
    }

    @Test
    public void bindsEmail() {
        UserInfamationActivity profile = openProfile("student", "13800000002");
        // The student has no bound email, so the email row opens the bind editor. In changesEmail
        // the teacher, who has an email, gets the modify editor instead.
        UserSetEmailActivity editor = openEditor(profile, R.id.ll_userinfo_email_id, UserSetEmailActivity.class);
        type(editor, R.id.et_setemail_input_id, "student@velmerix.example");
        click(editor, R.id.rb_setemail_submit_id);
        waitFor(() -> shown(editor, R.id.ll_setemail_step_two_id));
        // Submitting the address in step one sent this code, and the test reads it back for that
        // address.
        type(editor, R.id.et_setemail_verify_code_id, server.codeSentTo("student@velmerix.example"));
        click(editor, R.id.rb_setemail_submit_email_id);
        waitFor(() -> shown(editor, R.id.ll_setemail_step_three_id));
        click(editor, R.id.rb_setemail_success_id);
        handBack(profile, editor);
        assertEquals("student@velmerix.example", text(profile, R.id.tv_userinfo_email_id));
        assertShownByServer(R.id.tv_userinfo_email_id, "student@velmerix.example");
    }

    @Test
    public void bindEmailRefusesEmptyOrBadAddressAndWrongCode() {
        // The bind editor is started directly, since this test hands no result back.
        loginAs("student", "13800000002");
        UserSetEmailActivity editor = start(UserSetEmailActivity.class);
        click(editor, R.id.rb_setemail_submit_id);
        // The empty and malformed-address checks are read at once. The wrong code, which needs the
        // server's answer, is awaited instead.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_setemail_input_id, "student@");
        click(editor, R.id.rb_setemail_submit_id);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_setemail_input_id, "student@velmerix.example");
        click(editor, R.id.rb_setemail_submit_id);
        waitFor(() -> shown(editor, R.id.ll_setemail_step_two_id));
        // A code that was never sent to this address.
        type(editor, R.id.et_setemail_verify_code_id, "12345");
        click(editor, R.id.rb_setemail_submit_email_id);
        waitForToast("验证码错误");
        // The wrong code must keep the flow on step two.
        assertFalse(shown(editor, R.id.ll_setemail_step_three_id));
    }

    @Test
    public void changesEmail() {
        UserInfamationActivity profile = openProfile("teacher", "13800000001");
        UserModifyEmailActivity editor = openEditor(profile, R.id.ll_userinfo_email_id, UserModifyEmailActivity.class);
        assertEquals("teacher@velmerix.example", text(editor, R.id.tv_modifyemail_old_email_id));
        // A change needs two codes: one sent to the old address before a new address may be
        // entered, and one sent to the new address to confirm it.
        click(editor, R.id.rb_modifyemail_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyemail_step_two_id));
        type(editor, R.id.et_modifyemail_verify_code_id, server.codeSentTo("teacher@velmerix.example"));
        click(editor, R.id.rb_modifyemail_verifycode_email);
        waitFor(() -> shown(editor, R.id.ll_modifyemail_step_three_id));
        type(editor, R.id.et_modifyemail_newinput_id, "wang@velmerix.example");
        click(editor, R.id.rb_modifyemail_newsubmit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyemail_step_four_id));
        type(editor, R.id.et_modifyemail_newverify_code_id, server.codeSentTo("wang@velmerix.example"));
        click(editor, R.id.rb_modifyemail_newverifycode_email);
        waitFor(() -> shown(editor, R.id.ll_modifyemail_step_five_id));
        click(editor, R.id.rb_modifyemail_success_id);
        handBack(profile, editor);
        assertEquals("wang@velmerix.example", text(profile, R.id.tv_userinfo_email_id));
        assertShownByServer(R.id.tv_userinfo_email_id, "wang@velmerix.example");
    }

    @Test
    public void changeEmailRefusesWrongCodeAndEmptyOrBadAddress() {
        UserInfamationActivity profile = openProfile("teacher", "13800000001");
        UserModifyEmailActivity editor = openEditor(profile, R.id.ll_userinfo_email_id, UserModifyEmailActivity.class);
        click(editor, R.id.rb_modifyemail_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyemail_step_two_id));
        // Submitting step two with the code field still empty.
        click(editor, R.id.rb_modifyemail_verifycode_email);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_modifyemail_verify_code_id, "12345");
        click(editor, R.id.rb_modifyemail_verifycode_email);
        waitForToast("验证码错误");
        type(editor, R.id.et_modifyemail_verify_code_id, server.codeSentTo("teacher@velmerix.example"));
        click(editor, R.id.rb_modifyemail_verifycode_email);
        waitFor(() -> shown(editor, R.id.ll_modifyemail_step_three_id));
        // Submitting the new-address step with the field still empty.
        click(editor, R.id.rb_modifyemail_newsubmit_id);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_modifyemail_newinput_id, "wang.velmerix.example");
        click(editor, R.id.rb_modifyemail_newsubmit_id);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // Neither refusal may reach the step that sends a code to the new address.
        assertFalse(shown(editor, R.id.ll_modifyemail_step_four_id));
    }

    @Test
    public void changesPhone() {
        UserInfamationActivity profile = openProfile("student", "13800000002");
        UserModifyPhoneActivity editor = openEditor(profile, R.id.ll_userinfo_telephone_id, UserModifyPhoneActivity.class);
        assertEquals("13800000002", text(editor, R.id.tv_modifyphone_phone_id));
        // The first tap sends a code to the number shown. Step two then asks for that code
        // together with the new number.
        click(editor, R.id.rb_modifyphone_phone_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyphone_step_two_id));
        type(editor, R.id.et_modifyphone_input_verify_code_id, server.codeSentTo("13800000002"));
        type(editor, R.id.et_modifyphone_input_phone_id, "13900000002");
        click(editor, R.id.rb_modifyphone_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyphone_step_three_id));
        type(editor, R.id.et_modifyphone_input_newverify_code_id, server.codeSentTo("13900000002"));
        click(editor, R.id.rb_modifyphone_newphone_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyphone_step_four_id));
        click(editor, R.id.rb_modifyphone_success_id);
        handBack(profile, editor);
        assertEquals("13900000002", text(profile, R.id.tv_userinfo_telephone_id));
        // Besides the label, the shared user info that loginAs wrote must now hold the new number.
        assertEquals("13900000002", BaseApplication.getUserInfo().getTelephone());
        assertShownByServer(R.id.tv_userinfo_telephone_id, "13900000002");
    }

    @Test
    public void changePhoneRefusesEmptyFieldsAndWrongCode() {
        loginAs("student", "13800000002");
        UserModifyPhoneActivity editor = start(UserModifyPhoneActivity.class);
        click(editor, R.id.rb_modifyphone_phone_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifyphone_step_two_id));
        // At this point both the code field and the new-number field are empty.
        click(editor, R.id.rb_modifyphone_submit_id);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_modifyphone_input_verify_code_id, "12345");
        click(editor, R.id.rb_modifyphone_submit_id);
        waitForToast("验证码错误");
        // The toast expected next has the same text as the one shown two steps earlier, so the
        // record is cleared to keep that stale toast from satisfying the wait.
        ShadowToast.reset();
        type(editor, R.id.et_modifyphone_input_verify_code_id, server.codeSentTo("13800000002"));
        click(editor, R.id.rb_modifyphone_submit_id);
        // With a correct code but no new number, the refusal is now for the empty phone field.
        waitForToast("输入内容不能为空");
        assertFalse(shown(editor, R.id.ll_modifyphone_step_three_id));
    }

    @Test
    public void changesPassword() throws InterruptedException {
        UserInfamationActivity profile = openProfile("student", "13800000002");
        UserModifyPasswordActivity editor = openEditor(profile, R.id.ll_userinfo_password_id, UserModifyPasswordActivity.class);
        // The toolbar title identifies the editor that was opened.
        assertEquals("修改密码", text(editor, R.id.homemain_toolbar_textview));
        assertEquals("13800000002", text(editor, R.id.tv_modifypassword_sendphone_id));
        click(editor, R.id.rb_modifypassword_phone_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifypassword_step_two_id));
        type(editor, R.id.et_modifypassword_input_verify_code_id, server.codeSentTo("13800000002"));
        type(editor, R.id.et_modifypassword_input_password_id, "654321");
        // The submit goes through submitPassword because the button lets only one tap through per
        // 3 s.
        submitPassword(editor);
        waitFor(() -> shown(editor, R.id.ll_modifypassword_step_three_id));
        click(editor, R.id.rb_modifypassword_success_id);
        handBack(profile, editor);
        // The new password is also saved locally under the login password key.
        assertEquals("654321", BaseApplication.getCurrentConfig().getString("login_pass_word", ""));
        // The new password must now get a token. The next check relies on loginToken failing with
        // an AssertionError when the login fails.
        loginToken("student", "654321");
        // the old password gets no token
        assertThrows(AssertionError.class, () -> loginToken("student", "123456"));
    }

    @Test
    public void changePasswordRefusesEmptyCodeWrongCodeAndShortPassword() throws InterruptedException {
        loginAs("student", "13800000002");
        UserModifyPasswordActivity editor = start(UserModifyPasswordActivity.class);
        click(editor, R.id.rb_modifypassword_phone_submit_id);
        waitFor(() -> shown(editor, R.id.ll_modifypassword_step_two_id));
        // Both fields are empty for this submit.
        submitPassword(editor);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        type(editor, R.id.et_modifypassword_input_verify_code_id, "12345");
        submitPassword(editor);
        waitForToast("验证码错误");
        type(editor, R.id.et_modifypassword_input_verify_code_id, server.codeSentTo("13800000002"));
        // A correct code with a three-character password, which is refused for its length.
        type(editor, R.id.et_modifypassword_input_password_id, "123");
        submitPassword(editor);
        waitForToast(editor.getString(R.string.error_password_length_text));
        assertFalse(shown(editor, R.id.ll_modifypassword_step_three_id));
        // After every refusal, the original password still logs in.
        loginToken("student", "123456");
    }

    /** Taps the password submit button, which lets one tap through in 3 s (of real time), after waiting that long. */
    private static void submitPassword(UserModifyPasswordActivity editor) throws InterruptedException {
        // 3100 ms leaves 100 ms over the 3 s window. Every call waits, the first tap included,
        // because the start of the window is not tracked here.
        Thread.sleep(3100);
        click(editor, R.id.rb_modifypassword_submit_id);
    }

    /** Logs in as LoginActivity leaves it: the token saved and the telephone in the user info. */
    private static void loginAs(String username, String telephone) {
        // Both accounts used in these tests log in with the same initial password.
        BaseApplication.getCurrentConfig().setString("access_token", loginToken(username, "123456"));
        BaseApplication.getUserInfo().setTelephone(telephone);
    }

    private static UserInfamationActivity openProfile(String username, String telephone) {
        loginAs(username, telephone);
        return waitForProfile();
    }

    private static UserInfamationActivity waitForProfile() {
        UserInfamationActivity profile = start(UserInfamationActivity.class);
        // The telephone label stays empty until the /v1/user reply has filled the screen, so it
        // serves as the sign that loading is done.
        waitFor(() -> !text(profile, R.id.tv_userinfo_telephone_id).isEmpty());
        return profile;
    }

    /** Taps a row of the profile and starts the editor with the intent the profile sends. */
    private static <T extends Activity> T openEditor(UserInfamationActivity profile, int row, Class<T> editor) {
        click(profile, row);
        // peek leaves the request queued, so handBack can take it later and return its request
        // code with the result.
        Intent intent = shadowOf(profile).peekNextStartedActivityForResult().intent;
        // Fails if the row opened a different editor, for example the bind screen instead of the
        // modify email screen.
        assertEquals(editor.getName(), intent.getComponent().getClassName());
        // The captured intent gives the editor the same extras the profile passes.
        return start(editor, intent);
    }

    /** Once the editor has finished, gives its result to the profile as the system would. */
    private static void handBack(UserInfamationActivity profile, Activity editor) {
        // Waiting for finish() ensures the result code and data are set before they are read.
        waitFor(editor::isFinishing);
        Intent request = shadowOf(profile).getNextStartedActivityForResult().intent;
        // receiveResult matches the request by its intent, so the profile's onActivityResult gets
        // its original request code along with the editor's result.
        shadowOf(profile).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** A freshly opened profile screen (a new /v1/user reply) shows the value. */
    private static void assertShownByServer(int label, String value) {
        // A new profile instance makes its own request, so the value has to come from the server,
        // not from the first screen's state.
        UserInfamationActivity again = waitForProfile();
        assertEquals(value, text(again, label));
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
