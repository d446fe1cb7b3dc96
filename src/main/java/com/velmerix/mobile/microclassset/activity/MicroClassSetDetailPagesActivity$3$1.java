package com.velmerix.mobile.microclassset.activity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Carries the generic type LinkedHashMap<String, Object> so Gson keeps the key order of the detail
 * response.
 */
class MicroClassSetDetailPagesActivity$3$1 extends TypeToken<LinkedHashMap<String, Object>> {
    final MicroClassSetDetailPagesActivity$3 owner;

    MicroClassSetDetailPagesActivity$3$1(MicroClassSetDetailPagesActivity$3 owner) {
        this.owner = owner;
    }
}
