package com.velmerix.mobile.micro.ui;

import com.velmerix.mobile.base.BaseActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

class MicroLessonListActivity$2 extends BaseActivity.ApiCallback {
    final MicroLessonListActivity listActivity;

    MicroLessonListActivity$2(final MicroLessonListActivity listActivity, final BaseActivity baseActivity) {
        baseActivity.super();
        this.listActivity = listActivity;
    }

    @Override
    protected void onApiSuccess(final Map<String, Object> datainfomap) {
        // Goes through dispatchResult because handleResult is private.
        MicroLessonListActivity.dispatchResult(this.listActivity, datainfomap);
    }

    @Override
    protected void onRequestFailure(final Call call, final IOException e) {
        super.onRequestFailure(call, e);
        // A failed later page is rolled back so it is requested again.
        if (this.listActivity.currentPage > 1) {
            this.listActivity.currentPage--;
        }
        this.listActivity.ult_micro_lesson_list_id.onRefreshComplete();
        // Only the newest-list loader switches to the network error view on failure.
        this.listActivity.showNetErrorView();
    }
}
