/*
 * Formats instants as compact timestamps for file names, and durations as clock-style strings.
 */
package com.velmerix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    /**
     * 把毫秒时间格式化成 "yyyyMMddHHmmss",可直接作文件名(外部存储的文件名里不能有冒号)
     */
    public static String getTime(long timeMillis) {
        // Uses the device time zone; the US locale keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(timeMillis));
    }

    /**
     * 把一段时长(毫秒)按 pattern 格式化,例如 65000 毫秒按 "mm:ss" 得 "01:05"
     */
    public static String formatDateTime(int durationMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // UTC keeps the duration from picking up the local offset. In UTC+8, 65000 ms formatted as
        // "HH:mm:ss" would otherwise read 08:01:05.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(durationMillis));
    }
}
