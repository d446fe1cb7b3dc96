/*
 * Shows a paged, pull-to-refresh list of micro lessons for the course name passed in the intent,
 * filtered by a stage and a price chosen with radio buttons. The initial load, every filter tap
 * and every pull-down reset page to 0 and call resetPushAliasAndTags. That method advances page,
 * reads the checked buttons' text and posts a JSON request, while a pull-up asks for the next page
 * only while page is below pageCount. CourseLessonListCallback remembers the page it was sent for
 * and applies only the reply that still matches. It replaces itemList on page 1 and appends on
 * later pages. itemList is the same list the adapter holds, so it is only changed in place.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.micro.adapter.MicroCategoryAdpter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the click listener for the back button, the filter bar and all seven filter radio
 * buttons, dispatching on the view id.
 */
public class MicroCategoryActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.imb_back_id)
	protected ImageButton imb_back_id;
	@Bind(R.id.rl_micro_category_id)
	protected RelativeLayout rl_micro_category_id;
	@Bind(R.id.rl_micro_category_more_id)
	protected RelativeLayout rl_micro_category_more_id;
	// 微课堂标题
	@Bind(R.id.tv_title_id)
	protected TextView tv_title_id;
	// 全部科目头
	@Bind(R.id.rg_micro_categ_first_line_id)
	protected RadioGroup rg_micro_categ_first_line_id;
	// 全部筛选第三项
	@Bind(R.id.rg_micro_categ_third_line_id)
	protected RadioGroup rg_micro_categ_third_line_id;
	// 全部筛选切换
	@Bind(R.id.rb_micro_categ_all_id)
	protected RadioButton rb_micro_categ_all_id;
	@Bind(R.id.rb_micro_categ_one_id)
	protected RadioButton rb_micro_categ_one_id;
	@Bind(R.id.rb_micro_categ_two_id)
	protected RadioButton rb_micro_categ_two_id;
	@Bind(R.id.rb_micro_categ_thr_id)
	protected RadioButton rb_micro_categ_thr_id;
	// 价格筛选
	@Bind(R.id.rb_micro_categ_price_all_id)
	protected RadioButton rb_micro_categ_price_all_id;
	@Bind(R.id.rb_micro_categ_price_free_id)
	protected RadioButton rb_micro_categ_price_free_id;
	@Bind(R.id.rb_micro_categ_price_fee_id)
	protected RadioButton rb_micro_categ_price_fee_id;

	// 微课分类列表
	@Bind(R.id.ult_micro_category_id)
	protected PullToRefreshRecyclerView ult_micro_category_id;
	protected MicroCategoryAdpter categoryAdapter;

	/**
	 * Passed to the adapter in initViews and only cleared or appended to, never reassigned, so the
	 * adapter always sees the current rows.
	 */
	List<Object> itemList = new ArrayList<Object>();
	// 主界面传过来的科目
	private String courseName = null;
	// 年级
	private String stageName = null;
	// 价格类型
	private String priceName = null;
	// 页码
	int page = 0;
	/**
	 * Set from the server's "page_count"; it stays 0 until a reply carries that value, and while
	 * page is not below it, pull-up only ends the refresh.
	 */
	int pageCount = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.microcategory_activitylayout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// The intent must carry a BaseMapParcelable under ApiUrls.intentMapKey with a "coursename"
		// entry; the course name is fixed for the activity's lifetime.
		BaseMapParcelable baseMapParcelable = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
		courseName = (String) baseMapParcelable.getParcelMap().get("coursename");
		tv_title_id.setText(courseName);
		// page is still 0 here, so the first request asks for page 1.
		resetPushAliasAndTags();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_micro_category_id:
			// Opens the extra filter panel; the scroll listener sets it to INVISIBLE again on the
			// next scroll.
			rl_micro_category_more_id.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_micro_categ_all_id:
		case R.id.rb_micro_categ_one_id:
		case R.id.rb_micro_categ_two_id:
		case R.id.rb_micro_categ_thr_id:
			// A CompoundButton toggles its checked state before its click listener runs, so the
			// request below reads the newly chosen button; resetting page to 0 makes it ask for
			// page 1, which clears the old rows.
			page = 0;
			resetPushAliasAndTags();
			categoryAdapter.setonSubjectCheckId(v.getId());
			break;
		case R.id.rb_micro_categ_price_all_id:

		case R.id.rb_micro_categ_price_free_id:

		case R.id.rb_micro_categ_price_fee_id:
			page = 0;
			categoryAdapter.setonSubjectCheckId(v.getId());
			resetPushAliasAndTags();
			break;

		case R.id.imb_back_id:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initViews() {
		imb_back_id.setOnClickListener(this);
		rl_micro_category_id.setOnClickListener(this);
		rl_micro_category_more_id.setOnClickListener(this);
		// 科目
		rb_micro_categ_all_id.setOnClickListener(this);
		rb_micro_categ_one_id.setOnClickListener(this);
		rb_micro_categ_two_id.setOnClickListener(this);
		rb_micro_categ_thr_id.setOnClickListener(this);
		// 价格筛选
		rb_micro_categ_price_all_id.setOnClickListener(this);
		rb_micro_categ_price_free_id.setOnClickListener(this);
		rb_micro_categ_price_fee_id.setOnClickListener(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		ult_micro_category_id.getRefreshableView().setLayoutManager(linearLayoutManager);
		categoryAdapter = new MicroCategoryAdpter(context, itemList);
		// Inflated with no parent and handed to the adapter, which places it in the list.
		View customheaderview = LayoutInflater.from(context).inflate(R.layout.microcatgmorelayout, null);
		categoryAdapter.setCustomHeaderView(customheaderview);
		ult_micro_category_id.getRefreshableView().setAdapter(categoryAdapter);
		categoryAdapter.setOnListenerSubjectClick(new MicroCategoryAdpter.OnSubjectClickListener() {
			@Override
			public void onSubjectClick(int id) {
				// The id must belong to a RadioButton inside the extra panel; checking it changes
				// the group selection that resetPushAliasAndTags reads, and the list reloads from
				// page 1.
				RadioButton subjectbutton = (RadioButton) rl_micro_category_more_id.findViewById(id);
				subjectbutton.setChecked(true);
				page = 0;
				resetPushAliasAndTags();
			}
		});
		RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
				int visibleItemCount = layoutManager.getChildCount();
				int totalItemCount = layoutManager.getItemCount();
				int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
				int mFirstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
				// The rl_micro_category_id bar is hidden only while position 0 is the first
				// visible item and is shown once the list scrolls past it.
				if (mFirstVisibleItem == 0) {
					rl_micro_category_id.setVisibility(View.GONE);
				} else {
					rl_micro_category_id.setVisibility(View.VISIBLE);
				}
				rl_micro_category_more_id.setVisibility(View.INVISIBLE);
			}
		};
		((RecyclerView) ult_micro_category_id.getRefreshableView()).addOnScrollListener(onScrollListener);
		ult_micro_category_id.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				page = 0;
				resetPushAliasAndTags();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
				// Example: with pageCount 3 and page 2, a pull-up requests page 3; at page 3 it
				// only stops the spinner.
				if (page < pageCount) {
					resetPushAliasAndTags();
				} else {
					refreshView.onRefreshComplete();
				}
			}
		});
	}

	// 按当前筛选条件请求下一页分类列表
	private void resetPushAliasAndTags() {
		// page is raised before use, so it always holds the number of the page just requested,
		// starting at 1.
		page += 1;
		// -1 means no button in the group is checked; stageName then keeps its previous value,
		// which is null before any choice.
		int checked = rg_micro_categ_first_line_id.getCheckedRadioButtonId();
		if (checked != -1) {
			RadioButton categbutton = (RadioButton) rg_micro_categ_first_line_id.findViewById(checked);
			stageName = (String) categbutton.getText();
		}
		checked = rg_micro_categ_third_line_id.getCheckedRadioButtonId();
		if (checked != -1) {
			RadioButton categbutton = (RadioButton) rg_micro_categ_third_line_id.findViewById(checked);
			priceName = (String) categbutton.getText();
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("stagename", stageName);
		paramsMap.put("coursename", courseName);
		paramsMap.put("price", priceName);
		String urlstring = "";
		// Logged-in requests join the page with "&", others with "?"; for page 2 the URL ends in
		// "&page=2" or "?page=2".
		if (BaseApplication.isLogin()) {
			urlstring = ApiUrls.makeHttpUri(ApiUrls.microListByCoursePath) + "&page=" + page;
		} else {
			urlstring = ApiUrls.makeHttpUri(ApiUrls.microListByCoursePath) + "?page=" + page;
		}

		// The callback is built after page has been raised, so it captures the page this request
		// asks for.
		OkHttpUtils.postJson(urlstring, paramsMap, new CourseLessonListCallback(this));

	}

	/**
	 * Handles the list response for the page it was sent for; a reply to an older request (a filter
	 * was tapped since) is dropped.
	 */
	static class CourseLessonListCallback extends BaseActivity.ApiCallback {
		final MicroCategoryActivity activity;
		final int page;

		CourseLessonListCallback(MicroCategoryActivity object) {
			// ApiCallback is an inner class of BaseActivity, so the qualified super call ties this
			// static nested callback to the given activity instance.
			object.super();
			activity = object;
			page = object.page;
		}

		@Override
		protected void onApiSuccess(Map<String, Object> datainfomap) {
			// Example: page 2 is requested, then a filter tap resets page to 0 and raises it to 1;
			// when the page-2 reply arrives, 2 != 1 and it is discarded.
			if (page != activity.page) {
				return;
			}
			Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
			if (dateinfoMap == null) {
				return;
			}
			// page_count arrives as a string; when it is absent or empty the previous count is
			// kept, and a non-numeric value makes parseInt throw.
			if (!StringUtils.isEmpty((String)dateinfoMap.get("page_count"))) {
				activity.pageCount = Integer.parseInt((String)dateinfoMap.get("page_count"));
			}
			List<Object> itemlist = (List<Object>) dateinfoMap.get("data");
			if (itemlist != null)
			{
				// A first-page reply replaces the rows; any later page is appended after them.
				if (activity.page == 1) {
					activity.itemList.clear();
				}
				activity.itemList.addAll(itemlist);
			}
			// Example with pageCount 3: page 1 enables both pull directions, page 2 leaves the
			// mode unchanged, and page 3 allows only pull-down; when pageCount is 1, page 1 takes
			// the first branch.
			if (activity.page == activity.pageCount) {
				activity.ult_micro_category_id.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else if (activity.page == 1) {
				activity.ult_micro_category_id.setMode(PullToRefreshBase.Mode.BOTH);
			}
			activity.ult_micro_category_id.onRefreshComplete();
			activity.categoryAdapter.notifyDataSetChanged();
		}

		@Override
		protected void onRequestFailure(Call call, IOException e)
		{
			super.onRequestFailure(call, e);
			// Stops the spinner on network failure; a failed later page is rolled back so it is requested again.
			if (activity.page > 1) {
				activity.page--;
			}
			activity.ult_micro_category_id.onRefreshComplete();
		}
	}
}
