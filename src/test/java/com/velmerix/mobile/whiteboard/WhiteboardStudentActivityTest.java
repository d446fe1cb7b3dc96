/*
 * Runs the student side of a live whiteboard lesson against LocalNimServer for the chat room,
 * LocalRtmpServer for whiteboard streams, and RtcEngine for the audio channel. Most tests log in,
 * build the lesson intent that My VIP lessons sends, and enter the board. They then play the
 * teacher, either by publishing batches on the teacher's stream or by writing into the chat room.
 * They check what the board draws, shows or publishes on the student's stream. Lesson times travel
 * as bare clock times, so the class moves the default time zone to put the current time near noon.
 * The zone is restored after all tests.
 */
package com.velmerix.mobile.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.minevip.activity.MineVipActivity;
import com.velmerix.mobile.vip.VipTests;
import com.velmerix.mobile.dialog.MessageBoxDialog;
import com.velmerix.mobile.whiteboard.activity.WhiteboardActivity;
import com.velmerix.mobile.whiteboard.activity.WhiteboardStudentActivity;
import com.velmerix.mobile.whiteboard.view.Colors;
import com.velmerix.mobile.whiteboard.view.PaintView;
import com.velmerix.mobile.whiteboard.view.SyncImageView;
import com.velmerix.mobile.whiteboard.view.WhiteboardView;

import com.netease.nimlib.sdk.LocalNimServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import io.agora.rtc.RtcEngine;
import posamultimedia.LocalRtmpServer;

