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
        // The length check keeps regionMatches within range. An empty prefix always matches.
        if (str == null || prefix == null || str.length() < prefix.length()) {
            return false;
        }
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    /**
     * 忽略大小写判断 str 是否以 suffix 结尾;任一为 null 时返回 false
     */
    public static boolean endsWithIgnoreCase(String str, String suffix) {
        if (str == null || suffix == null || str.length() < suffix.length()) {
            return false;
        }
        // Compares only the last suffix.length() characters: "APP.APK" ends with ".apk".
        return str.regionMatches(true, str.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /**
     * 忽略大小写比较两个字符串;都为 null 时相等
     */
    public static boolean equalsIgnoreCase(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    /**
     * 取地址或路径中最后一个 "/" 之后的文件名,例如 "http://host/download/app.apk" 得 "app.apk"
     */
    public static String getFilename(String path) {
        if (path == null) {
            return null;
        }
        int separatorIndex = path.lastIndexOf('/');
        // A path ending in "/" gives an empty string, and a path with no "/" comes back whole.
        return separatorIndex != -1 ? path.substring(separatorIndex + 1) : path;
    }

    /**
     * 是否为 http(s) 地址(忽略大小写);null 时为 false
     */
    public static boolean getStringHttp(String str) {
        // Only the first four letters are compared.
        return startsWithIgnoreCase(str, "http");
    }
}
