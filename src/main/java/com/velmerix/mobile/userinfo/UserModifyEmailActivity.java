/*
 * Changes the user's email address through five steps, showing one step layout after another in a
 * single activity. The user first asks for a code at the old address and submits it. Next they
 * enter a new address, which the server checks before it sends a code there, and that code is
 * submitted. A final request binds the new address, and the activity returns it to its caller as
 * the result. Each request is a JSON POST through OkHttpUtils, and only the success callback moves
 * the view to the next step and updates currentStep. The toolbar arrow and the back key use
 * currentStep to step back one layout. After a code is sent, a background executor ticks once per
 * second and posts to a main-thread Handler. The Handler counts down 60 seconds on the matching
 * resend button.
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

public class UserModifyEmailActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.tl_modifymail_toolbar)
    Toolbar tl_modifymail_toolbar;

    /**
     * Step containers. Each transition hides the current container and shows the next one;
     * step-back does the reverse.
     */
    @Bind(R.id.ll_modifyemail_step_one_id)
    LinearLayout ll_modifyemail_step_one_id;
    @Bind(R.id.ll_modifyemail_step_two_id)
    LinearLayout ll_modifyemail_step_two_id;
    @Bind(R.id.ll_modifyemail_step_three_id)
    LinearLayout ll_modifyemail_step_three_id;
    @Bind(R.id.ll_modifyemail_step_four_id)
    LinearLayout ll_modifyemail_step_four_id;
    @Bind(R.id.ll_modifyemail_step_five_id)
    LinearLayout ll_modifyemail_step_five_id;

    // 步骤一
    @Bind(R.id.rb_modifyemail_submit_id)
    RadioButton rb_modifyemail_submit_id;// 提交按钮
    /**
     * Filled with oldEmail in initData when the launching intent carries a map.
     */
    @Bind(R.id.tv_modifyemail_old_email_id)
    TextView tv_modifyemail_old_email_id;

    // 步骤二
    @Bind(R.id.tv_modifyemail_email_id)
    TextView tv_modifyemail_email_id;// 邮箱
    @Bind(R.id.et_modifyemail_verify_code_id)
    EditText et_modifyemail_verify_code_id;// 验证码
    /**
     * Resend button for the old-address code. While the countdown runs, the Handler replaces its
     * text with the seconds left and disables it. At zero it is re-enabled.
     */
    @Bind(R.id.rb_modifyemail_verycode_again_id)
    RadioButton rb_modifyemail_verycode_again_id;
    @Bind(R.id.rb_modifyemail_verifycode_email)
    RadioButton rb_modifyemail_verifycode_email;// 验证按钮

    // 步骤三
    @Bind(R.id.et_modifyemail_newinput_id)
    EditText et_modifyemail_newinput_id;// 新邮箱
    @Bind(R.id.rb_modifyemail_newsubmit_id)
    RadioButton rb_modifyemail_newsubmit_id;// 提交按钮

    // 步骤四
    @Bind(R.id.tv_modifyemail_newemail_id)
    TextView tv_modifyemail_newemail_id;// 邮箱
    @Bind(R.id.et_modifyemail_newverify_code_id)
    EditText et_modifyemail_newverify_code_id;// 验证码
    /**
     * Resend button for the new-address code. verifyCodeType 0x1002 makes the countdown Handler
     * update this button instead of the step-two one.
     */
    @Bind(R.id.rb_modifyemail_newverycode_again_id)
    RadioButton rb_modifyemail_newverycode_again_id;
    @Bind(R.id.rb_modifyemail_newverifycode_email)
    RadioButton rb_modifyemail_newverifycode_email;// 验证按钮

    // 步骤五
    @Bind(R.id.rb_modifyemail_success_id)
    RadioButton rb_modifyemail_success_id;// 完成按钮

    @Bind(R.id.tv_modifyemail_titlt_id)
    TextView tv_modifyemail_titlt_id;

    /**
     * Seconds left before resending is allowed. The Handler decrements it once per tick, and it is
     * set back to 60 when it reaches zero and whenever a running countdown is released.
     */
    private int countdownSeconds = 60;

    /**
     * The step currently shown. It changes only in the success callbacks (forward) and in
     * resetPushAliasAndTags (backward), and the back key and toolbar arrow read it to choose what
     * to do.
     */
    State currentStep = State.REGIST_STEP_ONE;

    /**
     * Chooses which resend button the countdown Handler updates: 0x1001 after a code goes to the
     * old address, 0x1002 after one goes to the new address. The starting value matches neither
     * branch, so the Handler changes no button until a code has been sent.
     */
    int verifyCodeType = 0x1000;
    /**
     * Read from the launching intent. If the intent has no map it stays null, and null is then
     * what the step-one and step-two requests send.
     */
    String oldEmail = null;
    /**
     * Read again from the new-address input by submitNewEmail and requestNewEmailCode.
     * submitNewEmailCode and onNewEmailVerified send it without reading the input.
     */
    String newEmail = null;
    /**
     * Non-null only while a countdown is scheduled. releaseSmsConfirmTimer shuts it down and nulls
     * it, so at most one ticker runs at a time.
     */
    private ScheduledExecutorService countdownExecutor = null;

    /**
     * One constant per step layout, each storing its step number. The switch in
     * resetPushAliasAndTags matches on the constants themselves.
     */
    public static enum State {
        REGIST_STEP_ONE(1), REGIST_STEP_TWO(2), REGIST_STEP_THREE(3), REGIST_STEP_FOUR(4), REGIST_STEP_FIVE(5);
        private int mIntValue;

        State(int intValue) {
            mIntValue = intValue;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usermodifyemailactivitylayout;
    }

    /**
     * Looks for the map that the caller stored under ApiUrls.intentMapKey and takes the current
     * address from it under UserInfoKeys.email.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseMapParcelable intentMap = new BaseMapParcelable();
        intentMap = getIntent().getParcelableExtra(ApiUrls.intentMapKey);// 取出Activity传来的值
        Map<String, Object> valueMap = new HashMap<String, Object>();
        // With no map, oldEmail stays null and the old-address text view is left unchanged.
        if (intentMap != null) {
            valueMap = intentMap.getParcelMap();
            oldEmail = (String) valueMap.get(UserInfoKeys.email);
            tv_modifyemail_old_email_id.setText(oldEmail);
        }
    }

    /**
     * Clears the toolbar title and shows the up arrow. It then sends all seven step buttons to
     * onClick, which tells them apart by view id.
     */
    @Override
    protected void initViews(){
        tl_modifymail_toolbar.setTitle("");
        setSupportActionBar(tl_modifymail_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tl_modifymail_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same handling as the back key: step back one layout, or close on the first and
                // last step.
                resetPushAliasAndTags();
            }
        });
        rb_modifyemail_submit_id.setOnClickListener(this);
        rb_modifyemail_verycode_again_id.setOnClickListener(this);
        rb_modifyemail_verifycode_email.setOnClickListener(this);
        rb_modifyemail_newsubmit_id.setOnClickListener(this);
        rb_modifyemail_newverycode_again_id.setOnClickListener(this);
        rb_modifyemail_newverifycode_email.setOnClickListener(this);
        rb_modifyemail_success_id.setOnClickListener(this);
    }

    /**
     * Dispatches by button id. Both the step-one submit button and the step-two resend button call
     * sendOldEmailCode. The step-three submit button checks the address format and has the server
     * check it before asking for a code, while the step-four resend button asks for a code again
     * without those checks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_modifyemail_success_id:
                finish();
                break;
            case R.id.rb_modifyemail_newverycode_again_id:
                requestNewEmailCode();
                break;
            case R.id.rb_modifyemail_newverifycode_email:
                submitNewEmailCode();
                break;
            case R.id.rb_modifyemail_submit_id:
                sendOldEmailCode();
                break;
            case R.id.rb_modifyemail_newsubmit_id:
                submitNewEmail();
                break;
            case R.id.rb_modifyemail_verycode_again_id:
                sendOldEmailCode();
                break;
            case R.id.rb_modifyemail_verifycode_email:
                submitOldEmailCode();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for every key code, so the activity's default key handling never runs. In
     * particular the back key never closes the activity directly; it only steps back through
     * resetPushAliasAndTags.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                resetPushAliasAndTags();
                break;
        }
        return true;
    }

    /**
     * @Title: resetPushAliasAndTags
     * @Description: 返回上一步，在第一步和最后一步时关闭页面。
     */
    private void resetPushAliasAndTags() {
        // Steps two to four show the previous container, hide the current one and move currentStep
        // back by one. For example, in step three the back key shows step two again and leaves its
        // code input and countdown as they were.
        switch (currentStep) {
            case REGIST_STEP_ONE:
                finish();
                break;
            case REGIST_STEP_TWO:
                currentStep = State.REGIST_STEP_ONE;
                ll_modifyemail_step_one_id.setVisibility(View.VISIBLE);
                ll_modifyemail_step_two_id.setVisibility(View.GONE);
                break;
            case REGIST_STEP_THREE:
                currentStep = State.REGIST_STEP_TWO;
                ll_modifyemail_step_two_id.setVisibility(View.VISIBLE);
                ll_modifyemail_step_three_id.setVisibility(View.GONE);
                break;
            case REGIST_STEP_FOUR:
                currentStep = State.REGIST_STEP_THREE;
                ll_modifyemail_step_three_id.setVisibility(View.VISIBLE);
                ll_modifyemail_step_four_id.setVisibility(View.GONE);
                break;
            // By step five onNewEmailVerified has already called setResult with RESULT_OK and the
            // new address, so closing here hands that result to the caller.
            case REGIST_STEP_FIVE:
                finish();
                break;
            default:
                break;
        }

    }
    /**
     * Sends no input of its own: it posts only oldEmail. The same call serves the first request
     * and the step-two resend.
     */
    private void sendOldEmailCode() {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(UserInfoKeys.email, oldEmail);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.sendEmailCodeAltPath), requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // On success it moves from step one to step two. Running it again from the resend
                // button repeats the same changes, which are harmless because step two is already
                // showing, and it restarts the countdown at 60.
                ll_modifyemail_step_one_id.setVisibility(View.GONE);
                ll_modifyemail_step_two_id.setVisibility(View.VISIBLE);
                currentStep = State.REGIST_STEP_TWO;
                verifyCodeType = 0x1001;
                startCountdown();
                tv_modifyemail_email_id.setText(oldEmail);
                // The text is cleared until the first tick, about one second later, writes 59 plus
                // the resend label.
                rb_modifyemail_verycode_again_id.setText("");
            }
        });
    }

    private void submitOldEmailCode() {
        // An empty code shows an error toast and sends nothing. Otherwise the code is posted
        // together with oldEmail, and step three is shown only when the server accepts it.
        String oldEmailNumber = et_modifyemail_verify_code_id.getText().toString();
        if (StringUtils.isEmpty(oldEmailNumber)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.email, oldEmail);
            requestParams.put(UserInfoKeys.verificationCode, oldEmailNumber);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkEmailCodeAltPath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    ll_modifyemail_step_two_id.setVisibility(View.GONE);
                    ll_modifyemail_step_three_id.setVisibility(View.VISIBLE);
                    currentStep = State.REGIST_STEP_THREE;
                }
            });
        }
    }

    // 提交新邮箱
    private void submitNewEmail() {
        // Checks in order: empty input, then the format via CommonUtils.isEmail, each with its own
        // toast. The server's address check comes next, and only on its success does
        // requestNewEmailCode send the code.
        newEmail = et_modifyemail_newinput_id.getText().toString();
        if (StringUtils.isEmpty(newEmail)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else if (!CommonUtils.isEmail(newEmail)) {
            ((BaseActivity) context).showToast(R.string.modifyemail_email_format_error);
        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.email, newEmail);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkEmailAltPath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    requestNewEmailCode();
                }
            });
        }
    }

    /**
     * Called after submitNewEmail's address check succeeds and from the step-four resend button.
     * It reads the input again each time; the step-three input keeps its text while hidden, so a
     * resend goes to the same address. On success it shows step four, sets verifyCodeType to
     * 0x1002 and restarts the countdown.
     */
    final void requestNewEmailCode() {
        newEmail = et_modifyemail_newinput_id.getText().toString();
        if (StringUtils.isEmpty(newEmail)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.email, newEmail);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.sendEmailCodeThirdPath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    ll_modifyemail_step_three_id.setVisibility(View.GONE);
                    ll_modifyemail_step_four_id.setVisibility(View.VISIBLE);
                    currentStep = State.REGIST_STEP_FOUR;
                    verifyCodeType = 0x1002;
                    startCountdown();
                    tv_modifyemail_newemail_id.setText(newEmail);
                    rb_modifyemail_newverycode_again_id.setText("");
                }
            });
        }
    }

    /**
     * Needs both newEmail and the typed code. newEmail is set by the step-three input, so it is
     * empty only if that input was empty. The code check is only the first of two requests; the
     * address is bound by onNewEmailVerified after the server accepts the code.
     */
    private void submitNewEmailCode() {
        String emailverifycode = et_modifyemail_newverify_code_id.getText().toString();
        if (StringUtils.isEmpty(newEmail) || StringUtils.isEmpty(emailverifycode)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put(UserInfoKeys.email, newEmail);
            requestParams.put(UserInfoKeys.verificationCode, emailverifycode);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.checkEmailCodeThirdPath), requestParams, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    onNewEmailVerified();
                }
            });
        }
    }

    /**
     * Binds newEmail as the account address. On success it shows step five and records the result,
     * so the caller receives the new address even when the user leaves with the back key instead
     * of the finish button.
     */
    final void onNewEmailVerified() {
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(UserInfoKeys.email, newEmail);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.bindEmailAltPath), requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                ll_modifyemail_step_four_id.setVisibility(View.GONE);
                ll_modifyemail_step_five_id.setVisibility(View.VISIBLE);
                currentStep = State.REGIST_STEP_FIVE;

                // Packs the new address in the same BaseMapParcelable form, under the same intent
                // key and map key, that initData reads, so the caller can read it back the way
                // this activity read the old address.
                Intent intent = new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put(UserInfoKeys.email, newEmail);
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.intentMapKey, hmp);// 返回给父Activity的值
                setResult(RESULT_OK, intent);
            }
        });
    }

    // 开始计时任务
    final void startCountdown() {
        // Releasing first means a resend never leaves two tickers running, and countdownSeconds
        // starts again from 60.
        releaseSmsConfirmTimer();
        countdownExecutor = Executors.newSingleThreadScheduledExecutor();
        // 1秒钟后开始倒计时，间隔周期为1秒
        countdownExecutor.scheduleWithFixedDelay(tickTask, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * @Title: releaseSmsConfirmTimer
     * @Description: 释放验证码申请的任务
     */
    public void releaseSmsConfirmTimer() {
        // Does nothing when no countdown is running. Otherwise it stops the executor, which ends
        // the scheduled ticks, drops the reference and resets the counter to 60.
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
            countdownSeconds = 60;
        }
    }

    /**
     * Created as an activity field with the no-argument constructor, so it is tied to the main
     * thread's looper. handleMessage can therefore change views, although the ticks come from the
     * executor thread.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Decrements before testing. From 60 the first tick shows 59, and the sixtieth tick
            // reaches 0, which re-enables the button with the resend label and releases the
            // executor. Every value from 59 down to 1 shows that number plus the waiting label and
            // keeps the button disabled.
            int ntime = --countdownSeconds;
            if (ntime == 0) {
                countdownSeconds = 60;
                if (verifyCodeType == 0x1001) {
                    rb_modifyemail_verycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                    rb_modifyemail_verycode_again_id.setEnabled(true);
                    rb_modifyemail_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
                } else if (verifyCodeType == 0x1002) {
                    rb_modifyemail_newverycode_again_id.setText(context.getString(R.string.userinfo_get_verify_code_again));
                    rb_modifyemail_newverycode_again_id.setEnabled(true);
                    rb_modifyemail_newverycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_press);
                }
                // Stops the ticker after the button has been re-enabled. The counter is already 60
                // here, so a later startCountdown starts from a full minute.
                releaseSmsConfirmTimer();
            } else {
                if (verifyCodeType == 0x1001) {
                    rb_modifyemail_verycode_again_id.setText(ntime + context.getString(R.string.userinfo_verfycode_again));
                    rb_modifyemail_verycode_again_id.setEnabled(false);
                    rb_modifyemail_verycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
                } else if (verifyCodeType == 0x1002) {
                    rb_modifyemail_newverycode_again_id.setText(ntime + context.getString(R.string.userinfo_verfycode_again));
                    rb_modifyemail_newverycode_again_id.setEnabled(false);
                    rb_modifyemail_newverycode_again_id.setBackgroundResource(R.drawable.userinfo_verify_accept_def);
                }
            }
        }
    };

    /**
     * Runs on the executor's thread and only posts an empty message, leaving all view updates to
     * countdownHandler on the main thread.
     */
    private Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(1);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops any running ticker before the activity is destroyed, so no further ticks are
        // scheduled after that.
        releaseSmsConfirmTimer();
        super.onDestroy();
    }
}
