package com.velmerix.mobile.microclassset.activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.multimedia.player.VideoPlayerActivity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the video-path response: on status "200" with a non-empty "url" in "data", opens the
 * video player with that address.
 */
class MicroClassSetDetailPagesActivity$9 extends BaseActivity.ResponseCallback<String> {
    final MicroClassSetDetailPagesActivity activity;

    MicroClassSetDetailPagesActivity$9(MicroClassSetDetailPagesActivity activity) {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String respond) {
        Gson g = new Gson();
        Type type = new MicroClassSetDetailPagesActivity$9$1(this).getType();
        Map<String, Object> pullDown = g.fromJson(respond, type);
        if (pullDown != null && pullDown.size() > 0) {
            if (pullDown.get("apiStatus").toString().equals("200")) {
                Map<String, Object> mapPath = new HashMap<String, Object>();
                // Copied into a new map so the parsed response is not changed; "data" must be
                // present on success.
                mapPath.putAll((Map<String, Object>) pullDown.get("data"));
                if (mapPath.get("url") != null && !mapPath.get("url").toString().equals("")) {
                    String path = mapPath.get("url").toString();
                    Intent intentSmallClass = new Intent(activity.context, VideoPlayerActivity.class);
                    intentSmallClass.putExtra("url", path);
                    // Started with code 200, so closing the player reloads the detail page.
                    activity.startActivityForResult(intentSmallClass, 200);
                }
            }
        }
    }
}
