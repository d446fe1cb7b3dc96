/*
 * Confirms a finished payment. It reads a BaseMapParcelable from the intenttag extra, shows the
 * order number, stores buy_type and shows a hint naming where the purchase can be found. The back
 * button, the enter button and the hardware back key each open MicroClassSetDetailPagesActivity
 * when buyType is "0", or ProblemStudentActivity otherwise, and then finish this activity.
 */
package com.velmerix.mobile.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.microclassset.activity.MicroClassSetDetailPagesActivity;
import com.velmerix.mobile.problem.student.activity.ProblemStudentActivity;

import java.util.Map;

public class PaymentSucceedActivity extends BaseActivity implements View.OnClickListener{
	
	@Bind(R.id.imb_payment_succeed_back_id)
	ImageButton ib_back;
	@Bind(R.id.tv_payment_succeed_order_number)
	TextView tv_order_number;
	@Bind(R.id.tv_payment_succeed_hint_msg)
	TextView tv_hint_msg;
	@Bind(R.id.btn_payment_succeed_enter)
	Button btn_enter;
	
	/**
	 * Keeps its initial value when the Intent carries no map; any value other than "0" sends every
	 * exit to ProblemStudentActivity.
	 */
	private String buyType = "";
	
	@Override
	protected int getLayoutId() {
		initLayout(null);
		return R.layout.payment_succeed_layout;
	}

	@Override
	protected void initViews() {
		setListeners();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		loadIntentData(savedInstanceState);
		initData();
	}

	protected void initLayout(Bundle savedInstanceState) {
	}
	protected void loadIntentData(Bundle savedInstanceState) {
		Intent i = getIntent();
		BaseMapParcelable bmp = (BaseMapParcelable) i.getParcelableExtra("intenttag");
		if(bmp!=null){
			// order_number and buy_type are read from the parcel map as strings.
			Map<String, Object> map = bmp.getParcelMap();
			tv_order_number.setText((String) map.get("order_number"));
			buyType = (String) map.get("buy_type");
			String bu = getString(R.string.buy_weike_mine_weike);
			String se = getString(R.string.buy_weike_mine_problem);
			String text = buyType.equalsIgnoreCase("0")?bu:se;
			// The hint is the check-centre text followed directly by either the micro class label
			// or the problem label.
			tv_hint_msg.setText(getString(R.string.buy_weike_check_mine_centre)+text);
		}
	}
	protected void initData() {
		
	}
	protected void setListeners() {
		ib_back.setOnClickListener(this);
		btn_enter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_payment_succeed_back_id:
		case R.id.btn_payment_succeed_enter:
			// Opens the matching list page and then finishes, so this screen is not returned to.
			if(buyType.equalsIgnoreCase("0")){
				accessNextPage(MicroClassSetDetailPagesActivity.class);
			}else{
				accessNextPage(ProblemStudentActivity.class);
			}
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the order page, the key is not consumed here, so after navigating and finishing
		// the default back handling still runs through super.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(buyType.equalsIgnoreCase("0")){
				accessNextPage(MicroClassSetDetailPagesActivity.class);
			}else{
				accessNextPage(ProblemStudentActivity.class);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
