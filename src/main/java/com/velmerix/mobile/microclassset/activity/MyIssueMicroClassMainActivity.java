/*
 * Shows a paged, pull-to-refresh list of micro classes fetched from the server, with a no-data
 * panel when nothing has loaded. getData posts the next page number, appends the returned
 * contentList entries to dataList, which the adapter displays, and switches between the data views
 * and the no-data views. Pulling down resets the counter and both maps before fetching page one,
 * while pulling up fetches the next page. Row events from the adapter arrive as messages on
 * detailHandler and open the detail screen for the chosen entry. The adapter created in initView
 * must exist before any response arrives, since the success callback notifies it.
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
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.microclassset.adapter.MicroClassAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyIssueMicroClassMainActivity extends BaseActivity {

    @Bind(R.id.ib_my_issue_micre_class_main_back)
    ImageButton ib_my_issue_micre_class_main_back;
    @Bind(R.id.tv_my_issue_micre_class_main_title)
    TextView tv_my_issue_micre_class_main_title;
    @Bind(R.id.rl_my_issue_micre_class_main_data)
    RelativeLayout rl_my_issue_micre_class_main_data;
    @Bind(R.id.ll_my_issue_micre_class_main_no_data)
    LinearLayout ll_my_issue_micre_class_main_no_data;
    @Bind(R.id.lv_my_issue_micre_class_main_list)
    PullToRefreshListView lv_my_issue_micre_class_main_list;

    /**
     * Holds the rows from every page loaded so far. The same instance is handed to the adapter and
     * is only cleared or appended to, never replaced, so the adapter keeps seeing the current
     * rows.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    MicroClassAdapter adapter;
    /**
     * Reused across requests, and each getData call overwrites its page entry.
     */
    private RequestParams requestParams = new RequestParams();
    /**
     * 当前请求第几页
     */
    private int pageNumber = 0;

    @Override
    protected int getLayoutId() {
        // initContent is empty, so this only returns the layout resource.
        initContent(null);
        return R.layout.my_issue_micre_class_main;
    }

    @Override
    protected void initViews() {
        initView();
        initListener();
    }

    protected void initContent(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        getData();

    }

    /**
     * Collects the data object of each successful response. putAll replaces existing keys, so
     * contentList here holds only the latest page, while dataList keeps every page.
     */
    Map<String, Object> responseData = new HashMap<String, Object>();

    public void getData() {
        lv_my_issue_micre_class_main_list.setVisibility(View.VISIBLE);
        // The counter advances before posting: page 1 on the first load, then 2 on the next
        // pull-up. requestedPage records the page this request asked for, so the failure callback
        // can compare it.
        pageNumber++;
        requestParams.put("page", pageNumber);
        final int requestedPage = pageNumber;
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MY_ISSUE_MICRO_CLASS_LIST), requestParams, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String respond) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> pullDown = gson.fromJson(respond, type);
                // Rows are added only when the body parses to a non-empty map whose apiStatus
                // reads 200. Otherwise dataList keeps what it had, and the visibility check below
                // still runs.
                if (pullDown != null && pullDown.size() > 0) {
                    if (pullDown.get("apiStatus").toString().equals("200")) {
                        responseData.putAll((Map<String, Object>) pullDown.get("data"));
                        dataList.addAll((List<Map<String, Object>>) responseData.get("contentList"));
                    }
                }
                // The empty state appears only when no page has produced rows, so a later empty
                // page keeps the earlier rows visible.
                if (dataList.size() > 0) {
                    ll_my_issue_micre_class_main_no_data.setVisibility(View.GONE);
                    rl_my_issue_micre_class_main_data.setVisibility(View.VISIBLE);
                    lv_my_issue_micre_class_main_list.setVisibility(View.VISIBLE);
                    SetContentVisible();
                } else {
                    ll_my_issue_micre_class_main_no_data.setVisibility(View.VISIBLE);
                    rl_my_issue_micre_class_main_data.setVisibility(View.GONE);
                    lv_my_issue_micre_class_main_list.setVisibility(View.GONE);
                    SetBaseEmptyDataIdVisible();
                }
                adapter.notifyDataSetChanged();
                // Ends the pull indicator here and in onFailure, so the list never stays in its
                // refreshing state.
                lv_my_issue_micre_class_main_list.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                // On failure the page counter is moved back, unless a newer request has changed
                // it, so the next pull-up asks for the page that failed again.
                if (pageNumber == requestedPage) {
                    pageNumber--;
                }
                lv_my_issue_micre_class_main_list.onRefreshComplete();
            }
        });
    }

    protected void initView() {
        adapter = new MicroClassAdapter(context, dataList, detailHandler);
        lv_my_issue_micre_class_main_list.setAdapter(adapter);
    }

    /**
     * Receives row events from the adapter. Only what 4 is handled, with obj carrying the row
     * position as text.
     */
    Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4:
                    int pos = Integer.parseInt(msg.obj.toString());
                    // Ignores positions outside the current dataList, for example after a
                    // pull-down has cleared it.
                    if (pos < dataList.size()) {
                        Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
                        String id = dataList.get(pos).get("id").toString();
                        intentSmallClass.putExtra("id", id);
                        // Passes the row's id to the detail screen under request code 200.
                        // onActivityResult only defers to the base class, so the result is not
                        // acted on here.
                        startActivityForResult(intentSmallClass, 200);
                    }
                    break;
            }
        }
    };

    protected void initListener() {
        ib_my_issue_micre_class_main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        lv_my_issue_micre_class_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Resetting to 0 makes getData request page 1. Clearing both maps keeps old rows
                // from being merged into the fresh list.
                pageNumber = 0;
                responseData.clear();
                dataList.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Keeps the current rows and asks for pageNumber + 1.
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
