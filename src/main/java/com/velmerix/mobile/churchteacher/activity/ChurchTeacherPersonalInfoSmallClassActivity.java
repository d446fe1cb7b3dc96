/*
 * Shows one teacher's micro class list a page at a time, and opens a class's detail page when a
 * row is clicked. initData reads the teacher id and fetches the first page. getData posts the id
 * and page number, and on success appends that page's contentList to dataList, which the adapter
 * displays. Pulling down clears everything and starts again from page 1, while pulling up fetches
 * the next page. initAdapter must have run before any response arrives, because onSuccess and the
 * pull-down handler both call the adapter.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.velmerix.mobile.microclassset.activity.MicroClassSetDetailPagesActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 老师的微课列表，分页加载
 */
public class ChurchTeacherPersonalInfoSmallClassActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.ib_church_teacher_info_small_class_back)
    ImageButton ib_church_teacher_info_small_class_back;
    @InjectView(R.id.tv_church_teacher_info_small_class_title)
    TextView tv_church_teacher_info_small_class_title;

    @InjectView(R.id.lv_church_teacher_info_small_class_list)
    PullToRefreshListView lv_church_teacher_info_small_class_list;
    MicroClassSetListAdapter adapter;

    /**
     * The same list object is given to the adapter, so rows added or cleared here appear once
     * notifyDataSetChanged is called.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    /**
     * Reused for every request: user_id is put once in initData, and page is overwritten by each
     * getData call.
     */
    private RequestParams requestParams = new RequestParams();
    private int pageIndex = 0;
    private String userId;
    /**
     * Holds the latest response's data object. putAll overwrites its keys on each page, so
     * contentList here is only the newest page, while dataList keeps every page.
     */
    Map<String, Object> dataMap = new HashMap<String, Object>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.church_teacher_info_small_class_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The launching intent must carry a user_id string extra; surrounding whitespace is
        // trimmed.
        userId = this.getIntent().getStringExtra("user_id").toString().trim();
        requestParams.put("user_id", userId);
        getData();
    }

    public void getData() {
        lv_church_teacher_info_small_class_list.setVisibility(View.VISIBLE);
        // Incremented before the request and rolled back when the load fails, so a failed page
        // is requested again on the next pull-up.
        pageIndex++;
        requestParams.put("page", pageIndex);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.TEACHER_SMALL_CLASS_LIST), requestParams, new BaseActivity.ResponseCallback<String>() {
            @Override
            protected void onSuccess(String respond) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> pullDown = gson.fromJson(respond, type);
                // A page counts as loaded only when the parsed body is non-empty and its
                // apiStatus, as text, equals "200". Any other response is rolled back like a
                // failure.
                if (pullDown != null && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200")) {
                    dataMap.putAll((Map) pullDown.get("data"));
                    // Appends rather than replaces, so after page 1 with 10 items and page 2 with
                    // 8 items, dataList holds 18 rows.
                    dataList.addAll((List) dataMap.get("contentList"));
                } else {
                    pageIndex--;
                }
                // With no rows at all, the list is hidden and the base empty-data view is shown.
                // Once any page has loaded, a later failed page leaves the existing rows visible.
                if (dataList.size() > 0) {
                    lv_church_teacher_info_small_class_list.setVisibility(View.VISIBLE);
                    SetContentVisible();
                } else {
                    lv_church_teacher_info_small_class_list.setVisibility(View.GONE);
                    SetBaseEmptyDataIdVisible();
                }
                adapter.notifyDataSetChanged();
                lv_church_teacher_info_small_class_list.onRefreshComplete();


            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                // Transport failures roll the page back the same way, but leave visibility and the
                // adapter untouched.
                pageIndex--;
                lv_church_teacher_info_small_class_list.onRefreshComplete();

            }
        });
    }


    @Override
    protected void initAdapter() {
        adapter = new MicroClassSetListAdapter(context, dataList, handler);
        lv_church_teacher_info_small_class_list.setAdapter(adapter);
    }

    @Override
    protected void bindListeners() {
        ib_church_teacher_info_small_class_back.setOnClickListener(this);
        lv_church_teacher_info_small_class_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Set to zero so the increment in getData requests page 1. Both collections are
                // emptied, and the adapter is told before the fetch so that old rows vanish at
                // once.
                pageIndex = 0;
                dataMap.clear();
                dataList.clear();
                adapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_church_teacher_info_small_class_back:
                finish();
                break;
        }
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    // msg.obj carries the clicked row position as text. A position at or past the
                    // current row count, such as one from before a pull-down cleared the list, is
                    // ignored.
                    int pos = Integer.parseInt(msg.obj.toString());// 点击
                    if (pos < dataList.size()) {
                        Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
                        // The row's id entry is passed to the detail activity under the extra key
                        // id, and request code 200 marks its result.
                        String id = dataList.get(pos).get("id").toString();
                        intentSmallClass.putExtra("id", id);
                        startActivityForResult(intentSmallClass, 200);

                    }
                    break;
                default:
                    break;

            }

        }
    };

    /**
     * Results arriving here, including those for request code 200, are passed only to the base
     * implementation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
