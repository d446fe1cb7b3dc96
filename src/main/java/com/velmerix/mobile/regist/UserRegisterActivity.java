/*
 * Runs a four-panel phone registration flow: pick student or teacher; enter a phone number and
 * accept the protocol; enter the SMS code plus username and password; then show a success panel.
 * Each step is a LinearLayout switched between VISIBLE and GONE, and the step field records which
 * panel is shown so back handling can reverse it. Server calls are chained: each
 * ResponseCallback's onResponse starts the next request. A single-thread scheduler drives a
 * 60-second countdown that disables the resend button, with view updates made through a
 * main-thread Handler.
 */
package com.velmerix.mobile.regist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.util.PasswordUtil;
import com.android.module.http.RequestParams;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginParams;
import com.velmerix.mobile.userinfo.UserInfoParams.UserInfoConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UserRegisterActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.imb_regist_back_id)
	ImageButton imb_regist_back_id;//返回
	@InjectView(R.id.tv_regist_title_id)
	TextView tv_regist_title_id;//标题
	@InjectView(R.id.ll_regist_step_one_id)
	LinearLayout ll_regist_step_one_id;
	@InjectView(R.id.rb_regist_student_id)
	RadioButton rb_regist_student_id;//学生
	@InjectView(R.id.rb_regist_teacher_id)
	RadioButton rb_regist_teacher_id;//老师
	@InjectView(R.id.tv_regist_phone_id)
	TextView tv_regist_phone_id;
	@InjectView(R.id.ll_regist_step_two_id)
	LinearLayout ll_regist_step_two_id;
	@InjectView(R.id.et_regist_phone_id)
	EditText et_regist_phone_id;//提交手机号
	@InjectView(R.id.rb_regist_phone_submit_id)
	RadioButton rb_regist_phone_submit_id;//下一步
	@InjectView(R.id.cb_regist_protocol_id)
	CheckBox cb_regist_protocol_id;//同意协议
	@InjectView(R.id.ll_regist_protocol_id)
	LinearLayout ll_regist_protocol_id;//使用协议入口
	@InjectView(R.id.ll_regist_step_three_id)
	LinearLayout ll_regist_step_three_id;
	@InjectView(R.id.et_regist_input_verify_code_id)
	EditText et_regist_input_verify_code_id;//输入验证码
	@InjectView(R.id.rb_regist_verycode_again_id)
	RadioButton rb_regist_verycode_again_id;//重发验证按钮
	@InjectView(R.id.et_regist_input_username_id)
	EditText et_regist_input_username_id;//输入用户名
	@InjectView(R.id.et_regist_input_password_id)
	EditText et_regist_input_password_id;//输入用户密码
	@InjectView(R.id.rb_regist_submit_id)
	RadioButton rb_regist_submit_id;//提交注册信息
	@InjectView(R.id.ll_regist_step_four_id)
	LinearLayout ll_regist_step_four_id;
	@InjectView(R.id.rb_regist_success_id)
	RadioButton rb_regist_success_id;//完成注册
	
	/**
	 * Seconds left on the resend lock. The handler pre-decrements it on each tick, and it goes
	 * back to 60 when the count reaches zero or the timer is released.
	 */
	private int countdown = 60;
	
	/**
	 * Marks which of the four panels is showing. onClick and the response callbacks move it
	 * forward, and goBackStep moves it back.
	 */
	public enum State {
		REGIST_STEP_ONE(1),
		REGIST_STEP_TWO(2),
		REGIST_STEP_THREE(3),
		REGIST_STEP_FOUE(4);
		private int mIntValue = 0;
		
		State(int intValue) {
			mIntValue = intValue;
		}
	}
	
	State step = State.REGIST_STEP_ONE;
	/**
	 * Defaults to the student group. The role buttons overwrite it, and submitRegistration sends
	 * it as the group id.
	 */
	private String groupId = ApiUrls.groupStudent;

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.userregistactivitylayout);
		// Must come after setContentView, because the injector looks up the views in the layout
		// that was just set.
		ButterKnife.inject(this);
		// An executor exists from the start. startCountdown shuts it down and replaces it, and
		// releaseSmsConfirmTimer resets countdown only when an executor exists.
		executor = Executors.newSingleThreadScheduledExecutor();
	}

	@Override
	protected void afterInit(Bundle savedInstanceState) {
		
	}

	@Override
	protected void loadData() {
		
	}

	@Override
	protected void bindListeners() {
		// Every clickable control routes to onClick below. These fields are the ones bound by
		// ButterKnife.inject in initView, so binding must already have happened when this runs.
		imb_regist_back_id.setOnClickListener(this);
		rb_regist_student_id.setOnClickListener(this);
		rb_regist_teacher_id.setOnClickListener(this);
		ll_regist_protocol_id.setOnClickListener(this);
		rb_regist_phone_submit_id.setOnClickListener(this);
		rb_regist_verycode_again_id.setOnClickListener(this);
		rb_regist_submit_id.setOnClickListener(this);
		rb_regist_success_id.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_regist_success_id://注册成功返回登录界面
			finish();
			break;
		case R.id.rb_regist_student_id://选择是学生注册
			groupId = ApiUrls.groupStudent;
			// The chosen group is stored both in groupId and on the shared user info object from
			// BaseApplication before the phone panel is shown.
			BaseApplication.getUserInfoInstance().setGroupid(groupId);
			ll_regist_step_one_id.setVisibility(View.GONE);
			ll_regist_step_two_id.setVisibility(View.VISIBLE);
			step = State.REGIST_STEP_TWO;
			break;
		case R.id.rb_regist_teacher_id://选择是老师注册
			groupId = ApiUrls.groupTeacher;
			BaseApplication.getUserInfoInstance().setGroupid(groupId);
			ll_regist_step_one_id.setVisibility(View.GONE);
			ll_regist_step_two_id.setVisibility(View.VISIBLE);
			step = State.REGIST_STEP_TWO;
			break;
		case R.id.rb_regist_verycode_again_id://重发验证码
			// Resend goes straight to the resend-code request, skipping the protocol check and the
			// send-code call that submitPhone makes first.
			requestVerifyCode();
			break;
		case R.id.rb_regist_submit_id://输入验证码
			// The final submit button starts the chain: verify the code, then check the username,
			// then register. Each link runs only from the previous request's onResponse.
			submitVerifyCode();
			break;
		case R.id.rb_regist_phone_submit_id://获取验证码
			submitPhone();
			break;
		case R.id.ll_regist_protocol_id://看协议
			accessNextPage(ProtocolActivity.class);
			break;
		case R.id.imb_regist_back_id://返回上一步
			goBackStep();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goBackStep();
			break;

		default:
			break;
		}
		// Returns true for every key code, back or not, so the framework treats every key press as
		// handled here. Back therefore skips the default finish, and goBackStep alone decides what
		// happens.
		return true;
	}
	
	/**
	 * Step one and step four close the activity. Step two returns to the role panel, and step
	 * three returns to the phone panel.
	 */
	private void goBackStep() {
		switch (step) {
		case REGIST_STEP_ONE:
			finish();
			break;
		case REGIST_STEP_TWO:
			step = State.REGIST_STEP_ONE;
			ll_regist_step_one_id.setVisibility(View.VISIBLE);
			ll_regist_step_two_id.setVisibility(View.GONE);
			break;
		case REGIST_STEP_THREE:
			step = State.REGIST_STEP_TWO;
			ll_regist_step_two_id.setVisibility(View.VISIBLE);
			ll_regist_step_three_id.setVisibility(View.GONE);
			break;
		case REGIST_STEP_FOUE:
			finish();
			break;
		default:
			break;
		}
	}
	
	/** 提交手机号码 **/
    private void submitPhone() {
        // The protocol box must be ticked before anything is sent; otherwise only a toast appears.
        if (!cb_regist_protocol_id.isChecked()) {
            ((BaseActivity) context).showToast(R.string.login_input_protocol_tip);
        } else {
            phone = et_regist_phone_id.getText().toString();
            // An empty field shows the input-error toast and sends nothing.
            if(phone != null && phone.length() > 0){
                RequestParams requestParams = new RequestParams();
                requestParams.put(UserInfoConstants.phone, phone);
                // Posts the number to the send-code endpoint. The phone field keeps the value read
                // here for the later verify and register calls.
                BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.urlSendCode), requestParams,
                		((BaseActivity) context).new ResponseCallback<String>() {
                            @Override
                            protected void onResponse(String respond) {
                            	// A response to send-code immediately calls requestVerifyCode. A
                            	// first submit therefore issues both a send-code and a resend-code
                            	// request before the code panel opens.
                            	requestVerifyCode();
                            }
                        });
            }else{
            	((BaseActivity) context).showToast(R.string.login_input_error_tip);
    		}
        }
    }
    
    /** 重发，请求验证码 **/
    final void requestVerifyCode() {
    	// Rereads the edit text every time and overwrites phone, so a resend uses whatever number
    	// is typed at that moment.
    	phone = et_regist_phone_id.getText().toString();
        RequestParams requestParams = new RequestParams();
        if (phone != null && phone.length() > 0){
            requestParams.put(UserInfoConstants.phone, phone);
            BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.urlResendCode), requestParams, 
            		((BaseActivity) context).new ResponseCallback<String>() {
                        @Override
                        protected void onResponse(String respond) {
                        	// Only a response to the resend-code call moves the screen to step
                        	// three. The countdown then starts and the label shows the number the
                        	// code was sent to.
                        	ll_regist_step_two_id.setVisibility(View.GONE);
                        	ll_regist_step_three_id.setVisibility(View.VISIBLE);
                        	step = State.REGIST_STEP_THREE;
                            // 启动验证计时器
                            startCountdown();
                        	tv_regist_phone_id.setText(phone);
                        }
                    });
        }else{
        	((BaseActivity) context).showToast(R.string.login_input_error_tip);
		}
    }
    
    /** 输入验证码 **/
    private void submitVerifyCode() {
    	String verifycode = et_regist_input_verify_code_id.getText().toString();
        if (verifycode != null && verifycode.length() > 0) {
            RequestParams requestParams = new RequestParams();
            // Uses the phone stored by the last send or resend, not the edit text's current
            // content.
            requestParams.put(UserInfoConstants.phone, phone);
            requestParams.put(UserInfoConstants.verifyCode, verifycode);
            BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.urlVerifyCode), 
            		requestParams,
            		((BaseActivity) context).new ResponseCallback<String>() {
                        @Override
                        protected void onResponse(String respond) {
                        	// On a response the chain moves on to the username check with no
                        	// further user action.
                        	checkUsername();
                        }
                    });
        } else {
            ((BaseActivity) context).showToast(R.string.login_input_error_tip);
        }
    }

    /** 检查用户名是否存在 **/
    final void checkUsername() {
        String username = et_regist_input_username_id.getText().toString();
        // Four or more raw characters pass, for example "anna". "ann" gives the length toast, and
        // an empty field gives the input-error toast. This length is not trimmed, so "  ab" passes
        // here but fails the trimmed test in submitRegistration.
        if (username != null && username.length() >= 4) {
            RequestParams requestParams = new RequestParams();
            requestParams.put(LoginParams.LoginConstants.username, username);
            BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.urlCheckUsername), 
            		requestParams,
            		((BaseActivity) context).new ResponseCallback<String>() {
                        @Override
                        protected void onResponse(String respond) {
                        	submitRegistration();
                        }
                    });
        } else if(username != null && username.length() > 0){
            ((BaseActivity) context).showToast(R.string.login_input_length_error_tip);
        }else{
        	((BaseActivity) context).showToast(R.string.login_input_error_tip);
        }
    }
    
    /** 提交账户注册 **/
    final void submitRegistration() {
        final String username = et_regist_input_username_id.getText().toString();
        final String password = et_regist_input_password_id.getText().toString();
        // Rejects an empty or all-blank username, password or stored phone with the input-error
        // toast before the length rule is checked.
        if (username == null || password == null || username.trim().length() <= 0 || password.trim().length() <= 0 || phone == null || phone.trim().length() <= 0) {
            ((BaseActivity) context).showToast(R.string.login_input_error_tip);
        } else {
        	// Lengths are measured after trimming, so " ab " counts as 2 and is refused. The
        	// untrimmed strings are what gets sent.
        	if(username.trim().length() < 4 || password.trim().length() < 4){
        		((BaseActivity) context).showToast(R.string.login_input_length_error_tip);
        	} else {
        		RequestParams requestParams = new RequestParams();
        		requestParams.put(LoginParams.LoginConstants.username, username);
        		requestParams.put(LoginParams.LoginConstants.password, password);
        		// PasswordUtil rates the password, and the rating is sent as a string together
        		// with the plain password, phone and group id.
        		requestParams.put(LoginParams.LoginConstants.passwordLevel, PasswordUtil.adjustPasswordLevel(password) + "");
        		requestParams.put(LoginParams.LoginConstants.phone, phone);
        		requestParams.put(LoginParams.LoginConstants.groupId, groupId);
        		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.urlRegister),
        				requestParams,
        				((BaseActivity) context).new ResponseCallback<String>() {
                            @Override
                            protected void onResponse(String respond) {
                            	ll_regist_step_three_id.setVisibility(View.GONE);
                            	ll_regist_step_four_id.setVisibility(View.VISIBLE);
                            	step = State.REGIST_STEP_FOUE;
                            	Intent intent = new Intent();
				            	BaseMapParcelable hmp = new BaseMapParcelable();
				            	Map<String, Object> dateMap = new HashMap<String, Object>();
				            	dateMap.put(LoginParams.LoginConstants.username, username);
				        		dateMap.put(LoginParams.LoginConstants.password, password);
				            	hmp.setParcelMap(dateMap);
				            	// The username and password go back to the caller inside a
				            	// BaseMapParcelable under the key intenttag. setResult does not
				            	// close the screen; it stays on the success panel until that
				            	// panel's button calls finish.
				            	intent.putExtra("intenttag", hmp);
				            	setResult(RESULT_OK, intent);
                            }
                        });
        	}
        }
    }
    
 // /////////////////////////////////////////////////////////////////////////////////////////
    // ////////////// 短信验证码相关 //////////////////////////
  	// /////////////////////////////////////////////////////////////////////////////////////////
  	private ScheduledExecutorService executor = null;
  	/**
  	 * Runs on the executor's worker thread, so it only posts a message; all view changes happen in
  	 * the handler.
  	 */
  	private Runnable countdownTask = new Runnable() {
  		@Override
  		public void run() {
  			countdownHandler.sendEmptyMessage(1);
  		}
  	};
  	/**
  	 * Built with the no-argument constructor while the activity is being constructed on the main
  	 * thread, so it uses the main looper and may update views.
  	 */
  	private Handler countdownHandler = new Handler() {
  		@Override
  		public void handleMessage(Message msg) {
  			// Pre-decrement: the first tick after a fresh start turns 60 into 59. The label
  			// therefore counts from 59 down to 1, and the sixtieth tick reaches zero.
  			int ntime = --countdown;
  			if (ntime == 0) {
  				countdown = 60;
  				rb_regist_verycode_again_id.setText(context.getString(R.string.regist_get_verify_code));
  				rb_regist_verycode_again_id.setEnabled(true);
  				rb_regist_verycode_again_id.setBackgroundResource(R.drawable.regist_verify_accept_press);
  				// Stops the scheduler so no further ticks are scheduled; countdown is already back
  				// at 60 for the next start.
  				releaseSmsConfirmTimer();
  			}else{
  				rb_regist_verycode_again_id.setText(ntime + context.getString(R.string.regist_verfycode_again));
  				rb_regist_verycode_again_id.setEnabled(false);
  				rb_regist_verycode_again_id.setBackgroundResource(R.drawable.regist_verify_accept_def);
  			}
  		}
  	};

  	/**
  	 * 启动短信验证倒计时
  	 */
  	final void startCountdown() {
  		// Shuts down any scheduler still present, whether from initView or an earlier countdown,
  		// so only the new one keeps scheduling ticks.
  		releaseSmsConfirmTimer();
  		executor = Executors.newSingleThreadScheduledExecutor();
  		// The first tick comes after one second, then one second after each tick finishes. The
  		// task only posts a message, so each interval stays close to one second.
  		executor.scheduleWithFixedDelay(countdownTask, 1, 1, TimeUnit.SECONDS);
  	}

  	/**
  	 * 停止短信验证倒计时
  	 */
  	public void releaseSmsConfirmTimer() {
  		// The null check makes repeated calls harmless. shutdown lets a tick that is already
  		// running finish, but no further periodic runs are scheduled.
  		if (executor != null) {
  			executor.shutdown();
  			executor = null;
  			countdown = 60;
  		}
  	}
  	
  	/**
  	 * Shared by the send, resend, verify and register calls. It stays null until submitPhone or
  	 * requestVerifyCode reads the edit text.
  	 */
  	String phone = null;

  	@Override
  	protected void onDestroy() {
  		// Stops the timer before the activity goes away, so no further tick messages are
  		// scheduled.
  		releaseSmsConfirmTimer();
  		super.onDestroy();
  	}
}
