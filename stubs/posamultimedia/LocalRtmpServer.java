// Stand-in for libposamultimedia.so (the device-side voice and whiteboard-stream library, not here): the RTMP server that its clients publish to and play from, in process.
package posamultimedia;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Streams are named by their full rtmp:// address. A client that plays a stream hears every
 * whiteboard packet published on it (the native em_RtmpClient_Msg_Data notify); what is published is
 * also kept, so that a test can read what the app sent. A test plays the other side of the lesson
 * through publish and published. No voice is carried.
 */
public final class LocalRtmpServer {

    /** A client of the library: the JNIWhiteboard whose notify hears the streams it plays. */
    interface Player {
        void onData(byte[] data);
    }

    private static final LocalRtmpServer INSTANCE = new LocalRtmpServer();

    /** stream -> clients playing it */
    private final Map<String, List<Player>> players = new HashMap<String, List<Player>>();
    /** stream -> packets published on it, oldest first */
    private final Map<String, List<String>> packets = new HashMap<String, List<String>>();

    private LocalRtmpServer() {
    }

    public static LocalRtmpServer get() {
        return INSTANCE;
    }

    synchronized void play(String stream, Player player) {
        List<Player> list = players.get(stream);
        if (list == null) {
            list = new ArrayList<Player>();
            players.put(stream, list);
        }
        list.add(player);
    }

    synchronized void stop(Player player) {
        for (List<Player> list : players.values()) {
            list.remove(player);
        }
    }

    /** A publisher starts the stream anew: what an earlier publisher sent on it is gone. */
    synchronized void startPublishing(String stream) {
        packets.remove(stream);
    }

    /** A packet onto a stream: kept, and handed to each client playing it, on the publisher's thread. */
    public void publish(String stream, String data) {
        List<Player> targets;
        synchronized (this) {
            List<String> list = packets.get(stream);
            if (list == null) {
                list = new ArrayList<String>();
                packets.put(stream, list);
            }
            list.add(data);
            List<Player> playing = players.get(stream);
            targets = playing == null ? new ArrayList<Player>() : new ArrayList<Player>(playing);
        }
        for (Player player : targets) {
            player.onData(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The packets published on a stream so far. */
    public synchronized List<String> published(String stream) {
        List<String> list = packets.get(stream);
        return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
    }

    /** Whether some client plays the stream. */
    public synchronized boolean isPlayed(String stream) {
        List<Player> list = players.get(stream);
        return list != null && !list.isEmpty();
    }
}
