package com.velmerix.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.homemain.StartUpActivity;
import com.velmerix.util.Md5Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the backend stand-in and the launcher activity, followed
 * through the screens the app opens by itself, then the guide's start button, the login of the
 * seed student and the home screen's two tabs; each screen's visible texts are printed and a
 * screenshot is saved under target/. Run only on request (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        Activity activity = start(StartUpActivity.class);
        show(activity, 0);
        int screen = 1;
        // At most two screens follow the launcher by themselves. The loop stops early when a
        // screen starts no further one.
        for (; screen <= 2; screen++) {
            activity = follow(activity);
            show(activity, screen);
            // peek leaves the intent in place, so the next follow() still finds it.
            if (shadowOf(activity).peekNextStartedActivity() == null) {
                break;
            }
        }
        // then as a user: the guide's start button, and the login of the seed student
        ((ViewPager) activity.findViewById(R.id.vp_guild_show_id)).setCurrentItem(2);
        // One looper pass lets the page change settle before the click.
        waitFor(() -> true);
        click(activity, R.id.btn_access_starup_id);
        Activity login = follow(activity);
        show(login, ++screen);
        type(login, R.id.et_login_main_username, "student");
        type(login, R.id.et_login_main_password, "123456");
        click(login, R.id.cb_login_main_login);
        Activity home = follow(login);
        waitFor(() -> ((ViewPager) home.findViewById(R.id.vp_home_main_id)).getAdapter().getCount() > 0);
        // the first banner downloaded into the image folder, as the splash ad is
        File banner = new File(ApiUrls.sdImageDir + Md5Utils.md5Common("http://127.0.0.1:18686/files/banner1.png") + ".jpg");
        waitFor(banner::exists);
        // One more pass so the downloaded banner is drawn before the screenshot.
        waitFor(() -> true);
        show(home, ++screen);
        ((RadioGroup) home.findViewById(R.id.rg_home_main_tabs)).check(R.id.rb_home_main_more);
        // The grade field is null until the tab is inflated, and it reads 初二 only once the profile
        // has loaded.
        waitFor(() -> home.findViewById(R.id.tv_userinfo_grade_setting) != null
                && "初二".contentEquals(((TextView) home.findViewById(R.id.tv_userinfo_grade_setting)).getText()));
        show(home, ++screen);
    }

    /** Waits for the screen that this one starts and builds it. */
    private static Activity follow(Activity activity) throws Exception {
        Intent next = waitForNext(activity);
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Unlike start(), these screens are not recorded, so they are not destroyed after the
        // test.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // A fixed 480x800 layout gives every screenshot the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
