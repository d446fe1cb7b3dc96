/*
 * Shows a pull-to-refresh list of reservation rows, fetched page by page with a fixed status
 * filter of "0". All loading goes through loadPage, which requests the next page number and, on
 * success, appends the returned "reserve" rows to items, the list the adapter displays. onResume,
 * a pull down, and messages 50 or 51 on refreshHandler each clear items and set currentPage to 0
 * before calling loadPage, so page 1 is fetched again. A pull up only continues while currentPage
 * is below totalPage, and the server's total_page decides whether pull up stays enabled.
 */
package com.velmerix.mobile.minevip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.minevip.adapter.MineVipWaitAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVipWaitFragment extends BaseFragment {
    /**
     * Rows shown by the adapter; loadPage appends to this list and every reset path clears it
     * before reloading.
     */
    List<Map<String, Object>> items = new ArrayList<>();
    @Bind(R.id.rl_mine_vip_data)
    RelativeLayout rl_mine_vip_data;
    @Bind(R.id.lv_mine_vip_wait_list)
    PullToRefreshRecyclerView lv_mine_vip_wait_list;
    @Bind(R.id.ll_mine_vip_no_data)
    LinearLayout ll_mine_vip_no_data;
    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;
    /**
     * Request body for every page. initData puts status "0" here, and the page number travels in
     * the URL instead.
     */
    private Map<String, Object> requestParams = new HashMap<>();
    MineVipWaitAdapter adapter;
    private int position;
    /**
     * Builds the fragment with position and title in its arguments bundle; initData reads position
     * back from there.
     */
    public static MineVipWaitFragment newInstance(int position, String title) {
        MineVipWaitFragment f = new MineVipWaitFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_vip_wait_main_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        position = getArguments().getInt("position");
        requestParams.put("status", "0");
    }

    @Override
    protected void initViews() {
        // A GridLayoutManager with one span lays rows out as a single vertical column, like a
        // linear list.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mine_vip_wait_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        // The adapter receives items and refreshHandler; a message with what 50 or 51 sent to that
        // handler clears and reloads the list.
        adapter = new MineVipWaitAdapter(getActivity(), items,refreshHandler);
        lv_mine_vip_wait_list.getRefreshableView().setAdapter(adapter);
        lv_mine_vip_wait_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing and notifying before the request keeps old rows from showing and stops
                // page 1 from being appended after them.
                items.clear();
                adapter.notifyDataSetChanged();
                currentPage = 0;
                loadPage();
                lv_mine_vip_wait_list.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // totalPage is 0 until a response carrying total_page arrives, so before that a
                // pull up loads nothing. With totalPage 3 and currentPage 2, it loads page 3.
                if (currentPage < totalPage) {
                    loadPage();
                }
                lv_mine_vip_wait_list.onRefreshComplete();
            }
        });

    }
    /**
     * Codes 50 and 51 run the same reset-and-reload steps; any other code is ignored.
     */
    Handler refreshHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 50:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 0;
                    loadPage();
                    break;
                case 51:
                    items.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 0;
                    loadPage();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Receives each page's "data" map through putAll, so each page's keys overwrite the previous
     * ones, and total_page and reserve hold the latest page's values.
     */
    Map<String,Object> responseData = new HashMap<>();
    int totalPage = 0;
    int currentPage = 0;

    /**
     * The page after currentPage is requested, and currentPage advances only once it has loaded,
     * so a reset to 0 fetches page 1. Example: after pages 1 and 2, currentPage is 2 and the next
     * pull asks for page 3.
     */
    private void loadPage() {
        final int page = currentPage + 1;
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.directTeachMyReservePagePath) + "&page=" + page, requestParams, ((BaseActivity) getActivity()).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // A null or empty response changes nothing but the final notify, and currentPage
                // stays put, so the same page is asked for next time.
                if ((datainfomap != null) && (datainfomap.size() > 0)) {
                    currentPage = page;
                    responseData.putAll((Map<String, Object>) datainfomap.get("data"));
                    items.addAll((List<Map<String, Object>>) responseData.get("reserve"));
                    // items.size counts every row loaded so far, not just this page's, so the
                    // no-data view appears only when nothing has been loaded at all.
                    if (items.size() > 0) {
                        if (responseData.get("total_page") != null && !"".equals(responseData.get("total_page").toString())) {
                            totalPage = Integer.parseInt(responseData.get("total_page").toString());
                            // Example with total_page 3: page 1 sets BOTH, page 2 leaves the mode
                            // alone, and page 3 sets PULL_FROM_START so pull up stops. With
                            // total_page 1, page 1 already matches and gets PULL_FROM_START.
                            if (currentPage == totalPage) {
                                lv_mine_vip_wait_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else if (currentPage == 1) {
                                lv_mine_vip_wait_list.setMode(PullToRefreshBase.Mode.BOTH);
                            }
                        }
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        ll_mine_vip_no_data.setVisibility(View.GONE);
                        rl_mine_vip_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        rl_mine_vip_data.setVisibility(View.VISIBLE);
                        ll_mine_vip_no_data.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        items.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        loadPage();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
