package com.velmerix.mobile.micro.ui;

import com.velmerix.mobile.base.BaseActivity;

import java.util.List;
import java.util.Map;

class MicroLessonActivity$1 extends BaseActivity.ApiCallback {
    final MicroLessonActivity lessonActivity;

    MicroLessonActivity$1(final MicroLessonActivity lessonActivity, final BaseActivity baseActivity) {
        baseActivity.super();
        this.lessonActivity = lessonActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onApiSuccess(final Map<String, Object> datainfomap) {
        // On success the list is replaced, not appended, because this screen has only a single
        // page.
        List<Object> dateinfolist = (List<Object>) datainfomap.get("data");
        if (dateinfolist != null) {
            this.lessonActivity.dataList.clear();
            this.lessonActivity.dataList.addAll(dateinfolist);
            this.lessonActivity.adapter.notifyDataSetChanged();
        }
        // The empty or content view is chosen even when "data" is missing, based on whatever the
        // list already holds.
        if (this.lessonActivity.dataList.size() <= 0) {
            this.lessonActivity.showEmptyView();
        } else {
            this.lessonActivity.showContentView();
        }
    }
}
