/*
 * Shows the user's favourited micro lessons in a paged pull-to-refresh list. initData fixes
 * resource_type to "weike" in the request parameters. initViews wires a one-column list to a
 * MicroCollectAdapter that shares the list field. onResume and pull-down clear the merged data and
 * the rows, reset page to 0 and call loadData. loadData moves to the next page, posts to the
 * favourites endpoint, then replaces or appends rows and switches between the list and the no-data
 * view. Pull-up asks for another page only while page is below totalPage.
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
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.minecollect.adapter.MicroCollectAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MicroCollectFragment extends BaseFragment {
    private int position;

    @Bind(R.id.rl_micro_collect_data)
    RelativeLayout rl_micro_collect_data;
    @Bind(R.id.lv_micro_collect_list)
    PullToRefreshRecyclerView lv_micro_collect_list;
    @Bind(R.id.ll_micro_collect_no_data)
    LinearLayout ll_micro_collect_no_data;

    /**
     * Number of the last requested page. loadData increments it before the request, so after a
     * reset to 0 the next request is page 1.
     */
    private int page = 0;
    protected MicroCollectAdapter adapter;
    /**
     * The same list instance is given to the adapter, so rows must be changed in place and never
     * replaced with a new list.
     */
    List<Object> list = new ArrayList<Object>();
    /**
     * Accumulates the "data" objects of responses through putAll, so keys from an earlier page
     * survive until a later page overwrites them or a reset clears them.
     */
    Map<String, Object> data = new HashMap<String, Object>();
    private Map<String, Object> requestParams = new HashMap<String, Object>();
    /**
     * Stays 0 until a response carries total_page, so pull-up does nothing before the first page
     * arrives.
     */
    int totalPage = 0;

    public static MicroCollectFragment newInstance(int position, String title) {
        MicroCollectFragment f = new MicroCollectFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_collect_micro_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Arguments are only set through newInstance; without them getArguments returns null and
        // this line fails.
        position = getArguments().getInt("position");
        requestParams.put("resource_type", "weike");
    }

    @Override
    protected void initViews() {
        // Hidden until a response delivers rows.
        lv_micro_collect_list.setVisibility(View.GONE);
        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) lv_micro_collect_list.getRefreshableView()).setLayoutManager(linearLayoutManager);
        // The adapter reads context as a BaseActivity when a row is tapped, so this fragment must
        // sit in one.
        adapter = new MicroCollectAdapter(context, list);
        ((RecyclerView) lv_micro_collect_list.getRefreshableView()).setAdapter(adapter);
        lv_micro_collect_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                data.clear();
                list.clear();
                adapter.notifyDataSetChanged();
                // The indicator is released right away, because loadData completes asynchronously.
                lv_micro_collect_list.onRefreshComplete();
                page = 0;
                loadData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: with totalPage 2 and page 2 already requested, the condition is false
                // and nothing is sent.
                if (page < totalPage) {
                    loadData();
                }
                lv_micro_collect_list.onRefreshComplete();
            }
        });
    }

    private void loadData() {
        // page advances before the request goes out, whatever the response turns out to be.
        page++;
        String accessToken = BaseApplication.getUserInfo().getAccessToken();
        // ApiCallback is an inner class of BaseActivity, so it needs the activity instance.
        // requireNonNull throws when the fragment is detached.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.favoritesListsPath) + "&page=" + page, requestParams, Objects.requireNonNull((BaseActivity)getActivity()).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    // The code is compared by its text form, and a response lacking "code" throws
                    // here.
                    if (datainfomap.get("code").toString().equals("200")) {
                        if (datainfomap != null && datainfomap.size() > 0) {
                            data.putAll((Map) datainfomap.get("data"));

                            // The "list" entry is cast to a list without a check, so any other
                            // type throws ClassCastException.
                            List<Object> itemlist = (List<Object>) data.get("list");
                            // Page 1 replaces the rows and later pages append to them; a null
                            // "list" keeps the old rows.
                            if (itemlist != null) {
                                if (page == 1) {
                                    list.clear();
                                }
                                list.addAll(itemlist);
                            }
                        }
                    }
                    // Visibility depends on all accumulated rows, not only on this page's rows.
                    if (list.size() > 0) {
                        // A missing or empty "total_page" is skipped, while a non-numeric one
                        // makes parseInt fail.
                        if (data.get("total_page") != null && !"".equals(data.get("total_page").toString())) {
                            totalPage = Integer.parseInt(data.get("total_page").toString());
                        }
                        ll_micro_collect_no_data.setVisibility(View.GONE);
                        rl_micro_collect_data.setVisibility(View.VISIBLE);
                        lv_micro_collect_list.setVisibility(View.VISIBLE);
                    } else {
                        ll_micro_collect_no_data.setVisibility(View.VISIBLE);
                        rl_micro_collect_data.setVisibility(View.GONE);
                        lv_micro_collect_list.setVisibility(View.GONE);
                    }
                }
                // Runs after every response, even one without data, so the adapter matches the
                // list's current size.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Reads msg.what from each message but acts on nothing.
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
        // data is cleared along with the rows, so a stale total_page cannot carry over into the
        // reload.
        data.clear();
        list.clear();
        // The adapter learns of the empty list before the new request, so it never binds positions
        // that are gone.
        adapter.notifyDataSetChanged();
        page = 0;
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