/**
 * Native graphics make bitmaps hold real pixels, so colors drawn on a page can be read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WhiteboardStudentActivityTest extends AppTestCase {

    private static final String ROOM = "room88";
    private static final String SCHEDULE = "501";
    /**
     * The default zone found before the tests, restored afterwards.
     */
    private static TimeZone zone;

    /**
     * Clock times of the lesson are "HH:mm:ss": the tests, and the backend's seeded lessons, run in
     * a zone where it is about noon.
     */
    @BeforeClass
    public static void noon() {
        zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        long dayMs = 24 * 3600 * 1000L;
        // now % dayMs is the UTC time of day, and the offset is noon minus that, in minutes. For
        // example, at 03:30 UTC the offset is +510 minutes, so local time is 12:00. The offset
        // always lies between -12 and +12 hours. Lessons set from -3600 to +1800 seconds then
        // never wrap past midnight.
        int minutes = (int) ((12 * 3600 * 1000L - now % dayMs) / 60000);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(minutes * 60)));
    }

    @AfterClass
    public static void restoreZone() {
        // Puts the original zone back so later test classes are unaffected.
        TimeZone.setDefault(zone);
    }

    /** My VIP lessons' enter button on the lesson under way (seeded by the backend) opens the class. */
    @Test
    public void entersFromMyVipLessons() {
        // The UI login also logs in to the chat server, which entering the class needs.
        loginStudent();
        MineVipActivity lessons = start(MineVipActivity.class);
        View list = lessons.findViewById(R.id.lv_mine_vip_wait_list);
        // The backend seeds two waiting lessons, each with an enter button.
        waitFor(() -> VipTests.findAll(list, R.id.ib_mine_vip_wait_check).size() == 2);
        VipTests.debounce();
        VipTests.findAll(list, R.id.ib_mine_vip_wait_check).get(0).performClick();
        // The lesson list starts the board for a result, so the intent is taken from that record
        // and started by hand.
        WhiteboardStudentActivity board = enter(shadowOf(lessons).getNextStartedActivityForResult().intent);
        // The seeded lesson's classroom is 900001, joined both for audio and in the chat room.
        assertEquals("900001", RtcEngine.joinedChannel());
        waitFor(() -> LocalNimServer.get().memberNicks("900001").contains("student"));
        waitFor(() -> board.getString(R.string.white_board_in_class).equals(text(board, R.id.tv_whiteboard_paint_control_time_cast)));
    }

    @Test
    public void entersBookedLesson() {
        // The lesson began 10 minutes ago and ends in 30, so the board is in class at once.
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        assertEquals("student", text(board, R.id.tv_whiteboard_paint_stuname));
        waitFor(() -> "teacher".equals(text(board, R.id.tv_whiteboard_paint_teaname)));
        assertEquals(ROOM, RtcEngine.joinedChannel());
        assertTrue(LocalNimServer.get().memberNicks(ROOM).contains("student"));
        // The student plays the teacher's whiteboard stream.
        assertTrue(LocalRtmpServer.get().isPlayed(stream("teacher")));
        assertEquals(board.getString(R.string.white_board_in_class), text(board, R.id.tv_whiteboard_paint_control_time_cast));
    }

    @Test
    public void drawsWithTheChosenPenAndSendsTheStroke() throws Exception {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        click(board, R.id.rb_whiteboard_paint_tools_pen_id);
        PopupWindow pens = latestPopup();
        assertTrue(pens.isShowing());
        SeekBar size = pens.getContentView().findViewById(R.id.sk_paint_pensize_id);
        // The pen size bar does not go below 2: setting 1 reads back 2.
        size.setProgress(1);
        assertEquals(2, size.getProgress());
        size.setProgress(8);
        pens.getContentView().findViewById(R.id.rb_piant_color_red_id).performClick();
        // Choosing a color closes the pen popup.
        assertFalse(pens.isShowing());

        // A stroke from (40,60) to (120,60); its midpoint (80,60) must be red on page 0's drawing
        // layer.
        stroke(board, 40, 60, 120, 60);
        PaintView layer = paintLayer(board, 0);
        assertEquals(Colors.Palette.RED, layer.getPaintviewBitmap().getPixel(80, 60));

        // Waits until the last point (msgtype 3) has been sent. The first item is then the
        // stroke's start, msgtype 1.
        List<JSONObject> sent = waitForSent("3");
        JSONObject down = sent.get(0);
        assertEquals("paintmode", down.getString("msgmode"));
        assertEquals("1", down.getString("msgtype"));
        assertEquals("" + Colors.Palette.RED, down.getString("pencolor"));
        assertEquals("8", down.getString("pensize"));
        assertEquals("0", down.getString("pagenum"));
        assertEquals("student", down.getString("xmppusername"));
        assertEquals("" + WhiteboardActivity.whiteboardWidth, down.getString("whiteboard_width"));
        // X is in board coordinates, so the pager's window offset added by stroke has been taken
        // off again.
        assertEquals(40f, Float.parseFloat(down.getString("X")), 1f);
    }

    @Test
    public void teacherStrokeIsDrawnOnItsPageScaledToTheBoard() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        // The teacher's board is twice the student's size, so every coordinate is halved.
        int w = WhiteboardActivity.whiteboardWidth * 2;
        int h = WhiteboardActivity.whiteboardHeight * 2;
        // Points (100,100) and (200,100) on page 1 become (50,50) and (100,50), so the line's
        // middle (75,50) turns blue.
        teacherSends(paint("1", 100, 100, w, h), paint("2", 200, 100, w, h), paint("3", 200, 100, w, h));
        // A stroke on page 1 moves the board to it, shown as 2/.
        waitFor(() -> text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id).startsWith("2/"));
        waitFor(() -> paintLayer(board, 1).getPaintviewBitmap().getPixel(75, 50) == Colors.Palette.BLUE);
    }

    @Test
    public void teacherPictureIsLoadedOnThePage() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        int w = WhiteboardActivity.whiteboardWidth * 2;
        int h = WhiteboardActivity.whiteboardHeight * 2;
        // Fields shared by each picture message: image 77 at the origin of page 0 on a
        // double-sized board.
        String common = "\"msgmode\":\"unpaintmode\",\"imageId\":\"77\",\"pagenum\":\"0\",\"imagePosX\":\"0\",\"imagePosY\":\"0\","
                + "\"whiteboard_width\":\"" + w + "\",\"whiteboard_height\":\"" + h + "\",\"xmppusername\":\"teacher\"";
        teacherSends("{" + common + ",\"imageOP\":\"begin\",\"imagewidth\":\"200\",\"imageheight\":\"100\"}",
                "{" + common + ",\"imageOP\":\"load\",\"imagewidth\":\"200\",\"imageheight\":\"100\",\"imagehttpuri\":\""
                        + ApiUrls.systemServerUrl + "/files/splash.png\"}");
        waitFor(() -> page(board, 0).findViewWithTag("77") != null);
        SyncImageView picture = page(board, 0).findViewWithTag("77");
        // The 200-wide picture shows 100 wide after halving.
        assertEquals(100, picture.getLayoutParams().width);
        waitFor(() -> picture.getDrawable() != null);

        // a second picture, then the teacher deletes the first
        teacherSends("{" + common.replace("\"77\"", "\"78\"") + ",\"imageOP\":\"begin\",\"imagewidth\":\"200\",\"imageheight\":\"100\"}",
                "{" + common + ",\"imageOP\":\"delete\"}");
        // The batch adds picture 78 and deletes 77, so only 78 must remain.
        waitFor(() -> page(board, 0).findViewWithTag("77") == null);
        assertNotNull(page(board, 0).findViewWithTag("78"));
    }

    @Test
    public void pagesFollowTheTeacher() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        // The board opens on page 1 of 2.
        assertEquals("1/2", text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id));
        // msgtype 10 on the stream adds a page and moves to it: 2/3.
        teacherSends("{\"msgmode\":\"uicmdmode\",\"msgtype\":\"10\",\"pagenum\":\"1\",\"pagemoveIndex\":\"1\"}");
        waitFor(() -> "2/3".equals(text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id)));
        // Commands also arrive by chat: msgtype 16 moves back to page 0, giving 1/3.
        chat("{\"msgmode\":\"uicmdmode\",\"msgtype\":\"16\",\"pagenum\":\"0\",\"pagemoveIndex\":\"0\"}");
        waitFor(() -> "1/3".equals(text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id)));
        // msgtype 17 inserts totalnum slide pages from pptfileurl: 2 more gives 1/5.
        chat("{\"msgmode\":\"uicmdmode\",\"msgtype\":\"17\",\"pptfileurl\":\"" + ApiUrls.systemServerUrl
                + "/files/lesson\",\"totalnum\":\"2\",\"pagenum\":\"0\",\"pagemoveIndex\":\"0\"}");
        waitFor(() -> "1/5".equals(text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id)));
        // Page 0 now shows the first slide image of that folder, with a resize query.
        assertTrue(page(board, 0).getmPptPath().startsWith(ApiUrls.systemServerUrl + "/files/lesson/page1.png?resize="));
        teacherSends("{\"msgmode\":\"uicmdmode\",\"msgtype\":\"17\",\"pagenum\":\"0\",\"pptfileurl\":\"" + ApiUrls.systemServerUrl
                + "/files/more\",\"totalnum\":\"1\"}");
        // One more slide page from the stream: 1/6, with page 0 showing the new folder's first
        // slide.
        waitFor(() -> "1/6".equals(text(board, R.id.tv_whiteboard_paint_pagelayout_countpage_id)));
        assertTrue(page(board, 0).getmPptPath().startsWith(ApiUrls.systemServerUrl + "/files/more/page1.png?resize="));
    }

    @Test
    public void insertsAPhotoAndSendsItsAddress() throws Exception {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        click(board, R.id.rb_whiteboard_paint_tools_image_id);
        PopupWindow photos = latestPopup();
        // The office document choice is hidden on the student's board.
        assertEquals(View.GONE, photos.getContentView().findViewById(R.id.rb_whiteboard_paint_office_id).getVisibility());
        photos.getContentView().findViewById(R.id.rb_whiteboard_paint_photo_select_id).performClick();
        Intent pick = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = picture(File.createTempFile("pick", ".png"), 64, 48);
        // A 64 x 48 picture is picked; the board then asks for a crop.
        shadowOf(board).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop writes a 40 x 30 picture to the output the board chose.
        picture(new File(output.getPath()), 40, 30);
        shadowOf(board).receiveResult(crop, Activity.RESULT_OK, null);

        List<JSONObject> sent = waitForSent("load");
        JSONObject begin = find(sent, "begin");
        // The sent width is 40, the cropped size, not the picked 64.
        assertEquals("40", begin.getString("imagewidth"));
        JSONObject load = find(sent, "load");
        // The load message names the same picture as its begin message.
        assertEquals(begin.getString("imageId"), load.getString("imageId"));
        HttpURLConnection image = (HttpURLConnection) new URL(load.getString("imagehttpuri")).openConnection();
        assertEquals(200, image.getResponseCode());
        // The uploaded picture is served at the sent address and keeps the cropped width.
        assertEquals(40, BitmapFactory.decodeStream(image.getInputStream()).getWidth());
    }

    @Test
    public void unreadableCroppedPictureIsRefused() throws Exception {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        click(board, R.id.rb_whiteboard_paint_tools_image_id);
        latestPopup().getContentView()
                .findViewById(R.id.rb_whiteborad_paint_photo_take_id).performClick();
        Intent camera = shadowOf(board).getNextStartedActivityForResult().intent;
        // The camera result is written where the board asked the camera to save it.
        picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64, 48);
        shadowOf(board).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(board).getNextStartedActivityForResult().intent;
        // The crop output holds bytes that are no picture, so the upload is refused with a toast.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), "not a picture".getBytes());
        shadowOf(board).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast(board.getString(R.string.white_board_student_image_upload_error));
    }

    @Test
    public void memberListShowsTheTeacherAndCloses() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        waitFor(() -> "teacher".equals(text(board, R.id.tv_whiteboard_paint_teaname)));
        // The arrow opens the member popup, naming the teacher and listing two rows.
        click(board, R.id.rb_whiteboard_paint_control_pusharrow);
        PopupWindow members = latestPopup();
        View content = members.getContentView();
        assertEquals("teacher", ((TextView) content.findViewById(R.id.tv_whiteboard_member_teacher_text)).getText().toString());
        assertEquals(2, ((ListView) content.findViewById(R.id.lv_member_list_id)).getAdapter().getCount());
        // The close box dismisses the popup.
        content.findViewById(R.id.cb_whiteboard_member_close).performClick();
        assertFalse(members.isShowing());
    }

    @Test
    public void backAsksThenLeavesTheClass() {
        // Built through a controller so the test can pause, stop and destroy the activity itself
        // after it finishes.
        ActivityController<WhiteboardStudentActivity> controller = Robolectric.buildActivity(WhiteboardStudentActivity.class, lesson(-600, 1800));
        WhiteboardStudentActivity board = controller.setup().get();
        waitFor(() -> LocalNimServer.get().memberNicks(ROOM).contains("student"));
        // Back does not leave at once; it asks first, and the board stays open.
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(board.getString(R.string.white_course_leaver_student), dialogText(board));
        assertFalse(board.isFinishing());
        dialogButton(board, R.id.btn_hd_message_ok_id);
        assertTrue(board.isFinishing());
        // Leaving the chat room, the audio channel and the teacher's stream happens as the
        // activity is torn down.
        controller.pause().stop().destroy();
        assertFalse(LocalNimServer.get().memberNicks(ROOM).contains("student"));
        assertNull(RtcEngine.joinedChannel());
        assertFalse(LocalRtmpServer.get().isPlayed(stream("teacher")));
    }

    @Test
    public void teacherEndsTheLesson() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        // msgtype 18 in the chat room ends the lesson.
        chat("{\"msgmode\":\"uicmdmode\",\"msgtype\":\"18\"}");
        waitFor(() -> board.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        assertEquals(board.getString(R.string.white_course_lesson_over_student), dialogText(board));
        // Audio and the stream stop as the dialog shows, before the student taps OK.
        assertNull(RtcEngine.joinedChannel());
        assertFalse(LocalRtmpServer.get().isPlayed(stream("teacher")));
        dialogButton(board, R.id.btn_hd_message_ok_id);
        assertTrue(board.isFinishing());
    }

    @Test
    public void enteredAfterTheEndTheLessonClosesFifteenMinutesAfterIt() {
        // The lesson ended 895 s ago, 5 s short of 15 minutes. The board still joins and shows
        // after class, then closes about 5 s later.
        WhiteboardStudentActivity board = enter(lesson(-3600, -895));
        waitFor(() -> board.getString(R.string.white_board_after_class).equals(text(board, R.id.tv_whiteboard_paint_control_time_cast)));
        assertEquals(ROOM, RtcEngine.joinedChannel());
        waitFor(() -> board.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        assertEquals(board.getString(R.string.white_course_lesson_over_student), dialogText(board));
        assertNull(RtcEngine.joinedChannel());
    }

    @Test
    public void countsDownToTheLessonThenCountsUp() {
        // The lesson starts in 8 s: a countdown shows first, then the clock row with in class.
        WhiteboardStudentActivity board = enter(lesson(8, 1800));
        waitFor(() -> board.findViewById(R.id.cm_whiteboard_paint_control_backtime_cast).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, board.findViewById(R.id.ll_whiteboard_paint_control_time_cast).getVisibility());
        waitFor(() -> board.findViewById(R.id.ll_whiteboard_paint_control_time_cast).getVisibility() == View.VISIBLE);
        assertEquals(board.getString(R.string.white_board_in_class), text(board, R.id.tv_whiteboard_paint_control_time_cast));
    }

    @Test
    public void kickedOutOfTheChatServerLeavesTheSessionAndTellsTheUser() {
        WhiteboardStudentActivity board = enter(lesson(-600, 1800));
        waitFor(() -> LocalNimServer.get().memberNicks(ROOM).contains("student"));
        // Kicks the student out with client type 4; the board's message must name 电脑端.
        LocalNimServer.get().kickOut(4);
        waitFor(() -> board.getSupportFragmentManager().findFragmentByTag("messageboxdialog") != null);
        assertEquals(String.format(board.getString(R.string.im_kickout_content), "电脑端"), dialogText(board));
        // Being kicked out also stops the teacher's stream.
        assertFalse(LocalRtmpServer.get().isPlayed(stream("teacher")));
    }

    @Test
    public void withoutLessonDataTheBoardOpensWithoutTimer() {
        // With no lesson map in the intent, the board still opens and names the student, but
        // leaves the timer text empty.
        loginStudent();
        WhiteboardStudentActivity board = enter(new Intent(BaseApplication.getContext(), WhiteboardStudentActivity.class));
        assertEquals("student", text(board, R.id.tv_whiteboard_paint_stuname));
        assertEquals("", text(board, R.id.tv_whiteboard_paint_control_time_cast));
    }

    // ---- helpers ----

    /** A finger stroke across the board, from (x1,y1) to (x2,y2) in board coordinates. */
    private static void stroke(WhiteboardStudentActivity board, float x1, float y1, float x2, float y2) {
        // Touches go to the activity in window coordinates, so board coordinates are offset by the
        // pager's window position.
        int[] at = new int[2];
        board.findViewById(R.id.vp_white_board_content_id).getLocationInWindow(at);
        // All four events share one down time t and are spaced 20 ms apart, so they read as one
        // gesture: down, middle, end, up.
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y1, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, at[0] + (x1 + x2) / 2, at[1] + (y1 + y2) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, at[0] + x2, at[1] + y2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y2, 0));
    }

    /**
     * Looks through the pager's current child views for the one whose page id matches. It fails
     * the test when that page has no view yet.
     */
    private static WhiteboardView page(WhiteboardStudentActivity board, int number) {
        ViewGroup pager = board.findViewById(R.id.vp_white_board_content_id);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof WhiteboardView && ((WhiteboardView) pager.getChildAt(i)).getMnPageID() == number) {
                return (WhiteboardView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + number);
    }

    /** The top drawing layer of a page. */
    private static PaintView paintLayer(WhiteboardStudentActivity board, int number) {
        WhiteboardView page = page(board, number);
        // Scanning from the last child gives the topmost drawing layer.
        for (int i = page.getChildCount() - 1; i >= 0; i--) {
            if (page.getChildAt(i) instanceof PaintView) {
                return (PaintView) page.getChildAt(i);
            }
        }
        throw new AssertionError("no drawing layer on page " + number);
    }

    /** A stroke point as the teacher's board sends it, blue, on page 1 of a board of w x h. */
    private static String paint(String type, int x, int y, int w, int h) {
        // All values are strings, as the board's messages carry them. The size and color are the
        // teacher's, and the page is 1.
        return "{\"msgmode\":\"paintmode\",\"msgtype\":\"" + type + "\",\"pensize\":\"6\",\"pencolor\":\""
                + Colors.Palette.BLUE + "\",\"X\":\"" + x + "\",\"Y\":\"" + y + "\",\"pagenum\":\"1\",\"whiteboard_width\":\""
                + w + "\",\"whiteboard_height\":\"" + h + "\",\"xmppusername\":\"teacher\"}";
    }

    /** The teacher's board publishes one batch on its whiteboard stream. */
    private static void teacherSends(String... items) {
        // The board reads messages as an xmppdata array inside one published packet.
        LocalRtmpServer.get().publish(stream("teacher"), "{\"xmppdata\":[" + String.join(",", items) + "]}");
    }

    /** The teacher writes a control message into the chat room. */
    private static void chat(String text) {
        // im1001 is the chat account under which lesson() lets the teacher enter the room.
        LocalNimServer.get().peerSendText(ROOM, "im1001", text);
    }

    /** Waits until the student's board has sent an item whose msgtype or imageOP is the given one; gives all items sent. */
    private static List<JSONObject> waitForSent(String last) {
        List<JSONObject> items = new ArrayList<>();
        // The list is rebuilt from every packet on each poll, so the last poll's items are
        // returned. Items with msgtype 2002 are skipped.
        waitFor(() -> {
            items.clear();
            try {
                for (String packet : LocalRtmpServer.get().published(stream("student"))) {
                    JSONArray batch = new JSONObject(packet).getJSONArray("xmppdata");
                    for (int i = 0; i < batch.length(); i++) {
                        if (!"2002".equals(batch.getJSONObject(i).optString("msgtype"))) {
                            items.add(batch.getJSONObject(i));
                        }
                    }
                }
            } catch (JSONException e) {
                // A packet that is not the expected JSON fails the test instead of being retried.
                throw new AssertionError(e);
            }
            return items.stream().anyMatch(o -> last.equals(o.optString("msgtype")) || last.equals(o.optString("imageOP")));
        });
        return items;
    }

    private static JSONObject find(List<JSONObject> items, String imageOp) {
        // Takes the first item with that imageOP; get() fails the test when there is none.
        return items.stream().filter(o -> imageOp.equals(o.optString("imageOP"))).findFirst().get();
    }

    private static File picture(File file, int width, int height) throws Exception {
        // Creates the parent folder, since the output paths the board names may not exist yet.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid green PNG of the given size, readable by BitmapFactory.
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static MessageBoxDialog dialog(WhiteboardStudentActivity board) {
        // Runs the queued main-thread work first, so a dialog just requested is committed and
        // findable by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (MessageBoxDialog) board.getSupportFragmentManager().findFragmentByTag("messageboxdialog");
    }

    private static String dialogText(WhiteboardStudentActivity board) {
        return ((TextView) dialog(board).getView().findViewById(R.id.tv_hd_message_box_id)).getText().toString();
    }

    private static void dialogButton(WhiteboardStudentActivity board, int id) {
        dialog(board).getView().findViewById(id).performClick();
        // Runs the work the button posts, such as dismissing the dialog or finishing the activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, which also logs in to the chat server. */
    private static void loginStudent() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_main_username, "student");
        type(login, R.id.et_login_main_password, "123456");
        click(login, R.id.cb_login_main_login);
        // The stored username turns to the student's chat account, im1002, once the chat login has
        // gone through.
        waitFor(() -> "im1002".equals(BaseApplication.getCurrentConfig().getString("username", "")));
    }

    /**
     * Logs in, lets the teacher wait in the chat room, and builds the intent that My VIP lessons'
     * enter button sends (MineVipWaitAdapter), for a lesson from begin to end seconds from now.
     */
    private static Intent lesson(int begin, int end) {
        loginStudent();
        // The teacher waits in the chat room under im1001 before the student enters.
        LocalNimServer.get().peerEnter(ROOM, "im1001", "teacher");
        // Formats in the default zone set by noon(). For example, lesson(-600, 1800) at 12:00:00
        // gives begintime 11:50:00, endtime 12:30:00 and servernow 12:00:00.
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm:ss");
        long now = System.currentTimeMillis();
        Map<String, Object> writeBoard = new HashMap<>();
        writeBoard.put("problem_id", SCHEDULE);
        writeBoard.put("order_id", "");
        writeBoard.put("problem_info", "");
        writeBoard.put("answer_username", "teacher");
        writeBoard.put("problem_imgurl", "");
        // The room the board joins for audio and chat.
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
        // the tools are set up once the board is laid out
        waitFor(() -> board.findViewById(R.id.rb_whiteboard_paint_tools_pen_id).getTag() != null);
        return board;
    }

    /** The whiteboard stream of one side of the lesson, on the server that the rtmp_url setting names. */
    private static String stream(String side) {
        // The rtmp_url setting, the schedule id, a fixed part and the side, teacher or student,
        // make up the stream name.
        return BaseApplication.getContext().getString(R.string.rtmp_url) + SCHEDULE + "-iQXXX2350882250_" + side;
    }
}
