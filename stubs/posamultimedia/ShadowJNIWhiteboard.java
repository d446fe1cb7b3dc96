// Stand-in for libposamultimedia.so (the device-side voice and whiteboard-stream library, not here): a Robolectric shadow of JNIWhiteboard's library loading and native methods, named in src/test/resources/robolectric.properties.
package posamultimedia;

import com.velmerix.voicechat.JNIWhiteboard;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The library holds one student client and one teacher client. Each plays the other side's stream
 * and publishes its own on LocalRtmpServer; whiteboard packets that arrive reach JNIWhiteboard's
 * JNIC2JNativeNotify as em_RtmpClient_Msg_Data, as the library's notify does. Voice calls
 * (speak, listen, publish) carry nothing and succeed. The media-file recorder is not here: its
 * natives keep Robolectric's default answer 0.
 */
@Implements(JNIWhiteboard.class)
public class ShadowJNIWhiteboard {

    /** nRtmpKind of the notify: 1 the published stream, 2 the played one */
    private static final int KIND_PUBLISH = 1;
    private static final int KIND_PLAY = 2;

    private static final Client student = new Client();
    private static final Client teacher = new Client();

    /** One side's connection: its Java listener and its two streams. */
    private static final class Client implements LocalRtmpServer.Player {
        JNIWhiteboard listener;
        String playStream;
        String publishStream;

        synchronized int start(String play, String publish) {
            if (listener == null) {
                return -1;
            }
            stop();
            playStream = play;
            publishStream = publish;
            LocalRtmpServer.get().play(play, this);
            notify(KIND_PLAY, JNIWhiteboard.emPosaRtmpClientMsgType.em_RtmpClient_Connecct_Ok, null);
            notify(KIND_PLAY, JNIWhiteboard.emPosaRtmpClientMsgType.em_RtmpClient_Play_Ok, null);
            if (publish != null) {
                LocalRtmpServer.get().startPublishing(publish);
                notify(KIND_PUBLISH, JNIWhiteboard.emPosaRtmpClientMsgType.em_RtmpClient_Publish_Ok, null);
            }
            return 0;
        }

        synchronized int send(byte[] data, int length) {
            if (publishStream == null) {
                return -1;
            }
            LocalRtmpServer.get().publish(publishStream, new String(data, 0, length, java.nio.charset.StandardCharsets.UTF_8));
            return 0;
        }

        synchronized int stop() {
            LocalRtmpServer.get().stop(this);
            playStream = null;
            publishStream = null;
            return 0;
        }

        @Override
        public void onData(byte[] data) {
            notify(KIND_PLAY, JNIWhiteboard.emPosaRtmpClientMsgType.em_RtmpClient_Msg_Data, data);
        }

        private void notify(int kind, JNIWhiteboard.emPosaRtmpClientMsgType type, byte[] data) {
            JNIWhiteboard target = listener;
            if (target != null) {
                target.JNIC2JNativeNotify(kind, 0, type.ordinal(), data);
            }
        }
    }

    /** System.loadLibrary("posamultimedia"): the library is this class. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    // ---- student ----

    @Implementation
    protected static int JNIJ2CStudentInitJNI(Object listen, Object ctx) {
        student.listener = (JNIWhiteboard) listen;
        return 0;
    }

    @Implementation
    protected static int JNIJ2CStudentUninitJNI() {
        student.stop();
        student.listener = null;
        return 0;
    }

    /** Plays the teacher's stream and, with bSpeak, publishes the student's. */
    @Implementation
    protected static int JNIJ2CStudentStartVoiceChat(String logPath, String rtmpTeacher, String rtmpStudent, boolean bSpeak) {
        return student.start(rtmpTeacher, bSpeak ? rtmpStudent : null);
    }

    @Implementation
    protected static int JNIJ2CStudentStopVoiceChat() {
        return student.stop();
    }

    @Implementation
    protected static int JNIJ2CStudentSendWbData(byte[] wbData, int iLen) {
        return student.send(wbData, iLen);
    }

    // ---- teacher ----

    @Implementation
    protected static int JNIJ2CTeacherInitJNI(Object listener, Object ctx) {
        teacher.listener = (JNIWhiteboard) listener;
        return 0;
    }

    @Implementation
    protected static int JNIJ2CTeacherUninitJNI() {
        teacher.stop();
        teacher.listener = null;
        return 0;
    }

    /** Publishes the teacher's stream and plays the student's. */
    @Implementation
    protected static int JNIJ2CTeacherStartVoiceChat(String logPath, String mediaPath, String rtmpTeacher, String rtmpStudent) {
        return teacher.start(rtmpStudent, rtmpTeacher);
    }

    @Implementation
    protected static int JNIJ2CTeacherStopVoiceChat() {
        return teacher.stop();
    }

    @Implementation
    protected static int JNIJ2CTeacherSendWbData(byte[] wbData, int iLen) {
        return teacher.send(wbData, iLen);
    }
}
