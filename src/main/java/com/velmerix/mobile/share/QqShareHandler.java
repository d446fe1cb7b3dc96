/*
 * Shares a titled link with text and an image to QQ through ShareSDK. A target of "qqzone" selects
 * QZone, and any other value, null included, selects QQ friends. The outcome is reported by a new
 * ShareResultListener as a toast.
 */
package com.velmerix.mobile.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

/**
 * QQ分享:target 为 "qq"(好友)或 "qqzone"(QQ空间)
 */
public class QqShareHandler {
    private final Context context;

    public QqShareHandler(Context context) {
        this.context = context;
    }

    /**
     * @param id 分享内容的编号,分享平台不使用
     */
    public void qqShare(String target, String id, String title, String content, String imageUrl, String url) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setTitleUrl(url);
        sp.setText(content);
        sp.setImageUrl(imageUrl);
        sp.setSiteUrl(url);
        Platform platform = ShareSDK.getPlatform("qqzone".equals(target) ? QZone.NAME : QQ.NAME);
        platform.setPlatformActionListener(new ShareResultListener(context));
        platform.share(sp);
    }
}
