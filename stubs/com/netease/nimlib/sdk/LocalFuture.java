// Part of the NetEase NIM SDK stand-in (not served): the AbortableFuture of LocalNimServer, answering on the main thread.
package com.netease.nimlib.sdk;

/**
 * The answer is handed out in a task on the main thread, after the request has returned, so a
 * callback set right after the request gets it in the order the server posted its events.
 */
final class LocalFuture<T> implements AbortableFuture<T> {

    private RequestCallback<T> callback;
    private boolean done;
    private boolean success;
    private T result;
    private int code;

    @Override
    public void setCallback(RequestCallback<T> callback) {
        synchronized (this) {
            this.callback = callback;
            if (!done) {
                return;
            }
        }
        // answered before the callback came: hand it out now
        LocalNimServer.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
    }

    void succeed(final T result) {
        LocalNimServer.post(new Runnable() {
            @Override
            public void run() {
                finish(true, result, 0);
            }
        });
    }

    void fail(final int code) {
        LocalNimServer.post(new Runnable() {
            @Override
            public void run() {
                finish(false, null, code);
            }
        });
    }

    private void finish(boolean success, T result, int code) {
        synchronized (this) {
            this.done = true;
            this.success = success;
            this.result = result;
            this.code = code;
            if (callback == null) {
                return;
            }
        }
        deliver();
    }

    /**
     * Only onSuccess or onFailed is ever called here; the SDK's futures can also end in
     * onException.
     */
    private void deliver() {
        RequestCallback<T> target;
        synchronized (this) {
            target = callback;
        }
        if (success) {
            target.onSuccess(result);
        } else {
            target.onFailed(code);
        }
    }
}
