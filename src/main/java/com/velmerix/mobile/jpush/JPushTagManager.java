/*
 * Keeps one JPush tag setter per process. getInstance creates it on the first call, storing the
 * application context and a handler on that thread's looper in static fields. tagCallback receives
 * each setAliasAndTags result; on code 6002 with a live connection it posts message 1002 carrying
 * the tag set. After 60 seconds the handler resends those tags with the same callback, so retries
 * continue until a different code comes back.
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
 * 設定tag管理类
 */
public class JPushTagManager {
    private static JPushTagManager instance = null;
    private static Handler handler;
    private static Context context;

    private JPushTagManager(Context mContext) {
        // The handler runs on the looper of the thread that first calls getInstance; tags are
        // resent with a null alias.
        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            @SuppressWarnings("unchecked")
            public boolean handleMessage(Message msg) {
                if (msg.what == 1002) {
                    JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, tagCallback);
                    return true;
                }
                return false;
            }
        });
        context = mContext.getApplicationContext();
    }

    public static JPushTagManager getInstance(Context mContext) {
        if (instance == null)
            instance = new JPushTagManager(mContext);
        return instance;
    }

    //タグコールバック
    public TagAliasCallback getTags() {

        return tagCallback;
    }

    //設定タグ
    private final TagAliasCallback tagCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // 超时，60秒后重试
                    if (JPushUtils.isConnected(context)) {
                        handler.sendMessageDelayed(handler.obtainMessage(1002, tags), 1000 * 60);
                    }
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }

        }

    };
}
