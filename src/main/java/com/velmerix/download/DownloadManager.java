package com.velmerix.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velmerix.download.listener.DownloadCallback;
import com.velmerix.greendao.DaoManager;
import com.velmerix.greendao.ThreadInfoManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton that tracks running downloads by tag. Tasks and their writers all run on
 * one cached pool.
 */
public class DownloadManager {

    private static DownloadManager instance;

    private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
    /**
     * The pool is unbounded, so each writer gets its own thread.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadConfiguration configuration;
    private ThreadInfoManager threadInfoManager;

    private DownloadManager() {
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Must be called once before the first download; the thread rows live in the app's database.
     */
    public void init(Context context, DownloadConfiguration configuration) {
        // Until this runs, configuration and threadInfoManager are null.
        this.configuration = configuration;
        this.threadInfoManager = ThreadInfoManager.getInstance(DaoManager.getInstance(context));
    }

    /**
     * Downloads url into dir/name. While a download with this tag runs, another call with the same
     * tag is ignored. A download with the tag that failed earlier resumes where it stopped when the
     * server supports ranges. The callback is called on the main thread.
     */
    public void download(String url, File dir, String name, String tag, DownloadCallback callback) {
        DownloadTask task;
        // The check and the insert share one lock, so two calls with the same tag cannot both
        // start.
        synchronized (tasks) {
            if (tasks.containsKey(tag)) {
                return;
            }
            task = new DownloadTask(this, new DownloadInfo(url, dir, name, tag), callback);
            tasks.put(tag, task);
        }
        // Runs outside the lock. The task removes itself through remove() when it finishes.
        executor.execute(task);
    }

    /**
     * Stops the download with this tag; its callback hears nothing more, and its saved progress
     * and partial file are dropped.
     */
    public void cancel(String tag) {
        DownloadTask task;
        synchronized (tasks) {
            // Removed before task.cancel() so the tag can be downloaded again at once.
            // discardFile() then keeps the file if a new download has begun.
            task = tasks.remove(tag);
        }
        if (task != null) {
            task.cancel();
        }
    }

    int getMaxThreadNum() {
        return configuration.getMaxThreadNum();
    }

    ThreadInfoManager getThreadInfoManager() {
        return threadInfoManager;
    }

    void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Forgets the task if its tag still names it. */
    void remove(DownloadTask task, String tag) {
        synchronized (tasks) {
            if (tasks.get(tag) == task) {
                tasks.remove(tag);
            }
        }
    }

    boolean isRunning(String tag) {
        synchronized (tasks) {
            return tasks.containsKey(tag);
        }
    }
}
