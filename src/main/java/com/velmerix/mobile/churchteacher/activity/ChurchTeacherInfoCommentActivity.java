/*
 * Shows a church teacher's comments as a pull-to-refresh list, fetched one page at a time from the
 * server. initViews creates the adapter over commentList and sets the listeners. initData reads
 * the user id and comment count from the launching Intent and requests the first page. Each
 * getData call posts user_id and the next page_num, appends the returned items to the list the
 * adapter shares, and switches between the list and the no-data layout. Pulling down clears the
 * list and starts again from page 1; pulling up fetches the next page.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.velmerix.mobile.churchteacher.adapter.ChurchTeacherCommentAdapter;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 教会老师评论列表页
 */
public class ChurchTeacherInfoCommentActivity extends BaseActivity implements
        View.OnClickListener {
	@Bind(R.id.ib_church_teacher_comment_back)
	ImageButton ib_church_teacher_comment_back;
	@Bind(R.id.tv_church_teacher_comment_number)
	TextView tv_church_teacher_comment_number;
	ChurchTeacherCommentAdapter adapter;
	@Bind(R.id.lv_church_teacher_comment_list)
	PullToRefreshListView lv_church_teacher_comment_list;
	@Bind(R.id.rl_church_teacher_comment_data)
	RelativeLayout rl_church_teacher_comment_data;
	@Bind(R.id.ll_church_teacher_comment_no_data)
	LinearLayout ll_church_teacher_comment_no_data;
	private String userId;
	/**
	 * The adapter holds this same list instance, so adding or clearing entries and then calling
	 * notifyDataSetChanged redraws the rows.
	 */
	List<Map<String, Object>> commentList = new ArrayList<Map<String, Object>>();// 评论列表
	private String commentNums;
	private RequestParams params = new RequestParams();
	/**
	 * Number of the page last requested; 0 means nothing has been requested yet. getData
	 * increments it before sending, so the first request asks for page 1.
	 */
	private int pageNum = 0;
	/**
	 * handler用来接收消息。
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	@Override
	protected int getLayoutId() {
		initContentView(null);
		return R.layout.church_teacher_info_comment_main;
	}

	@Override
	protected void initViews() {
		initAdapter();
		initListener();
	}

	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Both extras are expected to be present, because toString is called on the result without
		// a null check. A trimmed count such as "12" shows as "(12)"; an empty count leaves the
		// label unchanged.
		userId = getIntent().getStringExtra("user_id").toString().trim();
		commentNums = getIntent().getStringExtra("comment_nums").toString()
				.trim();
		if (commentNums != null && !commentNums.equals("")) {
			tv_church_teacher_comment_number.setText("(" + commentNums + ")");
		}
		// user_id stays in the shared params for every page request, while page_num is overwritten
		// on each getData call.
		params.put("user_id", userId);
		getData();
	}

	protected void initAdapter() {
		adapter = new ChurchTeacherCommentAdapter(context, commentList, handler);
		lv_church_teacher_comment_list.setAdapter(adapter);
	}

	protected void initListener() {
		ib_church_teacher_comment_back.setOnClickListener(this);
		lv_church_teacher_comment_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						// Resetting to 0 and clearing the list makes the next request fetch page 1
						// and replace the old rows instead of appending to them.
						pageNum = 0;
						commentList.clear();
						adapter.notifyDataSetChanged();
						getData();
					}

					// The page number is not reset here, so after page 1 has loaded this requests
					// page 2 and appends its items.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<SwipeMenuListView> refreshView) {
						// 上拉刷新
						getData();
					}
				});
	}

	public void getData() {
		lv_church_teacher_comment_list.setVisibility(View.VISIBLE);
		pageNum++;
		params.put("page_num", pageNum);
		BaseApplication
				.getHttpClientInstance()
				.post(ApiUrls.makeHttpUri(ApiUrls.CHURCH_TEACHER_COMMENTS),
						params, new ResponseCallback<String>() {
							@Override
							protected void onSuccess(String respond) {
								Gson g = new Gson();
								Type type = new TypeToken<LinkedHashMap<String, Object>>() {
								}.getType();
								Map<String, Object> pullDown = g.fromJson(
										respond, type);
								// Items are appended only when the parsed map is non-empty and its
								// apiStatus, as a string, equals "200"; any other status adds
								// nothing.
								if (pullDown != null && pullDown.size() > 0) {
									if (pullDown.get("apiStatus").toString()
											.equals("200")) {
										commentList
												.addAll((List<Map<String, Object>>) pullDown
														.get("data"));
									}
								}
								// The choice depends on the whole accumulated list, so an empty
								// later page keeps the comments already shown. The no-data layout
								// appears only when nothing has loaded at all.
								if (commentList.size() > 0) {
									ll_church_teacher_comment_no_data
											.setVisibility(View.GONE);
									rl_church_teacher_comment_data
											.setVisibility(View.VISIBLE);
									lv_church_teacher_comment_list
											.setVisibility(View.VISIBLE);
									SetContentVisible();
								} else {
									ll_church_teacher_comment_no_data
											.setVisibility(View.VISIBLE);
									rl_church_teacher_comment_data
											.setVisibility(View.GONE);
									lv_church_teacher_comment_list
											.setVisibility(View.GONE);
									SetBaseEmptyDataIdVisible();
								}
								// onRefreshComplete is called in both the success path and the
								// failure path, so the pull indicator stops whatever the result.
								adapter.notifyDataSetChanged();
								lv_church_teacher_comment_list
										.onRefreshComplete();

							}

							@Override
							public void onFailure(Throwable throwable,
									int errorNo, String strMsg) {
								super.onFailure(throwable, errorNo, strMsg);
								lv_church_teacher_comment_list
										.onRefreshComplete();
							}
						});

	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; it closes the screen.
		switch (v.getId()) {

		case R.id.ib_church_teacher_comment_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
