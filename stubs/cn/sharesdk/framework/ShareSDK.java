// Stand-in for ShareSDK's ShareSDK entry class (not served): platforms are looked up by name and share in-process.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    /**
     * Any name gives a new Platform here, even one ShareSDK does not know.
     */
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
