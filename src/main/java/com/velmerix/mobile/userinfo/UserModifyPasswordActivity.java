/*
 * Runs a three-step password change for the signed-in user: request an SMS verify code for the
 * stored telephone, enter the code and a new password, then confirm. Each step is a layout panel
 * switched between VISIBLE and GONE, and currentStep records which panel is showing so the back
 * key can step back or close. A code sent successfully starts a one-second timer on a background
 * executor that messages countdownHandler, which counts down on the retry button. The send-code,
 * check-code and change-password requests chain in that order, and the success button returns the
 * adjusted password to the caller with RESULT_OK.
 */
package com.velmerix.mobile.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.CommonUtils;
import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 修改密码
 *
 */
public class UserModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.et_modifypassword_input_verify_code_id) EditText et_modifypassword_input_verify_code_id;
    @Bind(R.id.et_modifypassword_input_password_id) EditText et_modifypassword_input_password_id;
    @Bind(R.id.homemain_toolbar_textview) TextView homemain_toolbar_textview;
    @Bind(R.id.rl_userinfo_toolbar) RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.ll_modifypassword_step_one_id) LinearLayout ll_modifypassword_step_one_id;
    @Bind(R.id.tv_modifypassword_phone_id) TextView tv_modifypassword_phone_id;
    @Override
    protected void initViews() {
        homemain_toolbar_textview.setText(R.string.userinfo_password_text);
        // Tapping the toolbar closes the screen without setting a result, so the caller gets the
        // default canceled result.
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads the telephone from the application's user info, which must already be set when
        // this screen opens.
        tv_modifypassword_sendphone_id.setText(BaseApplication.getUserInfo().getTelephone());
        rb_modifypassword_phone_submit_id.setOnClickListener(this);
        rb_modifypassword_verycode_again_id.setOnClickListener(this);
        // A view keeps only one click listener, so this is replaced on the next line and the
        // submit button never reaches onClick; its taps go only through the debounced path.
        rb_modifypassword_submit_id.setOnClickListener(this);
        rb_modifypassword_submit_id.setOnClickListener(new DebouncedClickListener() {
            @Override public void onClick(View v) {
                // The code check is sent only when allowDelayedClick lets the tap through.
                if (this.allowDelayedClick()) {
                    submitVerifyCode();
                }
            }
        });
        rb_modifypassword_success_id.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.usermodifypasswordactivitylayout;
    }

    @Override
    public void onClick(View v) {
        // Only the success case builds a result intent; the other cases start network requests.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rb_modifypassword_phone_submit_id:
                sendVerifyCode();
                break;
            case R.id.rb_modifypassword_success_id:
                intent = new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<String, Object>();
                // newPassword is the text saved by the last submitNewPassword call, passed through
                // the same adjustPassword as the change request, so the caller receives the value
                // that was sent to the server.
                map.put(UserInfoKeys.password, CommonUtils.adjustPassword(newPassword));
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.parcelMapKey, hmp);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rb_modifypassword_verycode_again_id:
                // Resending goes through the same request as step one; on success that request
                // calls startCountdown, which restarts the countdown from 60.
                sendVerifyCode();
                break;
        }
    }

    @Bind(R.id.ll_modifypassword_step_two_id) LinearLayout ll_modifypassword_step_two_id;
    @Bind(R.id.rb_modifypassword_verycode_again_id) RadioButton rb_modifypassword_verycode_again_id;


    @Bind(R.id.rb_modifypassword_phone_submit_id) RadioButton rb_modifypassword_phone_submit_id;
    @Bind(R.id.rb_modifypassword_submit_id) RadioButton rb_modifypassword_submit_id;
    @Bind(R.id.ll_modifypassword_step_three_id) LinearLayout ll_modifypassword_step_three_id;
    @Bind(R.id.rb_modifypassword_success_id) RadioButton rb_modifypassword_success_id;
    @Bind(R.id.tv_modifypassword_sendphone_id) TextView tv_modifypassword_sendphone_id;
    /**
     *
     * Seconds left before the verify code can be requested again
     *
     */
    private int countdownSeconds = 60;
    /**
     * A Handler built with no looper argument attaches to the thread that creates the activity, so
     * the timer thread changes the retry button only by sending messages here.
     */
    private Handler countdownHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            // Pre-decrement: starting at 60, the first tick shows 59 and the sixtieth tick gives
            // 0. That is about 60 seconds after startCountdown, when the button is re-enabled and
            // the timer released.
            int ntime = --countdownSeconds;
            if (ntime == 0) {
                // Resetting here lets the next countdown start from 60 again, even though the
                // release below also resets the count.
                countdownSeconds = 60;
                rb_modifypassword_verycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                rb_modifypassword_verycode_again_id.setEnabled(true);
                releaseSmsConfirmTimer();
                rb_modifypassword_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
            } else {
                rb_modifypassword_verycode_again_id.setText(ntime + context.getString(R.string.userinfo_verfycode_again));
                rb_modifypassword_verycode_again_id.setEnabled(false);
                rb_modifypassword_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
            }
        }
    };
    /**
     * Runs on the executor thread and only sends a message; the message code 1 is never examined
     * by the handler.
     */
    private Runnable countdownTask = new Runnable() {
        @Override public void run() {
            countdownHandler.sendEmptyMessage(1);
        }
    };
    /**
     * control steps
     *
     */
    public enum State {
        /**
         * Each step keeps its step number, but the switch statements compare the constants
         * themselves.
         */
        REGIST_STEP_ONE(1), REGIST_STEP_TWO(2), REGIST_STEP_THREE(3);
        private int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }
    }

    /**
     * Starts at step one. It moves forward only in the success callbacks of the send and change
     * requests, and back only when Back is pressed on step two.
     */
    State currentStep = State.REGIST_STEP_ONE;

    /**
     * Back is reported as handled; other keys go to the default handling of the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void handleBackPressed() {
        switch (currentStep) {
            case REGIST_STEP_ONE:
                finish();
                break;
            // Returns to the step-one panel without stopping the countdown, so the retry button
            // keeps counting if step two is shown again.
            case REGIST_STEP_TWO:
                currentStep = State.REGIST_STEP_ONE;
                ll_modifypassword_step_one_id.setVisibility(View.VISIBLE);
                ll_modifypassword_step_two_id.setVisibility(View.GONE);
                break;
            // After the change succeeded, Back closes the screen without the RESULT_OK intent that
            // only the success button sets.
            case REGIST_STEP_THREE:
                finish();
                break;
        }
    }

    /**
     * timer driving the verify code countdown
     *
     */
    private ScheduledExecutorService smsTimerExecutor = null;

    /**
     * send verify code
     */
    private void sendVerifyCode() {
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put(UserInfoKeys.telephone, BaseApplication.getUserInfo().getTelephone());
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.sendCodePath), requestParams, new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                ll_modifypassword_step_one_id.setVisibility(View.GONE);
                ll_modifypassword_step_two_id.setVisibility(View.VISIBLE);
                currentStep = State.REGIST_STEP_TWO;
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves step one showing and no timer running.
                startCountdown();
                tv_modifypassword_phone_id.setText(BaseApplication.getUserInfo().getTelephone());
            }
        });
    }

    /**
     * check verify code
     *
     */
    private void submitVerifyCode() {
        String verifycode = et_modifypassword_input_verify_code_id.getText().toString();
        // An empty code shows a toast and sends nothing.
        if (StringUtils.isEmpty(verifycode)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
            return;
        }
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put(UserInfoKeys.telephone, BaseApplication.getUserInfo().getTelephone());
        requestParams.put(UserInfoKeys.verifyCode, verifycode);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkCodePath), requestParams, new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                // The new password is read and validated only after the server accepts the code,
                // so a short password rejected later means the next tap checks the code again.
                submitNewPassword();
            }
        });
    }

    private String newPassword = null;

    /**
     * submit new password
     *
     */
    final void submitNewPassword() {
        // input
        newPassword = et_modifypassword_input_password_id.getText().toString();
        // Rejects an empty entry first, then anything under six characters; for example, a
        // five-character password shows the length toast and sends no request.
        if (StringUtils.isEmpty(newPassword)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
            return;
        } else if (newPassword.length() < 6) {
            ((BaseActivity) context).showToast(R.string.error_password_length_text);
            return;
        }
        // http request
        Map<String, Object> requestParams = new HashMap<>();
        // The password is sent in its adjusted form, and no telephone or code goes with this
        // request.
        requestParams.put(UserInfoKeys.password, CommonUtils.adjustPassword(newPassword));
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.changePasswordPath), requestParams, new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                // The step-three panel is shown only after the server accepts the change.
                ll_modifypassword_step_two_id.setVisibility(View.GONE);
                ll_modifypassword_step_three_id.setVisibility(View.VISIBLE);
                currentStep = State.REGIST_STEP_THREE;
            }
        });
    }

    final void startCountdown() {
        // Releasing first means repeated sends never leave two executors decrementing the same
        // counter, and it resets the count to 60.
        releaseSmsConfirmTimer();
        smsTimerExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes one second after the start, and each later tick waits one second
        // after the previous run ends.
        smsTimerExecutor.scheduleWithFixedDelay(countdownTask, 1, 1, TimeUnit.SECONDS);
    }

    public void releaseSmsConfirmTimer() {
        // Does nothing when no timer exists, so calling it twice, or from both the handler and
        // onDestroy, is harmless.
        if (smsTimerExecutor != null) {
            smsTimerExecutor.shutdown();
            smsTimerExecutor = null;
            countdownSeconds = 60;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before destruction so no more ticks are scheduled for buttons of a
        // finished activity.
        releaseSmsConfirmTimer();
        super.onDestroy();
    }
}
