// Stand-in for the NetEase NIM SDK's AbortableFuture (not served): a pending request whose answer goes to a callback.
package com.netease.nimlib.sdk;

/**
 * Has no abort() here, unlike the NIM SDK's AbortableFuture.
 */
public interface AbortableFuture<T> {

    void setCallback(RequestCallback<T> callback);
}
