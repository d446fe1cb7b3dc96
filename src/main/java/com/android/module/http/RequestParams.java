/*
 * Keeps request parameters in insertion order for HttpClient, which sends them as a query string
 * or a JSON body.
 */
package com.android.module.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 旧版接口的请求参数:键值按放入顺序保存,POST 时作为 JSON 提交,GET 时拼到地址后面
 */
public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    /**
     * 放入参数,值可以是文字、数字或文字列表
     */
    public void put(String key, Object value) {
        // A repeated key replaces the value but keeps its first position.
        params.put(key, value);
    }

    public Object get(String key) {
        return params.get(key);
    }

    Map<String, Object> getParams() {
        return params;
    }
}
