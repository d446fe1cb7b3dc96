/*
 * Shows a paginated list of rows fetched from the server and filtered by a type id given at
 * creation. The rows are laid out with a plain vertical LinearLayoutManager. initData puts the
 * type into the request parameters, initViews wires the adapter and pull gestures, and every
 * resume or pull-down clears dataList, resets pageIndex and loads page 1. loadPage appends each
 * page and records total_number, which bounds further pull-up loads. The handler the adapter
 * receives opens either the evaluation screen (what 1303) or a detail screen (what 1305) for row
 * arg1.
 */
package com.velmerix.mobile.mineproblem.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.mineproblem.activity.MineProblemEvalActivity;
import com.velmerix.mobile.mineproblem.adapter.MineProblemTeaAdapter;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineProTeaItemFragment extends BaseFragment {
    @Bind(R.id.ptrv_mine_pro_stu_main_all)
    PullToRefreshRecyclerView ptrv_minepro_main_list;
    MineProblemTeaAdapter adapter;
    List<Map<String, Object>> dataList = new ArrayList<>();
    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * Number of the last page requested; loadPage increments it before use, so 0 means nothing
     * fetched yet.
     */
    int pageIndex = 0;
    private Map<String, Object> extraParams = new HashMap<>();
    /**
     * total_number from the latest response, or 0 when absent or empty; compared with pageIndex
     * both for pull-up and for finishing the refresh.
     */
    int totalCount = 0;

    public static MineProTeaItemFragment newInstance(final String type) {
        final MineProTeaItemFragment myMicroFragment = new MineProTeaItemFragment();
        final Bundle args = new Bundle();
        args.putString("type", type);
        myMicroFragment.setArguments(args);
        return myMicroFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_pro_stu_main_all;
    }
    private String typeId = "1";
    @Override
    protected void initData(final Bundle savedInstanceState) {
        final Bundle args = getArguments();
        if (args != null) {
            typeId = args.getString("type");
        }
        // type_id is set once here and sent with every page request, so it needs to be in place
        // before the first loadPage.
        requestParams.put("type_id",typeId);
        pageIndex = 0;
    }

    private void loadPage() {
        pageIndex++;
        // The page number is appended to the URL; after a reset the first call sends page=1.
        final String pageToken = ApiUrls.makeHttpUri(ApiUrls.myAskAnswerPath) + "&page=" + pageIndex;
        OkHttpUtils.postJson(pageToken, requestParams, ((BaseActivity) activity).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");



                    // Items are appended before total_number is read, so they are kept even when
                    // totalCount then becomes 0.
                    dataList.addAll((List<Map<String, Object>>) mapData.get("item"));
                    if (mapData.get("total_number") != null && !"".equals(mapData.get("total_number"))) {
                        totalCount = Integer.parseInt(mapData.get("total_number").toString());

                    } else {
                        totalCount = 0;
                    }

                // no more pages: finish the refresh once the view is ready
                if (pageIndex >= totalCount) {
                    // post queues the runnable on the view's message queue, so it runs after this
                    // callback returns. Example: with totalCount 2, the second page reaches this
                    // branch and the first does not.
                    ptrv_minepro_main_list.post(new Runnable() {
                        @Override
                        public void run() {
                            ptrv_minepro_main_list.onRefreshComplete();
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                // Runs on every success; on the last page the posted runnable notifies a second
                // time.
                adapter.notifyDataSetChanged();
            }
        } );
    }

    @Override
    protected void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ptrv_minepro_main_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new MineProblemTeaAdapter(getActivity() , dataList,handler);
        ptrv_minepro_main_list.getRefreshableView().setAdapter(adapter);
        // Pull-down stops the indicator at once, resets pageIndex to 0 and reloads page 1; pull-up
        // loads another page only while pageIndex is below totalCount.
        ptrv_minepro_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_minepro_main_list.onRefreshComplete();// 停止滚动
                pageIndex = 0;
                loadPage();// 加载新的分页
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (pageIndex < totalCount) {
                    loadPage();// 加载下一个分页
                }
                ptrv_minepro_main_list.onRefreshComplete();// 停止滚动
            }
        });
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // open the evaluation screen for the item at msg.arg1
                case 1303:
                    // arg1 indexes dataList and must be a current row position; it is kept in
                    // selectedPosition.
                    selectedPosition = msg.arg1;
                    Intent intent = new Intent(activity , MineProblemEvalActivity.class);
                    intent.putExtra("order_id",""+dataList.get(selectedPosition).get("order_id"));
                    intent.putExtra("question_id",""+dataList.get(selectedPosition).get("question_id"));
                    startActivityForResult(intent, 1303);
                    break;
                // open the problem detail screen for the item at msg.arg1
                case 1305:
                    // Passes the whole row map to accessNextPageForResult with request code 1306,
                    // so that result is told apart from the 1303 evaluation request.
                    selectedPosition = msg.arg1;
                    ((BaseActivity)activity).accessNextPageForResult(dataList.get(selectedPosition), NewNewProblemDetailActivity.class, 1306);
                    break;
            }
        }

    };
    private int selectedPosition;

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and refetching on every resume restarts the list at page 1 after returning from
        // either screen the handler opens.
        dataList.clear();
        adapter.notifyDataSetChanged();
        ptrv_minepro_main_list.onRefreshComplete();// 停止滚动
        pageIndex = 0;
        loadPage();// 加载新的分页
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
