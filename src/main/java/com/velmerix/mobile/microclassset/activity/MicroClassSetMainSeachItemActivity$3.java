package com.velmerix.mobile.microclassset.activity;

import android.view.View;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Handles one page of search results and toggles between list and empty state.
 */
class MicroClassSetMainSeachItemActivity$3 extends BaseActivity.ResponseCallback<String> {
    final MicroClassSetMainSeachItemActivity activity;

    MicroClassSetMainSeachItemActivity$3(MicroClassSetMainSeachItemActivity activity)
    {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void handleResponse(String respond) {
        Gson gson = new Gson();
        Type type = new MicroClassSetMainSeachItemActivity$3$1(this).getType();
        Map pullDown = (Map)gson.fromJson(respond, type);
        if ((pullDown != null) && (pullDown.size() > 0) && pullDown.get("apiStatus").toString().equals("200"))
        {
            // Only status "200" contributes results; data must contain a contentList list.
            activity.responseData.putAll((Map)pullDown.get("data"));
            // Rows append, so pages accumulate until a pull-down refresh clears the list.
            activity.resultList.addAll((List)activity.responseData.get("contentList"));
        }
        // Visibility depends on all rows held so far, not just this page; an empty later page
        // keeps the list shown.
        if (activity.resultList.size() > 0)
        {
            activity.ll_micro_class_set_main_seach_item_no_data.setVisibility(View.GONE);
            activity.rl_micro_class_set_main_seach_item_data.setVisibility(View.VISIBLE);
            activity.lv_micro_class_set_main_seach_item_list.setVisibility(View.VISIBLE);
            activity.SetContentVisible();
        }
        else
        {
            activity.ll_micro_class_set_main_seach_item_no_data.setVisibility(View.VISIBLE);
            activity.rl_micro_class_set_main_seach_item_data.setVisibility(View.GONE);
            activity.lv_micro_class_set_main_seach_item_list.setVisibility(View.GONE);
            activity.SetBaseEmptyDataIdVisible();
        }

        activity.adapter.notifyDataSetChanged();

        // Must run on every response, and on failure below, or the pull indicator stays spinning.
        activity.lv_micro_class_set_main_seach_item_list.onRefreshComplete();
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg)
    {
        super.onFailure(throwable, errorNo, strMsg);
        activity.lv_micro_class_set_main_seach_item_list.onRefreshComplete();
    }
}
