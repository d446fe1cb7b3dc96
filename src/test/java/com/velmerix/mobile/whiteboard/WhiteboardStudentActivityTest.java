package com.velmerix.mobile.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.whiteboard.activity.WhiteboardStudentActivity;

import com.netease.nimlib.sdk.LocalNimServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import io.agora.rtc.RtcEngine;
import posamultimedia.LocalRtmpServer;

public class WhiteboardStudentActivityTest extends AppTestCase {

    private static final String ROOM = "room88";
    private static final String SCHEDULE = "501";
    private TimeZone zone;

    /** Clock times of the lesson are "HH:mm:ss": the tests run in a zone where it is about noon. */
    @Before
    public void noon() {
        zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        long dayMs = 24 * 3600 * 1000L;
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600 * 1000L - now % dayMs), "noon"));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void entersBookedLesson() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        assertEquals("student", text(board, R.id.tv_whiteboard_paint_stuname));
        waitFor(() -> "teacher".equals(text(board, R.id.tv_whiteboard_paint_teaname)));
        assertEquals(ROOM, RtcEngine.joinedChannel());
        assertTrue(LocalNimServer.get().memberNicks(ROOM).contains("student"));
        assertTrue(LocalRtmpServer.get().isPlayed(stream("teacher")));
        assertEquals(board.getString(R.string.white_board_in_class), text(board, R.id.tv_whiteboard_paint_control_time_cast));
    }

    // ---- helpers ----

    /** Logs in through the login screen, which also logs in to the chat server. */
    private static void loginStudent() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_main_username, "student");
        type(login, R.id.et_login_main_password, "123456");
        click(login, R.id.cb_login_main_login);
        waitFor(() -> "im1002".equals(BaseApplication.getCurrentConfig().getString("username", "")));
    }

    /**
     * Logs in, lets the teacher wait in the chat room, and builds the intent that My VIP lessons'
     * enter button sends (MineVipWaitAdapter), for a lesson from begin to end seconds from now.
     */
    private static Intent lesson(int begin, int end) {
        loginStudent();
        LocalNimServer.get().peerEnter(ROOM, "im1001", "teacher");
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        Map<String, Object> writeBoard = new HashMap<>();
        writeBoard.put("problem_id", SCHEDULE);
        writeBoard.put("order_id", "");
        writeBoard.put("problem_info", "");
        writeBoard.put("answer_username", "teacher");
        writeBoard.put("problem_imgurl", "");
        writeBoard.put("classroom_id", ROOM);
        writeBoard.put("endtime", clock.format(new Date(now + end * 1000L)));
        writeBoard.put("begintime", clock.format(new Date(now + begin * 1000L)));
        writeBoard.put("servernow", clock.format(new Date(now)));
        Intent intent = new Intent(BaseApplication.getContext(), WhiteboardStudentActivity.class);
        BaseMapParcelable map = new BaseMapParcelable();
        map.setParcelMap(writeBoard);
        intent.putExtra(ApiUrls.intentMapKey, map);
        return intent;
    }

    private static WhiteboardStudentActivity enter(Intent intent) {
        WhiteboardStudentActivity board = start(WhiteboardStudentActivity.class, intent);
        waitFor(() -> !text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id).isEmpty());
        return board;
    }

    /** The whiteboard stream of one side of the lesson, on the server that the rtmp_url setting names. */
    private static String stream(String side) {
        return BaseApplication.getContext().getString(R.string.rtmp_url) + SCHEDULE + "-iQXXX2350882250_" + side;
    }
}
