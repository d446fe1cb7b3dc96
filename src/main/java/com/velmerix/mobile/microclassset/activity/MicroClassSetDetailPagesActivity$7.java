package com.velmerix.mobile.microclassset.activity;

import android.view.View;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Handles the add-favorite response: swaps to the cancel button, keeps the returned FavoriteId and
 * reloads the page.
 */
class MicroClassSetDetailPagesActivity$7 extends BaseActivity.ResponseCallback<String> {
    final MicroClassSetDetailPagesActivity activity;

    MicroClassSetDetailPagesActivity$7(MicroClassSetDetailPagesActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String respond) {
        Gson g = new Gson();
        Type type = new MicroClassSetDetailPagesActivity$7$1(this).getType();
        Map<String, Object> pullDown = g.fromJson(respond, type);
        if (pullDown != null && pullDown.size() > 0) {
            if (pullDown.get("apiStatus").toString().equals("200")) {
                activity.ib_micro_class_set_detail_pages_infomation_collect_cancel.setVisibility(View.VISIBLE);
                activity.ib_micro_class_set_detail_pages_infomation_collect.setVisibility(View.GONE);
                // FavoriteId must be present on success; an empty value keeps the id held before.
                if (pullDown.get("FavoriteId").toString() != null && !pullDown.get("FavoriteId").toString().equals("")) {
                    activity.favoriteId = pullDown.get("FavoriteId").toString();
                }
                // 重新加载前清空旧数据，避免推荐列表重复
                activity.detail.clear();
                activity.relatedList.clear();
                activity.recommendAdapter.notifyDataSetChanged();
                // The reload refreshes the collect count and favorite state from the server.
                activity.getData();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        super.onFailure(throwable, errorNo, strMsg);

    }
}
