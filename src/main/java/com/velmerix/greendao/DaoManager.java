/*
 * Lazily builds one process-wide holder for the greenDAO session that BaseApplication supplies. It
 * keeps the application context alongside that session.
 */
package com.velmerix.greendao;

import android.content.Context;

import com.velmerix.greendao.dao.DaoSession;
import com.velmerix.mobile.base.BaseApplication;

public class DaoManager {
    private static final String TAG = DaoManager.class.getSimpleName();
    private static DaoManager instance;
    private static Context appContext;
    private DaoSession daoSession;

    private DaoManager() {
        //不需要进行任何的初始化
    }

    public static DaoManager getInstance(Context context) {
        // Only the first call fills the instance and its session. Later calls ignore their context
        // argument and return the same object.
        if (DaoManager.instance == null) {
            instance = new DaoManager();
            if (DaoManager.appContext == null) {
                // Stores the application context rather than the context passed in, so an Activity
                // handed in is not held for the life of the process.
                DaoManager.appContext = context.getApplicationContext();
            }

            DaoManager.instance.daoSession = BaseApplication.getDaoSession(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
