// Stand-in for the JPush SDK's JPushInterface (not served): accepts the calls and answers as the service does on success.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

    private static String lastAlias;
    private static Set<String> lastTags;

    public static void init(Context context) {
    }

    /**
     * A null alias or null tags leave the one set before unchanged. The callback gets code 0 with
     * the alias and tags given, on the main thread.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) {
                lastAlias = alias;
            }
            if (tags != null) {
                lastTags = new LinkedHashSet<String>(tags);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Always reports code 0; the real SDK passes a nonzero code when setting
                    // fails.
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /**
     * For tests: the alias last set.
     */
    public static synchronized String getLastAlias() {
        return lastAlias;
    }

    /**
     * For tests: the tags last set.
     */
    public static synchronized Set<String> getLastTags() {
        return lastTags;
    }
}
