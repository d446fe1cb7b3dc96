package com.velmerix.mobile.problem.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

/**
 * Two-button message dialog. initViews puts message into tv_detail and hooks up both buttons. OK
 * calls the optional DialogListener and then dismisses, while exit only dismisses.
 */
public class WaitDialog extends BaseDialog implements View.OnClickListener {

	@Bind(R.id.rb_pro_dialog_main_ok)
	RadioButton rb_ok;
	@Bind(R.id.tv_pro_dialog_main_detail)
	TextView tv_detail;
	@Bind(R.id.rb_pro_dialog_main_exit)
	RadioButton rb_exit;

	private DialogListener dialogListener;

	private String message;

	public interface DialogListener {
		public void OK();
	}

	public void setWaitDialogListener(DialogListener listener) {
		this.dialogListener = listener;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pro_dialog_main;
	}

	@Override
	protected void initViews() {
		rb_ok.setOnClickListener(this);
		rb_exit.setOnClickListener(this);
		tv_detail.setText(message);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rb_pro_dialog_main_ok:
				if (dialogListener != null) {
					dialogListener.OK();
				}
				dismiss();
				break;
			case R.id.rb_pro_dialog_main_exit:
				dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		message = tag;
	}

}
