package com.velmerix.mobile;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velmerix.mobile.base.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;

/**
 * Base of the app's tests: the backend stand-in on the port that the app's server_url setting
 * names, a clean preference store, and helpers that let the main looper run until a reply arrives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Started anew before each test and stopped after it.
     */
    protected BackendServer server;
    /** Screens the test built; destroyed after it so that their timers stop as on a device. */
    private static final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startBackend() {
        // 18686 must match the app's server_url setting and the URLs built in this class.
        server = BackendServer.start(18686);
        // Empties preference store 0 so nothing saved by an earlier test carries over.
        BaseApplication.getConfig(0).clear();
    }

    @After
    public void stopBackend() {
        BaseApplication.getAppManager().AppExit(null);
        // Each screen goes through pause, stop and destroy, in the order a device uses.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // The list is static, so it is emptied here for the next test.
        controllers.clear();
        // Frees port 18686 for the next test's start.
        server.stop();
    }

    /** Runs the main looper, moving its clock on, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, because the looper's clock is moved on artificially
        // and cannot bound the wait.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs queued tasks and advances the looper clock by 100 ms, so posted delays and
            // timers fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // A short real pause lets background threads, such as HTTP replies, make progress
                // before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in on the backend the way LoginActivity does and returns the access token. */
    protected static String loginToken(String username, String password) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18686/oauth2/token").openConnection();
            connection.setDoOutput(true);
            // Username and password are inserted without escaping, so they must not contain quotes
            // or backslashes.
            connection.getOutputStream().write(("{\"grant_type\":\"password\",\"username\":\"" + username
                    + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
            String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The token may contain only letters, digits and underscores. Any other character
            // fails the match.
            Matcher matcher = Pattern.compile("\"access_token\":\"(\\w+)\"").matcher(reply);
            // On failure the whole reply becomes the assertion message.
            assertTrue(reply, matcher.find());
            return matcher.group(1);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Recorded so that stopBackend destroys it after the test.
        controllers.add(controller);
        // setup() runs create, start, resume and visible, so the screen is ready to use.
        return controller.setup().get();
    }

    /** Waits until the activity starts another one and returns that intent. */
    protected static Intent waitForNext(Activity activity) {
        Intent[] next = new Intent[1];
        // The array carries the intent out of the lambda. getNextStartedActivity removes the
        // intent it returns.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen (password 123456), which stores the token and the user's profile. */
    protected static void logInAs(String username) {
        com.velmerix.mobile.login.LoginActivity login = start(com.velmerix.mobile.login.LoginActivity.class);
        type(login, R.id.et_login_main_username, username);
        type(login, R.id.et_login_main_password, "123456");
        click(login, R.id.cb_login_main_login);
        // The login screen finishing marks the login as done.
        waitFor(login::isFinishing);
    }

    /** Posts a JSON body to the backend as a logged-in app would and returns the reply. */
    protected static String post(String path, String token, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:18686" + path
                    + "?access_token=" + token).openConnection();
            connection.setDoOutput(true);
            connection.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Drags a finger over the view by dy pixels, down (dy > 0) or up (dy < 0): e.g. a pull on a
     * PullToRefreshRecyclerView, which refreshes when its list is at the top (down) or bottom (up).
     */
    protected static void drag(View view, int dy) {
        long time = SystemClock.uptimeMillis();
        // Touches start at the view's centre. For example, a 480x800 view with dy 300 goes from
        // (240,400) to (240,700).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Two moves, to half of dy and then to the full dy, spread over 150 ms, make the view see
        // a drag rather than a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }
}
