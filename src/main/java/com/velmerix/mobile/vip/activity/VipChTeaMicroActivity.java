/*
 * Fetches one teacher's micro items page by page and shows them in a pull-to-refresh list.
 * initData reads the teacher's id and name from the Intent, puts the id in requestParams and
 * requests the first page. initViews sets up the back button, the single-column list with its
 * adapter, and the refresh listener, which either restarts from page 1 or asks for the next page.
 * Each successful response in loadPage appends rows to items and reads page_count to decide
 * whether pull-up stays available.
 */
package com.velmerix.mobile.vip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.vip.adapter.VipChTeaMicroAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists one teacher's micro items page by page, with the same paging rules as the answer list:
 * currentPage is the last page loaded, and 0 means none yet.
 */
public class VipChTeaMicroActivity extends BaseActivity {
    @Bind(R.id.rl_more_micro_back)
    RelativeLayout rl_more_micro_back;
    @Bind(R.id.tv_more_micro_name)
    TextView tv_more_micro_name;
    @Bind(R.id.lv_more_micro_list)
    PullToRefreshRecyclerView lv_more_micro_list;
    @Bind(R.id.rl_more_micro_data)
    RelativeLayout rl_more_micro_data;
    @Bind(R.id.ll_more_micro_no_data)
    LinearLayout ll_more_micro_no_data;
    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;
    protected VipChTeaMicroAdapter adapter;
    private String userId;
    private String userName;
    private Map<String, Object> requestParams = new HashMap<String, Object>();
    /**
     * Merged with each page's data object; the row list sits under its own data key, so the
     * response nests data inside data.
     */
    Map<String, Object> responseData = new HashMap<>();
    protected List<Object> items = new ArrayList<>();
    /**
     * pageCount holds page_count from the last response that had rows; it stays 0 until then,
     * which keeps pull-up from requesting anything.
     */
    int pageCount = 0;
    int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_church_teacher_more_micro_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("user_id").toString().trim();
        userName = getIntent().getStringExtra("username").toString().trim();
        tv_more_micro_name.setText(userName);
        requestParams.put("user_id", userId);
        loadPage();
    }

    @Override
    protected void initViews() {
        rl_more_micro_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        android.support.v7.widget.LinearLayoutManager linearLayoutManager = new android.support.v7.widget.GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(android.support.v7.widget.RecyclerView.VERTICAL);
        lv_more_micro_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new VipChTeaMicroAdapter(context, items);
        lv_more_micro_list.getRefreshableView().setAdapter(adapter);
        lv_more_micro_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.support.v7.widget.RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.support.v7.widget.RecyclerView> refreshView) {
                responseData.clear();
                items.clear();
                adapter.notifyDataSetChanged();
                // Resetting currentPage to 0 makes loadPage ask for page 1 again; items is cleared
                // first so that page is not appended after the old rows.
                currentPage = 0;
                loadPage();
                lv_more_micro_list.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.support.v7.widget.RecyclerView> refreshView) {
                // 当当前页面 小于总页数的时候 调用加载
                if (currentPage < pageCount) {
                    loadPage();
                }
                lv_more_micro_list.onRefreshComplete();
            }
        });
    }

    private void loadPage() {
        // The page number advances only once the requested page has loaded.
        final int page = currentPage + 1;
        // The query string carries the page number, and the posted body is requestParams with
        // user_id.
        OkHttpUtils.postJson(ApiUrls.mobileApiUrl + ApiUrls.microListByTeacherPath + "?page=" + page, requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    if (datainfomap.get("code").toString().equals("200")) {
                        // Advances only on code 200, so a page that fails is requested again by
                        // the next pull-up.
                        currentPage = page;
                        if (datainfomap != null && datainfomap.size() > 0) {
                            // 将服务器完整返回的data存入map 为分页做准备
                            responseData.putAll((Map) datainfomap.get("data"));
                            // 将列表存入 list 为适配器的数据源做准备
                            items.addAll((List) responseData.get("data"));
                        }
                    }
                    if (items.size() > 0) {
                        if (responseData.get("page_count") != null && !"".equals(responseData.get("page_count").toString())) {
                            pageCount = Integer.parseInt(responseData.get("page_count").toString());
                            // With pageCount 2, page 1 switches to BOTH and page 2 leaves only
                            // pull-down; when page_count is missing or empty, the mode and
                            // pageCount stay as they were.
                            if (currentPage == pageCount) {
                                lv_more_micro_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else if (currentPage == 1) {
                                lv_more_micro_list.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        ll_more_micro_no_data.setVisibility(View.GONE);
                        rl_more_micro_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        rl_more_micro_data.setVisibility(View.VISIBLE);
                        ll_more_micro_no_data.setVisibility(View.VISIBLE);
                    }
                }
                // Called after every callback, whatever the code, so the list redraws from items.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
