package com.velmerix.netstate;

/**
 * 网络状态变化观察者,由 {@link NetworkStateReceiver} 在主线程通知
 */
public interface NetworkStateObserver {

    /**
     * 网络已连接
     */
    void onConnect();

    /**
     * 网络已断开
     */
    void onDisConnect();
}
