package com.velmerix.mobile.microclassset.activity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Type token so Gson parses the search response into a LinkedHashMap of String to Object.
 */
class MicroClassSetMainSeachItemActivity$3$1 extends TypeToken<LinkedHashMap<String, Object>> {
    final MicroClassSetMainSeachItemActivity$3 callback;

    MicroClassSetMainSeachItemActivity$3$1(MicroClassSetMainSeachItemActivity$3 callback)
    {
        this.callback = callback;
    }
}
