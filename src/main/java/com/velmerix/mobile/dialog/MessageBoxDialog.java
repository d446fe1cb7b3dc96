/*
 * Shows a message box that cannot be cancelled, with up to two buttons: a left button that only
 * dismisses and a right button that calls back before dismissing. newInstance puts the message and
 * both button labels into the fragment arguments and keeps the callback in a plain field.
 * initViews reads the arguments back to fill in the text and hide any button without a label.
 */
package com.velmerix.mobile.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

import jodd.util.StringUtil;

public class MessageBoxDialog extends BaseDialog implements
		View.OnClickListener {
	/**
	 * Set only by newInstance or by direct assignment and never stored in the arguments, so a
	 * dialog rebuilt from its arguments has no listener and OK just dismisses.
	 */
	public OnOkClickListener listener;
	@Bind(R.id.tv_hd_message_box_id)
	TextView tv_hd_message_box_id;
	@Bind(R.id.btn_hd_message_cancel_id)
	RadioButton btn_hd_message_cancel_id;
	@Bind(R.id.btn_hd_message_ok_id)
	RadioButton btn_hd_message_ok_id;

	@Override
	protected int getLayoutId() {
		return R.layout.messagedialog;
	}

	@Override
	protected void initViews() {
		// Outside touches and the back key are both blocked, so only the buttons close the dialog.
		getDialog().setCanceledOnTouchOutside(false);
		setCancelable(false);
		btn_hd_message_cancel_id.setOnClickListener(this);
		btn_hd_message_ok_id.setOnClickListener(this);

		Bundle bundle = getArguments();
		if (bundle != null) {
			tv_hd_message_box_id.setText(bundle.getCharSequence("message"));
			// StringUtil.isEmpty treats null and "" alike, so passing null as leftstr hides the
			// left button with GONE, leaving no gap, and shows only the right one.
			if (!StringUtil.isEmpty(bundle.getString("leftstr"))) {
				btn_hd_message_cancel_id.setText(bundle.getString("leftstr"));
			} else
				btn_hd_message_cancel_id.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(bundle.getString("rightstr"))) {
				btn_hd_message_ok_id.setText(bundle.getString("rightstr"));
			} else
				btn_hd_message_ok_id.setVisibility(View.GONE);

		}
	}

	public static MessageBoxDialog newInstance(CharSequence message,
			String leftstr, String rightstr, OnOkClickListener onOkClickOnListener) {
		MessageBoxDialog mbd = new MessageBoxDialog();
		Bundle bd = new Bundle();
		bd.putCharSequence("message", message);
		bd.putString("leftstr", leftstr);
		bd.putString("rightstr", rightstr);
		mbd.setArguments(bd);
		mbd.listener = onOkClickOnListener;
		return mbd;
	}

	public interface OnOkClickListener {
		public void onOkClickOnListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hd_message_cancel_id:
			dismiss();
			break;
		case R.id.btn_hd_message_ok_id:
			// The callback runs before dismiss, and a null listener still lets OK close the
			// dialog.
			if (listener != null)
				listener.onOkClickOnListener();
			dismiss();
			break;
		default:
			break;
		}

	}
}
