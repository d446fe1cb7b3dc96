/*
 * Formats a millisecond count in UTC, so a duration prints without the device's time-zone offset.
 */
package com.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具
 */
public class DateUtil {

    /**
     * 时长格式 时:分:秒
     */
    public static final String TIME_FORMAT = "HH:mm:ss";

    /**
     * 把毫秒数按格式转成文本(按 UTC 计,时长 0 为 "00:00:00")
     */
    public static String getStringByFormat(long milliseconds, String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // E.g. 3 723 000 ms gives "01:02:03". HH wraps at 24 hours, so 90 000 000 ms (25 hours)
        // gives "01:00:00".
        return dateFormat.format(new Date(milliseconds));
    }
}
