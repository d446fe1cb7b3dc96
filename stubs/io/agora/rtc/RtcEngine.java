// Stand-in for Agora's RtcEngine (not served): no audio; joining a channel succeeds and is reported to the handler.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class RtcEngine {

    private static int nextUid = 1;
    /** the channel this process is in, or null */
    private static String channel;

    private final IRtcEngineEventHandler handler;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public int monitorHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int monitorConnectionEvent(boolean monitor) {
        return 0;
    }

    public int monitorBluetoothHeadsetEvent(boolean monitor) {
        return 0;
    }

    public int enableHighPerfWifiMode(boolean enable) {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    /**
     * uid 0 lets the engine choose one. The handler, if any, hears onJoinChannelSuccess on the main thread.
     */
    public int joinChannel(String key, String channelName, String optionalInfo, int optionalUid) {
        final String joined = channelName;
        channel = channelName;
        final int uid;
        synchronized (RtcEngine.class) {
            uid = optionalUid != 0 ? optionalUid : nextUid++;
        }
        if (handler != null) {
            final long start = SystemClock.elapsedRealtime();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(joined, uid, (int) (SystemClock.elapsedRealtime() - start));
                }
            });
        }
        // Always 0 here, so a join never fails; Agora reports failures as negative codes.
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    /** The channel joined and not left yet, or null. */
    public static String joinedChannel() {
        return channel;
    }
}
