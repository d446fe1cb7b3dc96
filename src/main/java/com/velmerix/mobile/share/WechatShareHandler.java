/*
 * Shares to a WeChat platform that ShareSDK looks up by the given name, and reports the outcome
 * through ShareResultListener toasts. The share type depends on the URL: a non-null, non-empty url
 * makes a webpage share, and otherwise a text share is sent. Title, text, image and url are set
 * the same way in both cases.
 */
package com.velmerix.mobile.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 微信分享:platformName 为 "Wechat"(好友)或 "WechatMoments"(朋友圈),有链接时按网页分享
 */
public class WechatShareHandler {
    private final Context context;

    public WechatShareHandler(Context context) {
        this.context = context;
    }

    /**
     * @param requestCode 调用方的分享编号(273 问题、276 邀请),分享平台不使用
     * @param id          分享内容的编号,分享平台不使用
     */
    public void wxShare(String platformName, int requestCode, String id, String title, String content,
                        String imageUrl, String url) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(url != null && !"".equals(url) ? Platform.SHARE_WEBPAGE : Platform.SHARE_TEXT);
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new ShareResultListener(context));
        platform.share(sp);
    }
}
