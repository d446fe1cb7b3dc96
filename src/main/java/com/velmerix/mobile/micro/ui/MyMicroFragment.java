/*
 * Loads a paged list from the microOrderMyListPath endpoint into a pull-to-refresh RecyclerView,
 * filtered by the type given to newInstance when that type is not empty. The refresh listener and
 * the request callback share currentPage and totalPages. Pull-down resets to page 1 and replaces
 * the list, while pull-up appends the next page as long as pages remain. The callback switches the
 * list's pull modes and shows the empty or content view through the host BaseActivity.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.micro.adapter.MyMicroAdpter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @ClassName MyMicroFragment
 * @Description 我的微课
 */
public class MyMicroFragment extends BaseFragment {

    protected MyMicroAdpter adapter = null;
    protected List<Object> dataList = new ArrayList<Object>();

    @Bind(R.id.ptr_micro_detail_recomd_id)
    protected PullToRefreshRecyclerView ptr_micro_detail_recomd_id = null;

    private String type = null;

    /**
     * Holds the last page requested. loadPage increments it before sending, so 0 means nothing has
     * been requested yet and the first request asks for page 1.
     */
    int currentPage = 0;//记录当前的页码
    /**
     * Taken from the server's page_count string. It keeps its previous value when that field is
     * empty.
     */
    int totalPages = 0;//总页数

    @Override
    protected int getLayoutId() {
        return R.layout.microdetailpagetwolayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
        }
        loadPage();
    }

    @Override
    protected void initViews() {
        adapter = new MyMicroAdpter(context, dataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ptr_micro_detail_recomd_id.getRefreshableView().setLayoutManager(linearLayoutManager);
        ptr_micro_detail_recomd_id.getRefreshableView().setAdapter(adapter);

        ptr_micro_detail_recomd_id.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reset to 0 so that loadPage requests page 1, whose success clears the list
                // before adding.
                currentPage = 0;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up loads only while pages remain; otherwise the refresh indicator is
                // completed right away.
                if (currentPage < totalPages) {
                    loadPage();
                } else {
                    ptr_micro_detail_recomd_id.onRefreshComplete();
                }
            }
        });
    }


    /**
     * 分页请求数据
     */
    private void loadPage() {
        currentPage++;
        Map<String, Object> paramsMap = new HashMap<String, Object>();//请求参数
        if (!StringUtils.isEmpty(type)) {
            paramsMap.put("type", type);//type是字符串
        }
        // ApiCallback is an inner class of BaseActivity, so the host activity must be a
        // BaseActivity or the cast throws.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microOrderMyListPath) + "&page=" + currentPage, paramsMap, ((BaseActivity) getActivity()).new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // A response that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
                if (dateinfoMap != null) {
                    if (!StringUtils.isEmpty((String) dateinfoMap.get("page_count"))) {
                        // Integer.parseInt throws on a non-numeric page_count.
                        totalPages = Integer.parseInt((String) dateinfoMap.get("page_count")); //总页数
                    }
                    List<Object> itemlist = (List<Object>) dateinfoMap.get("data");
                    if (itemlist != null) {
                        // Page 1 replaces the list, and later pages append to it.
                        if (currentPage == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(itemlist);
                        adapter.notifyDataSetChanged();
                    }
                }
                // With totalPages 3, page 1 enables both directions, page 2 leaves the mode alone,
                // and page 3 allows only pull-down. With a single page the first check wins, so
                // pull-up is never enabled.
                if (currentPage == totalPages) {//到最后一页时只能下拉刷新
                    ptr_micro_detail_recomd_id.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else if (currentPage == 1) {
                    ptr_micro_detail_recomd_id.setMode(PullToRefreshBase.Mode.BOTH);
                }

                ptr_micro_detail_recomd_id.onRefreshComplete();
                // The choice between the empty view and the content view depends on the whole
                // accumulated list, not only on this page.
                if (dataList.size() <= 0) {
                    ((BaseActivity) getActivity()).showEmptyView();
                } else {
                    ((BaseActivity) getActivity()).showContentView();
                }
            }

            @Override
            protected void onRequestFailure(Call call, IOException e) {
                super.onRequestFailure(call, e);
                // The indicator is stopped on failure and currentPage is rolled back, so the
                // next pull-up requests the same page again.
                currentPage--;
                ptr_micro_detail_recomd_id.onRefreshComplete();
            }
        });
    }

    /***
     * 创建我的微课页面
     */
    public static MyMicroFragment newInstance(String type) {
        // The type travels in the fragment arguments and is read back in initData. An empty type
        // is left out of the request.
        MyMicroFragment myMicroFragment = new MyMicroFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        myMicroFragment.setArguments(args);
        return myMicroFragment;
    }
}
