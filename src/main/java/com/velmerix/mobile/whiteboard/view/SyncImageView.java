/*
 * Shows a remote image or courseware page from a local cache file, downloading the file when it is
 * missing. setImageHttpUrl and setPptViewHttpUrl choose the mode and call loadImage. loadImage
 * maps the address to a cache path, then either decodes an existing file in the background or
 * starts one download. When the download completes, the file is scaled, moved to the cache path
 * and decoded off the main thread. onWindowVisibilityChanged ties the bitmap's lifetime to the
 * window: hiding frees it and cancels unfinished downloads, and showing reloads it from the cache
 * file.
 */
package com.velmerix.mobile.whiteboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velmerix.util.FileUtils;
import com.velmerix.util.ImageUtils;
import com.velmerix.util.Md5Utils;
import com.velmerix.util.StringUtils;
import com.velmerix.task.AsyncTaskRunner;
import com.velmerix.task.TaskCallback;
import com.velmerix.download.DownloadException;
import com.velmerix.download.DownloadManager;
import com.velmerix.download.listener.DownloadCallback;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseReportException;
import com.velmerix.mobile.whiteboard.activity.WhiteboardActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Description: 用来同步加载的图片的控件<br>
 */
public class SyncImageView extends ImageView {

    /**
     * This is the cache file path for the current image. An empty value means loadImage derives it
     * from the address.
     */
    private String filePath = "";//输入的path
    /**
     * Path of the scaled temporary file made after a download, before it is renamed to filePath.
     */
    private String decodedPath = "";
    private String imageHttpUri = "";
    /**
     * The decoded image, written by background tasks and read by the task callbacks and the
     * visibility handler. It is recycled and set to null while the window is hidden.
     */
    private Bitmap bitmap = null;
    private boolean pptMode = false;//课件
    /**
     * Task callbacks read this flag before showing the bitmap, so a result that arrives while
     * hidden is kept but not displayed.
     */
    private volatile boolean windowVisible = false;
    /**
     * Set once the cache file exists or a download completes. This stops hiding the window from
     * cancelling a finished download.
     */
    private volatile boolean downloaded = false;
    /**
     * Starts at 1 and rises with each failed download, which limits the number of automatic
     * retries.
     */
    private int failureCount=1;
    /**
     * Tags of running downloads. loadImage starts a download only when this list is empty, so it
     * holds at most one tag.
     */
    private List<String> downloadTags = new ArrayList<>();

    public SyncImageView(Context context) {
        super(context);
    }

    public SyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImagefileHttpUri(String imagefileHttpUri) {
        this.imageHttpUri = imagefileHttpUri;
    }

    public void setImagefilePath(String imagefilePath) {
        this.filePath = imagefilePath;
    }

    public String getImagefilePath() {
        return filePath;
    }

    public String getImagefileHttpUri() {
        return imageHttpUri;
    }

    /**
     * 设置图片的网络地址
     */
    public void setImageHttpUrl(String url) {
        // An empty address is ignored, and the current image stays.
        if (!"".equals(url)) {
            pptMode = false;
            // A new address gets its own cache file; the old one's path would show the old image.
            if (!"".equals(imageHttpUri) && !url.equals(imageHttpUri)) {
                filePath = "";
            }
            imageHttpUri = url;
            loadImage(url);

        }
    }

    /**
     * 设置课件的网络地址
     */
    public void setPptViewHttpUrl(String url) {
        if (!"".equals(url)) {
            // The cache path is reset here just as in setImageHttpUrl. pptMode is set before
            // loadImage, so the completion task chooses courseware scaling.
            if (!"".equals(imageHttpUri) && !url.equals(imageHttpUri)) {
                filePath = "";
            }
            imageHttpUri = url;
            pptMode = true;
            loadImage(url);
        }
    }


