package com.velmerix.mobile.microclassset.activity;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Handles the detail response: merges "data" into detail, appends "relation" to the recommended
 * list, then binds the screen.
 */
class MicroClassSetDetailPagesActivity$3 extends BaseActivity.ResponseCallback<String> {
    final MicroClassSetDetailPagesActivity activity;

    MicroClassSetDetailPagesActivity$3(MicroClassSetDetailPagesActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String respond) {
        Gson g = new Gson();
        Type type = new MicroClassSetDetailPagesActivity$3$1(this).getType();
        // A null or empty response shows the empty-data view; a status other than "200" still
        // shows the content, with nothing bound.
        Map<String, Object> pullDown = g.fromJson(respond, type);
        if (pullDown != null && pullDown.size() > 0) {
            if (pullDown.get("apiStatus").toString().equals("200")) {
                if (pullDown.get("data") != null) {
                    // putAll merges into the existing map, so callers clear detail before
                    // requesting again.
                    activity.detail.putAll((Map<String, Object>) pullDown.get("data"));
                }
                if (activity.detail.get("relation") != null) {
                    // relation is appended, not replaced; without clearing first the rows would
                    // double on each reload.
                    activity.relatedList.addAll((List<Map<String, Object>>) activity.detail.get("relation"));
                }
                activity.recommendAdapter.notifyDataSetChanged();
                activity.bindData();
            }
            activity.SetContentVisible();
        } else {
            activity.SetBaseEmptyDataIdVisible();// 暂无数据
        }
    }
}
