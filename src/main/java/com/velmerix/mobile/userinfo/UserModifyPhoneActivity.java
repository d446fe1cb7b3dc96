/*
 * Walks the signed-in user through replacing their phone number across four panels, and a panel
 * only advances when an OkHttpUtils.postJson call succeeds. First a code goes to the current
 * number and the entered code is checked; then the new number is checked and sent its own code.
 * That code is checked, the number is bound, and the activity returns RESULT_OK with it. The
 * fields step and codeStage hold the shared progress: step drives back-key navigation, and
 * codeStage picks which resend button the sixty-second countdown updates.
 */
package com.velmerix.mobile.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * All six button clicks come here through onClick, and panels change only inside onApiSuccess
 * overrides.
 */
public class UserModifyPhoneActivity extends BaseActivity implements
        View.OnClickListener {
    @Bind (R.id.ll_modifyphone_step_one_id)
    LinearLayout ll_modifyphone_step_one_id;
    @Bind (R.id.tv_modifyphone_phone_id)
    TextView tv_modifyphone_phone_id;
    @Bind (R.id.rb_modifyphone_phone_submit_id)
    RadioButton rb_modifyphone_phone_submit_id;
    @Bind (R.id.ll_modifyphone_step_two_id)
    LinearLayout ll_modifyphone_step_two_id;
    @Bind (R.id.tv_modifyphone_sendphone_id)
    TextView tv_modifyphone_sendphone_id;
    @Bind (R.id.et_modifyphone_input_verify_code_id)
    EditText et_modifyphone_input_verify_code_id;
    @Bind (R.id.rb_modifyphone_verycode_again_id)
    RadioButton rb_modifyphone_verycode_again_id;
    @Bind (R.id.et_modifyphone_input_phone_id)
    EditText et_modifyphone_input_phone_id;
    @Bind (R.id.rb_modifyphone_submit_id)
    RadioButton rb_modifyphone_submit_id;
    @Bind (R.id.ll_modifyphone_step_three_id)
    LinearLayout ll_modifyphone_step_three_id;
    @Bind (R.id.et_modifyphone_input_newverify_code_id)
    EditText et_modifyphone_input_newverify_code_id;
    @Bind (R.id.rb_modifyphone_newverycode_again_id)
    RadioButton rb_modifyphone_newverycode_again_id;
    @Bind (R.id.rb_modifyphone_newphone_submit_id)
    RadioButton rb_modifyphone_newphone_submit_id;
    @Bind (R.id.ll_modifyphone_step_four_id)
    LinearLayout ll_modifyphone_step_four_id;
    @Bind (R.id.rb_modifyphone_success_id)
    RadioButton rb_modifyphone_success_id;
    /**
     * One value per panel; step holds the one showing, and only resetPushAliasAndTags reads it to
     * decide where back goes.
     */
    public enum State {
        REGIST_STEP_ONE(1), REGIST_STEP_TWO(2), REGIST_STEP_THREE(3), REGIST_STEP_FOUR(
                4);

        private int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }
    }

    /**
     * Starts at step one, so back before any request succeeds finishes the activity.
     */
    State step = State.REGIST_STEP_ONE;
    /**
     * Seconds left on the resend countdown. The handler decrements it before showing it, so the
     * first tick shows 59, and both the zero branch and releaseSmsConfirmTimer put it back to 60.
     */
    private int countdownSeconds = 60;
    //4096 step one 4097 step two 4098 step three
    int codeStage = 4096;
    /**
     * The number being moved to. It stays null until sendNewPhoneCode or resendNewPhoneCode reads
     * the input, which is why submitNewPhone checks it as well as the code.
     */
    String newPhone = null;

    @Override
    protected int getLayoutId() {
        return R.layout.usermodifyphoneactivitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // getUserInfo() is dereferenced directly, so a user must be set before this activity
        // shows.
        tv_modifyphone_phone_id.setText(BaseApplication.getUserInfo().getTelephone());
        rb_modifyphone_phone_submit_id.setOnClickListener(this);
        rb_modifyphone_verycode_again_id.setOnClickListener(this);
        rb_modifyphone_submit_id.setOnClickListener(this);
        rb_modifyphone_newverycode_again_id.setOnClickListener(this);
        rb_modifyphone_newphone_submit_id.setOnClickListener(this);
        rb_modifyphone_success_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The first panel's submit and the second panel's resend both call sendVerifyCode. The
        // third panel's resend goes straight to resendNewPhoneCode, skipping the checkMobilePath
        // call that sendNewPhoneCode makes first.
        switch (v.getId()) {
            case R.id.rb_modifyphone_success_id:
                finish();
                break;
            case R.id.rb_modifyphone_phone_submit_id:
                sendVerifyCode();
                break;
            case R.id.rb_modifyphone_newverycode_again_id:
                resendNewPhoneCode();
                break;
            case R.id.rb_modifyphone_newphone_submit_id:
                submitNewPhone();
                break;
            case R.id.rb_modifyphone_verycode_again_id:
                sendVerifyCode();
                break;
            case R.id.rb_modifyphone_submit_id:
                verifyOldCode();
                break;
            default:
                break;
        }
    }

    /**
     * Consumes back (returns true), so back never reaches the default handling. Back only walks
     * one panel back or finishes, and other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetPushAliasAndTags();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * From panels two or three it steps back one panel by swapping visibility and step. From one
     * it finishes, and from four it also finishes, because the number is already bound and the
     * result set. The countdown keeps running across these switches.
     */
    private void resetPushAliasAndTags() {
        switch (step) {
            case REGIST_STEP_ONE:
                finish();
                break;
            case REGIST_STEP_TWO:
                step = State.REGIST_STEP_ONE;
                ll_modifyphone_step_one_id.setVisibility(View.VISIBLE);
                ll_modifyphone_step_two_id.setVisibility(View.GONE);
                break;
            case REGIST_STEP_THREE:
                step = State.REGIST_STEP_TWO;
                ll_modifyphone_step_two_id.setVisibility(View.VISIBLE);
                ll_modifyphone_step_three_id.setVisibility(View.GONE);
                break;
            case REGIST_STEP_FOUR:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Sends a code to the stored current number. On success it shows the second panel with that
     * number and starts the countdown with codeStage 4097, so ticks drive the second panel's
     * resend button. The same method serves the resend, so a resend also restarts the count from
     * 60.
     */
    private void sendVerifyCode() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(UserInfoKeys.telephone, BaseApplication.getUserInfo()
                .getTelephone());
        OkHttpUtils.postJson(
                ApiUrls.makeHttpUri(ApiUrls.sendCodeAltPath),
                requestParams, new ApiCallback() {

                    @Override
                    protected void onApiSuccess(
                            Map<String, Object> datainfomap) {
                        ll_modifyphone_step_one_id
                                .setVisibility(View.GONE);
                        ll_modifyphone_step_two_id
                                .setVisibility(View.VISIBLE);
                        step = State.REGIST_STEP_TWO;
                        tv_modifyphone_sendphone_id.setText(BaseApplication
                                .getUserInfo().getTelephone());
                        codeStage = 4097;
                        startSmsConfirmTimer();
                    }
                });
    }

    /**
     * Checks a non-empty code against the current number at checkCodeAltPath. sendNewPhoneCode
     * runs only after that succeeds, so the new number is read from its input only after the old
     * code passes.
     */
    private void verifyOldCode() {
        String oldverifycode = et_modifyphone_input_verify_code_id.getText()
                .toString();
        if (StringUtils.isEmpty(oldverifycode)) {
            ((BaseActivity) context)
                    .showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.telephone, BaseApplication
                    .getUserInfo().getTelephone());
            requestParams.put(UserInfoKeys.verificationCode, oldverifycode);
            OkHttpUtils.postJson(
                    ApiUrls.makeHttpUri(ApiUrls.checkCodeAltPath),
                    requestParams, new ApiCallback() {

                        @Override
                        protected void onApiSuccess(
                                Map<String, Object> datainfomap) {
                            sendNewPhoneCode();
                        }
                    });
        }
    }

    /**
     * Stores the typed number and asks checkMobilePath about it; on success it hands over to
     * resendNewPhoneCode, which reads the input again and sends the code.
     */
    final void sendNewPhoneCode() {
        newPhone = et_modifyphone_input_phone_id.getText()
                .toString();
        if (StringUtils.isEmpty(newPhone)) {
            ((BaseActivity) context)
                    .showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.telephone, newPhone);
            OkHttpUtils.postJson(
                    ApiUrls.makeHttpUri(ApiUrls.checkMobilePath),
                    requestParams, new ApiCallback() {

                        @Override
                        protected void onApiSuccess(
                                Map<String, Object> datainfomap) {
                            resendNewPhoneCode();
                        }
                    });
        }
    }

    /**
     * Sends a code to the typed new number. On success it shows the third panel, sets codeStage to
     * 4098 so the countdown drives the third panel's resend button, and restarts the countdown.
     * When that resend button calls it directly, the number is re-read but not rechecked.
     */
    final void resendNewPhoneCode() {
        newPhone = et_modifyphone_input_phone_id.getText()
                .toString();
        if (StringUtils.isEmpty(newPhone)) {
            ((BaseActivity) context)
                    .showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.telephone, newPhone);
            OkHttpUtils.postJson(
                    ApiUrls.makeHttpUri(ApiUrls.sendCodeThirdPath),
                    requestParams, new ApiCallback() {

                        @Override
                        protected void onApiSuccess(
                                Map<String, Object> datainfomap) {
                            ll_modifyphone_step_two_id
                                    .setVisibility(View.GONE);
                            ll_modifyphone_step_three_id
                                    .setVisibility(View.VISIBLE);
                            step = State.REGIST_STEP_THREE;
                            codeStage = 4098;
                            startSmsConfirmTimer();
                        }
                    });
        }
    }

    /**
     * Needs both the stored new number and the typed code. checkCodeThirdPath validates them, and
     * its success calls confirmNewPhone.
     */
    private void submitNewPhone() {
        String newverifycode = et_modifyphone_input_newverify_code_id.getText()
                .toString();
        if (StringUtils.isEmpty(newPhone) || StringUtils.isEmpty(newverifycode)) {
            ((BaseActivity) context)
                    .showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.telephone, newPhone);
            requestParams.put(UserInfoKeys.verificationCode, newverifycode);
            OkHttpUtils.postJson(
                    ApiUrls.makeHttpUri(ApiUrls.checkCodeThirdPath),
                    requestParams, new ApiCallback() {

                        @Override
                        protected void onApiSuccess(
                                Map<String, Object> datainfomap) {
                            confirmNewPhone();
                        }
                    });
        }
    }

    /**
     * Binds newPhone with bindMobilePath, sending no code, so it is reached only after
     * checkCodeThirdPath succeeds. On success it shows the last panel, updates the cached user
     * info so later reads see the new number, and sets the activity's result.
     */
    final void confirmNewPhone() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(UserInfoKeys.telephone, newPhone);
        OkHttpUtils.postJson(
                ApiUrls.makeHttpUri(ApiUrls.bindMobilePath),
                requestParams, new ApiCallback() {

                    @Override
                    protected void onApiSuccess(
                            Map<String, Object> datainfomap) {
                        ll_modifyphone_step_three_id
                                .setVisibility(View.GONE);
                        ll_modifyphone_step_four_id
                                .setVisibility(View.VISIBLE);
                        step = State.REGIST_STEP_FOUR;
                        BaseApplication.getUserInfo().setTelephone(newPhone);
                        Intent intent = new Intent();
                        // The caller gets the new number inside a BaseMapParcelable stored under
                        // ApiUrls.intentMapKey, with UserInfoKeys.telephone as its key in the map.
                        BaseMapParcelable hmp = new BaseMapParcelable();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put(UserInfoKeys.telephone, newPhone);
                        hmp.setParcelMap(map);
                        intent.putExtra(ApiUrls.intentMapKey, hmp);
                        setResult(Activity.RESULT_OK, intent);
                    }
                });
    }

    private ScheduledExecutorService timerExecutor = null;
    /**
     * A Handler built without a Looper uses the creating thread's looper, so ticks touch the
     * buttons on that thread and not on the executor thread. Example: after a send, ticks show 59
     * down to 1 with the button disabled. The sixtieth tick reaches 0, resets the count,
     * re-enables the button with its again text, and releases the executor. With codeStage 4096,
     * no button changes, but the count still runs.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ntime = --countdownSeconds;
            if (ntime == 0) {
                countdownSeconds = 60;
                if (codeStage == 4097) {
                    rb_modifyphone_verycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                    rb_modifyphone_verycode_again_id.setEnabled(true);
                    rb_modifyphone_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
                } else if (codeStage == 4098) {
                    rb_modifyphone_newverycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                    rb_modifyphone_newverycode_again_id.setEnabled(true);
                    rb_modifyphone_newverycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
                }
                releaseSmsConfirmTimer();
            } else {
                if (codeStage == 4097) {
                    rb_modifyphone_verycode_again_id.setText(ntime + context.getString(R.string.userinfo_verfycode_again));
                    rb_modifyphone_verycode_again_id.setEnabled(false);
                    rb_modifyphone_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
                } else if (codeStage == 4098) {
                    rb_modifyphone_newverycode_again_id.setText(ntime + context.getString(R.string.userinfo_verfycode_again));
                    rb_modifyphone_newverycode_again_id.setEnabled(false);
                    rb_modifyphone_newverycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
                }
            }
        }
    };
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            // Only posts a message; handleMessage never reads its what value.
            timerHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Releasing first keeps one executor alive, so repeated sends do not stack ticks, and it
     * resets the count to 60. The first tick comes one second after start, and each later tick one
     * second after the previous one ends.
     */
    final void startSmsConfirmTimer() {
        releaseSmsConfirmTimer();
        timerExecutor = Executors
                .newSingleThreadScheduledExecutor();
        timerExecutor.scheduleWithFixedDelay(timerTask, 1, 1,
                TimeUnit.SECONDS);
    }

    /**
     * Does nothing when no executor exists. Otherwise it shuts the executor down so no further
     * ticks are scheduled, and resets the count that a restart relies on.
     */
    public void releaseSmsConfirmTimer() {
        if (timerExecutor != null) {
            timerExecutor.shutdown();
            timerExecutor = null;
            countdownSeconds = 60;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the executor so it no longer posts ticks to timerHandler after the activity is
        // destroyed.
        releaseSmsConfirmTimer();
        super.onDestroy();
    }
}
