/*
 * Shows paged search results for a keyword passed in by the search screen and opens a detail
 * screen when an item is picked. loadData reads the keyword extra into requestParams and calls
 * getData, which advances page and posts the search. SearchResultCallback merges the reply into
 * responseData, appends its contentList to resultList, switches between the results and no-data
 * views, and refreshes the adapter. Pulling down resets page and both collections before loading
 * page 1 again; pulling up requests the next page. The adapter receives clickHandler, whose
 * message 2 carries a list position that becomes a detail request.
 */
package com.velmerix.mobile.microclassset.activity;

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
import com.velmerix.mobile.churchteacher.adapter.MicroClassSetListAdapter;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MicroClassSetMainSeachItemActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ib_micro_class_set_main_seach_item_back)
    ImageButton ib_micro_class_set_main_seach_item_back;
    @Bind(R.id.tv_micro_class_set_main_seach_item_title)
    TextView tv_micro_class_set_main_seach_item_title;
    @Bind(R.id.lv_micro_class_set_main_seach_item_list)
    PullToRefreshListView lv_micro_class_set_main_seach_item_list;
    @Bind(R.id.rl_micro_class_set_main_seach_item_data)
    RelativeLayout rl_micro_class_set_main_seach_item_data;
    @Bind(R.id.ll_micro_class_set_main_seach_item_no_data)
    LinearLayout ll_micro_class_set_main_seach_item_no_data;
    MicroClassSetListAdapter adapter;
    /**
     * Passed to the adapter in prepareData; the callback appends to this same field and then calls
     * notifyDataSetChanged.
     */
    List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
    String keyword;
    private RequestParams requestParams = new RequestParams();
    /**
     * The number of the last page requested, 0 before any request because getData adds 1 before
     * sending. For example, the first load sends page 1 and each pull up then sends 2, 3 and so
     * on.
     */
    private int page = 0;
    /**
     * The merged data map from the replies; putAll overwrites existing keys, so contentList holds
     * the most recent page's list.
     */
    Map<String, Object> responseData = new HashMap<String, Object>();

    @Override
    protected int getLayoutId() {
        initLayout(null);
        return R.layout.micro_class_set_main_seach_item;
    }

    @Override
    protected void initViews() {
        prepareData();
        initListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData(savedInstanceState);
    }

    protected void initLayout(Bundle savedInstanceState) {
        //初始化布局
    }

    protected void prepareData() {
        adapter = new MicroClassSetListAdapter(context, resultList, clickHandler);
        lv_micro_class_set_main_seach_item_list.setAdapter(adapter);

    }

    protected void loadData(Bundle savedInstanceState) {
        // Reads and trims the keyword extra that the search screen set before starting this
        // activity.
        keyword = getIntent().getStringExtra("keyword").toString().trim();
        // The keyword stays in requestParams for every later page request; only page changes.
        requestParams.put("keyword", keyword);
        getData();
    }

    protected void initListeners() {
        ib_micro_class_set_main_seach_item_back.setOnClickListener(this);
        lv_micro_class_set_main_seach_item_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Reset to 0 so that getData sends page 1; both collections are cleared so earlier
                // pages are dropped before the reply arrives.
                page = 0;
                responseData.clear();
                resultList.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Keeps the current page count and collections, so the reply is appended after the
                // results already shown.
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_micro_class_set_main_seach_item_back:
                finish();
                break;
        }
    }


    public void getData() {

        lv_micro_class_set_main_seach_item_list.setVisibility(View.VISIBLE);
        page = page + 1;
        // put replaces the previous page value in the shared requestParams.
        requestParams.put("page", page);
        // 发起请求数据
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_SET_SEARCH), requestParams, new SearchResultCallback(this));
    }

    Handler clickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // The position arrives in msg.obj and is parsed from its text; positions at or
                    // past the end of resultList are ignored.
                    int pos = Integer.parseInt((msg.obj.toString()));
                    if (pos < resultList.size()) {
                        Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
                        // The id entry of the chosen result map becomes the detail screen's id
                        // extra.
                        String idString = resultList.get(pos).get("id").toString();
                        intentSmallClass.putExtra("id", idString);
                        startActivityForResult(intentSmallClass, 200);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ResponseCallback is an inner class of BaseActivity, so activity.super() gives it the
     * activity as its enclosing instance.
     */
    static class SearchResultCallback extends BaseActivity.ResponseCallback<String> {
        final MicroClassSetMainSeachItemActivity activity;

        SearchResultCallback(MicroClassSetMainSeachItemActivity activity)
        {
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void handleResponse(String respond) {
            Gson gson = new Gson();
            Type type = new SearchResultMapType(this).getType();
            Map pullDown = (Map)gson.fromJson(respond, type);
            // Only a non-empty reply whose status text is 200 adds data; otherwise resultList
            // keeps what it already had and the view updates below still run.
            if ((pullDown != null) && (pullDown.size() > 0) && pullDown.get("apiStatus").toString().equals("200"))
            {
                activity.responseData.putAll((Map)pullDown.get("data"));
                activity.resultList.addAll((List)activity.responseData.get("contentList"));
            }
            // The choice uses the whole accumulated list, so an empty later page still shows
            // results when earlier pages had some.
            if (activity.resultList.size() > 0)
            {
                activity.ll_micro_class_set_main_seach_item_no_data.setVisibility(View.GONE);
                activity.rl_micro_class_set_main_seach_item_data.setVisibility(View.VISIBLE);
                activity.lv_micro_class_set_main_seach_item_list.setVisibility(View.VISIBLE);
                activity.SetContentVisible();
            }
            else
            {
                activity.ll_micro_class_set_main_seach_item_no_data.setVisibility(View.VISIBLE);
                activity.rl_micro_class_set_main_seach_item_data.setVisibility(View.GONE);
                activity.lv_micro_class_set_main_seach_item_list.setVisibility(View.GONE);
                activity.SetBaseEmptyDataIdVisible();
            }

            activity.adapter.notifyDataSetChanged();

            // Ends the pull-to-refresh state whether or not the reply added anything.
            activity.lv_micro_class_set_main_seach_item_list.onRefreshComplete();
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg)
        {
            super.onFailure(throwable, errorNo, strMsg);
            // A failed request also ends the refresh state that a pull started.
            activity.lv_micro_class_set_main_seach_item_list.onRefreshComplete();
        }
    }

    /**
     * A TypeToken subclass whose getType yields LinkedHashMap<String, Object>, so the reply's data
     * and contentList come back as generic maps and lists.
     */
    static class SearchResultMapType extends TypeToken<LinkedHashMap<String, Object>> {
        final SearchResultCallback callback;

        SearchResultMapType(SearchResultCallback callback)
        {
            this.callback = callback;
        }
    }
}
