/*
 * Reads the active network on each connectivity broadcast and calls onConnect or onDisConnect on
 * every registered observer. One instance is registered on the application context through the
 * static register method. Observers sit in a static list shared by all calls and guarded by
 * locking on the list itself. The unregister method drops that instance, so a later register
 * creates a new one.
 */
package com.velmerix.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络连接变化(ConnectivityManager.CONNECTIVITY_ACTION),并通知已注册的观察者
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static final List<NetworkStateObserver> observers = new ArrayList<>();
    private static NetworkStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        List<NetworkStateObserver> current;
        // Works on a copy of the list, so an observer may add or remove observers from inside its
        // callback without disturbing the loop.
        synchronized (observers) {
            current = new ArrayList<>(observers);
        }
        for (NetworkStateObserver observer : current) {
            if (connected) {
                observer.onConnect();
            } else {
                observer.onDisConnect();
            }
        }
    }

    /**
     * 注册网络状态广播接收者(只注册一次,挂在 Application 上)
     */
    public static synchronized void registerNetworkStateReceiver(Context context) {
        // Repeated calls do nothing while an instance is registered.
        if (receiver == null) {
            receiver = new NetworkStateReceiver();
            // Using the application context keeps the receiver independent of any one activity's
            // lifetime.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 注销网络状态广播接收者
     */
    public static synchronized void unRegisterNetworkStateReceiver(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 添加观察者
     */
    public static void registerObserver(NetworkStateObserver observer) {
        synchronized (observers) {
            // Null and duplicate observers are ignored, so each observer is called once per
            // broadcast.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * 移除观察者
     */
    public static void removeRegisterObserver(NetworkStateObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }
}
