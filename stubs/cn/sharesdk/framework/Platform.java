// Stand-in for ShareSDK's Platform (not served): share() keeps the last shared parameters and reports
// completion to the listener on the main thread, as the service does when the user finishes sharing.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    /** The last share of any platform: its platform name and parameters. */
    public static volatile String lastSharedName;
    public static volatile ShareParams lastShared;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(final ShareParams params) {
        lastSharedName = name;
        lastShared = params;
        final PlatformActionListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always reports completion with an empty map; real ShareSDK can call onError
                    // or onCancel instead.
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    public static class ShareParams {
        public String title, titleUrl, text, imageUrl, url, site, siteUrl;
        public int shareType;

        public void setTitle(String title) { this.title = title; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public void setText(String text) { this.text = text; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public void setUrl(String url) { this.url = url; }
        public void setSite(String site) { this.site = site; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
        public void setShareType(int shareType) { this.shareType = shareType; }
    }
}
