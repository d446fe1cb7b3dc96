package com.velmerix.mobile.microclassset.activity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Carries the generic type LinkedHashMap<String, Object> so Gson can parse the add-favorite
 * response.
 */
class MicroClassSetDetailPagesActivity$7$1 extends TypeToken<LinkedHashMap<String, Object>> {
    final MicroClassSetDetailPagesActivity$7 owner;

    MicroClassSetDetailPagesActivity$7$1(MicroClassSetDetailPagesActivity$7 owner) {
        this.owner = owner;
    }
}
