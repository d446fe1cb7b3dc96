/*
 * Shows a summary of a purchase passed in the starting Intent, and on confirm posts an order
 * request whose returned data is handed to PaymentActivity. loadIntentData fills the fields and
 * text views. buyType then picks the type label, the request endpoint and the cancel message: "0"
 * means micro class and "1" means problem. The back button and the hardware back key both open a
 * confirm dialog whose OK finishes the activity. Both request callbacks parse the JSON reply into
 * a map and open payment only when apiStatus is "200".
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

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.payment.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentOrderDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	@Bind(R.id.imb_order_details_back_id)
	ImageButton ib_back;
	@Bind(R.id.btn_order_details_enter_orders)
	Button btn_enter_orders;
	
	@Bind(R.id.tv_order_details_project_theme)
	TextView tv_theme;
	@Bind(R.id.tv_order_details_project_grade_course)
	TextView tv_course;
	@Bind(R.id.tv_order_details_project_type)
	TextView tv_type;
	@Bind(R.id.tv_order_details_project_price)
	TextView tv_price;
	
	/**
	 * These defaults remain only when there is no Intent; a present Intent overwrites each field
	 * with its extras.
	 */
	private String buyId = "0";
	/**
	 * Selects micro class ("0") or problem ("1") handling and is also passed to the payment page
	 * as buy_type.
	 */
	private String buyType = "0";
	private String themeName = "";
	private String priceText = "";
	/**
	 * Remains null until loadIntentData builds it from the grade and course extras.
	 */
	private StringBuilder courseText = null;
	
	@Override
	protected int getLayoutId() {
		// Runs the empty initLayout hook with a null bundle before the layout id is returned, so a
		// subclass override runs at that point.
		initLayout(null);
		return R.layout.payment_order_details_layout;
	}

	@Override
	protected void initViews() {
		setListeners();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Intent data is loaded and shown before the no-argument initData hook runs.
		loadIntentData(savedInstanceState);
		initData();
	}

	protected void initLayout(Bundle savedInstanceState) {
	}
	protected void loadIntentData(Bundle savedInstanceState) {
		Intent i = getIntent();
		if(i!=null){
			buyId = i.getStringExtra("buyId");
			themeName = i.getStringExtra("name");
			
			courseText = new StringBuilder();
			// Grade and course are joined with no separator, so "Grade 5" and "Math" give "Grade
			// 5Math"; StringBuilder appends the text "null" for a missing extra.
			courseText.append(i.getStringExtra("gradename"));
			courseText.append(i.getStringExtra("coursename"));
			priceText = i.getStringExtra("price");
			
			buyType = i.getStringExtra("type");
			
			tv_theme.setText(themeName);
			tv_course.setText(courseText==null?"":courseText.toString());
			
			String tu = getString(R.string.buy_weike_micro_class);
			String te = getString(R.string.buy_weike_problem);
			// Any buyType other than "0" shows the problem label, including "1" and unknown
			// values.
			tv_type.setText(buyType.equalsIgnoreCase("0")?tu:te);
			tv_price.setText(priceText);
		}
		
	}
	protected void initData() {
		
	}
	protected void setListeners() {
		ib_back.setOnClickListener(this);
		btn_enter_orders.setOnClickListener(this);
	}
	/**
	 * The dialog message follows the same "0"-or-other rule as the type label, and a shared cancel
	 * hint is passed as the second argument.
	 */
	private void showCancelDialog(){
		ConfirmDialog cd = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
			@Override
			public void onClickOk(View v) {
				PaymentOrderDetailsActivity.this.finish();
			}
		});
		String bu = getString(R.string.buy_weike_cancel_weike_order);
		String se = getString(R.string.buy_weike_cancel_problem_order);
		cd.setMessage(buyType.equalsIgnoreCase("0")?bu:se, getString(R.string.bny_weike_cancel_order_hint)); 
		cd.show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_order_details_back_id://back
			showCancelDialog();
			break;
		case R.id.btn_order_details_enter_orders://enter orders
			submitOrder();
			break;
		default:
			break;
		}
	}
	
	private void submitOrder(){
		// Only "0" and "1" send a request; with any other buyType the confirm button does nothing.
		if(buyType.equalsIgnoreCase("0")){
			requestMicroClassOrder();
		}else if(buyType.equalsIgnoreCase("1")){
			requestProblemOrder();
		}
	}
	
	private void openPayment(Map<String, Object> data){
		// Packs the server's order data under order_data and buyType under buy_type, then opens
		// PaymentActivity with this map through accessNextPage.
		Map<String, Object> pay = new HashMap<String, Object>();
		pay.put("order_data", data);
		pay.put("buy_type", buyType);
		accessNextPage(pay, PaymentActivity.class);
	}
	
	private void requestMicroClassOrder(){
		RequestParams params = new RequestParams();
		// The micro class endpoint receives the purchase id as id, while the problem endpoint
		// receives it as order_id.
		params.put("id", buyId);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_ORDER),params,new ResponseCallback<String>() {

			@Override
			protected void onSuccess(String respond) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass carries the generic LinkedHashMap type to Gson,
				// which keeps the JSON key order.
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
				Map<String, Object> buyData = gson.fromJson(respond, type);
				// The cast needs apiStatus to arrive as a JSON string, because Gson maps JSON
				// numbers in an Object-valued map to Double.
				String status = (String) buyData.get("apiStatus");
				// Status 200 opens payment, 8600 shows the already-bought message, and any other
				// status shows the operation-error toast.
				if(status.equalsIgnoreCase("200")){
					// Gson parses a nested JSON object into a map, so the data object can be cast
					// to a map and forwarded.
					Map<String, Object> tt = (Map<String, Object>) buyData.get("data");
					openPayment(tt);
				}else if(status.equalsIgnoreCase("8600")){
					showToast(R.string.buy_weike_exist);
				}else{
					showToast(R.string.buy_weike_operation_mistake);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				((BaseActivity)context).showToast(R.string.connection_net_respone_fail);
			}
		});
	}
	
	private void requestProblemOrder(){
		RequestParams params = new RequestParams();
		params.put("order_id", buyId);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.PROBLEM_ORDER),params,new ResponseCallback<String>() {

			@Override
			protected void onSuccess(String respond) {
				Gson gson = new Gson();
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {}.getType();
				Map<String, Object> buyData = gson.fromJson(respond, type);
				String status = (String) buyData.get("apiStatus");
				// Unlike the micro class request, only status 200 is handled here; any other
				// status shows nothing.
				if(status.equalsIgnoreCase("200")){
					Map<String, Object> tt = (Map<String, Object>) buyData.get("data");
					openPayment(tt);
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				((BaseActivity)context).showToast(R.string.connection_net_respone_fail);
			}
		});
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The dialog is shown and the key is consumed, so the default back handling does not
		// run.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			showCancelDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