    //加载图片
    private void loadImage(final String imaghttpurl) {
        // Either shows the cached file or starts a download. If a download is already running, it
        // does nothing.
        if (!StringUtils.isEmpty(imaghttpurl)) {
            if (StringUtils.isEmpty(filePath)) {
                // The cache name is the MD5 of the address plus ".jpg", so the same address always
                // maps to the same file.
                filePath = ApiUrls.sdImageDir + Md5Utils.md5Common(imaghttpurl) + ".jpg";
            }
            File deccodedFile = new File(filePath);
            if (deccodedFile.exists()) {
                setSyncImageView(new File(filePath));
                // The image counts as available even though decoding is still running, so hiding
                // the window will not cancel anything.
                downloaded = true;
            } else {
                //不存在添加下载
                if (downloadTags.size() < 1) {
                    // The tag includes the current time, so each attempt for the same address gets
                    // a fresh tag. The completion step reads the downloaded file as sdImageDir
                    // plus this tag.
                    final String downloadtag = Md5Utils.md5Common(imaghttpurl + System.currentTimeMillis());
                    downloadTags.add(downloadtag);
                    DownloadManager.getInstance().download(imaghttpurl, new File(ApiUrls.sdImageDir), downloadtag, downloadtag, new DownloadCallback() {

                        @Override
                        public void onConnected(long total, boolean isRangeSupport) {

                        }

                        @Override
                        public void onProgress(long finished, long total, int progress) {

                        }

                        @Override
                        public void onCompleted() {
                            //缩放并替换
                            downloaded = true;
                            // Scaling, renaming and decoding run in a background task bound to
                            // this view.
                            AsyncTaskRunner.create(new Callable<Bitmap>() {

                                @Override
                                public Bitmap call() throws Exception {
                                    /**
                                     * 1、缩放
                                     * 2、同步转换
                                     */
                                    synchronized (SyncImageView.this) {
                                        // Holding the view's lock makes completion tasks do their
                                        // scale and rename one at a time, because they share
                                        // decodedPath, filePath and bitmap.
                                        decodedPath = ApiUrls.sdImageDir + downloadtag;
                                        // Courseware casts the context, so in that mode the view
                                        // must live in WhiteboardActivity. Scaling uses three
                                        // quarters of the board with integer division, so a
                                        // 1001x800 board gives 750x600.
                                        if (pptMode == false) {
                                            // Returns the path of the scaled file. An empty result
                                            // means scaling failed.
                                            decodedPath = ImageUtils.decodeBitmapByScreen(decodedPath);
                                        } else {
                                            //课件按白板尺寸的3/4压缩
                                            decodedPath = ImageUtils.decodeBitmapByScreen(decodedPath, ((WhiteboardActivity) getContext()).getmWhiteboardWidth() * 3 / 4, ((WhiteboardActivity) getContext()).getmWhiteboardHeight() * 3 / 4);
                                        }

                                        if (StringUtils.isEmpty(decodedPath)) {//缩放失败
                                            // Scaling failed, so nothing is moved to the cache
                                            // path.
                                            return null;
                                        } else {
                                            //移动到目标文件
                                            FileUtils.createOrExistsFile(new File(filePath));
                                            // Moves the scaled file onto the cache path, so later
                                            // loads of the same address take the exists branch in
                                            // loadImage.
                                            new File(decodedPath).renameTo(new File(filePath));
                                            bitmap = ImageUtils.originalImg(new File(filePath));
                                            return bitmap;
                                        }
                                    }
                                }
                            }).callback(new TaskCallback<Bitmap>() {

                                @Override
                                public void onTaskFailure(Throwable ex, Bundle extras) {

                                }

                                @Override
                                public void onTaskSuccess(Bitmap o, Bundle extras) {

                                    // This tests the bitmap field, not the returned value. The
                                    // drawable is cleared first, and the bitmap is set only while
                                    // the window is visible. Otherwise onWindowVisibilityChanged
                                    // shows it once the window becomes visible again.
                                    if (bitmap != null) {
                                        SyncImageView.this.setImageDrawable(null);
                                        if (windowVisible) {
                                            setImageBitmap(bitmap);
                                        }
                                    }
                                }
                            }).with(SyncImageView.this).start();
                        }

                        @Override
                        public void onFailed(DownloadException e) {
                            // 失败的任务不再占位，以便重试
                            downloadTags.remove(downloadtag);
                            // The count starts at 1, so the first and second failures retry (count
                            // 2 and 3) and the third failure stops.
                            failureCount++;
                            if(failureCount<=3) {
                                // The retry uses imageHttpUri, the latest address set, which may
                                // differ from the address that failed.
                                loadImage(imageHttpUri);
                            }
                            // Every failure is reported, including the ones that are retried.
                            new BaseReportException(e.getErrorCode(),imageHttpUri+"----"+e.getErrorMessage()).sendErrorReport();

                        }
                    });
                }
            }
        }
    }

    /**
     * 图片完整地址的形式 直接加载
     */
    private void setSyncImageView(File imgFile) {
        // The task decodes from filePath as it stands when the task runs, not from imgFile. It
        // returns null if the file no longer exists by then.
        AsyncTaskRunner.create(new Callable<Bitmap>() {

            @Override
            public Bitmap call() throws Exception {
                File fileForGenerateThum = new File(filePath);
                if (fileForGenerateThum.exists()) {
                    bitmap = ImageUtils.originalImg(new File(filePath));
                    return bitmap;
                } else {
                    return null;
                }
            }
        }).callback(new TaskCallback<Bitmap>() {

            @Override
            public void onTaskFailure(Throwable ex, Bundle extras) {

            }

            @Override
            public void onTaskSuccess(Bitmap o, Bundle extras) {

                // Same display rule as the download path: clear the drawable first, then set the
                // bitmap only while the window is visible.
                if (bitmap != null) {
                    SyncImageView.this.setImageDrawable(null);
                    if (windowVisible) {
                        setImageBitmap(bitmap);
                    }
                }
            }
        }).with(this).start();
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // When the window is visible, a live bitmap is reused. Otherwise the bitmap is decoded
        // again from the cache file if that file exists. Nothing is downloaded here.
        if (visibility == View.VISIBLE) {
            windowVisible = true;
            // A recycled bitmap cannot be displayed, so it is treated the same as no bitmap.
            if (bitmap == null || (bitmap != null && bitmap.isRecycled())) {
                if (!StringUtils.isEmpty(filePath)) {
                    File decodedfile = new File(filePath);
                    if (decodedfile.exists()) {
                        setSyncImageView(new File(filePath));
                    }
                }
            } else {
                setImageBitmap(bitmap);
            }
        } else {
            windowVisible = false;
            // The drawable is cleared before the bitmap is recycled, so the ImageView never draws
            // a recycled bitmap.
            this.setImageDrawable(null);
            //释放内存的bitmap
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
            System.gc();
            // Only unfinished downloads are cancelled. The tags are then cleared so the next
            // loadImage can start a new download.
            if (!downloaded && !StringUtils.isEmpty(imageHttpUri)) {
                for (String downloadtag : downloadTags) {
                    DownloadManager.getInstance().cancel(downloadtag);
                }
                downloadTags.clear();
            }
        }
    }
}
