package com.velmerix.mobile.problem.dialog;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

/**
 * Waiting dialog that shows an optional message and keeps a counter that callers raise and lower.
 * The message is applied only if it is non-empty when initViews runs. The counter has no bounds
 * and can go below zero.
 */
public class WaitingCustomDialog extends BaseDialog {
	@Bind(R.id.tv_linwo_message)
	TextView tv_linwo_message;
	private int releaseCount = 0;
	private String message = null;

	public void setMessage(String message) {
		this.message = message;

	}

	@Override
	protected int getLayoutId() {
		return R.layout.waiting_dialog;
	}

	@Override
	protected void initViews() {
		// A null or empty message leaves the layout's own text in place.
		if (!TextUtils.isEmpty(message) && tv_linwo_message != null) {
			tv_linwo_message.setText(message);
		}
	}

	public void IncreaseReleaseCount() {
		releaseCount++;
	}

	public void decreaseReleaseCount() {
		releaseCount--;
	}

	public int getReleaseCount() {
		return releaseCount;
	}
}
