// Stand-in for Umeng analytics' MobclickAgent (6.0.1 is served but lacks updateOnlineConfig): accepts the calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void updateOnlineConfig(Context context) {
    }

    /**
     * Records nothing; Umeng records sessions.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
