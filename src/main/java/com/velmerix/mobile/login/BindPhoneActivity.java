/*
 * Walks the user through binding a phone number in three steps, each shown as its own layout. Step
 * one requires the agreement box, posts the number to the mobile check endpoint and, on success,
 * requests an SMS code. A successful code request switches to step two, records the state, starts
 * a 60-second resend countdown and shows the number. Step two posts the typed code for checking,
 * then posts the bind request; its success shows step three, stores the number on the user info
 * and sets an OK result carrying it. Back and toolbar navigation go through resetPushAliasAndTags,
 * which steps back from two to one and otherwise finishes.
 */
package com.velmerix.mobile.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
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

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tl_bindphone_toolbar)
    Toolbar tl_bindphone_toolbar;
    @Bind(R.id.tv_bindphone_titlt_id)
    TextView tv_bindphone_titlt_id;
    @Bind(R.id.ll_bindphone_step_one_id)
    LinearLayout ll_bindphone_step_one_id;
    @Bind(R.id.et_bindphone_input_phone_id)
    EditText et_bindphone_input_phone_id;
    @Bind(R.id.cb_bindphone_hooray_id)
    CheckBox cb_bindphone_hooray_id;
    @Bind(R.id.tv_bindphone_hooray_id)
    TextView tv_bindphone_hooray_id;
    @Bind(R.id.rb_bindphone_phone_submit_id)
    RadioButton rb_bindphone_phone_submit_id;

    @Bind(R.id.ll_bindphone_step_two_id)
    LinearLayout ll_bindphone_step_two_id;
    @Bind(R.id.tv_bindphone_sendphone_id)
    TextView tv_bindphone_sendphone_id;
    @Bind(R.id.et_bindphone_input_verify_code_id)
    EditText et_bindphone_input_verify_code_id;
    @Bind(R.id.rb_bindphone_verycode_again_id)
    RadioButton rb_bindphone_verycode_again_id;
    @Bind(R.id.rb_bindphone_submit_id)
    RadioButton rb_bindphone_submit_id;

    @Bind(R.id.ll_bindphone_step_three_id)
    LinearLayout ll_bindphone_step_three_id;
    @Bind(R.id.rb_bindphone_success_id)
    RadioButton rb_bindphone_success_id;
    /**
     * Tracks which step is visible; back navigation branches on it.
     */
    State state = State.BINDPHONE_STEP_ONE;
    /**
     * Seconds left before a resend is allowed. It is decremented once per tick on the handler's
     * thread and reset to 60 when the timer is released.
     */
    private int countdownSeconds = 60;
    /**
     * Single-thread scheduler that only posts ticks; it is null when no countdown runs.
     */
    private ScheduledExecutorService smsTimer = null;
    /**
     * The number shared by the code request, verify and bind calls. It is set whenever step one
     * submits or a code is requested.
     */
    String phoneNumber = null;

    @Override
    protected int getLayoutId() {
        return R.layout.userthirdpartybindlayout;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(tl_bindphone_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar up arrow behaves the same as the back key.
        tl_bindphone_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPushAliasAndTags();
            }
        });
        tv_bindphone_hooray_id.setOnClickListener(this);
        rb_bindphone_phone_submit_id.setOnClickListener(this);
        rb_bindphone_verycode_again_id.setOnClickListener(this);
        rb_bindphone_submit_id.setOnClickListener(this);
        rb_bindphone_success_id.setOnClickListener(this);


    }

    /**
     * Agreement, submit, resend and finish clicks all land here; toolbar navigation has its own
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_bindphone_phone_submit_id://提交电话号码
                submitPhoneNumber();
                break;
            case R.id.tv_bindphone_hooray_id://协议
                accessNextPage(ProtocolActivity.class);
                break;
            case R.id.rb_bindphone_success_id://bind
                finish();
                break;
            case R.id.rb_bindphone_verycode_again_id://再次请求验证码
                requestVerifyCode();
                break;
            case R.id.rb_bindphone_submit_id://完成绑定
                submitVerifyCode();
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed here, so the default handling never runs; resetPushAliasAndTags
            // chooses between finishing and returning to step one.
            case KeyEvent.KEYCODE_BACK:
                resetPushAliasAndTags();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出
     */
    private void resetPushAliasAndTags() {
        // From step two the code fields are hidden and step one is shown again, while any running
        // countdown keeps going.
        switch (state) {
            case BINDPHONE_STEP_ONE:
                finish();

                break;
            case BINDPHONE_STEP_TWO:
                state = State.BINDPHONE_STEP_ONE;
                ll_bindphone_step_one_id.setVisibility(View.VISIBLE);
                ll_bindphone_step_two_id.setVisibility(View.GONE);
                break;
            case BINDPHONE_STEP_THREE:
                finish();

                break;
            default:
                break;
        }
    }


    /**
     * 不同步骤，不同事件监听
     */
    public enum State {
        BINDPHONE_STEP_ONE(1), BINDPHONE_STEP_TWO(2), BINDPHONE_STEP_THREE(3);
        private int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }
    }

    /**
     * 步骤一,輸入电话号码
     */
    private void submitPhoneNumber() {

        // The agreement box gates the whole flow; nothing is sent until it is checked.
        if (!cb_bindphone_hooray_id.isChecked()) {
            showToast(R.string.regist_hooray_protocol_tips);
            return;
        }
        phoneNumber = et_bindphone_input_phone_id.getText().toString();
        // Only emptiness is checked here.
        if (StringUtils.isEmpty(phoneNumber)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
            return;
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(UserInfoKeys.telephone, phoneNumber);
        // Only the success branch is overridden: a number that passes the check goes straight on
        // to an SMS code request.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkMobilePath), requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                requestVerifyCode();
            }


        });

    }

    /**
     * 请求验证码
     */
    final void requestVerifyCode() {

        // Rereads the field instead of using phoneNumber, so a resend from step two uses whatever
        // the hidden step one input still holds.
        phoneNumber = et_bindphone_input_phone_id.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
            return;
        }
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(UserInfoKeys.telephone, phoneNumber);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.sendCodeThirdPath), requestParams, new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // Success switches layouts even when step two is already visible, so a resend
                // restarts the countdown from 60.
                ll_bindphone_step_one_id.setVisibility(View.GONE);
                ll_bindphone_step_two_id.setVisibility(View.VISIBLE);
                state = State.BINDPHONE_STEP_TWO;
                startSmsCountdown();
                tv_bindphone_sendphone_id.setText(phoneNumber);
            }

        });


    }

    /**
     * 验证验证码
     */
    private void submitVerifyCode() {

        String newverifycode = et_bindphone_input_verify_code_id.getText().toString();
        // Both the number kept from the code request and the typed code must be non-empty;
        // otherwise only a toast is shown.
        if (!StringUtils.isEmpty(phoneNumber) && !StringUtils.isEmpty(newverifycode)) {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put(UserInfoKeys.telephone, phoneNumber);
            requestParams.put(UserInfoKeys.verificationCode, newverifycode);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkCodeThirdPath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    bindPhone();
                }

            });

        } else {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        }
    }

    /**
     * 绑定
     */
    final void bindPhone() {


        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(UserInfoKeys.telephone, phoneNumber);
        // Binding sends only the number; the code was checked by the request before it.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.bindMobilePath), requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                ll_bindphone_step_two_id.setVisibility(View.GONE);
                ll_bindphone_step_three_id.setVisibility(View.VISIBLE);
                state = State.BINDPHONE_STEP_THREE;
                // Records the bound number on the app's user info before building the result.
                BaseApplication.getUserInfo().setTelephone(phoneNumber);
                Intent intent = new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<>();
                map.put(UserInfoKeys.telephone, phoneNumber);
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.intentMapKey, hmp);
                // The caller receives the number in a parcelable map under intentMapKey. The
                // activity stays open on step three until the success button finishes it.
                setResult(RESULT_OK, intent);

            }

        });


    }

    /**
     * 倒數一分钟
     */
    final void startSmsCountdown() {
        // Releasing first shuts down any earlier scheduler and resets the count to 60, so repeated
        // requests never run two countdowns.
        releaseSmsConfirmTimer();
        smsTimer = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after one second, then one per second; each tick only posts a
        // message.
        smsTimer.scheduleWithFixedDelay(countdownTask, 1, 1, TimeUnit.SECONDS);

    }

    /**
     * Does nothing when no timer runs; otherwise it stops future ticks and restores the count to
     * 60.
     */
    public void releaseSmsConfirmTimer() {
        if (smsTimer != null) {
            smsTimer.shutdown();
            smsTimer = null;
            countdownSeconds = 60;
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity, so each tick updates the button
     * there. On the first tick 60 becomes 59, which shows 59 with the button disabled. The 60th
     * tick reaches 0, which re-enables the button with the retry text and releases the timer.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ntime = --countdownSeconds;
            if (ntime == 0) {
                rb_bindphone_verycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                rb_bindphone_verycode_again_id.setEnabled(true);
                rb_bindphone_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
                releaseSmsConfirmTimer();
            } else {
                rb_bindphone_verycode_again_id.setText(ntime + context.getString(R.string.userinfo_verfycode_again));
                rb_bindphone_verycode_again_id.setEnabled(false);
                rb_bindphone_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
            }
        }
    };

    /**
     * Runs on the scheduler thread and only hands off to countdownHandler, because the views may
     * only be changed from their own thread.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the scheduler so no ticks arrive after the activity is destroyed.
        releaseSmsConfirmTimer();
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
