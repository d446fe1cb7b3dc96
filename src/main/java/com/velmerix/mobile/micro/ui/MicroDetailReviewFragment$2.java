package com.velmerix.mobile.micro.ui;

import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.util.StringUtils;

import java.util.List;
import java.util.Map;

/**
 * Handles the review list response for the fragment that sent the request.
 */
class MicroDetailReviewFragment$2 extends BaseActivity.ApiCallback {
    final MicroDetailReviewFragment fragment;

    MicroDetailReviewFragment$2(final MicroDetailReviewFragment fragment, final BaseActivity baseActivity) {
        baseActivity.super();
        this.fragment = fragment;
    }

    @Override
    protected void onApiSuccess(final Map<String, Object> datainfomap) {
        if (this.fragment.ptr_micro_detail_review_id == null) {
            return;
        }
        final Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
        if (dateinfoMap != null) {
            // page_count is expected as a numeric string; a non-numeric value makes parseInt
            // throw.
            if (!StringUtils.isEmpty((String) dateinfoMap.get("page_count"))) {
                this.fragment.pageCount = Integer.parseInt((String) dateinfoMap.get("page_count"));
            }
            List<Object> itemlist = (List<Object>) dateinfoMap.get("data");
            if (itemlist != null) {
                // Page 1 replaces the list, and later pages are appended.
                if (this.fragment.currentPage == 1) {
                    this.fragment.dataList.clear();
                }
                this.fragment.dataList.addAll(itemlist);
            }
            // Once the last page is loaded, pulling is turned off. If pageCount is 0 or never set,
            // this never matches.
            if (this.fragment.currentPage == this.fragment.pageCount) {
                this.fragment.ptr_micro_detail_review_id.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            this.fragment.adapter.notifyDataSetChanged();
            // Runs only when "data" is present. A success without it leaves the refresh indicator
            // running.
            this.fragment.ptr_micro_detail_review_id.onRefreshComplete();
        }
    }

    @Override
    protected void onApiFailure(final Map<String, Object> datainfomap) {
        super.onApiFailure(datainfomap);
        // Ends the refresh indicator on failure as well, so the list does not stay stuck loading,
        // and rolls a failed later page back so the next pull asks for it again.
        if (this.fragment.currentPage > 1) {
            this.fragment.currentPage--;
        }
        this.fragment.ptr_micro_detail_review_id.onRefreshComplete();
    }
}
