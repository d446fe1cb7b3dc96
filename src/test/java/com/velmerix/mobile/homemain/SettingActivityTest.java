/*
 * Drives the settings screen under Robolectric through its about, clear-cache, logout and update
 * entries, using the helpers and the local test server inherited from AppTestCase. Each test
 * starts a fresh SettingActivity and taps a button by id. It then waits for what the tap produces
 * after the click returns: a dialog fragment found by tag, a toast, or the next started activity.
 * The update tests set the server's version before starting the screen, so the check sees a
 * release the app treats as newer.
 */
package com.velmerix.mobile.homemain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.dialog.SettingAboutDialog;
import com.velmerix.mobile.dialog.VersionDialog;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.util.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class SettingActivityTest extends AppTestCase {

    @Test
    public void aboutShowsTheVersionName() {
        SettingActivity activity = start(SettingActivity.class);
        click(activity, R.id.cb_setting_about);
        // The about dialog is added under a tag equal to the version name, so finding it by "1.0"
        // also shows that the installed version name is 1.0. waitFor polls because the fragment is
        // only added after the click has returned.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("1.0") instanceof SettingAboutDialog);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("1.0").getView();
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.tv_settting_about_dialog_detail)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCacheFoldersThoughNoDownloadFolderExists() throws Exception {
        // A file is put in the video cache folder first, so the clear action has something to
        // remove.
        File cached = new File(ApiUrls.sdVideoDir, "cached.mp4");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // Removing the download folder beforehand makes the clear action run with that folder
        // absent, and the test still expects the success toast. delDir must report true here or
        // the setup itself fails.
        assertTrue(FileUtils.delDir(new File(ApiUrls.sdDownloadDir)));
        SettingActivity activity = start(SettingActivity.class);
        click(activity, R.id.cb_setting_clear_cache);
        waitForToast(activity.getString(R.string.setting_clear_cache_success));
        assertFalse(cached.exists());
    }

    @Test
    public void logoutClearsTheTokenAndOpensLogin() {
        // A real token from the test server puts the screen in the logged-in state, the state in
        // which the cancel-login button is expected to be visible.
        BaseApplication.getCurrentConfig().setString("access_token", loginToken("student", "123456"));
        SettingActivity activity = start(SettingActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cb_setting_cancel_login).getVisibility());
        click(activity, R.id.cb_setting_cancel_login);
        // The click starts the login screen at once, so the next started activity is read directly
        // instead of awaited.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", BaseApplication.getCurrentConfig().getString("access_token", ""));
        assertFalse(BaseApplication.isLogin());
    }

    @Test
    public void currentVersionSaysSo() {
        SettingActivity activity = start(SettingActivity.class);
        // With the server still at its default version, the check finds nothing newer and only
        // shows a toast.
        click(activity, R.id.cb_setting_update);
        waitForToast(activity.getString(R.string.setting_update_no_newversion_text));
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndHandedToTheInstaller() {
        // The server reports version 2, which the check treats as newer, so the tap leads to the
        // update dialog tagged startDialog.
        server.setVersion("2");
        SettingActivity activity = start(SettingActivity.class);
        // the device's package parser: the downloaded file is this app, signed with the installed app's key
        Signature[] key = {new Signature(new byte[] {1, 2, 3})};
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = activity.getPackageName();
        archive.signatures = key;
        // The update is saved as velmerix.apk in the download folder. The archive info is
        // registered under that file's absolute path, so the shadow package manager reports the
        // same package name and signatures for the download as for the installed app.
        File apk = new File(ApiUrls.sdDownloadDir, "velmerix.apk");
        shadowOf(activity.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        click(activity, R.id.cb_setting_update);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("startDialog") != null);
        VersionDialog dialog = (VersionDialog) activity.getSupportFragmentManager().findFragmentByTag("startDialog");
        dialog.getView().findViewById(R.id.tv_version_dialog_upgrade).performClick();
        // The installer intent comes only after the download and its checks, so it is awaited
        // rather than read at once. The settings screen then finishes itself.
        Intent install = waitForNext(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void damagedUpdateFileIsRefusedAndTheAppGoesOn() {
        // Here version 2 comes with a second value, a 32-digit hex string, and with it the
        // downloaded update is expected to be refused.
        server.setVersion("2", "0123456789abcdef0123456789abcdef");
        SettingActivity activity = start(SettingActivity.class);
        click(activity, R.id.cb_setting_update);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("startDialog") != null);
        VersionDialog dialog = (VersionDialog) activity.getSupportFragmentManager().findFragmentByTag("startDialog");
        dialog.getView().findViewById(R.id.tv_version_dialog_upgrade).performClick();
        waitForToast(activity.getString(R.string.file_download_malfunction));
        // The refused file stays on disk, and the screen keeps running instead of finishing as it
        // does before an install.
        assertTrue(new File(ApiUrls.sdDownloadDir, "velmerix.apk").exists());
        assertFalse(activity.isFinishing());
    }
}
