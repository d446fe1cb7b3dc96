package com.velmerix.mobile.microclassset.activity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Carries the generic type LinkedHashMap<String, Object> so Gson can parse the video-path
 * response.
 */
class MicroClassSetDetailPagesActivity$9$1 extends TypeToken<LinkedHashMap<String, Object>> {
    final MicroClassSetDetailPagesActivity$9 owner;

    MicroClassSetDetailPagesActivity$9$1(MicroClassSetDetailPagesActivity$9 owner) {
        this.owner = owner;
    }
}
