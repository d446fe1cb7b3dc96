/*
 * Wraps one shared OkHttp client for asynchronous GET, JSON POST and JSON DELETE requests.
 * initOkHttpUtils must run before any request, because each request method uses the client it
 * builds. Results reach the OkHttp Callback on OkHttp's background threads, not the main thread.
 */
package com.velmerix.okhttp;

import android.content.Context;

import com.squareup.moshi.Moshi;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求工具类,参数以JSON形式提交,结果交给回调处理
 */
public class OkHttpUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    public static void initOkHttpUtils(Context context) {
        // The cache size of 10 * 1024 * 1024 is 10485760 bytes, kept in the app's cache directory.
        // Calling this again replaces the shared client.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(new Cache(context.getCacheDir(), 10 * 1024 * 1024))
                .build();
    }

    public static void get(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    public static void postJson(String url, Map<String, Object> params, Callback callback) {
        client.newCall(new Request.Builder().url(url).post(jsonBody(params)).build()).enqueue(callback);
    }

    public static void delete(String url, Map<String, ?> params, Callback callback) {
        client.newCall(new Request.Builder().url(url).delete(jsonBody(params)).build()).enqueue(callback);
    }

    private static RequestBody jsonBody(Map<String, ?> params) {
        // Serializes the map with Moshi into a UTF-8 JSON body; for example, a map holding key a
        // with value 1 becomes {"a":1}.
        return RequestBody.create(JSON, new Moshi.Builder().build().adapter(Map.class).toJson(params));
    }
}
