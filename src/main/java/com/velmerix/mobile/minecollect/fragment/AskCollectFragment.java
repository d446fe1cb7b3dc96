/*
 * Shows the user's favourited ask items in a paged pull-to-refresh list. initData fixes
 * resource_type to "ask" in the request parameters. initViews builds a one-column list whose
 * AskCollectAdapter reads the shared list field. onResume and pull-down clear the rows, reset page
 * to 0 and call loadData. loadData moves to the next page, posts to the favourites endpoint,
 * appends the returned rows and switches between the list and the no-data view. Pull-up fetches
 * another page only while page is below totalPage.
 */
package com.velmerix.mobile.minecollect.fragment;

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
import com.velmerix.mobile.minecollect.adapter.AskCollectAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AskCollectFragment extends BaseFragment {
    private int position;

    @Bind(R.id.rl_ask_collect_data)
    RelativeLayout rl_ask_collect_data;
    @Bind(R.id.lv_ask_collect_list)
    PullToRefreshRecyclerView lv_ask_collect_list;
    @Bind(R.id.ll_ask_collect_no_data)
    LinearLayout ll_ask_collect_no_data;

    AskCollectAdapter adapter;
    /**
     * Holds the merged "data" object from responses. putAll keeps keys from earlier pages until
     * they are overwritten or cleared, and total_page is read from here.
     */
    Map<String, Object> data = new HashMap<String, Object>();
    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private Map<String, Object> requestParams = new HashMap<String, Object>();
    /**
     * Stays 0 until a response carries total_page, so pull-up requests nothing before the first
     * page has loaded.
     */
    int totalPage = 0;
    /**
     * Number of the last requested page. loadData increments it before building the URL, so
     * resetting to 0 makes the next request page 1.
     */
    private int page = 0;
    /**
     * Position and title travel in the arguments bundle, which the framework restores when it
     * recreates the fragment.
     */
    public static AskCollectFragment newInstance(int position, String title) {
        AskCollectFragment f = new AskCollectFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_collect_ask_main;
    }

    @Override
    protected void initViews() {
        // The list stays hidden until a response with rows arrives.
        lv_ask_collect_list.setVisibility(View.GONE);
        // A grid with a span count of 1 lays the rows out as a single vertical column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) lv_ask_collect_list.getRefreshableView()).setLayoutManager(linearLayoutManager);
        adapter = new AskCollectAdapter(getActivity(), list, handler);
        ((RecyclerView) lv_ask_collect_list.getRefreshableView()).setAdapter(adapter);
        lv_ask_collect_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                list.clear();
                adapter.notifyDataSetChanged();
                // The refresh indicator is released at once instead of waiting for the request,
                // which completes asynchronously.
                lv_ask_collect_list.onRefreshComplete();
                page = 0;
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: with totalPage 3, after page 3 has been requested, page is 3, so no
                // further request is made.
                if (page < totalPage) {
                    loadData();
                }

                lv_ask_collect_list.onRefreshComplete();

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments is only set through newInstance; a fragment created any other way has null
        // arguments here and fails.
        position = getArguments().getInt("position");
        requestParams.put("resource_type", "ask");
    }

    private void loadData() {
        // page advances before the request is sent, whatever the response turns out to be.
        page++;
        // ApiCallback is an inner class of BaseActivity, so it needs the activity instance.
        // requireNonNull throws if the fragment is no longer attached.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.favoritesListsPath) + "&page=" + page, requestParams, Objects.requireNonNull((BaseActivity)getActivity()).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    // The code is compared as text, so a numeric 200 and the string "200" both
                    // match. A response without "code" throws here.
                    if (datainfomap.get("code").toString().equals("200")) {
                        if (datainfomap != null && datainfomap.size() > 0) {
                            data.putAll((Map) datainfomap.get("data"));
                            // Rows are appended, so successive pages accumulate. A response whose
                            // data has no "list" makes addAll throw.
                            list.addAll((List) data.get("list"));
                        }
                    }
                    if (list.size() > 0) {
                        // A missing or empty "total_page" is skipped, while a non-numeric value
                        // makes parseInt throw.
                        if (data.get("total_page") != null && !"".equals(data.get("total_page").toString())) {
                            totalPage = Integer.parseInt(data.get("total_page").toString());
                        }
                        ll_ask_collect_no_data.setVisibility(View.GONE);
                        rl_ask_collect_data.setVisibility(View.VISIBLE);
                        lv_ask_collect_list.setVisibility(View.VISIBLE);
                    } else {
                        ll_ask_collect_no_data.setVisibility(View.VISIBLE);
                        rl_ask_collect_data.setVisibility(View.GONE);
                        lv_ask_collect_list.setVisibility(View.GONE);
                    }
                }
                // Runs after every response, so the adapter also sees rows removed by an earlier
                // clear.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Handed to AskCollectAdapter in initViews. handleMessage reads msg.what but does nothing else
     * with the message.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Every resume discards cached rows and reloads from page 1.
        data.clear();
        list.clear();
        // The adapter is told about the emptied list before the reload, so it never binds
        // positions that no longer exist.
        adapter.notifyDataSetChanged();
        page = 0;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
