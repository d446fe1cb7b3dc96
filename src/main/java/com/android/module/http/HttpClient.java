/*
 * Sends legacy screen requests through OkHttpUtils. GET folds the parameters into the address as
 * an encoded query, POST sends them as a JSON body, and DELETE sends an empty map. Each method
 * calls the callback's onStart first, then hands the request and the same callback to OkHttpUtils.
 */
package com.android.module.http;

import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.okhttp.OkHttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 旧版界面用的网络请求(BaseApplication.getHttpClientInstance()),经 OkHttpUtils 发出,
 * 应答交给 BaseActivity.ResponseCallback
 */
public class HttpClient {

    public void get(String url, BaseActivity.ResponseCallback<?> callback) {
        get(url, null, callback);
    }

    public void get(String url, RequestParams params, BaseActivity.ResponseCallback<?> callback) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.getParams().entrySet()) {
                // Uses '?' for the first parameter unless the address already has one, and '&'
                // after that. E.g. "a?x=1" with p = "b c" becomes "a?x=1&p=b+c", and a null value
                // is sent as the text "null".
                builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(encode(entry.getKey()))
                        .append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
        callback.onStart();
        OkHttpUtils.get(builder.toString(), callback);
    }

    public void post(String url, RequestParams params, BaseActivity.ResponseCallback<?> callback) {
        callback.onStart();
        // Unlike get, params must not be null here.
        OkHttpUtils.postJson(url, params.getParams(), callback);
    }

    public void delete(String url, BaseActivity.ResponseCallback<?> callback) {
        callback.onStart();
        OkHttpUtils.delete(url, new HashMap<String, Object>(), callback);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
