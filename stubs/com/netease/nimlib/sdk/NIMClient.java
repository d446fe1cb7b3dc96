// Stand-in for the NetEase NIM SDK's NIMClient (not served): gives the services of the in-process room server.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Starts a fresh in-process server; with a LoginInfo the client logs in by itself, as the SDK's
     * automatic login does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        LocalNimServer.get().start(info);
    }

    public static void toggleNotification(boolean on) {
    }

    /**
     * Only the interfaces LocalNimServer implements can be served; any other class throws
     * ClassCastException here, unlike the SDK.
     */
    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(LocalNimServer.get());
    }
}
