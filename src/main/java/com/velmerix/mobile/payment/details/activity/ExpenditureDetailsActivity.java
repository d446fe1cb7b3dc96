/*
 * Shows a paged list of expenditure records, filtered by type through a radio group, plus a total
 * amount. Every load goes through requestDetails, which sends page, limit and a type value.
 * initData and each filter change request page 0 directly, while pulls go through loadByType,
 * which advances page and maps filterType to the type value. Each page-0 request starts a new load
 * generation, and replies from older generations are dropped, so only the latest filter's rows
 * reach detailList, which the adapter reads.
 */
package com.velmerix.mobile.payment.details.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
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
import com.velmerix.mobile.payment.details.adapter.ExpenditureDetailAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 支出明细
 */
public class ExpenditureDetailsActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	@Bind(R.id.imb_expenditure_back_id)
	ImageButton ib_back;
	@Bind(R.id.tv_expenditure_total_amount)
	TextView tv_cost_total_coin_nums;
	@Bind(R.id.rdg_expenditure_filter)
	RadioGroup rdg_filter;
	@Bind(R.id.lv_expenditure_detail)
	PullToRefreshListView lv_cost_details;
	ExpenditureDetailAdapter adapter;
	private RequestParams params = new RequestParams();
	List<Map<String, String>> detailList = new ArrayList<Map<String, String>>();
	private int filterType = 0; // 0 为咨询，1 为全部,7为围课
	private int page = 0;
	/**
	 * Counts restarts from page 0; each reply compares it with the value captured when its request
	 * was sent.
	 */
	private int loadGeneration = 0;

	@Override
	protected int getLayoutId() {
		initContentView(null);
		return R.layout.expenditure_details_layout;
	}

	protected void initContentView(Bundle save) {
	}

	@Override
	protected void initData(Bundle save) {
		SetBaseLoadingDataIdVisible();
		requestDetails("" + page, "");
	}

	@Override
	protected void initViews() {
		adapter = new ExpenditureDetailAdapter(context, detailList);
		lv_cost_details.setAdapter(adapter);
		initListeners();
	}

	protected void initListeners() {
		// Matches the empty type value of initData's first request, which is the value that
		// loadByType sends for filter 1.
		filterType = 1;
		ib_back.setOnClickListener(this);
		rdg_filter.setOnCheckedChangeListener(this);
		lv_cost_details
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						// Because loadByType increments page before requesting, start from -1
						// so a pull-down asks for page 0.
						page = -1;
						loadByType(filterType);

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						loadByType(filterType);

					}
				});
	}

	/**
	 * Increments page first, then sends the type value for the filter: 0 sends "0", 1 sends an
	 * empty value and 7 sends "7"; any other type advances page but sends no request.
	 */
	private void loadByType(int type) {
		page++;
		switch (type) {
		case 0:
			requestDetails("" + page, "0");
			break;
		case 1:
			requestDetails("" + page, "");
			break;
		case 7://围课
			requestDetails("" + page, "7");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imb_expenditure_back_id:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Resets paging and empties the list at once, so the old filter's rows disappear before
		// the new reply arrives.
		page = 0;
		detailList.clear();
		adapter.notifyDataSetChanged();
		SetBaseLoadingDataIdVisible();
		// Each known button sets filterType so later pulls keep the same filter; an unknown id
		// leaves the list empty with the loading state shown.
		switch (checkedId) {
		case R.id.rb_expenditure_all_cost_recorde_id:
			filterType = 1;
			requestDetails("" + page, "");
			break;
		case R.id.rb_expenditure_ask_problem_cost_id:
			filterType = 0;
			requestDetails("" + page, "0");
			break;
		case R.id.rb_expenditure_weike_cost_id:
			filterType = 7;
			requestDetails("" + page, "7");
			break;
		default:
			break;
		}

	}

	private void requestDetails(String page, String order_type) {
		// Every page-0 request starts a new generation, whether it comes from initData, a filter
		// change or a pull-down. For example, with the generation at 2, switching filter makes it
		// 3, and a page-2 reply still pending from generation 2 is ignored.
		if ("0".equals(page)) {
			loadGeneration++;
		}
		// Captured per request so the callback can compare it with the field's value when the
		// reply lands.
		final int generation = loadGeneration;
		params.put("page", page);
		params.put("limit", "10");
		params.put("type", order_type);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.EXPENDITURE_DETAIL_PATH), params,
				new ResponseCallback<String>() {

					@Override
					protected void onSuccess(String respond) {
						// A reply to a request sent before the latest restart from page 0 is
						// dropped, so rows of an old filter are never appended.
						if (generation != loadGeneration) {
							return;
						}
						Gson g = new Gson();
						Type type = new TypeToken<Map<String, Object>>() {
						}.getType();
						Map<String, Object> listData = g.fromJson(respond,
								type);

						// Rows and view state change only on apiStatus "200"; the total and
						// refresh completion still run for any current reply.
						if (((String) listData.get("apiStatus")).equalsIgnoreCase("200")) {
							List<Map<String, String>> detailData = (List<Map<String, String>>) listData
									.get("list");

							// Page 0 replaces the rows and later pages are appended to them.
							if (listData != null && detailData != null) {
								// Uses the requested page string rather than the page field to
								// choose between replacing and appending.
								if ("0".equals(page)) {
									detailList.clear();
								}
								detailList.addAll(detailData);
							}

							if (detailList.size() > 0) {
								SetContentVisible();
								lv_cost_details.setVisibility(View.VISIBLE);
							} else {
								SetBaseEmptyDataIdVisible();
								lv_cost_details.setVisibility(View.GONE);
							}

						}
						Message msg = new Message();
						msg.obj = listData.get("coin_nums");
						handler.sendMessage(msg);
						adapter.notifyDataSetChanged();
						lv_cost_details.onRefreshComplete();

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Failure ends the refresh indicator without touching rows or the
						// generation.
						lv_cost_details.onRefreshComplete();
					}
				});

	}

	/**
	 * Runs on the looper of the thread that creates the activity and sets the total text from the
	 * String in the message.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			tv_cost_total_coin_nums.setText((String) msg.obj);
		}

	};

}
