/*
 * Keeps one JPush alias setter per process. getInstance builds it on the first call and stores the
 * application context and a handler on the calling thread's looper in static fields. aliasCallback
 * receives each setAliasAndTags result; on code 6002 with a live connection it posts message 1001
 * carrying the alias. The handler then passes that alias back to setAliasAndTags with the same
 * callback after 60 seconds, so retries repeat until another code arrives.
 */
package com.velmerix.mobile.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 設定别名管理类
 */
public class JPushAliasManager {
    private static JPushAliasManager instance = null;
    private static Handler handler;
    private static Context context;

    private JPushAliasManager(Context mContext) {
        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1001) {
                    JPushInterface.setAliasAndTags(context, (String) msg.obj, null, aliasCallback);
                    return true;
                }
                return false;
            }
        });
        context = mContext.getApplicationContext();
    }

    /**
     * Not synchronized. The first caller's context and thread fix the shared state, and later
     * arguments are ignored.
     */
    public static JPushAliasManager getInstance(Context mContext) {
        if (instance == null)
            instance = new JPushAliasManager(mContext);
        return instance;
    }

    public TagAliasCallback getAlias() {

        return aliasCallback;
    }

    //设定别名回调
    public static final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 超时，60秒后重试
                    if (JPushUtils.isConnected(context)) {
                        handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }

        }

    };


}
