/*
 * Shows a two-button dialog. The know button only closes it. The go button asks the hosting
 * activity to open the recharge screen and then closes. initData must run before go is tapped,
 * because onClick casts the stored context to BaseActivity.
 */
package com.velmerix.mobile.vip.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseDialog;
import com.velmerix.mobile.payment.activity.RechargeWawaDeansActivity;

public class CoinForServerDialog extends BaseDialog implements android.view.View.OnClickListener {

	private Context context;

	@Bind(R.id.tv_vip_know)
	TextView tv_vip_know;

	@Bind(R.id.tv_vip_go)
	TextView tv_vip_go;

	/**
	 * Keeps the context only for the cast in onClick; a non-BaseActivity context fails there with
	 * ClassCastException.
	 */
	public void initData(Context context) {
		this.context = context;

	}

	@Override
	protected int getLayoutId() {
		return R.layout.vip_coin_for_server_dialog_layout;
	}

	@Override
	protected void initViews() {
		tv_vip_know.setOnClickListener(this);
		tv_vip_go.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_vip_know:
			dismiss();
			break;
		case R.id.tv_vip_go:
			((BaseActivity) context).accessNextPage(RechargeWawaDeansActivity.class);
			dismiss();
			break;
		default:
			break;
		}
	}

}
