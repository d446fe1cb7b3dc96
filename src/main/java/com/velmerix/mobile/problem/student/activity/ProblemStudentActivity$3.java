package com.velmerix.mobile.problem.student.activity;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Handles the problem-list response by appending its "info" array to whatever is already in
 * problemList.
 */
class ProblemStudentActivity$3 extends BaseActivity.ResponseCallback<String> {
    final ProblemStudentActivity activity;

    ProblemStudentActivity$3(ProblemStudentActivity activity) {
        // ResponseCallback is an inner class of BaseActivity
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String respond) {
        Gson g = new Gson();
        Type type = new ProblemStudentActivity$3$1(this).getType();
        Map<String, Object> listData = (Map) g.fromJson(respond, type);
        // A response without "info" adds nothing, so the list shows the empty state unless earlier
        // pages were kept.
        if (listData != null && listData.get("info") != null) {
            this.activity.problemList.addAll((List) listData.get("info"));
        }
        if (this.activity.problemList.size() > 0) {
            this.activity.SetContentVisible();
        } else {
            this.activity.SetBaseEmptyDataIdVisible();
        }
        this.activity.problemListAdapter.notifyDataSetChanged();
        // Called on both success and failure so the pull spinner always stops.
        this.activity.lv_pros_list.onRefreshComplete();
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String respond) {
        super.onFailure(throwable, errorNo, respond);
        this.activity.lv_pros_list.onRefreshComplete();
    }
}
