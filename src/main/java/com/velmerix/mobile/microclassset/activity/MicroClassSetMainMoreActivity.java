/*
 * Shows a paged, pull-to-refresh list of micro classes, filtered by grade and subject and ordered
 * by a chosen sort. initData reads the starting filter from the launching Intent into the shared
 * params and requests the first page. Pull-down, a sort choice in the filter popup and a new
 * grade/subject pick in the subject popup each reset page, pageData and contentList before calling
 * getData again, while pull-up just asks for the next page. getData posts params to the list
 * endpoint, appends the returned rows to contentList (the list the adapter was given) and switches
 * between the list and the empty layout. Row events come back through the handler, which opens the
 * detail screen for that row's id.
 */
package com.velmerix.mobile.microclassset.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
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
import com.velmerix.mobile.churchteacher.adapter.MicroClassSetListAdapter;
import com.velmerix.mobile.customview.Basesearch.BaseSearchLayout;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课  --更多微课
 */
public class MicroClassSetMainMoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 返回按钮
	 */
	@Bind(R.id.ib_micro_class_set_more_main_back)
	   ImageButton ib_micro_class_set_more_main_back;
	/**
	 * 搜索按钮
	 */
	@Bind(R.id.ib_micro_class_set_more_main_seach)
	   ImageButton ib_micro_class_set_more_main_seach;
	/**
	 * 筛选按钮
	 */
	@Bind(R.id.ib_micro_class_set_more_main_screen)
	   ImageButton ib_micro_class_set_more_main_screen;
	
	/**
	 * 标题变化的布局
	 */
	@Bind(R.id.rl_micro_class_set_more_main_center_layout)
	   RelativeLayout rl_micro_class_set_more_main_center_layout;
	/**
	 * 标题三角型
	 */
	@Bind(R.id.iv_micro_class_set_more_main_img)
	   ImageView iv_micro_class_set_more_main_img;
	/**
	 * 标题
	 */
	@Bind(R.id.tv_micro_class_set_more_main_title)
	   TextView tv_micro_class_set_more_main_title;
	
	/**
	 * 列表
	 */
	@Bind(R.id.lv_micro_class_set_more_main_list)
	   PullToRefreshListView lv_micro_class_set_more_main_list;
	/**
	 * 顶部布局，主要是用来作为筛选popuwindow显示的位置
	 */
	@Bind(R.id.rl_micro_class_set_more_main_top)
	   RelativeLayout rl_micro_class_set_more_main_top;
	
	/**
	 * 筛选View
	 */
	private View filterView;
	/**
	 * 分类View
	 */
	private View subjectView;
	/**
	 * 分类popupWindow
	 */
	private PopupWindow subjectPopup;
	/**
	 * 筛选popupWindow
	 */
	private PopupWindow filterPopup;
	/**
	 * 默认排序
	 */
	private RadioButton defaultRadio;
	/**
	 * 价格从高到低
	 */
	private RadioButton priceHighRadio;
	/**
	 * 价格从低到高
	 */
	private RadioButton priceLowRadio;
	/**
	 * 销量
	 */
	private RadioButton salesRadio;
	
	//---------------------------------列表数据--------------------------------------------
	/**
	 * 列表数据集合
	 */
	List<Map<String, Object>>  contentList = new ArrayList<Map<String, Object>>();
	/**
	 * 列表数据适配器
	 */
	MicroClassSetListAdapter adapter;
	/**
	 * 列表请求集合
	 */
	private RequestParams params = new RequestParams();
	/**
	 * 当前页
	 */
	private int page = 0;
	/**
	 * 分页数据
	 */
	Map<String, Object> pageData = new HashMap<String, Object>();
	/**
	 * 一级科目
	 */
	private String subjectId;
	/**
	 * 二级科目
	 */
	private String category;
	/**
	 * 年级ID
	 */
	private String gradeId;
	/**
	 * 年级名称
	 */
	private String gradeName;
	
	/**
	 * 是否是从筛选的入口进来的
	 */
	boolean isScreen = false;
	/**
	 * 有数据时显示
	 */
	@Bind(R.id.rl_micro_class_set_more_main_data)
	   RelativeLayout rl_micro_class_set_more_main_data;
	
	/**
	 * 无数据的背景和提示文字等
	 */
	@Bind(R.id.ll_micro_class_set_more_main_no_data)
	   LinearLayout ll_micro_class_set_more_main_no_data;
	
	/**
	 * handler处理数据
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		
		// Only what 2 is acted on. obj is read as a list position, and a position at or beyond
		// contentList's size is ignored, so an index that is no longer in the list after a reset
		// opens nothing.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
				//跳转到详情
			case 2:
				int pos = Integer.parseInt(msg.obj.toString());
				if(pos<contentList.size()){
					Intent intentSmallClass = new Intent(context,MicroClassSetDetailPagesActivity.class);
					String id = contentList.get(pos).get("id").toString();
					intentSmallClass.putExtra("id", id);
					// The search screen also uses request code 200. onActivityResult only passes
					// results on to the superclass, so returning from either screen does not
					// reload the list.
					startActivityForResult(intentSmallClass, 200);
				}
				
				break;

			default:
				break;
			}
			
		}
		
	};
	
	@Override
	protected int getLayoutId() {
		return R.layout.micro_class_set_more_main;
	}

	/**
	 * initView must create the adapter before initListener wires the pull events, because their
	 * getData success path calls adapter.notifyDataSetChanged.
	 */
	@Override
	protected void initViews() {
		initContent(null);
		initView();
		initListener();
	}

	/**
	 * Both layouts are inflated once, without a parent, and kept for the activity's lifetime. The
	 * popups built later wrap these same views, so their radio buttons and search layout keep
	 * their state between openings.
	 */
	protected void initContent(Bundle bundle) {
		   //筛选的布局
		   filterView = 
				   LayoutInflater.from(context).inflate(R.layout.micro_class_set_more_main_screen_pop_window_filter, null);
		   
		   //分类的布局
		   subjectView = 
				   LayoutInflater.from(context).inflate(R.layout.screen_education_subject_main, null);
		   
	}

	@Override
	protected void initData(Bundle bundle) {
		
		// The boolean extra is read under the key isScrren. When it is absent the value is false
		// and the subject-only branch below runs.
		isScreen = getIntent().getBooleanExtra("isScrren", false);
		if(isScreen){
			   // In this branch a grade or subject id of "0" means all of that kind, and four
			   // cases pick the title. For example, grade_id "0" with subject_id "7" shows the all
			   // string followed by category, while grade "3" with subject "0" shows gradeName
			   // followed by the all string.
			   subjectId = getIntent().getStringExtra("subject_id").toString().trim();
			   category = getIntent().getStringExtra("category").toString().trim();
			   gradeId = getIntent().getStringExtra("grade_id").toString().trim();
			   gradeName = getIntent().getStringExtra("ngradename").toString().trim();
			   params.put("grade_id", gradeId);
			   params.put("subject_id", subjectId);
			   if(gradeId!=null&&gradeId.equals("0")&&subjectId!=null&&subjectId.equals("0")){
				   tv_micro_class_set_more_main_title.setText(context.getResources().getString(R.string.tv_micro_class_set_all)+context.getResources().getString(R.string.tv_micro_class_set_subject));
			   }else if(gradeId.equals("0")&&!subjectId.equals("0")){
				   tv_micro_class_set_more_main_title.setText(context.getResources().getString(R.string.tv_micro_class_set_all)+category);
			   }else if(!gradeId.equals("0")&&subjectId.equals("0")){
				   tv_micro_class_set_more_main_title.setText(gradeName+context.getResources().getString(R.string.tv_micro_class_set_all));
			   }else if(!gradeId.equals("0")&&!subjectId.equals("0")){
				   tv_micro_class_set_more_main_title.setText(gradeName+category);
			   }
			   
		   }else{
			   // Without the screen flag only a subject is given, so grade_id is sent empty and
			   // the title is the category followed by the all string.
			   subjectId = getIntent().getStringExtra("subject_id").toString().trim();
			   category = getIntent().getStringExtra("category").toString().trim();
			   tv_micro_class_set_more_main_title.setText(category+context.getResources().getString(R.string.tv_micro_class_set_all));
			   params.put("grade_id", "");
			   params.put("subject_id", subjectId);
		   }
		   
		   // Every entry starts on the default sort. The request that follows becomes page 1,
		   // because getData increments page from 0.
		   params.put("sort", "0");
		   //获取数据
		   getData();
		   
	}

	protected void initView() {
		
		// The adapter gets this same contentList object. The rest of the class only clears or
		// appends to it and never assigns a new list, so notifyDataSetChanged is enough to show
		// changes. The handler is passed so that row events come back to handleMessage.
		adapter = new MicroClassSetListAdapter(context, contentList,handler);
		lv_micro_class_set_more_main_list.setAdapter(adapter);
		
	}

	protected void initListener() {
		
		ib_micro_class_set_more_main_back.setOnClickListener(this);
		rl_micro_class_set_more_main_center_layout.setOnClickListener(this);
		ib_micro_class_set_more_main_seach.setOnClickListener(this);
		ib_micro_class_set_more_main_screen.setOnClickListener(this);
		//下拉刷新、上拉加载事件
		lv_micro_class_set_more_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// A refresh restarts at page 0 so that getData's increment requests page 1. It
				// also clears the merged page data and the shown rows before the new first page
				// arrives.
				page = 0;
				pageData.clear();
				contentList.clear();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
				// Pull-up keeps the current rows and page, so getData asks for the next page and
				// appends it. For example, after pages 1 and 2 this requests page 3.
				getData();
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		
		  switch (v.getId()) {
			case R.id.ib_micro_class_set_more_main_back:
				finish();
				break;
			// The title area opens the grade/subject popup and the screen button opens the sort
			// popup. Both popups are anchored below rl_micro_class_set_more_main_top.
			case R.id.rl_micro_class_set_more_main_center_layout:
				showSubjectPopup();
				break;
			  //搜索按钮
			case R.id.ib_micro_class_set_more_main_seach:
				   //微课搜索的页面
				Intent intentSmallClass = new Intent(context,MicroClassSetMainSeachActivity.class);
				startActivityForResult(intentSmallClass, 200);
				break;
			  //筛选按钮
			case R.id.ib_micro_class_set_more_main_screen:
				showFilterPopup();
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * 获取数据
	 */
	public void getData() {
		// The list is shown again before every request, undoing the GONE set by an earlier empty
		// result. The success callback then decides the final visibility.
		lv_micro_class_set_more_main_list.setVisibility(View.VISIBLE);
		// page is advanced before posting and written into params, so params carries the page
		// number of the request in flight. The failure path below steps it back.
		page++;
		params.put("page", page);
		BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_SET_MORE_LIST), params, new ResponseCallback<String>() {

			@Override
			protected void onSuccess(String arg0) {

				Map<String, Object> pullDown = null;
				Gson gson = new Gson();
				Type pullDownType = new TypeToken<LinkedHashMap<String, Object>>() {
				}.getType();
				pullDown = gson.fromJson(arg0, pullDownType);
				// A null or empty body, or any apiStatus other than 200, adds no rows. It still
				// falls through to the visibility and refresh handling below.
				if (pullDown != null && pullDown.size() > 0) {
					   if(pullDown.get("apiStatus").toString().equals("200")) {
						   // putAll merges this response's data map into pageData, replacing keys
						   // from earlier pages. When data carries contentList, the next line
						   // therefore reads this page's rows and appends them after the earlier
						   // pages.
						   pageData.putAll((Map<String, Object>) pullDown.get("data"));
						   contentList.addAll((List<Map<String, Object>>) pageData.get("contentList"));
					   }
					}
				
				// Visibility depends on the accumulated list, not on this page alone. An empty
				// later page keeps the earlier rows on screen, and only an empty total shows the
				// no-data layout.
				if (contentList.size() > 0) {
					   ll_micro_class_set_more_main_no_data.setVisibility(View.GONE);
					   rl_micro_class_set_more_main_data.setVisibility(View.VISIBLE);
					   lv_micro_class_set_more_main_list.setVisibility(View.VISIBLE);
					   SetContentVisible();
				} else {
					   ll_micro_class_set_more_main_no_data.setVisibility(View.VISIBLE);
					   rl_micro_class_set_more_main_data.setVisibility(View.GONE);
					   lv_micro_class_set_more_main_list.setVisibility(View.GONE);
					   SetBaseEmptyDataIdVisible();
				}
				
				// The adapter is notified and the pull indicator closed after every reply,
				// including empty or non-200 ones, so the list does not stay in the refreshing
				// state.
				adapter.notifyDataSetChanged();
				lv_micro_class_set_more_main_list.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// page was already advanced before the request, so it is stepped back and the next
				// pull-up asks for the failed page again.
				super.onFailure(t, errorNo, strMsg);
				page--;
				lv_micro_class_set_more_main_list.onRefreshComplete();
			}

		});
	}
	

	/**
	 *  设置显示的PopupWindow  筛选
	 */
	private void showFilterPopup(){
		
		// The popup is built around filterView on first use and then reused. Later calls only
		// toggle it: they dismiss it if it is showing, and otherwise drop it below the top bar.
		if (filterPopup == null) {
			filterPopup = new PopupWindow(filterView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			filterPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
		}

		if (filterPopup.isShowing()) {
			filterPopup.dismiss();
		} else {
			filterPopup.showAsDropDown(rl_micro_class_set_more_main_top, 0, 0);
		}
		
		
		// The radio lookups and the listeners below run on every call, including the call that
		// dismisses the popup. Each run replaces the previous listeners on the same buttons.
		defaultRadio = (RadioButton) filterView.findViewById(R.id.rb_micro_class_set_more_main_screen_pop_window_filter_default);
		priceHighRadio = (RadioButton) filterView.findViewById(R.id.rb_micro_class_set_more_main_screen_pop_window_filter_price_high);
		priceLowRadio = (RadioButton) filterView.findViewById(R.id.rb_micro_class_set_more_main_screen_pop_window_filter_price_low);
		salesRadio = (RadioButton) filterView.findViewById(R.id.rb_micro_class_set_more_main_screen_pop_window_filter_sales_volume);
		
		
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		defaultRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each sort choice resets paging and rows, sets sort, then fetches page 1 with the
				// other filters still in params. The four listeners differ only in the sort value.
				pageData.clear();
				contentList.clear();
				page = 0;
				params.put("sort", "0");//后台排序规则- 0默认排序 1价格从高到低 2价格从低到高  3销量
				getData();
				if(filterPopup!=null){
					filterPopup.dismiss();
				}
				
			}
		});
		priceHighRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pageData.clear();
				contentList.clear();
				page = 0;
				params.put("sort", "1");//后台排序规则- 0默认排序 1价格从高到低 2价格从低到高  3销量
				getData();
				if(filterPopup!=null){
					filterPopup.dismiss();
				}
				
			}
		});
		priceLowRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pageData.clear();
				contentList.clear();
				page = 0;
				params.put("sort", "2");//后台排序规则- 0默认排序 1价格从高到低 2价格从低到高  3销量
				getData();
				if(filterPopup!=null){
					filterPopup.dismiss();
				}
				
			}
		});
		salesRadio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pageData.clear();
				contentList.clear();
				page = 0;
				params.put("sort", "3");//后台排序规则- 0默认排序 1价格从高到低 2价格从低到高  3销量
				getData();
				if(filterPopup!=null){
					filterPopup.dismiss();
				}
				
			}
		});
		
	}
	
	/**
	 *  设置显示的PopupWindow  分类
	 */
	private void showSubjectPopup(){
		
		// Built and toggled like the filter popup. The triangle icon switches to up when the popup
		// is shown, and the dismiss listener switches it back down on any dismissal, including an
		// outside touch.
		if (subjectPopup == null) {
			subjectPopup = new PopupWindow(subjectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			subjectPopup.setBackgroundDrawable(new ColorDrawable(0x55000000));
		}

		if (subjectPopup.isShowing()) {
			subjectPopup.dismiss();
		} else {
			subjectPopup.showAsDropDown(rl_micro_class_set_more_main_top, 0, 0);
			iv_micro_class_set_more_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_up);
		}
		// The search layout is looked up from subjectView on each call, and its result listener is
		// replaced each time.
		BaseSearchLayout baseSearchLayout = (BaseSearchLayout) subjectView.findViewById(R.id.base_search_layout);
		subjectPopup.setFocusable(true);
		subjectPopup.setOutsideTouchable(true);
		subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				iv_micro_class_set_more_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_down);
			}
		});
		
		//科目回调接口设置
		baseSearchLayout.setMbaseSearchResult(new BaseSearchLayout.SearchResultListener() {
			
			@Override
			public void baseSeachResult(String ngradeid, String nsubjectid, String ngradename, String nsubjectname) {
				// The picked grade and subject replace those in params, and the current sort
				// stays. The title follows the same four cases as initData, with "0" meaning all.
				// For example, grade "0" and subject "5" gives the all string plus nsubjectname.
				params.put("grade_id", ngradeid);
				params.put("subject_id", nsubjectid);
				
				if(ngradeid!=null&&ngradeid.equals("0")&&nsubjectid!=null&&nsubjectid.equals("0")){
					   tv_micro_class_set_more_main_title.setText(context.getResources().getString(R.string.tv_micro_class_set_all)+context.getResources().getString(R.string.tv_micro_class_set_subject));
				   }else if(ngradeid.equals("0")&&!nsubjectid.equals("0")){
					   tv_micro_class_set_more_main_title.setText(context.getResources().getString(R.string.tv_micro_class_set_all)+nsubjectname);
				   }else if(!ngradeid.equals("0")&&nsubjectid.equals("0")){
					   tv_micro_class_set_more_main_title.setText(ngradename+context.getResources().getString(R.string.tv_micro_class_set_all));
				   }else if(!ngradeid.equals("0")&&!nsubjectid.equals("0")){
					   tv_micro_class_set_more_main_title.setText(ngradename+nsubjectname);
				   }
				
				
				   // The rows are reset and page 1 is fetched with the new filter before the popup
				   // is dismissed.
				   pageData.clear();
				   contentList.clear();
				   page = 0;
				   getData();
				   if(subjectPopup!=null){
					   subjectPopup.dismiss();
				   }
			}
			
			@Override
			public void baseSeachGradeResult(String ngradeid, String nsubjectid, String ngradename, String nsubjectname) {
				
			}
		});
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
