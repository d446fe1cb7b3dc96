package com.velmerix.mobile.microclassset.activity;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/**
 * Type token so Gson parses the keyword response into a LinkedHashMap of String to Object.
 */
class MicroClassSetMainSeachActivity$3$1 extends TypeToken<LinkedHashMap<String, Object>> {
    final MicroClassSetMainSeachActivity$3 callback;

    MicroClassSetMainSeachActivity$3$1(MicroClassSetMainSeachActivity$3 callback)
    {
        this.callback = callback;
    }
}
