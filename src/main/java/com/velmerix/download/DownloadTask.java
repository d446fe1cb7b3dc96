/*
 * Runs one tagged download. A single request learns the length and whether ranges work; then saved
 * part rows are reused or the file is split anew, and one RandomAccessWriter per part runs on the
 * manager's executor. Writers report bytes through onWritten, which posts each percentage change,
 * and report their end through onWriterEnd. The last writer to end calls finish, which saves or
 * deletes the rows and posts the result. The counters and failure are guarded by this object's
 * lock; canceled is also read by the posted callbacks.
 */
package com.velmerix.download;

import com.velmerix.download.listener.DownloadCallback;
import com.velmerix.download.listener.DownloadListener;
import com.velmerix.download.writer.DownloadWriter;
import com.velmerix.download.writer.RandomAccessWriter;
import com.velmerix.greendao.dao.ThreadInfo;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

class DownloadTask implements Runnable, DownloadListener {

    private static final int TIMEOUT = 15000;

    private final DownloadManager manager;
    private final DownloadInfo info;
    private final DownloadCallback callback;
    private final List<DownloadWriter> writers = new ArrayList<DownloadWriter>();
    private List<ThreadInfo> threads;
    private long finished;
    /**
     * Starts at -1 so the first write always posts, even at 0%.
     */
    private int progress = -1;
    /**
     * Writers that have not ended yet; finish runs when this reaches zero.
     */
    private int running;
    private DownloadException failure;
    // Also read by the callbacks posted to the main thread, which are dropped once it is set.
    private volatile boolean canceled;

    DownloadTask(DownloadManager manager, DownloadInfo info, DownloadCallback callback) {
        this.manager = manager;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            connect();
            prepareThreads();
        } catch (DownloadException e) {
            finish(e);
            return;
        } catch (Exception e) {
            finish(new DownloadException(DownloadException.ERROR_IO, e.toString()));
            return;
        }
        // Held while the writers are created, so cancel() either sees all of them or sets canceled
        // before this check.
        synchronized (this) {
            if (canceled) {
                discardFile();
                return;
            }
            for (ThreadInfo threadInfo : threads) {
                finished += threadInfo.getTdfinished();
                writers.add(new RandomAccessWriter(info, threadInfo, this));
            }
            // Set before any writer starts; writers that end early wait on this lock until the
            // loop is done.
            running = writers.size();
            for (DownloadWriter writer : writers) {
                manager.execute(writer);
            }
        }
    }

    /** Asks for the whole file as a range: 206 means the server can send parts. */
    private void connect() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestProperty("Range", "bytes=0-");
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new DownloadException(code, "HTTP " + code + " for " + info.getUrl());
            }
            String contentLength = connection.getHeaderField("Content-Length");
            // A malformed header throws NumberFormatException, which run() reports as ERROR_IO.
            info.setLength(contentLength == null ? -1 : Long.parseLong(contentLength.trim()));
            // A 206 without a positive length still counts as no range support, so the file is
            // fetched as one part.
            info.setRangeSupport(code == HttpURLConnection.HTTP_PARTIAL && info.getLength() > 0);
        } finally {
            connection.disconnect();
        }
        final long total = info.getLength();
        final boolean rangeSupport = info.isRangeSupport();
        post(new Runnable() {
            @Override
            public void run() {
                callback.onConnected(total, rangeSupport);
            }
        });
    }

    /** Takes the saved parts of this tag if they fit the file, else splits it anew. */
    private void prepareThreads() {
        File dir = info.getDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, info.getName());
        List<ThreadInfo> saved = manager.getThreadInfoManager().getThreadInfoByTdtag(info.getTag());
        // Resumes only when ranges work, the partial file is there and the rows fit the current
        // length.
        if (info.isRangeSupport() && file.exists() && fits(saved)) {
            threads = saved;
            return;
        }
        // Otherwise the old rows and the partial file are dropped and the download starts from
        // byte 0.
        manager.getThreadInfoManager().deleteThreadInfoByTdtag(info.getTag());
        file.delete();
        long length = info.getLength();
        // E.g. length 10 with 3 threads gives part 3 and ranges 0-2, 3-5 and 6-9, the last taking
        // the remainder. No range support, or a length below the thread count, gives one part.
        // With length -1 that part's end is -2, which the writer treats as an unknown length.
        int count = info.isRangeSupport() && length >= manager.getMaxThreadNum() ? manager.getMaxThreadNum() : 1;
        long part = length / count;
        threads = new ArrayList<ThreadInfo>();
        for (int i = 0; i < count; i++) {
            long start = i * part;
            long end = i == count - 1 ? length - 1 : start + part - 1;
            threads.add(new ThreadInfo(null, i, info.getTag(), info.getUrl(), start, end, 0L));
        }
    }

    /**
     * E.g. for length 100 the rows fit when all of them share the current url and the highest end
     * is 99; an empty list never fits.
     */
    private boolean fits(List<ThreadInfo> saved) {
        long lastEnd = -1;
        for (ThreadInfo threadInfo : saved) {
            if (!info.getUrl().equals(threadInfo.getTduri())) {
                return false;
            }
            lastEnd = Math.max(lastEnd, threadInfo.getTdend());
        }
        return !saved.isEmpty() && lastEnd == info.getLength() - 1;
    }

    @Override
    public synchronized void onWritten(long length) {
        finished += length;
        final long total = info.getLength();
        // E.g. with total 1000, finished 15 gives 1%, and a later write reaching 19 still gives 1%
        // and is skipped.
        if (total <= 0 || finished * 100 / total == progress) {
            return;
        }
        progress = (int) (finished * 100 / total);
        final long done = finished;
        final int percent = progress;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(done, total, percent);
            }
        });
    }

    @Override
    public synchronized void onWriterEnd(ThreadInfo threadInfo, DownloadException e) {
        // The other writers are told to stop and then end without an error, so the first failure
        // is the one reported.
        if (e != null && failure == null) {
            failure = e;
            for (DownloadWriter writer : writers) {
                writer.cancel();
            }
        }
        if (--running == 0) {
            finish(failure);
        }
    }

    /** Called once, when nothing of this download runs any more; e is null on success. */
    private synchronized void finish(final DownloadException e) {
        if (canceled) {
            discardFile();
            return;
        }
        manager.remove(this, info.getTag());
        if (e == null) {
            manager.getThreadInfoManager().deleteThreadInfoByTdtag(info.getTag());
        } else if (threads != null) {
            manager.getThreadInfoManager().saveThreadInfoLists(threads);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    callback.onCompleted();
                } else {
                    callback.onFailed(e);
                }
            }
        });
    }

    void cancel() {
        synchronized (this) {
            // If run() has not created the writers yet, the list is empty and run() sees canceled
            // instead.
            canceled = true;
            for (DownloadWriter writer : writers) {
                writer.cancel();
            }
        }
        manager.getThreadInfoManager().deleteThreadInfoByTdtag(info.getTag());
    }

    /** Drops the partial file of a cancelled download, unless a new download of the tag has begun. */
    private void discardFile() {
        // cancel() removed this task from the manager, so a running tag means a new download now
        // owns the file.
        if (!manager.isRunning(info.getTag())) {
            new File(info.getDir(), info.getName()).delete();
        }
    }

    private void post(final Runnable runnable) {
        manager.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    runnable.run();
                }
            }
        });
    }
}
