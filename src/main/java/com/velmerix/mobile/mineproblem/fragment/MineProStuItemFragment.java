/*
 * Shows a paginated list of rows fetched from the server and filtered by a type id given at
 * creation. It also switches between a data layout and a no-data layout. newInstance stores the
 * type in the arguments, initData copies it into the request parameters, and initViews wires the
 * list, the adapter and the pull gestures. Every resume and every pull-down clears dataList,
 * resets pageIndex to 0 and calls loadPage, which appends the returned items. The adapter receives
 * the handler, and a message with what 1303 opens the evaluation screen for row arg1.
 */
package com.velmerix.mobile.mineproblem.fragment;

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
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.mineproblem.activity.MineProblemEvalActivity;
import com.velmerix.mobile.mineproblem.adapter.MineProblemStuAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineProStuItemFragment extends BaseFragment {
    @Bind(R.id.ptrv_mine_pro_stu_main_all)
    PullToRefreshRecyclerView ptrv_minepro_main_list;
    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;
    @Bind(R.id.rl_mine_problem_done_data)
    RelativeLayout rl_mine_problem_done_data;
    @Bind(R.id.ll_mine_problem_done_no_data)
    LinearLayout ll_mine_problem_done_no_data;
    MineProblemStuAdapter adapter;
    /**
     * Rows in load order: cleared on resume and pull-down, appended to by each successful page and
     * read by the handler by position.
     */
    List<Map<String, Object>> dataList = new ArrayList<>();
    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * Number of the last page requested; loadPage increments it before building the URL, so 0
     * means nothing fetched yet.
     */
    private int pageIndex = 0;
    private Map<String, Object> extraParams = new HashMap<>();
    /**
     * total_number from the latest response, or 0 when it is absent or empty; pull-up asks for
     * another page only while pageIndex is below it.
     */
    int totalCount = 0;

    public static MineProStuItemFragment newInstance(final String type) {
        final MineProStuItemFragment myMicroFragment = new MineProStuItemFragment();
        final Bundle args = new Bundle();
        args.putString("type", type);
        myMicroFragment.setArguments(args);
        return myMicroFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_pro_stu_main_all;
    }

    @Override
    protected void initViews() {
        // A GridLayoutManager with a single span lays the rows out as one vertical column.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(activity , 1);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        ptrv_minepro_main_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new MineProblemStuAdapter(getActivity() , dataList,handler);
        ptrv_minepro_main_list.getRefreshableView().setAdapter(adapter);
        ptrv_minepro_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_minepro_main_list.onRefreshComplete();// 停止滚动
                // Reset to 0 before loadPage, which pre-increments, so the refresh fetches page 1.
                pageIndex = 0;
                loadPage();// 加载新的分页
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: with totalCount 3 and pageIndex 3 the guard is false, so no request is
                // made and only the indicator is stopped.
                if (pageIndex < totalCount) {
                    loadPage();// 加载下一个分页
                }
                ptrv_minepro_main_list.onRefreshComplete();// 停止滚动
            }
        });
    }
    private String typeId = "1";
    @Override
    protected void initData(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            typeId = args.getString("type");
        }
        // type_id is set once here and sent unchanged with every page request, so it needs to be
        // in place before the first loadPage.
        requestParams.put("type_id",typeId);
        dataList.clear();
        pageIndex = 0;
    }
    private void loadPage() {
        pageIndex++;
        // After a reset, the first call sends page=1 and the next pull-up sends page=2.
        final String pageToken = ApiUrls.makeHttpUri(ApiUrls.myAskAnswerPath) + "&page=" + pageIndex;
        OkHttpUtils.postJson(pageToken, requestParams, ((BaseActivity) activity).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");


                    // Items are appended before total_number is checked, so the returned list is
                    // added in both branches below.
                    dataList.addAll((List<Map<String, Object>>) mapData.get("item"));
                    // A null or empty-string total_number counts as no data: totalCount becomes 0,
                    // which also stops pull-up paging, and the no-data layout replaces the list
                    // layout.
                    if (mapData.get("total_number") != null && !"".equals(mapData.get("total_number"))) {
                        // Parsed from its string form; for example "12" gives totalCount 12 and
                        // keeps the list layout visible.
                        totalCount = Integer.parseInt(mapData.get("total_number").toString());
                        ll_mine_problem_done_no_data.setVisibility(View.GONE);
                        rl_mine_problem_done_data.setVisibility(View.VISIBLE);
                    } else {
                        totalCount = 0;
                        ll_mine_problem_done_no_data.setVisibility(View.VISIBLE);
                        rl_mine_problem_done_data.setVisibility(View.GONE);
                    }


                adapter.notifyDataSetChanged();
            }
        } );
    }
    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment; initViews hands this handler to the adapter.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // open the evaluation screen for the item at msg.arg1
                case 1303:
                    // arg1 is used as an index into dataList, so it must be a current row
                    // position.
                    selectedPosition = msg.arg1;
                    Intent intent = new Intent(activity , MineProblemEvalActivity.class);
                    // Concatenating with "" turns each value, null included, into a string extra.
                    intent.putExtra("order_id",""+dataList.get(selectedPosition).get("order_id"));
                    intent.putExtra("question_id",""+dataList.get(selectedPosition).get("question_id"));
                    // Started from the fragment with request code 1303; the list is rebuilt from
                    // page 1 in onResume when this fragment resumes afterwards.
                    startActivityForResult(intent, 1303);
                    break;
            }
        }

    };
    @Override
    public void onResume() {
        super.onResume();
        // Clearing and refetching here means every resume restarts the list at page 1 instead of
        // keeping earlier pages.
        dataList.clear();
        adapter.notifyDataSetChanged();
        ptrv_minepro_main_list.onRefreshComplete();// 停止滚动
        pageIndex = 0;
        loadPage();// 加载新的分页
    }
    private int selectedPosition;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
