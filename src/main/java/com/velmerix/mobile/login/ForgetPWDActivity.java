/*
 * A three-step password reset screen that shows one of three panels at a time. In step one a phone
 * number is posted to the SMS endpoint; a reply carrying a user_id masks the number, switches to
 * panel two and starts a 60-second countdown. In step two the code and new password are checked,
 * added to the same request map, and posted to the reset endpoint; an empty-string data reply
 * switches to panel three, whose button closes the screen. requestParams and step are shared
 * across these callbacks. The countdown runs on a single-thread scheduler whose ticks are posted
 * to uiHandler, which alone updates the resend control.
 */
package com.velmerix.mobile.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.login.tag.LoginFieldNames;
import com.velmerix.mobile.login.view.CustomEditText;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ForgetPWDActivity extends BaseActivity implements
        View.OnClickListener {
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    /**
     * <item>第一步：</item> <item>第二步：</item> <item>第三步：</item>
     */
    @Bind(R.id.ll_forget_pwd_main_one)
    LinearLayout ll_forget_pwd_main_one;
    @Bind(R.id.et_forget_pwd_main_one_phone)
    CustomEditText et_forget_pwd_main_one_phone;
    @Bind(R.id.btn_forget_pwd_main_one_getcode)
    Button btn_forget_pwd_main_one_getcode;

    @Bind(R.id.ll_forget_pwd_main_two)
    LinearLayout ll_forget_pwd_main_two;
    @Bind(R.id.tv_forget_pwd_main_two_phonenomber)
    TextView tv_forget_pwd_main_two_phonenomber;
    @Bind(R.id.et_forget_pwd_main_two_code)
    EditText et_forget_pwd_main_two_code;
    @Bind(R.id.rb_forget_pwd_main_two_resend)
    RadioButton rb_forget_pwd_main_two_resend;
    @Bind(R.id.et_forget_pwd_main_two_new_password)
    CustomEditText et_forget_pwd_main_two_new_password;
    @Bind(R.id.btn_forget_pwd_main_two_submit)
    Button btn_forget_pwd_main_two_submit;

    @Bind(R.id.ll_forget_pwd_main_three)
    LinearLayout ll_forget_pwd_main_three;
    @Bind(R.id.btn_forget_pwd_main_three_success)
    Button btn_forget_pwd_main_three_success;
    /**
     * 短信验证倒计时
     */
    private int smsCountdown = 60;

    @Override
    protected int getLayoutId() {
        return R.layout.forgetpwd_activitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Holds 1, 2 or 3 for the visible panel. Only the back button reads it, to choose between
     * returning to panel one and closing the screen.
     */
    int step = 1;

    @Override
    protected void initViews() {
        imb_back_id.setOnClickListener(this);
        tv_title_id.setText(R.string.forget_pwd_title_text);
        btn_forget_pwd_main_one_getcode.setOnClickListener(this);
        rb_forget_pwd_main_two_resend.setOnClickListener(this);
        btn_forget_pwd_main_two_submit.setOnClickListener(this);
        btn_forget_pwd_main_three_success.setOnClickListener(this);
        et_forget_pwd_main_two_new_password.IsPassWord(true);
        // requestParams is a field initializer, so it already exists when this runs.
        requestParams.put("allow_teacher", "off");
    }

    /**
     * A single map sent by both requests. Keys are only added or overwritten, never removed, so
     * the phone number stored in step one and the user id from the SMS reply are still present for
     * the resend and submit requests.
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_pwd_main_one_getcode:// 获取验证码
                final String phoneNumber = et_forget_pwd_main_one_phone
                        .getText().toString();
                // The number is stored unchecked. The resend button later posts whatever number is
                // already in the map.
                requestParams.put(LoginFieldNames.telephoneKey, phoneNumber);
                requestParams.put("allow_teacher", "off");
                requestSmsCode();
                break;
            case R.id.rb_forget_pwd_main_two_resend:// 重新获取验证码, 成功后重新开始倒计时
                // Posts the map unchanged. A successful reply restarts the countdown from 60
                // through startSmsConfirmTimer.
                requestSmsCode();
                break;
            case R.id.btn_forget_pwd_main_two_submit:// 提交新密码
                final String code = et_forget_pwd_main_two_code
                        .getText().toString();
                final String newPwd = et_forget_pwd_main_two_new_password
                        .getText().toString();
                // The code must be non-empty. The password must be at least 4 bytes in the default
                // charset: "abc" has 3 bytes and is rejected, while a two-character Chinese
                // password has 6 bytes in UTF-8 and passes.
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.error_mobile_code_length_text);
                } else if (TextUtils.isEmpty(newPwd) || newPwd.getBytes().length < 4) {
                    showToast(R.string.error_password_length_text);
                } else {
                    requestParams.put("allow_teacher", "off");
                    requestParams.put(LoginFieldNames.passwordKey, newPwd);
                    requestParams.put(LoginFieldNames.verCodeKey, code);
                    requestParams.put(LoginFieldNames.pwsafetyKey, "2");
                    // Runs only when both checks pass, so an invalid entry never reaches the
                    // server.
                    resetPushAliasAndTags();
                }

                break;
            case R.id.btn_forget_pwd_main_three_success:// 返回登录界面
                ll_forget_pwd_main_three.setVisibility(View.GONE);
                // Stops the countdown before closing so no further ticks are scheduled.
                releaseSmsConfirmTimer();
                finish();
                break;
            case R.id.imb_back_id:
                // From panel two, back returns to panel one and leaves the countdown running; the
                // next successful code request releases that timer before starting a new one. From
                // any other step the timer is released and the screen closes.
                if (step == 2) {
                    ll_forget_pwd_main_two.setVisibility(View.GONE);
                    ll_forget_pwd_main_one.setVisibility(View.VISIBLE);
                    step = 1;
                } else {
                    releaseSmsConfirmTimer();
                    finish();
                }
                break;
        }
    }

    private void resetPushAliasAndTags() {
        // Posts the whole accumulated map, including the phone, user id, code and new password, to
        // the reset endpoint.
        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.backPath),
                requestParams, new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        requestParams.put("allow_teacher", "off");
                        // An empty-string data field counts as success. Any other value is read as
                        // a map whose msg entry is shown to the user.
                        if ("".equals(datainfomap.get("data"))) {
                            ll_forget_pwd_main_two.setVisibility(View.GONE);
                            ll_forget_pwd_main_three.setVisibility(View.VISIBLE);
                            step = 3;
                        } else {
                            Map<String, String> map = (Map) datainfomap
                                    .get("data");
                            showToast(map.get("msg"));
                        }
                    }
                });
    }

    /***
     * 获取验证码
     */
    private void requestSmsCode() {
        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.backSmsPath),
                requestParams, new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        Map<String, String> map = (Map) datainfomap.get("data");
                        // A null user_id makes the first test true and the second false, so both
                        // null and "" fall to the else branch and show the server's msg.
                        if (!"".equals(map.get("user_id"))
                                && map.get("user_id") != null) {
                            // Masks digits 4 to 7, e.g. 13812345678 becomes 138****5678. Requires
                            // at least 7 characters.
                            String phone = (String) requestParams.get(LoginFieldNames.telephoneKey);
                            String phoneNumber = phone.substring(0, 3) + "****" + phone.substring(7);
                            tv_forget_pwd_main_two_phonenomber
                                    .setText(phoneNumber);
                            ll_forget_pwd_main_one.setVisibility(View.GONE);
                            ll_forget_pwd_main_two.setVisibility(View.VISIBLE);
                            // The user id is saved for the submit request in step two.
                            requestParams.put(LoginFieldNames.userIdKey, map.get("user_id"));
                            requestParams.put("allow_teacher", "off");
                            step = 2;
                            startSmsConfirmTimer();
                        } else {
                            showToast(map.get("msg"));
                        }
                    }
                });
    }

    /**
     * 验证码时间
     */
    private ScheduledExecutorService smsTimer = null;

    /**
     * 开始验证码倒计时
     */
    final void startSmsConfirmTimer() {
        // Releasing first means only one executor ever ticks and the count restarts at 60. Without
        // it, a resend would leave the old executor running and the count would drop two per
        // second.
        releaseSmsConfirmTimer();
        smsTimer = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after one second, then one second after each tick ends. The task
        // only posts message 2, so the views are changed on the handler's thread, not the
        // executor's.
        smsTimer.scheduleWithFixedDelay(smsTickTask, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 释放验证码倒计时资源
     */
    public void releaseSmsConfirmTimer() {
        if (smsTimer != null) {
            // shutdown stops further periodic runs. The count is reset only when a timer existed.
            smsTimer.shutdown();
            smsTimer = null;
            smsCountdown = 60;
        }
    }

    /**
     * 短信验证倒计时处理
     */
    public Handler uiHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that constructs the activity.
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:// 读取短信验证码
                    et_forget_pwd_main_two_code.setText(msg.obj.toString());
                    break;
                case 2:// 验证码倒计时
                    // Starting from 60, the first tick shows 59 and the sixtieth reaches 0. At 0
                    // the control shows the resend text and is unchecked, and it stays checked
                    // while counting.
                    int ntime = --smsCountdown;
                    if (ntime == 0) {
                        smsCountdown = 60;
                        releaseSmsConfirmTimer();
                        rb_forget_pwd_main_two_resend
                                .setText(context.getString(R.string.forget_pwd_input_resend_text));
                        rb_forget_pwd_main_two_resend.setChecked(false);
                    } else {
                        try {
                            // The text is the remaining seconds followed by the suffix string, for
                            // example 59 then the suffix.
                            rb_forget_pwd_main_two_resend.setText(ntime + context.getString(R.string.forget_pwd_input_time_add_text));
                            rb_forget_pwd_main_two_resend.setChecked(true);
                        } catch (Exception e) {
                            // Any failure while updating the control stops the countdown so it
                            // does not keep failing every second.
                            releaseSmsConfirmTimer();
                            e.printStackTrace();
                        }

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 短信验证倒计时任务
     */
    private Runnable smsTickTask = new Runnable() {
        @Override
        public void run() {
            // A new message is built for each tick; what 2 selects the countdown branch of
            // uiHandler.
            android.os.Message msg = new android.os.Message();
            msg.what = 2;
            uiHandler.sendMessage(msg);
        }
    };


}
