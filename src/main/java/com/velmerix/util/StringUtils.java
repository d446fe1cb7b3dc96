package com.velmerix.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 忽略大小写判断 str 是否以 prefix 开头;任一为 null 时返回 false
     */
    public static boolean startsWithIgnoreCase(String str, String prefix) {
        if (str == null || prefix == null || str.length() < prefix.length()) {
            return false;
        }
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * 取地址或路径中最后一个 "/" 之后的文件名,例如 "http://host/download/app.apk" 得 "app.apk"
     */
    public static String getFilename(String path) {
        if (path == null) {
            return null;
        }
        int separatorIndex = path.lastIndexOf('/');
        return separatorIndex != -1 ? path.substring(separatorIndex + 1) : path;
    }
}
