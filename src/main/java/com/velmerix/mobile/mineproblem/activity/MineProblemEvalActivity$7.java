package com.velmerix.mobile.mineproblem.activity;

import com.velmerix.mobile.base.BaseActivity;

import java.util.List;
import java.util.Map;

/**
 * Success handler for the option list: it appends "data" to teacherList and refreshes the adapter.
 */
class MineProblemEvalActivity$7 extends BaseActivity.ApiCallback {
    final MineProblemEvalActivity activity;

    MineProblemEvalActivity$7(MineProblemEvalActivity activity, BaseActivity baseActivity) {
        baseActivity.super();
        this.activity = activity;
    }

    @Override
    protected void onApiSuccess(Map<String, Object> datainfomap) {
        // The unchecked cast expects "data" to be a list of string maps.
        activity.teacherList.addAll((List<Map<String, String>>) datainfomap.get("data"));
        activity.teacherAdapter.notifyDataSetChanged();
    }
}
