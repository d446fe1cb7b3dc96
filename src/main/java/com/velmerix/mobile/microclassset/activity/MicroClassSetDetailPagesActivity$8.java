package com.velmerix.mobile.microclassset.activity;

import android.view.View;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Handles the delete-favorite response: shows the collect button again and reloads the page.
 * favoriteId is not cleared here; the reload sets it again only when favorite_id is still above 0.
 */
class MicroClassSetDetailPagesActivity$8 extends BaseActivity.ResponseCallback<String> {
    final MicroClassSetDetailPagesActivity activity;

    MicroClassSetDetailPagesActivity$8(MicroClassSetDetailPagesActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String respond) {
        Gson g = new Gson();
        Type type = new MicroClassSetDetailPagesActivity$8$1(this).getType();
        Map<String, Object> pullDown = g.fromJson(respond, type);
        if (pullDown != null && pullDown.size() > 0) {
            if (pullDown.get("apiStatus").toString().equals("200")) {
                activity.ib_micro_class_set_detail_pages_infomation_collect.setVisibility(View.VISIBLE);
                activity.ib_micro_class_set_detail_pages_infomation_collect_cancel.setVisibility(View.GONE);
                // 重新加载前清空旧数据，避免推荐列表重复
                activity.detail.clear();
                activity.relatedList.clear();
                activity.recommendAdapter.notifyDataSetChanged();
                // The reload refreshes the collect count after removal.
                activity.getData();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        super.onFailure(throwable, errorNo, strMsg);
    }
}
