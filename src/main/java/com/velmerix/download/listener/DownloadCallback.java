package com.velmerix.download.listener;

import com.velmerix.download.DownloadException;

/**
 * All calls come on the main thread. onCompleted or onFailed ends a download, and neither comes
 * after a cancel.
 */
public interface DownloadCallback {

    /** The server answered; total is -1 when it gave no length. */
    void onConnected(long total, boolean isRangeSupport);

    /** progress is finished * 100 / total; called each time that percentage changes. */
    void onProgress(long finished, long total, int progress);

    void onCompleted();

    void onFailed(DownloadException e);
}
