/*
 * Runs a phone-number signup flow as panels that are shown and hidden within one screen. The user
 * checks the terms box, requests an SMS code for a phone number, then enters the code, username,
 * password and invite code. Submit validates the input and sends the collected fields through
 * three chained requests (name check, code check, registration), each of which starts only when
 * the previous one returns an empty data value. A single-thread scheduled timer feeds a Handler
 * that counts the resend button down from 60, and currentStep records which panel is showing so
 * the back button can respond to it.
 */
package com.velmerix.mobile.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.login.tag.LoginFieldNames;
import com.velmerix.mobile.login.tag.RegisterFieldNames;
import com.velmerix.mobile.login.view.CustomEditText;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;// 返回

    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;// 标题

    @Bind(R.id.ll_regist_main_two)
    LinearLayout ll_regist_main_two;
    @Bind(R.id.cb_regist_main_two_hooray)
    CheckBox cb_regist_main_two_hooray;
    @Bind(R.id.tv_regist_main_two_hooray)
    TextView tv_regist_main_two_hooray;
    @Bind(R.id.rb_regist_main_two_getcode)
    RadioButton rb_regist_main_two_getcode;
    @Bind(R.id.et_regist_main_two_phone)
    CustomEditText et_regist_main_two_phone;

    @Bind(R.id.ll_regist_main_three)
    LinearLayout ll_regist_main_three;

    @Bind(R.id.tv_regist_main_three_phonenomber)
    TextView tv_regist_main_three_phonenomber;
    @Bind(R.id.et_regist_main_three_code)
    EditText et_regist_main_three_code;
    @Bind(R.id.rb_regist_main_three_resend)
    RadioButton rb_regist_main_three_resend;

    @Bind(R.id.et_regist_main_three_username)
    CustomEditText et_regist_main_three_username;
    @Bind(R.id.et_regist_main_three_password)
    CustomEditText et_regist_main_three_password;
    @Bind(R.id.btn_regist_main_three_submit)
    Button btn_regist_main_three_submit;

    @Bind(R.id.ll_regist_main_four)
    LinearLayout ll_regist_main_four;
    @Bind(R.id.btn_regist_main_four_success)
    Button btn_regist_main_four_success;
    @Bind(R.id.et_regist_main_four_password)
    CustomEditText et_regist_main_four_password;
    /**
     * Number typed in the first panel, captured when a code is requested; the SMS request, the
     * masked display and the registration fields all read this value, so later edits to the input
     * have no effect until the next code request.
     */
    String phone = "";
    /**
     * Remaining seconds on the resend button; reset to 60 when the countdown reaches zero or the
     * timer is released.
     */
    private int countdownSeconds = 60;
    /**
     * One map reused by the name check, code check and registration requests; its keys are
     * overwritten on each submit.
     */
    private Map<String, Object> registParams = new HashMap<>();
    /**
     * 1 while the phone panel is shown, 2 after a code request succeeds, 3 after registration
     * succeeds.
     */
    int currentStep = 1;

    private ScheduledExecutorService smsTimer = null;
    /**
     * Runs on the executor thread and only posts message 1, leaving the countdown state and widget
     * changes to timerHandler.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 1;
            timerHandler.sendMessage(msg);
        }
    };

    /**
     * Created with the no-argument constructor, so messages are handled on the thread that built
     * the activity, where the widgets can be changed.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Pre-decrement: the first tick after a start shows 59, and the sixtieth tick
                    // reaches 0, which resets the count, stops the timer and restores the resend
                    // label and the unchecked state.
                    int ntime = --countdownSeconds;
                    if (ntime == 0) {
                        countdownSeconds = 60;
                        releaseSmsConfirmTimer(); // 释放定时器
                        rb_regist_main_three_resend.setText(context.getString(R.string.forget_pwd_input_resend_text));
                        rb_regist_main_three_resend.setChecked(false);
                    } else {

                        try {
                            // Label is the remaining seconds followed by a string resource suffix,
                            // and the checked state marks the button as counting down; if updating
                            // the widgets throws, the timer is stopped instead of ticking again.
                            rb_regist_main_three_resend.setText(ntime + context.getString(R.string.forget_pwd_input_time_add_text));
                            rb_regist_main_three_resend.setChecked(true);
                        } catch (Exception e) {
                            releaseSmsConfirmTimer(); // 释放定时器
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.regist_activitylayout;
    }

    @Override
    protected void initViews() {
        imb_back_id.setOnClickListener(this);
        tv_title_id.setText(R.string.regist_title_title);
        tv_regist_main_two_hooray.setOnClickListener(this);
        rb_regist_main_two_getcode.setOnClickListener(this);
        cb_regist_main_two_hooray.setOnClickListener(this);
        rb_regist_main_three_resend.setOnClickListener(this);
        btn_regist_main_three_submit.setOnClickListener(this);
        btn_regist_main_four_success.setOnClickListener(this);

        tv_regist_main_two_hooray.setText(Html.fromHtml("<u> " + getResources().getString(R.string.regist_hooray_protocol_text) + " </u>"));
        // Only the username panel's password field is switched to password mode; the fourth
        // panel's field, read as the invite code, is not.
        et_regist_main_three_password.IsPassWord(true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_back_id:// 返回
                // Back from the code panel returns to the phone panel without stopping the
                // countdown; from any other step it stops the timer, opens the login screen and
                // closes this one.
                if (currentStep == 2) {
                    ll_regist_main_three.setVisibility(View.GONE);
                    ll_regist_main_two.setVisibility(View.VISIBLE);
                    currentStep = 1;
                } else {
                    //  清除短信计时器
                    releaseSmsConfirmTimer();
                    accessNextPage(LoginActivity.class);
                    finish();
                }

                break;
            case R.id.rb_regist_main_two_getcode:
                // The number is captured before the request because the request and the masked
                // display both read phone.
                phone = et_regist_main_two_phone.getText().toString();

                resetPushAliasAndTags();


                break;
            case R.id.cb_regist_main_two_hooray:
                // The get-code button is clickable, and shows the selected background, only while
                // the checkbox is checked.
                if (cb_regist_main_two_hooray.isChecked()) {
                    rb_regist_main_two_getcode.setBackgroundResource(R.drawable.regist_checkble_select);
                    rb_regist_main_two_getcode.setClickable(true);
                } else {
                    rb_regist_main_two_getcode.setBackgroundResource(R.drawable.icon_login_title_checkable);
                    rb_regist_main_two_getcode.setClickable(false);
                }
                rb_regist_main_two_getcode.setClickable(cb_regist_main_two_hooray.isChecked());

                break;
            case R.id.tv_regist_main_two_hooray:
                accessNextPage(ProtocolActivity.class);
                break;
            case R.id.rb_regist_main_three_resend:
                // Resend repeats the same SMS request, which on success restarts the countdown
                // from 60.
                resetPushAliasAndTags();
                break;
            case R.id.btn_regist_main_three_submit:
                String mobileCode = et_regist_main_three_code.getText().toString().trim();
                String username = et_regist_main_three_username.getText().toString().trim();
                String password = et_regist_main_three_password.getText().toString().trim();
                String inviteCode = et_regist_main_four_password.getText().toString();
                // Checks run in order and only the first failure is shown. Username and password
                // lengths count bytes in the default charset, so under UTF-8 two CJK characters (6
                // bytes) pass the minimum of 4 while a three-letter name fails.
                if (TextUtils.isEmpty(mobileCode) || mobileCode.length() < 6) {
                    showToast(R.string.error_mobile_code_length_text);
                } else if (TextUtils.isEmpty(username) || username.getBytes().length < 4) {
                    showToast(R.string.error_username_length_text);
                } else if (TextUtils.isEmpty(password) || password.getBytes().length < 4) {
                    showToast(R.string.error_password_length_text);
                } else {
                    // pwsafetyKey is always sent as the fixed string "2"; the invite code is sent
                    // untrimmed and may be empty.
                    registParams.put(RegisterFieldNames.verCodeKey, mobileCode);
                    registParams.put(RegisterFieldNames.usernameKey, username);
                    registParams.put(RegisterFieldNames.passwordKey, password);
                    registParams.put(RegisterFieldNames.telephoneKey, phone);
                    registParams.put(RegisterFieldNames.pwsafetyKey, "2");
                    registParams.put(RegisterFieldNames.inviteCodeKey, inviteCode);
                    checkUserName();
                }
                break;
            case R.id.btn_regist_main_four_success:
                accessNextPage(LoginActivity.class);
                finish();
                break;
            default:
                break;
        }
    }

    /***************
     * 获取验证码所需的方法 *
     ******************/

    // 获取验证码
    private void resetPushAliasAndTags() {


        // Requests an SMS code for the captured number. On success it masks the number, switches
        // from the phone panel to the code panel, changes the title, starts the countdown and sets
        // currentStep to 2.
        Map<String, Object> params = new HashMap<>();
        params.put(LoginFieldNames.telephoneKey, phone);

        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.regStuSmsPath), params, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {

                // 隐藏手机号中间四位
                String phoneNumber = phone.substring(0, 3) + "****" + phone.substring(7);
                // For 13812345678 the substrings give 138****5678: the first three digits, four
                // stars, then everything from index 7 on.
                tv_regist_main_three_phonenomber.setText(phoneNumber);
                ll_regist_main_two.setVisibility(View.GONE);
                ll_regist_main_three.setVisibility(View.VISIBLE);
                tv_title_id.setText(R.string.regist_setting_info_title);
                startSmsTimer(); // 开启发送验证码计时器
                currentStep = 2;
            }
        });
    }

    /*********
     * 提交注册信息 *
     ***************/
    public void checkUserName() {
        // First link of the submit chain: an empty string in data means the check passed and the
        // code check follows; any other data is cast to a map and its msg value is shown as a
        // toast.
        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.regStuCheckNamePath), registParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if ("".equals(datainfomap.get("data"))) {
                    checkSMSCode();
                } else {
                    Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                    showToast(map.get("msg"));
                }
            }
        });
    }

    public void checkSMSCode() {
        // Same protocol as the name check, posting the same parameters to the verification
        // endpoint; only an empty data value goes on to registration.
        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.regStuVerCodePath), registParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if ("".equals(datainfomap.get("data"))) {
                    sendRegistSubmit();
                } else {
                    Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                    showToast(map.get("msg"));
                }
            }
        });
    }

    public void sendRegistSubmit() {
        // Final request; on success it shows the last panel, sets step 3 and stores the username
        // and password read again from the inputs, trimmed as on submit.
        OkHttpUtils.postJson(ApiUrls.makeHttpNet("/v1/reg-stu"), registParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                ll_regist_main_three.setVisibility(View.GONE);
                ll_regist_main_four.setVisibility(View.VISIBLE);
                currentStep = 3;
                tv_title_id.setText(R.string.regist_success_title);
                saveLoginCredentials(et_regist_main_three_username.getText().toString().trim(),et_regist_main_three_password.getText().toString().trim());
            }
        });
    }

    /***********
     * 保存登录的用户名和密码 *
     **************/
    private void saveLoginCredentials(String username, String password) {
        BaseApplication.getCurrentConfig().setString("login_user_name", username);
        BaseApplication.getCurrentConfig().setString("login_pass_word", password);
    }


    final void startSmsTimer() {
        // Releasing first shuts down any running executor and resets the count to 60, so repeated
        // code requests do not leave two timers ticking.
        releaseSmsConfirmTimer(); // 尝试关闭计时器
        smsTimer = Executors.newSingleThreadScheduledExecutor();
        // First tick after one second, then one second after each tick finishes.
        smsTimer.scheduleWithFixedDelay(timerTask, 1, 1, TimeUnit.SECONDS);
    }

    public void releaseSmsConfirmTimer() {
        // shutdown lets a tick already running finish but stops further scheduling; the null check
        // makes repeated calls do nothing.
        if (smsTimer != null) {
            smsTimer.shutdown();
            smsTimer = null;
            countdownSeconds = 60;
        }
    }


}
