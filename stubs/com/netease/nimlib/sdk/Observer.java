// Stand-in for the NetEase NIM SDK's Observer (not served): receives the events it was registered for.
package com.netease.nimlib.sdk;

public interface Observer<T> {

    void onEvent(T event);
}
