/*
 * Runs a three-step flow for binding a new email address: enter and check the address, enter the
 * emailed verification code, then show success. The state field and the visibility of the three
 * step layouts move together. A successful code request moves from step one to two and starts a
 * 60-second countdown on the resend button. A successful bind moves to step three and sets
 * RESULT_OK with the new email, and back or toolbar navigation returns from step two to one. Each
 * network step is a JSON POST whose onApiSuccess triggers the next, so check address, send code,
 * check code and bind run strictly in that order.
 */
package com.velmerix.mobile.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.CommonUtils;
import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 更换绑定邮箱页面
 */
public class UserSetEmailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tv_setemail_titlt_id)
    TextView tv_setemail_titlt_id;
    @Bind(R.id.ll_setemail_step_one_id)
    LinearLayout ll_setemail_step_one_id;
    @Bind(R.id.et_setemail_input_id)
    EditText et_setemail_input_id;
    @Bind(R.id.rb_setemail_submit_id)
    RadioButton rb_setemail_submit_id;
    @Bind(R.id.ll_setemail_step_two_id)
    LinearLayout ll_setemail_step_two_id;
    @Bind(R.id.tv_setemail_email_id)
    TextView tv_setemail_email_id;
    @Bind(R.id.et_setemail_verify_code_id)
    EditText et_setemail_verify_code_id;
    @Bind(R.id.rb_setemail_verycode_again_id)
    RadioButton rb_setemail_verycode_again_id;
    @Bind(R.id.rb_setemail_submit_email_id)
    RadioButton rb_setemail_submit_email_id;
    @Bind(R.id.ll_setemail_step_three_id)
    LinearLayout ll_setemail_step_three_id;
    @Bind(R.id.rb_setemail_success_id)
    RadioButton rb_setemail_success_id;
    @Bind(R.id.tl_setemail_toolbar)
    Toolbar tl_setemail_toolbar;
    /**
     * Seconds left before the resend button is enabled again. It is reset to 60 when the countdown
     * reaches zero or the timer is released.
     */
    private int countdownSeconds = 60;
    /**
     * Current step. It must match which step layout is visible, since the back logic chooses its
     * action from this value alone.
     */
    State state = State.REGIST_STEP_ONE;
    /**
     * Non-null only while a countdown is running. startSmsCountdown and releaseSmsConfirmTimer are
     * the only places that change it.
     */
    private ScheduledExecutorService countdownExecutor = null;
    /**
     * Address read from the step-one input at the last requestVerifyCode call. It stays null until
     * then, which makes submitVerifyCode refuse to send.
     */
    String email = null;
    public enum State {
        REGIST_STEP_ONE(1),
        REGIST_STEP_TWO(2),
        REGIST_STEP_THREE(3);

        private int mIntValue;

        private State(int intValue) {
            mIntValue = intValue;
        }
    }

    /**
     * Built with the no-argument constructor while the activity is created, so messages are
     * handled on the main thread and may touch views, though the ticks come from the scheduler
     * thread. Each message takes one second off: the first tick shows 59, and the sixtieth reaches
     * 0, which restores the resend text, enables the button and stops the scheduler.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int ntime = --countdownSeconds;
            if (ntime == 0) {
                countdownSeconds = 60;
                rb_setemail_verycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                rb_setemail_verycode_again_id.setEnabled(true);
                // Stops the scheduler so no further ticks are posted; it also sets
                // countdownSeconds to 60 again.
                releaseSmsConfirmTimer();
                rb_setemail_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
            } else {
                rb_setemail_verycode_again_id.setText(ntime
                        + context.getString(R.string.userinfo_verfycode_again));
                rb_setemail_verycode_again_id.setEnabled(false);
                rb_setemail_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
            }
        }
    };
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Only signals the handler, and the message value 1 is not read. All view changes stay
            // on the main thread.
            countdownHandler.sendEmptyMessage(1);

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.usersetemailactivitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        // An empty title leaves the toolbar without title text. setSupportActionBar must come
        // before getSupportActionBar, which otherwise has no bar to return.
        tl_setemail_toolbar.setTitle("");
        setSupportActionBar(tl_setemail_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tl_setemail_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation arrow uses the same step-back logic as the back key.
                resetPushAliasAndTags();
            }
        });
        rb_setemail_submit_id.setOnClickListener(this);
        rb_setemail_verycode_again_id.setOnClickListener(this);
        rb_setemail_submit_email_id.setOnClickListener(this);
        rb_setemail_success_id.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the four buttons registered in initViews reach here. The success button just closes
        // the page because the result was already set when step three was shown.
        switch (view.getId()) {
            case R.id.rb_setemail_submit_id:
                submitNewEmail();
                break;
            case R.id.rb_setemail_success_id:
                finish();
                break;
            case R.id.rb_setemail_verycode_again_id:
                requestVerifyCode();
                break;
            case R.id.rb_setemail_submit_email_id:
                submitVerifyCode();
                break;


        }
    }

    /**
     * The back key is consumed (returns true) and never reaches the default handler, so it only
     * steps back or finishes through resetPushAliasAndTags. Other keys go to the default handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetPushAliasAndTags();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回上一步；在第一步或已完成时关闭页面
    private void resetPushAliasAndTags() {
        switch (state) {
            case REGIST_STEP_ONE:
                finish();
                break;
            case REGIST_STEP_TWO:
                state = State.REGIST_STEP_ONE;
                ll_setemail_step_one_id.setVisibility(View.VISIBLE);
                ll_setemail_step_two_id.setVisibility(View.GONE);
                break;
            case REGIST_STEP_THREE:
                finish();
                break;
        }
    }

    private void submitNewEmail() {
        // Empty input gives the generic input error, then a format check follows; only a
        // well-formed address is sent to the server check.
        String newEmail = et_setemail_input_id.getText().toString();
        if (StringUtils.isEmpty(newEmail)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else if (!CommonUtils.isEmail(newEmail)) {
            ((BaseActivity) context).showToast(R.string.modifyemail_email_format_error);
        } else {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put(UserInfoKeys.email, newEmail);
            // After a successful address check, the code request runs next. That request re-reads
            // the input field rather than reusing newEmail.
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkEmailPath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    requestVerifyCode();
                }
            });
        }
    }

    final void requestVerifyCode() {
        // Reads the step-one field even when called from the resend button in step two. The field
        // keeps its text because step one is only hidden.
        email = et_setemail_input_id.getText().toString();
        if (StringUtils.isEmpty(email)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put(UserInfoKeys.email, email);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.sendEmailCodePath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    // Layouts, state and countdown change together so the back logic and the
                    // resend button match the visible step. The address shown is the one the code
                    // was sent to.
                    ll_setemail_step_one_id.setVisibility(View.GONE);
                    ll_setemail_step_two_id.setVisibility(View.VISIBLE);
                    state = State.REGIST_STEP_TWO;
                    startSmsCountdown();
                    tv_setemail_email_id.setText(email);
                }
            });
        }
    }

    private void submitVerifyCode() {
        String emailverifycode = et_setemail_verify_code_id.getText().toString();
        // email is null until a code request has been made, so this check also blocks submitting a
        // code before any was sent.
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(emailverifycode)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> requestParams = new HashMap<>();
            requestParams.put(UserInfoKeys.email, email);
            requestParams.put(UserInfoKeys.verificationCode, emailverifycode);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkEmailCodePath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    // The bind request only follows a successful code check.
                    confirmEmailChange();
                }
            });
        }
    }

    final void confirmEmailChange() {
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put(UserInfoKeys.email, email);
        // Sends only the stored email, since the verification code was already checked by the
        // previous request.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.bindEmailPath), requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                ll_setemail_step_two_id.setVisibility(View.GONE);
                ll_setemail_step_three_id.setVisibility(View.VISIBLE);
                state = State.REGIST_STEP_THREE;
                // The new address goes back to the caller as a BaseMapParcelable under
                // ApiUrls.intentMapKey. The page stays open on step three until the user leaves
                // it.
                Intent intent = new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<>();
                map.put(UserInfoKeys.email, email);
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.intentMapKey, hmp);
                setResult(RESULT_OK, intent);
            }
        });
    }

    final void startSmsCountdown() {
        // Any running scheduler is shut down first, so pressing resend never leaves two timers
        // ticking. This also resets the count to 60.
        releaseSmsConfirmTimer();
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after one second, then each later tick one second after the
        // previous run ends.
        countdownExecutor.scheduleWithFixedDelay(countdownTask, 1, 1, TimeUnit.SECONDS);
    }

    public void releaseSmsConfirmTimer() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
            countdownSeconds = 60;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scheduler so it does not keep posting to the handler after the activity is
        // gone.
        releaseSmsConfirmTimer();
        super.onDestroy();
    }
}
