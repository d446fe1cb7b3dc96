package com.velmerix.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a Callable on a shared pool and delivers the outcome on the main thread. Configure it with
 * callback, delay and with, then call start once.
 */
public class AsyncTaskRunner<T> {

    /**
     * A cached pool starts a new thread whenever no idle one is free, so tasks never wait in a
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Callable<T> callable;
    private TaskCallback<T> callback;
    private long delayMillis;
    private WeakReference<Object> owner;

    private AsyncTaskRunner(Callable<T> callable) {
        this.callable = callable;
    }

    public static <T> AsyncTaskRunner<T> create(Callable<T> callable) {
        return new AsyncTaskRunner<T>(callable);
    }

    /**
     * The callback gets the result or the failure on the main thread. Without one the result is dropped.
     */
    public AsyncTaskRunner<T> callback(TaskCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Waits this long (on the main looper's clock) before the task is run.
     */
    public AsyncTaskRunner<T> delay(long millis) {
        this.delayMillis = millis;
        return this;
    }

    /**
     * The object the task works for. It is held weakly; once it has been collected the task is
     * not run and its result is not delivered.
     */
    public AsyncTaskRunner<T> with(Object owner) {
        this.owner = new WeakReference<Object>(owner);
        return this;
    }

    public void start() {
        final Runnable submit = new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper after a delay, or on the caller's thread when there is
                // none. If the owner is collected by then, the task never runs.
                if (ownerGone()) {
                    return;
                }
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        execute();
                    }
                });
            }
        };
        if (delayMillis > 0) {
            mainHandler.postDelayed(submit, delayMillis);
        } else {
            submit.run();
        }
    }

    /**
     * Runs on a pool thread. Only Exceptions are caught, so an Error ends the task without any
     * callback.
     */
    private void execute() {
        T result = null;
        Exception failure = null;
        try {
            result = callable.call();
        } catch (Exception e) {
            failure = e;
        }
        // The callable still runs even with no callback set. Its result is simply discarded.
        if (callback == null) {
            return;
        }
        final T value = result;
        final Exception error = failure;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The owner is checked again before delivery, because it may have been collected
                // while the task ran.
                if (ownerGone()) {
                    return;
                }
                if (error == null) {
                    callback.onTaskSuccess(value, new Bundle());
                } else {
                    callback.onTaskFailure(error, new Bundle());
                }
            }
        });
    }

    /**
     * A runner without an owner is never treated as gone.
     */
    private boolean ownerGone() {
        return owner != null && owner.get() == null;
    }
}
