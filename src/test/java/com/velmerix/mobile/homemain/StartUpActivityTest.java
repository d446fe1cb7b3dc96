/*
 * Checks where the splash screen leads on start-up. On first launch it fetches start data and the
 * splash image and opens the guide. With a saved token it loads the user and opens home, and
 * without one it opens login. A newer server version holds it on the update dialog. The stored
 * "verson" value of 1 marks the guide as already seen, so the tests that expect home or login set
 * it first.
 */
package com.velmerix.mobile.homemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.dialog.VersionDialog;
import com.velmerix.mobile.login.LoginActivity;

import com.velmerix.util.Md5Utils;

import org.junit.Test;

import java.io.File;

public class StartUpActivityTest extends AppTestCase {

    @Test
    public void firstRunLoadsStartDataAndShowsGuide() {
        StartUpActivity activity = start(StartUpActivity.class);
        // The splash image is cached in the image folder under the MD5 of its URL plus .jpg, so
        // the test waits for that exact file.
        File ad = new File(ApiUrls.sdImageDir + Md5Utils.md5Common("http://127.0.0.1:18686/files/splash.png") + ".jpg");
        waitFor(ad::exists);
        Intent next = waitForNext(activity);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The start data fills three stages and a grade list whose entry at index 1 is 初一. After
        // the guide run, verson is stored as 1.
        assertEquals(3, BaseApplication.getStageinfoList().size());
        assertEquals("初一", BaseApplication.getGradeinfoList().get(1).getGradeName());
        assertEquals(1, BaseApplication.getCurrentConfig().getInt("verson", 0));
    }

    @Test
    public void savedTokenLoadsUserAndOpensHome() {
        BaseApplication.getCurrentConfig().setInt("verson", 1);
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        StartUpActivity activity = start(StartUpActivity.class);
        Intent next = waitForNext(activity);
        assertEquals(HomeMainActivity.class.getName(), next.getComponent().getClassName());
        // the user info of an earlier test may still be there: wait for the alias that this load saves
        waitFor(() -> "1002".equals(BaseApplication.getCurrentConfig().getString("user_id_alias", "")));
        assertEquals("小明", BaseApplication.getUserInfo().getNickName());
    }

    @Test
    public void noTokenOpensLogin() {
        BaseApplication.getCurrentConfig().setInt("verson", 1);
        StartUpActivity activity = start(StartUpActivity.class);
        Intent next = waitForNext(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        server.setVersion("2");
        StartUpActivity activity = start(StartUpActivity.class);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("startDialog") != null);
        // While the update dialog is showing, no next screen has been started.
        assertNotNull((VersionDialog) activity.getSupportFragmentManager().findFragmentByTag("startDialog"));
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappedAdStaysOnScreenWhenStartDataHasLoaded() {
        StartUpActivity activity = start(StartUpActivity.class);
        click(activity, R.id.iv_stup_image_id);
        // Four seconds leaves a wide margin, so any screen that was going to open would already
        // have been started.
        long end = System.currentTimeMillis() + 4000; // the start data chain takes about two seconds
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
        // Tapping the splash image shows the web view and keeps the screen from moving on, even
        // after the start data has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wbv_stup_id).getVisibility());
    }
}
