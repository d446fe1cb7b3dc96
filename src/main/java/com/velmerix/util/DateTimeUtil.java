package com.velmerix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具
 */
public class DateTimeUtil {

    /**
     * 把毫秒时间格式化成 "yyyyMMddHHmmss",可直接作文件名(外部存储的文件名里不能有冒号)
     */
    public static String getTime(long timeMillis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(timeMillis));
    }
}
