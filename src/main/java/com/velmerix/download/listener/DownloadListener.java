package com.velmerix.download.listener;

import com.velmerix.download.DownloadException;
import com.velmerix.greendao.dao.ThreadInfo;

/**
 * Called from writer threads, several at once, so implementations must be thread-safe.
 */
public interface DownloadListener {

    /** length more bytes were written to the file. */
    void onWritten(long length);

    /** The writer has stopped: e is null when its part is complete or it was cancelled. */
    void onWriterEnd(ThreadInfo threadInfo, DownloadException e);
}
