/*
 * Runs a three-step password reset tracked by the step field and three panels. Step one posts the
 * phone number, then asks the server to send a code; on success the step two panel appears and a
 * 60-second resend countdown starts. There the code is checked and, if accepted, the new password
 * is posted, after which step three is shown. Each request's success callback starts the next
 * request or switches the panel. A single-thread scheduler ticks once a second and hands each tick
 * to a Handler that updates the resend button.
 */
package com.velmerix.mobile.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.util.StringUtils;
import com.android.module.http.RequestParams;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.userinfo.constant.UserInfoKeys;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 功能：忘记密码Activity
 */
public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * These are the seconds left before a resend is allowed. The handler lowers it by one per
	 * tick, and both the handler and releaseSmsConfirmTimer put it back to 60.
	 */
	private int countdownSeconds = 60;
	
	@InjectView(R.id.imb_resetpassword_back_id)
	ImageButton imb_resetpassword_back_id;
	
	@InjectView(R.id.tv_resetpassword_titlt_id)
	TextView tv_resetpassword_titlt_id;
	
	@InjectView(R.id.ll_resetpassword_step_one_id)
	LinearLayout ll_resetpassword_step_one_id;
	
	@InjectView(R.id.et_resetpassword_phone_id)
	EditText et_resetpassword_phone_id;
	
	@InjectView(R.id.rb_resetpassword_phone_submit_id)
	RadioButton rb_resetpassword_phone_submit_id;
	
	@InjectView(R.id.ll_resetpassword_step_two_id)
	LinearLayout ll_resetpassword_step_two_id;
	
	@InjectView(R.id.tv_resetpassword_phone_id)
	TextView tv_resetpassword_phone_id;
	
	@InjectView(R.id.et_resetpassword_input_verify_code_id)
	EditText et_resetpassword_input_verify_code_id;
	
	@InjectView(R.id.rb_resetpassword_verycode_again_id)
	RadioButton rb_resetpassword_verycode_again_id;
	
	@InjectView(R.id.et_resetpassword_input_password_id)
	EditText et_resetpassword_input_password_id;
	
	@InjectView(R.id.rb_resetpassword_submit_id)
	RadioButton rb_resetpassword_submit_id;
	
	@InjectView(R.id.ll_resetpassword_step_three_id)
	LinearLayout ll_resetpassword_step_three_id;
	
	@InjectView(R.id.rb_resetpassword_success_id)
	RadioButton rb_resetpassword_success_id;
	
	/**
	 * 注册步骤状态枚举值
	 */
	public enum State {
		/**
		 * The steps map to the three panels: one for the phone number, two for the code and new
		 * password, three for success.
		 */
		REGIST_STEP_ONE(1), REGIST_STEP_TWO(2), REGIST_STEP_THREE(3);
		State(int intValue) {
			mIntValue = intValue;
		}
		@SuppressWarnings("unused")
		private int mIntValue;
	}
	
	/**
	 * 记录注册的状态标记
	 */
	State step = State.REGIST_STEP_ONE;
	
	/**
	 * 保存手机号码用于注册阶段
	 */
	String phoneNumber = null;

	/**
	 * 倒计时定时来源
	 */
	private ScheduledExecutorService countdownExecutor = null;
	/**
	 * This runs on the scheduler's background thread, so it only posts a message and leaves all
	 * view work to countdownHandler.
	 */
	private Runnable countdownTick = new Runnable() {
		@Override
		public void run() {
			countdownHandler.sendEmptyMessage(1);
		}
	};
	/**
	 * With no Looper argument, the handler is bound to the thread that builds the activity, the
	 * main thread, so touching views here is allowed.
	 */
	private Handler countdownHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Example: the first tick after a start gives 59, and the button shows 59 plus the
			// resend text and is disabled. The sixtieth tick reaches 0, restores the get-code
			// text, re-enables the button and stops the scheduler.
			int ntime = --countdownSeconds;
			if (ntime == 0) {
				countdownSeconds = 60;
				rb_resetpassword_verycode_again_id.setText(context
						.getString(R.string.regist_get_verify_code));
				rb_resetpassword_verycode_again_id.setEnabled(true);
				releaseSmsConfirmTimer();
				rb_resetpassword_verycode_again_id
						.setBackgroundResource(R.drawable.regist_verify_accept_press);
			} else {
				rb_resetpassword_verycode_again_id.setText(ntime
						+ context.getString(R.string.regist_verfycode_again));
				rb_resetpassword_verycode_again_id.setEnabled(false);
				rb_resetpassword_verycode_again_id
						.setBackgroundResource(R.drawable.regist_verify_accept_def);
			}
		}

	};
	@Override
	protected void setupViews(Bundle savedInstanceState) {
		setContentView(R.layout.resetpasswordactivitylayout);
		ButterKnife.inject(this);
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void bindListeners() {
		imb_resetpassword_back_id.setOnClickListener(this);
		rb_resetpassword_phone_submit_id.setOnClickListener(this);
		rb_resetpassword_verycode_again_id.setOnClickListener(this);
		rb_resetpassword_submit_id.setOnClickListener(this);
		rb_resetpassword_success_id.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_resetpassword_back_id:
			handleBackStep();
			break;

		case R.id.rb_resetpassword_phone_submit_id:
			requestVerifyCode();
			break;
			
		case R.id.rb_resetpassword_success_id:
			finish();
			break;
			
		case R.id.rb_resetpassword_verycode_again_id:
			requestVerifyCodeAgain();
			break;

		case R.id.rb_resetpassword_submit_id:
			verifyCode();
			break;
		default:
			break;
		}
	}
	/**
	 * 系统返回键侦听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBackStep();
			break;

		default:
			break;
		}
		// Returning true for every key marks it handled, so the default back action never runs and
		// handleBackStep alone decides whether to finish.
		return true;
	}
	
	/**
	 * 返回键行为按照步骤2返回第一步
	 */
	private void handleBackStep() {
		// Back from step two returns to the phone panel; from step one or step three the activity
		// closes.
		switch (step) {
		case REGIST_STEP_ONE:
			finish();
			break;

		case REGIST_STEP_TWO:
			step = State.REGIST_STEP_ONE;
			et_resetpassword_input_verify_code_id.setFocusable(true);
			ll_resetpassword_step_one_id.setVisibility(View.VISIBLE);
			ll_resetpassword_step_two_id.setVisibility(View.GONE);
			break;
			
		case REGIST_STEP_THREE:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取手机验证码
	 */
	private void requestVerifyCode() {
		// The number is kept because the later verify and reset requests send phoneNumber rather
		// than reading the field again.
		phoneNumber = et_resetpassword_phone_id.getText().toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put(UserInfoKeys.PHONE, phoneNumber);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.SUBMIT_PHONE),
				requestParams, ((BaseActivity) context).new ResponseCallback<String>() {
					@Override
					protected void onSuccess(String respond) {
						// A successful submit chains straight into sending the code, so one tap
						// makes both requests.
						requestVerifyCodeAgain();
					}	
				});
	}
	
	/**
	 * 重新获取手机验证码
	 */
	final void requestVerifyCodeAgain() {
		// This reads the step-one input again, which keeps its text while hidden, so a resend from
		// step two uses the same number.
		phoneNumber = et_resetpassword_phone_id.getText().toString();
		RequestParams requestParams = new RequestParams();
		requestParams.put(UserInfoKeys.PHONE, phoneNumber);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.SEND_VERIFY_CODE),
				requestParams, ((BaseActivity) context).new ResponseCallback<String>() {
					@Override
					protected void onSuccess(String respond) {
						// The panel switch, step change and countdown happen only on success, so a
						// failed send leaves the screen as it was.
						ll_resetpassword_step_one_id.setVisibility(View.GONE);
						ll_resetpassword_step_two_id.setVisibility(View.VISIBLE);
						step = State.REGIST_STEP_TWO;
						startCountdown();
						tv_resetpassword_phone_id.setText(phoneNumber);
					}
				});
	}
	
	/**
	 * 验证手机验证码
	 */
	private void verifyCode() {
		String verifycode = et_resetpassword_input_verify_code_id.getText().toString();
		// An empty code shows a toast and sends nothing.
		if(null != verifycode && verifycode.length() > 0) {
			RequestParams requestParams = new RequestParams();
			requestParams.put(UserInfoKeys.PHONE, phoneNumber);
			requestParams.put(UserInfoKeys.VERIFY_CODE, verifycode);
			BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.CHECK_VERIFY_CODE),
					requestParams, ((BaseActivity) context).new ResponseCallback<String>() {
						@Override
						protected void onSuccess(String respond) {
							resetPassword();
						}
					});
		} else {
			((BaseActivity) context).showToast(R.string.login_input_error_tip);
		}
	}
	
	/**
	 * 重设密码
	 */
	final void resetPassword() {
		String newpassword = et_resetpassword_input_password_id.getText().toString();
		// Passwords under 4 characters, such as "abc", get a length toast and no request; "abcd"
		// passes.
		if(null != newpassword && newpassword.length() >= 4 ) {
			RequestParams requestParams = new RequestParams();
			requestParams.put(UserInfoKeys.PHONE, phoneNumber);
			requestParams.put(UserInfoKeys.NEW_PASSWORD, newpassword);
			// The level from StringUtils.adjustPasswordLevel is sent boxed as an Integer alongside
			// the password.
			requestParams.put(UserInfoKeys.PASSWORD_LEVEL, Integer.valueOf(StringUtils.adjustPasswordLevel(newpassword)));
			BaseApplication.getHttpClientInstance()
					.post(ApiUrls.makeHttpUri(ApiUrls.RESET_PASSWORD), requestParams,
							((BaseActivity) context).new ResponseCallback<String>() {
								@Override
								protected void onSuccess(String respond) {
									ll_resetpassword_step_two_id.setVisibility(View.GONE);
									ll_resetpassword_step_three_id.setVisibility(View.VISIBLE);
									step = State.REGIST_STEP_THREE;
								}
							});
		} else {
			((BaseActivity) context).showToast(R.string.login_input_length_error_tip);
		}
		
	}
	
	/**
	 * 启动定时器倒计时
	 */
	final void startCountdown() {
		// Releasing first shuts down any earlier scheduler and resets the count to 60, so a resend
		// restarts at 60 with only one tick source.
		releaseSmsConfirmTimer();
		countdownExecutor = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after one second, then one second after each tick finishes.
		countdownExecutor.scheduleWithFixedDelay(countdownTick, 1, 1,
				TimeUnit.SECONDS);
	}
	
	/**
	 * 停止定时器
	 */
  public void releaseSmsConfirmTimer() {
    if (countdownExecutor != null) {
      // shutdown stops further runs of the periodic tick; the reset to 60 readies the next start.
      countdownExecutor.shutdown();
      countdownExecutor = null;
      countdownSeconds = 60;
    }
  }
	
  @Override
  protected void onDestroy() {
  	// Stopping the scheduler here keeps it from posting ticks after the activity's views are gone.
  	releaseSmsConfirmTimer();
  	super.onDestroy();
  }
	

}
