/*
 * Every one-argument method delegates with a null suffix, so all three return the same string for
 * the same path. Only the two-argument form can append a size suffix.
 */
package com.velmerix.util;

import com.velmerix.mobile.base.ApiUrls;

/**
 * 图片地址: 服务器返回的相对路径拼成完整 url, 已是 "http://" 或 "https://" 开头的原样返回, 空路径返回 "http://"
 */
public class ImageHelper {

    /**
     * 系统图片(头像等), 相对路径加上 suffix(尺寸参数)
     */
    public static String getSystemImagePath(String imageUrlPath, String suffix) {
        if (StringUtils.isEmpty(imageUrlPath)) {
            return "http://";
        }
        // The scheme check ignores case, so an upper-case HTTPS address is returned as it is and
        // gets no suffix.
        if (StringUtils.startsWithIgnoreCase(imageUrlPath, "http://")
                || StringUtils.startsWithIgnoreCase(imageUrlPath, "https://")) {
            return imageUrlPath;
        }
        // The path and suffix are appended to ApiUrls.systemUrl as given; for example, "a/b.png"
        // with "_s" becomes systemUrl + "a/b.png_s".
        return ApiUrls.systemUrl + imageUrlPath + (suffix == null ? "" : suffix);
    }

    /**
     * 系统图片原图
     */
    public static String getSystemImagePath(String imageUrlPath) {
        return getSystemImagePath(imageUrlPath, null);
    }

    /**
     * 问题的图片
     */
    public static String getProblemImagePath(String imageUrlPath) {
        return getSystemImagePath(imageUrlPath, null);
    }

    /**
     * 微课封面等其它图片
     */
    public static String getDefaultImagePath(String imageUrlPath) {
        return getSystemImagePath(imageUrlPath, null);
    }
}
