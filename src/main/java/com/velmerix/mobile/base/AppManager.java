/*
 * Keeps a process-wide stack of live activities so that one can be looked up by class or all of
 * them finished at once. Activities are tracked only when they call addActivity and removeActivity
 * themselves. The single AppManager instance only wraps the static stack, so any instance would
 * see the same activities.
 */
package com.velmerix.mobile.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用程序Activity管理类:用于Activity管理和应用程序退出
 */
public class AppManager {
    /**
     * Static, so it is shared by every instance and lives as long as the class; insertion order is
     * kept, with the newest activity last.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the single instance lazily on the first call and returns that same object
     * afterwards.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 获取指定类名的Activity,不存在时返回null
     */
    public Activity getActivity(Class<?> cls) {
        // Scans in insertion order and returns the first activity whose exact runtime class
        // matches; a subclass of cls does not match.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 结束所有Activity,退出应用程序
     */
    public void AppExit(Context context) {
        // Iterates over a copy, so the loop stays valid even if the stack changes while activities
        // are being finished.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        // Clearing afterwards leaves the stack empty even for activities that never call
        // removeActivity.
        activityStack.clear();
    }
}
