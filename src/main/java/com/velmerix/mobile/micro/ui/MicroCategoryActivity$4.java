package com.velmerix.mobile.micro.ui;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Handles the list response for the request that was just sent, using the activity's current page.
 */
class MicroCategoryActivity$4 extends BaseActivity.ApiCallback {
  final MicroCategoryActivity activity;
  
  MicroCategoryActivity$4(MicroCategoryActivity object) {
    object.super();
    activity = object;
  }
  
  @Override
  protected void onApiSuccess(Map<String, Object> datainfomap) {
    // The outer "data" holds the paging info; its own "data" holds the items.
    Map<String, Object> dateinfoMap = (Map<String, Object>) datainfomap.get("data");
    if (dateinfoMap == null) {
      return;
    }
    // page_count arrives as a string; a non-numeric value would make parseInt throw.
    if (!StringUtils.isEmpty((String)dateinfoMap.get("page_count"))) {
      activity.pageCount = Integer.parseInt((String)dateinfoMap.get("page_count"));
    }
    List<Object> itemlist = (List<Object>) dateinfoMap.get("data");
    if (itemlist != null)
    {
      // Page 1 replaces the list; later pages append.
      if (activity.page == 1) {
        activity.itemList.clear();
      }
      activity.itemList.addAll(itemlist);
    }
    // On the last page pull-up is turned off; a new first page turns it back on.
    if (activity.page == activity.pageCount) {
      activity.ult_micro_category_id.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    } else if (activity.page == 1) {
      activity.ult_micro_category_id.setMode(PullToRefreshBase.Mode.BOTH);
    }
    // Ends the refresh spinner for every response that has a data map.
    activity.ult_micro_category_id.onRefreshComplete();
    activity.categoryAdapter.notifyDataSetChanged();
  }
  
  @Override
  protected void onRequestFailure(Call call, IOException e)
  {
    super.onRequestFailure(call, e);
    // Stops the spinner on network failure; a failed later page is rolled back so it is requested again.
    if (activity.page > 1) {
      activity.page--;
    }
    activity.ult_micro_category_id.onRefreshComplete();
  }
}
