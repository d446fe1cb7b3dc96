/*
 * Downloads the new APK named in the params map, shows progress, and installs it only when the
 * file's MD5 matches the server value and its signatures match the installed app's. initDate must
 * be called before showing, since initViews starts the download at once. On a bad file or failed
 * download it shows a toast, clears keep-screen-on, sends message 4097 to the caller's handler
 * after one second, and dismisses itself. The context must be a BaseActivity, because toasts and
 * window flags go through that cast.
 */
package com.velmerix.mobile.dialog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.ApkInstaller;
import com.velmerix.util.Md5Utils;
import com.velmerix.util.StringUtils;
import com.velmerix.download.DownloadException;
import com.velmerix.download.DownloadManager;
import com.velmerix.download.listener.DownloadCallback;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

/**
 * description: 版本更新的进度条<br>
 */
public class VersionProgressDialog extends BaseDialog {

    @Bind(R.id.pb_version_progress_dialog_bar)
    ProgressBar progressBar;
    @Bind(R.id.tv_version_progress_dialog_number)
    TextView resultView;
    private Context context;
    private Map<String, Object> params;
    /**
     * Receives message 4097 after any failure; success exits the app instead.
     */
    private Handler handler;

    /**
     * @param context 上下文对象
     * @param params  下载APK需要的参数
     * @param handler 下载失败后通知的Handler
     */
    public void initDate(Context context, Map<String, Object> params, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.params = params;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.version_progress_dialog;
    }

    /**
     * Back presses and outside touches cannot close it, and the download starts as soon as the
     * views are set up.
     */
    @Override
    protected void initViews() {
        //下载过程中点击外围区域或返回不会使该Dialog消失
        setCancelable(false);
        //开始下载
        startDownload();
    }

    private void startDownload() {
        String url;
        //url为网络路径
        if (StringUtils.startsWithIgnoreCase((String) params.get("version_url"), "http://")
                || StringUtils.startsWithIgnoreCase((String) params.get("version_url"), "https://")) {
            url = params.get("version_url").toString();
            //url为本地服务路径
        } else {
            url = ApiUrls.systemServerUrl + params.get("version_url").toString();
        }
        //文件名
        final String filename = StringUtils.getFilename(url);
        //sd卡下载APK路径
        final String dirstring = ApiUrls.sdDownloadDir;
        // The fourth argument is the MD5 of the URL, so a given URL always yields the same value.
        DownloadManager.getInstance().download(url, new File(dirstring),
                filename,
                Md5Utils.md5Common(url),
                new DownloadCallback() {
                    @Override
                    public void onConnected(long total, boolean isRangeSupport) {
                    }

                    //下载中,接收下载进度返回
                    @Override
                    public void onProgress(long finished, long total, int progress) {
                        // Updates are skipped while the bound views are null, as they are before
                        // binding and after unbind.
                        if (progressBar != null) {
                            progressBar.setProgress(progress);
                            resultView.setText(progress + "%");
                        }
                    }
                    //下载完成
                    @Override
                    public void onCompleted() {
                        //与服务器提供APK文件中md5值相匹配
                        String mdSeverString = (String) params.get("filemd5");
                        //与下载的APK本文件的md5值相比较
                        if (mdSeverString.equals(Md5Utils.md5SumFile(new File(dirstring, filename)))
                                && isSignedLikeInstalledApp(context, new File(dirstring, filename))) {
                            //安装APK
                            ApkInstaller.installApk(context, new File(dirstring, filename));
                            //退出程序
                            BaseApplication.exitApp();
                        //文件下载失败
                        } else {
                            ((BaseActivity) context).showToast(context.getString(R.string.file_download_malfunction));
                            // Removes FLAG_KEEP_SCREEN_ON from the host window so the screen may
                            // sleep again.
                            ClearKeepScreenNo(context);
                            handler.sendEmptyMessageDelayed(4097, 1000);
                        }
                        // Runs on both branches; on success exitApp has already been called before
                        // this line.
                        dismiss();
                    }

                    @Override
                    public void onFailed(DownloadException e) {
                        ((BaseActivity) context).showToast(R.string.file_download_malfunction);
                        // A failed download takes the same steps as a failed check, but the toast
                        // takes the resource id directly.
                        ClearKeepScreenNo(context);
                        handler.sendEmptyMessageDelayed(4097, 1000);
                        dismiss();
                    }
                });

    }

    /**
     * True only when the archive parses, has at least one signature, carries this app's package
     * name, and its signature array equals the installed one in length and order; any missing
     * piece or lookup failure gives false.
     */
    private static boolean isSignedLikeInstalledApp(Context context, File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Adds FLAG_KEEP_SCREEN_ON to the host BaseActivity window; ClearKeepScreenNo removes it
     * again.
     */
    public static void SetKeepScreenNo(Context mContext) {
        ((BaseActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void ClearKeepScreenNo(Context mContext) {
        ((BaseActivity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

}
