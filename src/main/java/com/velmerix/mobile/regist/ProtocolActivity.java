/*
 * Shows the service terms screen. setupViews inflates the layout and injects the text view and
 * back button, loadData fills the text view from a UTF-8 asset file, and tapping the back button
 * closes the activity.
 */
package com.velmerix.mobile.regist;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.util.FileUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.io.IOException;

/**
 * 功能: 服务条款
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.tv_protocol_explain)
	TextView tv_protocol_explain;

	@InjectView(R.id.imb_protocol_back_id)
	ImageButton imb_protocol_back_id;

	@Override
	protected void setupViews(Bundle savedInstanceState) {
		setContentView(R.layout.protocolactivitylayout);
		ButterKnife.inject(this);
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		
	}

	@Override
	protected void loadData() {
		loadProtocolText();
	}

	@Override
	protected void bindListeners() {
		// The button field is set only by the injection in setupViews, so this needs that to have
		// run first or the field is null.
		imb_protocol_back_id.setOnClickListener(this);
	}
	
	/**
	 * 获取服务条款内容
	 */
	private void loadProtocolText() {
		StringBuilder sb;
		// If the asset can't be opened or read, only the stack trace is printed and the text view
		// keeps whatever text the layout gave it.
		try {
			sb = FileUtils.readFile(context
					.getResources().getAssets().open("hoorayprotocol.txt"), "utf-8");
			tv_protocol_explain.setText(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_protocol_back_id:
			ProtocolActivity.this.finish();
			break;

		default:
			break;
		}
		
	}

}
