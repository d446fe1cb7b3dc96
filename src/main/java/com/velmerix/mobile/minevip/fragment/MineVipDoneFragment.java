/*
 * Lists a user's VIP reservations page by page in a pull-to-refresh list, loading them from the
 * reserve-page endpoint with status "1". Each reload clears dataList and resets currentPage to 0.
 * Each loaded page appends its reserve entries and advances currentPage. onResume and pull-down
 * both restart from page 1, while pull-up asks for the next page only while currentPage is below
 * totalPage. The response also decides which panel is visible and whether pull-up stays enabled.
 */
package com.velmerix.mobile.minevip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velmerix.mobile.minevip.adapter.MineVipDoneAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineVipDoneFragment extends BaseFragment {

    @Bind(R.id.rl_mine_vip_done_data)
    RelativeLayout rl_mine_vip_done_data;

    @Bind(R.id.lv_mine_vip_done_list)
    PullToRefreshRecyclerView lv_mine_vip_done_list;

    @Bind(R.id.ll_mine_vip_done_no_data)
    LinearLayout ll_mine_vip_done_no_data;

    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;

    /**
     * Passed to the adapter in initViews; every change here is followed by notifyDataSetChanged.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

    private int position;

    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * Collects each page's data object with putAll, so reserve and total_page hold the latest
     * page's values, while keys missing from a later page keep their earlier ones.
     */
    Map<String, Object> dataMap = new HashMap<String, Object>();

    MineVipDoneAdapter adapter;

    /**
     * totalPage stays 0 until a response carries total_page, so pull-up requests nothing before
     * then; currentPage counts pages already loaded, with 0 meaning none.
     */
    int totalPage = 0;
    int currentPage = 0;

    /**
     * Given to the adapter; handleMessage matches no what value, so every message falls to the
     * default case.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * Keeps position and title in the fragment arguments, which survive recreation; initData reads
     * back only position.
     */
    public static MineVipDoneFragment newInstance(int position, String title) {
        MineVipDoneFragment f = new MineVipDoneFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_vip_done_main_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Relies on arguments set by newInstance, since getArguments returns null without them.
        position = getArguments().getInt("position");
        requestParams.put("status", "1");
    }

    @Override
    protected void initViews() {
        // A GridLayoutManager with one span lays items out in a single vertical column.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_mine_vip_done_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new MineVipDoneAdapter(getActivity(), dataList, messageHandler);
        lv_mine_vip_done_list.getRefreshableView().setAdapter(adapter);
        lv_mine_vip_done_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        // onRefreshComplete runs right after the request is sent, so the indicator
                        // stops before the response arrives.
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                        currentPage = 0;
                        loadPage();
                        lv_mine_vip_done_list.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        // Example: with totalPage 3 and currentPage 2 this loads page 3; at
                        // currentPage 3 nothing is requested.
                        if (currentPage < totalPage)
                            loadPage();
                        lv_mine_vip_done_list.onRefreshComplete();
                    }
                });
    }

    /**
     * Asks for the page after currentPage, which advances only once that page has loaded, so the
     * first call asks for page 1. The page number is appended to the URL.
     */
    private void loadPage() {
        final int page = currentPage + 1;
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls
                .directTeachMyReservePagePath)
                + "&page=" + page, requestParams,
                ((BaseActivity) getActivity()).new ApiCallback() {

                    @Override
                    protected void onApiSuccess(
                            Map<String, Object> datainfomap) {
                        // A null or empty response leaves currentPage, the lists and the panels
                        // unchanged; only the adapter is notified.
                        if (datainfomap != null && datainfomap.size() > 0) {
                            currentPage = page;
                            // data must be a map holding a reserve list, because both casts and
                            // addAll depend on it.
                            dataMap.putAll((Map<String, Object>) datainfomap
                                    .get("data"));
                            dataList.addAll((List<Map<String, Object>>) dataMap
                                    .get("reserve"));
                            // Tests the whole accumulated list, so an empty later page still shows
                            // the rows already loaded.
                            if (dataList.size() > 0) {
                                // A missing or empty total_page is skipped, while a non-numeric
                                // value still makes
                                // parseInt throw.
                                if (dataMap.get("total_page") != null
                                        && !""
                                        .equals(dataMap
                                                .get("total_page")
                                                .toString())) {
                                    totalPage = Integer.parseInt(dataMap
                                            .get("total_page").toString());
                                    // Example: total_page 3 gives BOTH after page 1, leaves the
                                    // mode unchanged after page 2 and switches to pull-down only
                                    // after page 3; with total_page 1 the first branch wins, so
                                    // pull-up is off at once.
                                    if (currentPage == totalPage) {
                                        lv_mine_vip_done_list
                                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else if (currentPage == 1) {
                                        lv_mine_vip_done_list
                                                .setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                                ll_base_load_empty_network_id.setVisibility(View.GONE);
                                ll_mine_vip_done_no_data.setVisibility(View.GONE);
                                rl_mine_vip_done_data.setVisibility(View.VISIBLE);
                            } else {
                                // Nothing loaded: the no-data panel is shown inside the visible
                                // data container.
                                ll_base_load_empty_network_id.setVisibility(View.GONE);
                                rl_mine_vip_done_data.setVisibility(View.VISIBLE);
                                ll_mine_vip_done_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads from page 1 and drops earlier rows; the adapter
        // must already have been created in initViews.
        dataList.clear();
        adapter.notifyDataSetChanged();
        currentPage = 0;
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
