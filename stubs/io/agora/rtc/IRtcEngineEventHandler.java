// Stand-in for Agora's IRtcEngineEventHandler (not served): the join report of RtcEngine.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }
}
