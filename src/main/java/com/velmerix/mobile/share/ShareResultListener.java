/*
 * Turns the three ShareSDK outcomes of a share into short toasts for success, failure or cancel,
 * using the context given at construction. The share handlers attach a new instance per call. The
 * platform, action code, result map and error are all ignored.
 */
package com.velmerix.mobile.share;

import android.content.Context;
import android.widget.Toast;

import com.velmerix.mobile.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 分享结果提示:成功、失败、取消各给一条Toast
 */
class ShareResultListener implements PlatformActionListener {
    private final Context context;

    ShareResultListener(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Toast.makeText(context, R.string.share_success_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        Toast.makeText(context, R.string.share_failed_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Toast.makeText(context, R.string.share_cancel_text, Toast.LENGTH_SHORT).show();
    }
}
