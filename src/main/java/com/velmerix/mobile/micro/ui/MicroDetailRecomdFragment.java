/*
 * Shows lessons related to the current one as a vertical list under a fixed header, inside the
 * detail screen's recommendation tab. initData starts a request keyed by the host activity's
 * lesson id, and initViews wires recommendList into the adapter. The reply replaces the list
 * contents in place and notifies the adapter. The fragment needs MicroDetailActivity as its host,
 * both for the id and for the request callback.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.micro.adapter.MicroDetailRecomdAdpter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MicroDetailRecomdFragment extends BaseFragment {

    @Bind(R.id.ptr_micro_detail_recomd_id)
    protected PullToRefreshRecyclerView ptr_micro_detail_recomd_id;
    protected MicroDetailRecomdAdpter adapter = null;
    /**
     * Shared by reference with the adapter, so the callback refills this same list instead of
     * assigning a new one.
     */
    protected List<Object> recommendList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.microdetailpagetwolayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadRecommendList();
    }

    @Override
    protected void initViews() {
        adapter = new MicroDetailRecomdAdpter(context, recommendList);
        // The header is inflated without a parent and handed to the adapter, which places it above
        // the items.
        adapter.setCustomHeaderView(LayoutInflater.from(context).inflate(R.layout.microdetailrecomdheadlayout, null));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) ptr_micro_detail_recomd_id.getRefreshableView()).setLayoutManager(linearLayoutManager);
        ((RecyclerView) ptr_micro_detail_recomd_id.getRefreshableView()).setAdapter(adapter);
        // Pull-to-refresh is switched off, so the list loads once per initData call.
        ptr_micro_detail_recomd_id.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    //加载相关推荐信息
    private void loadRecommendList() {

        Map<String, Object> paramsMap = new HashMap<>();
        // The cast requires the host to be MicroDetailActivity, and its detailInfo must hold an
        // id.
        paramsMap.put("micro_id", ((MicroDetailActivity) getActivity()).getMicroDetailId());
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microRelativePath), paramsMap,
                Objects.requireNonNull((BaseActivity) getActivity()).new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        // Expects the items under data.list. A missing data map or list leaves the
                        // current items on screen.
                        Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
                        if (dateinfoMap != null) {
                            List<Object> itemlist = (List<Object>) dateinfoMap.get("list");
                            if (itemlist != null) {
                                recommendList.clear();
                                recommendList.addAll(itemlist);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
