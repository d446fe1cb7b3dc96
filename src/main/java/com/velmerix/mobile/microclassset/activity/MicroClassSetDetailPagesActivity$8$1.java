package com.velmerix.mobile.microclassset.activity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Carries the generic type LinkedHashMap<String, Object> so Gson can parse the delete-favorite
 * response.
 */
class MicroClassSetDetailPagesActivity$8$1 extends TypeToken<LinkedHashMap<String, Object>> {
    final MicroClassSetDetailPagesActivity$8 owner;

    MicroClassSetDetailPagesActivity$8$1(MicroClassSetDetailPagesActivity$8 owner) {
        this.owner = owner;
    }
}
