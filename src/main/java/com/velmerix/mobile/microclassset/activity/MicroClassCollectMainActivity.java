/*
 * Shows saved micro-class favorites in a paged pull-to-refresh list, with a swipe action that
 * deletes an entry and a tap that opens its detail screen. initData fills the shared request
 * parameters and calls getData, which posts the next page number and appends the returned
 * contentList rows to items, the list behind the adapter. Pulling down empties items and restarts
 * at page 1, and pulling up asks for the following page. A swipe delete sends the row's FavoriteId
 * to the delete endpoint and drops that row once the server answers apiStatus 200.
 */
package com.velmerix.mobile.microclassset.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.android.module.http.RequestParams;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.MenuCreator;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenu;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuItem;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.microclassset.adapter.MicroClassCollectAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MicroClassCollectMainActivity extends BaseActivity implements View.OnClickListener {
	@Bind(R.id.ib_micre_class_collect_main_back)
	ImageButton ib_my_micre_class_main_back;
	@Bind(R.id.tv_micre_class_collect_main_title)
	TextView tv_my_micre_class_main_title;
	@Bind(R.id.lv_micre_class_collect_main_list)
	PullToRefreshListView lv_micre_class_collect_main_list;
	@Bind(R.id.rl_micre_class_collect_main_data)
	RelativeLayout rl_micre_class_collect_main_data;
	@Bind(R.id.ll_micre_class_collect_main_no_data)
	LinearLayout ll_micre_class_collect_main_no_data;
	MicroClassCollectAdapter adapter;
	/**
	 * Handed to the adapter in initWidget; each change to it here is followed by
	 * notifyDataSetChanged.
	 */
	List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

	/**
	 * Reused by every list request: the filters set in initData stay, and only "page" is
	 * overwritten per call.
	 */
	private RequestParams params = new RequestParams();
	/**
	 * Last page requested, starting at 0 so the first getData asks for page 1.
	 */
	private int pageIndex = 0;

	@Override
	protected int getLayoutId() {
		initContentView(null);
		return R.layout.micre_class_collect_main;
	}

	@Override
	protected void initViews() {
		initWidget();
		initListener();
	}

	protected void initContentView(Bundle savedInstanceState) {

	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Filters go out as empty strings with type "0" on every page, because nothing else
		// changes them.
		params.put("education_id", "");
		params.put("grade_id", "");
		params.put("subject_id", "");
		params.put("subjectName", "");
		params.put("type", "0");
		params.put("order", "");
		params.put("key", "");

		getData();

	}

	protected void initWidget() {
		adapter = new MicroClassCollectAdapter(context, items, handler);
		lv_micre_class_collect_main_list.setAdapter(adapter);
	}

	protected void initListener() {
		ib_my_micre_class_main_back.setOnClickListener(this);
		// Set a listener to be invoked when the list should be refreshed.
		lv_micre_class_collect_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Clearing and notifying before the reset keeps old rows off screen while page 1
				// loads. With pageIndex back at 0, getData's increment asks for page 1.
				items.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 0;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Appends the next page. The visibility branch in onResponse looks at the total
				// row count, so an empty later page keeps the earlier rows visible.
				getData();
			}
		});
		/**
		* 侧滑删除
		*/

		MenuCreator creator = new MenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
				// set item width
				openItem.setWidth(dpToPx(90));
				// set item title
				openItem.setTitle(context.getResources().getString(R.string.tv_micro_class_collect_text));
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
//set creator
		lv_micre_class_collect_main_list.getLv().setMenuCreator(creator);

		// The position here is used directly as an index into items, with a bounds check so a
		// stale position does nothing.
		lv_micre_class_collect_main_list.getLv().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
				if (position < items.size()) {

					if (items.get(position).get("FavoriteId").toString() != null) {
						String FavoriteId = items.get(position).get("FavoriteId").toString();
						deleteMicroCourseFavorite(FavoriteId, position);
					}
				}
				return false;
			}
		});

		/**
		* 短按查看明细
		*/
		lv_micre_class_collect_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Tap positions are offset by one from items: position 1 is items index 0, so
				// position 0 and positions past the end are ignored.
				if ((position - 1) < items.size() && (position - 1) >= 0) {

					if (items.get(position - 1).get("CourseId").toString() != null) {
						String id = items.get(position - 1).get("CourseId").toString();
						Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
						intentSmallClass.putExtra("id", id);
						// Opens the detail screen with the row's CourseId. onActivityResult only
						// passes the result on, so returning does not reload the list.
						startActivityForResult(intentSmallClass, 200);
					}
				}
			}
		});

	}

	public void deleteMicroCourseFavorite(String course_id, final int position) {
		// The parameter receives the row's FavoriteId, which is appended to the delete URL. The
		// row is captured now, so removal does not depend on the position still being valid when
		// the response arrives.
		final Map<String, Object> row = items.get(position);
		BaseApplication.getHttpClientInstance().delete(ApiUrls.makeHttpUri(ApiUrls.microCourseFavoriteDelete + course_id), new ResponseCallback<String>() {

			@Override
			protected void onResponse(String respond) {
				/**
				 * {"apiStatus":"200"}
				 */
				Gson g = new Gson();
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType();
				Map<String, Object> pullDown = g.fromJson(respond, type);

				// Only apiStatus "200" removes the row. Any other reply leaves the list unchanged
				// and shows no message.
				if (pullDown != null && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200")) {
					((BaseActivity) context).showToast(R.string.my_micre_class_main_delete_text);
					// Removes the row captured when the delete was sent, wherever it now sits.
					items.remove(row);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
			}
		});
	}

	private int dpToPx(int dp) {
		// The result is truncated to int by the cast.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ib_micre_class_collect_main_back:
				// Only the back button is registered with this listener, so the default case does
				// nothing.
				finish();
				break;
			default:
				break;
		}
	}

	public void getData() {
		lv_micre_class_collect_main_list.setVisibility(View.VISIBLE);
		// Increment happens before the request, so pageIndex names the page just asked for; a
		// failed request steps it back so that page is asked for again.
		pageIndex++;
		params.put("page", pageIndex);
		// A snapshot of the page this call asked for, compared on failure.
		final int requestedPage = pageIndex;
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.microCourseFavoriteList), params, new ResponseCallback<String>() {
			@Override
			protected void onResponse(String respond) {
				Gson g = new Gson();
				Type type = new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType();
				Map<String, Object> pullDown = g.fromJson(respond, type);
				// Rows are appended only on apiStatus "200". Otherwise items stays as it was, and
				// the empty-state check below still runs.
				if (pullDown != null && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200")) {
					items.addAll((List<Map<String, Object>>) pullDown.get("contentList"));
				}

				// Data and empty views are chosen from the total row count after the append, not
				// from this page alone.
				if (items.size() > 0) {
					ll_micre_class_collect_main_no_data.setVisibility(View.GONE);
					rl_micre_class_collect_main_data.setVisibility(View.VISIBLE);
					lv_micre_class_collect_main_list.setVisibility(View.VISIBLE);
					SetContentVisible();
				} else {
					ll_micre_class_collect_main_no_data.setVisibility(View.VISIBLE);
					rl_micre_class_collect_main_data.setVisibility(View.GONE);
					lv_micre_class_collect_main_list.setVisibility(View.GONE);
					SetBaseEmptyDataIdVisible();
				}
				adapter.notifyDataSetChanged();
				// Called on both outcomes so the pull indicator always stops.
				lv_micre_class_collect_main_list.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable throwable, int errorNo, String strMsg) {
				super.onFailure(throwable, errorNo, strMsg);
				// The page counter steps back only if no later getData has moved it. Example: page
				// 2 is requested and fails, so pageIndex goes from 2 to 1 and the next pull-up
				// asks for page 2 again. If a pull-down has reset and requested page 1 in the
				// meantime, pageIndex is 1, not 2, and stays.
				if (pageIndex == requestedPage) {
					pageIndex--;
				}
				lv_micre_class_collect_main_list.onRefreshComplete();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from the detail screen, started with request code 200, go to the superclass
		// only.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
