/*
 * Static helpers: a character check for push tags and aliases, and a check for a connected
 * network.
 */
package com.velmerix.mobile.jpush;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

/**
 * 推送相关的检查方法
 */
public class JPushUtils {
    /**
     * 别名和标签只能含字母、数字、下划线、汉字和 @!#$&*+=.|
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        // matches() needs the whole string to fit, and the + rejects an empty string; "a_b@1"
        // passes, while "a b" fails on the space. s must not be null.
        return TAG_ALIAS.matcher(s).matches();
    }

    /**
     * 当前是否有可用网络
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, hence the null check.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
