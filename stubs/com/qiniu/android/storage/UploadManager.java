// Stand-in for the Qiniu SDK's UploadManager (the served 7.3.x asks Qiniu's hosts for its upload address): posts the file to the app server's /upload.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;
import com.velmerix.mobile.base.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * An upload is a multipart/form-data POST to ApiUrls.systemServerUrl + "/upload" with the fields
 * "token", "key", each custom parameter of the options ("x:..."), and "file". The server's JSON
 * answer goes to the handler, on the main thread.
 */
public final class UploadManager {

    private static final OkHttpClient client = new OkHttpClient();

    public UploadManager() {
    }

    /**
     * Every upload is one multipart POST, whatever the file size, and a failed request is not
     * retried; the Qiniu SDK switches to a chunked, resumable upload above its size threshold and
     * retries failed requests.
     */
    public void put(String filePath, final String key, String token, final UpCompletionHandler completionHandler, UploadOptions options) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            deliver(completionHandler, key, new ResponseInfo(-1, "file not found: " + filePath), null);
            return;
        }
        String mimeType = options != null && options.mimeType != null ? options.mimeType : "application/octet-stream";
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null token is sent as an empty field, where the Qiniu SDK rejects a null or empty
        // token before making any request.
        body.addFormDataPart("token", token == null ? "" : token);
        if (key != null) {
            body.addFormDataPart("key", key);
        }
        if (options != null && options.params != null) {
            for (Map.Entry<String, String> param : options.params.entrySet()) {
                if (param.getValue() != null) {
                    body.addFormDataPart(param.getKey(), param.getValue());
                }
            }
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        Request request = new Request.Builder()
                .url(ApiUrls.systemServerUrl + "/upload")
                .post(body.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(completionHandler, key, new ResponseInfo(-1, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    // not JSON: reported as an error below
                }
                String error = null;
                if (response.code() != 200 || json == null) {
                    error = json != null ? json.optString("error", "upload failed") : "upload failed: " + text;
                }
                deliver(completionHandler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private static void deliver(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, json);
            }
        });
    }
}
