package com.velmerix.mobile.micro.ui;

import com.velmerix.mobile.base.BaseActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

class MicroLessonListActivity$5 extends BaseActivity.ApiCallback {
    final MicroLessonListActivity listActivity;

    MicroLessonListActivity$5(final MicroLessonListActivity listActivity, final BaseActivity baseActivity) {
        baseActivity.super();
        this.listActivity = listActivity;
    }

    @Override
    protected void onApiSuccess(final Map<String, Object> datainfomap) {
        MicroLessonListActivity.dispatchResult(this.listActivity, datainfomap);
    }

    @Override
    protected void onRequestFailure(final Call call, final IOException e) {
        super.onRequestFailure(call, e);
        // On failure the refresh indicator ends, and a failed later page is rolled back, so a
        // retry asks for the same page again.
        if (this.listActivity.currentPage > 1) {
            this.listActivity.currentPage--;
        }
        this.listActivity.ult_micro_lesson_list_id.onRefreshComplete();
    }
}
