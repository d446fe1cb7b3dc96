/*
 * Shows a paged list of earning records and a total amount fetched from the server. initData shows
 * the loading state and asks for page 0. Pulling down reloads from page 0 and pulling up asks for
 * the next page, both through requestDetails. On reply, requestDetails merges the returned rows
 * into detailList, which the adapter reads, and switches between the content and empty states. The
 * coin_nums total reaches the amount text through the handler, and the page field is shared by
 * both pull directions and by the reply check that decides between replacing and appending rows.
 */
package com.velmerix.mobile.payment.details.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.payment.details.adapter.EarningDetailAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *  收益明细！ 
 */
public class EarningDetailActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.imb_earning_back_id)
	ImageButton ib_back;
	@Bind(R.id.tv_earning_total_amount)
	TextView tv_earning_total_amount;
	@Bind(R.id.lv_earning_details)
	PullToRefreshListView lv_earning_details ;
	EarningDetailAdapter adapter;
	/**
	 * One params object is reused for every request, and each call overwrites its page and limit
	 * keys.
	 */
	private RequestParams params = new RequestParams();
	/**
	 * Row list shared with the adapter that initViews builds on it; rows change only in
	 * requestDetails, and notifyDataSetChanged follows.
	 */
	List<Map<String, String>> detailList=new ArrayList<Map<String,String>>();
	/**
	 * Index of the last page asked for, starting at 0.
	 */
	private int page=0;
	private final String pageSize = "10";
	@Override
	protected int getLayoutId() {
		initContentView(null);
		return R.layout.earning_details_layout;
	}

	protected void initContentView(Bundle save) {
	}

	@Override
	protected void initData(Bundle save) {
		SetBaseLoadingDataIdVisible();
		requestDetails("" + page);
		
	}

	@Override
	protected void initViews() {
		adapter=new EarningDetailAdapter(context, detailList);
		lv_earning_details.setAdapter(adapter);
		initListeners();
	}

	protected void initListeners() {
		ib_back.setOnClickListener(this);
		lv_earning_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView) {
				page = 0;
				// The list is cleared when the first page arrives so the reloaded rows replace the
				// old ones instead of appending to them.
				requestDetails("" + page);
				
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Advances before requesting, so after page 2 has loaded a pull-up asks for page
				// 3.
				page++;
				requestDetails("" + page);
				
			}
		});
	}

	
	private void requestDetails(String page) {
		params.put("page", page);
		params.put("limit", pageSize);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.EARNING_DETAIL_PATH), params,
				new ResponseCallback<String>(){

					@Override
					protected void onSuccess(String respond) {
						Gson g=new Gson();
						Type type=new TypeToken<Map<String, Object>>() {}.getType();
						Map<String, Object> listData=g.fromJson(respond, type);
						
						// Rows and the content or empty state change only when apiStatus is "200",
						// while the total and refresh completion below run for every parsed reply.
						if(((String) listData.get("apiStatus")).equalsIgnoreCase("200"))
						{
							List<Map<String, String>> detailData=(List<Map<String, String>>) listData.get("list");
							
							if(listData!=null && detailData!=null){
								// Reads the field rather than the parameter, so the list is
								// cleared whenever the current page is 0, as after a pull-down.
								if(EarningDetailActivity.this.page == 0){
									detailList.clear();
								}
								detailList.addAll(detailData);
							}
							
							// An empty row list shows the empty-data state and hides the list.
							if(detailList.size()>0)
							{
								SetContentVisible();
								lv_earning_details.setVisibility(View.VISIBLE);
							}
							else
							{
								SetBaseEmptyDataIdVisible();
								lv_earning_details.setVisibility(View.GONE);
							}
							
						}
						// The total goes out as a message so the handler sets the text.
						Message msg = new Message();
						msg.obj=listData.get("coin_nums");
						handler.sendMessage(msg);
						adapter.notifyDataSetChanged();
						// Ends the pull indicator whether or not any rows changed.
						lv_earning_details.onRefreshComplete();
					
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Failure also ends the refresh indicator so the list can be pulled again.
						lv_earning_details.onRefreshComplete();
					}
				});
		
	}
	/**
	 * Built with the default constructor, so handleMessage runs on the looper of the thread that
	 * creates the activity; it casts the message object to String for the total text.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tv_earning_total_amount.setText((String)msg.obj);	
		}
		
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_earning_back_id:
			finish();
			break;
		default:
			break;
		}

	}

}
