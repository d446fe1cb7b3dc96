/*
 * Reads this app's own version code and name from the package manager and hands a downloaded APK
 * file to the system installer through a view intent. The version lookups fall back to 0 or an
 * empty string when the package is not found.
 */
package com.velmerix.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 版本号与 APK 安装
 */
public class ApkInstaller {

    /**
     * 当前应用的 versionCode;取不到时为 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 当前应用的 versionName;取不到时为空串
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 交给系统安装器安装下载好的 APK
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type lets the system route the intent to its installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // 调用方随后退出应用,安装界面放在新任务中
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
