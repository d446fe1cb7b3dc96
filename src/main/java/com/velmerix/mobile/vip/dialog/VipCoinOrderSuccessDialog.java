/*
 * Shows a booking-confirmation dialog. initData passes in a context, a map of booking details and
 * a Handler. initViews builds the content text from the map. The confirm button sends a message
 * with what 49 to the Handler and then closes the dialog. initData must run before the views are
 * set up, since initViews reads the map and onClick uses the handler.
 */
package com.velmerix.mobile.vip.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class VipCoinOrderSuccessDialog extends BaseDialog implements android.view.View.OnClickListener {

	private Context context;

	@Bind(R.id.tv_vip_order_success_content)
	TextView tv_vip_order_success_content;

	@Bind(R.id.tv_vip_order_success)
	TextView tv_vip_order_success;

	/**
	 * This empty default is replaced by initData; with the default, get returns null and initViews
	 * would throw.
	 */
	Map<String, Object> mapData = new HashMap<String, Object>();

	private Handler handler;

	public void initData(Context context, Map<String, Object> mapData, Handler mHandler) {
		this.context = context;
		this.mapData = mapData;
		this.handler = mHandler;

	}

	@Override
	protected int getLayoutId() {
		return R.layout.vip_coin_orsder_success_dialog_layout;
	}

	@Override
	protected void initViews() {
		tv_vip_order_success.setOnClickListener(this);

		// toString is called on every value, so the keys date, begintime, endtime and username
		// must all be present; the text is set only when none is empty.
		if (null != mapData.get("date").toString() && !mapData.get("date").toString().equals("") && mapData.get("begintime").toString() != null
				&& !mapData.get("begintime").toString().equals("") && mapData.get("endtime").toString() != null
				&& !mapData.get("endtime").toString().equals("") && mapData.get("username").toString() != null
				&& !mapData.get("username").toString().equals("")) {
			// For example, values "Mon", "9:00", "10:00" and "T" produce "Mon 9:00-10:00" and "T"
			// in teal, then the grey suffix "teacher VIP course, booking succeeded".
			tv_vip_order_success_content.setText(Html.fromHtml("<font color='#00c4c5'>" + mapData.get("date").toString() + " "
					+ mapData.get("begintime").toString() + "-" + mapData.get("endtime").toString() + "</font>" + "<font color='#00c4c5'>"
					+ mapData.get("username").toString() + "</font>" + "<font color='#262626'>老师VIP课程，预约成功</font>"));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_vip_order_success:
			Message msg = new Message();
			msg.what = 49;
			handler.sendMessage(msg);
			dismiss();
			break;
		default:
			break;
		}
	}

}
