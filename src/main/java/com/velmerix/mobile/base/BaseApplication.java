/*
 * Sets up app-wide services when the process starts and hands them out through static getters.
 * onCreate stores the context, creates the storage folders, starts the downloader, the HTTP
 * helper, chat, analytics and leak watching, then chains a crash handler and initialises ACRA.
 * Most getters create their object on first call and cache it in a static field, so they depend on
 * onCreate having set context. exitApp is the shared shutdown path for the back-press helper and
 * the crash handler.
 */
package com.velmerix.mobile.base;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;

import com.android.module.http.HttpClient;
import com.velmerix.chatroom.ChatRoomManager;
import com.velmerix.download.DownloadConfiguration;
import com.velmerix.download.DownloadManager;
import com.velmerix.mobile.R;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.StageInfo;
import com.velmerix.mobile.model.UserInfo;
import com.velmerix.greendao.dao.DaoMaster;
import com.velmerix.greendao.dao.DaoSession;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.preferences.PreferenceStore;
import com.velmerix.preferences.PropertiesStore;
import com.velmerix.preferences.SharedPreferenceStore;
import com.velmerix.util.FileUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jodd.io.FileUtil;
import jodd.util.StringUtil;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash reports carry only these fields. They are posted to the configured form URI, and a toast
 * is shown before the crash dialog closes.
 */
@ReportsCrashes(
        customReportContent = {
                ReportField.CUSTOM_DATA,
                ReportField.APP_VERSION_CODE,
                ReportField.APP_VERSION_NAME,
                ReportField.PACKAGE_NAME,
                ReportField.PHONE_MODEL,
                ReportField.BRAND,
                ReportField.ANDROID_VERSION,
                ReportField.BUILD,
                ReportField.DISPLAY,
                ReportField.USER_APP_START_DATE,
                ReportField.USER_CRASH_DATE,
                ReportField.STACK_TRACE,
        },
        forceCloseDialogAfterToast = true, mode = ReportingInteractionMode.TOAST, resToastText = R.string.crash_toast_text,
        formUri = "http://crashlog.example/android/LogPush/Push")
public class BaseApplication extends Application {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    private static RefWatcher refWatcher;
    private static PreferenceStore currentConfig;
    private static Context context;
    private static UserInfo userInfo;
    private static List<GradeInfo> gradeInfoList = new ArrayList<GradeInfo>();
    private static List<StageInfo> stageInfoList = new ArrayList<StageInfo>();
    private static AppManager appManager;
    private static HttpClient httpClient;

    // The default handler that was in place before this one, kept so crashes still reach it after
    // exitApp runs.
    private Thread.UncaughtExceptionHandler previousUncaughtExceptionHandler;

    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // The finally block makes sure the previous handler, or the process kill, still runs
            // even if exitApp throws.
            try {
                exitApp();
            } finally {
                if (previousUncaughtExceptionHandler != null) {
                    previousUncaughtExceptionHandler.uncaughtException(t, e);
                } else {
                    // With no earlier handler to pass to, the process is ended directly.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(10);
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        createAppFolders();
        initDownloader();
        OkHttpUtils.initOkHttpUtils(context);
        //聊天初始化
        ChatRoomManager.getInstance().init(context);
        //友盟
        MobclickAgent.updateOnlineConfig(context);
        refWatcher = LeakCanary.install(this);
        // The current default must be read before it is replaced, or the chain to it would be
        // lost.
        previousUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        ACRA.init(this);
    }

    private void createAppFolders() {
        FileUtils.createOrExistsFolder(new File(ApiUrls.sdHoorayDir));
        FileUtils.createOrExistsFolder(new File(ApiUrls.sdImageDir));
        FileUtils.createOrExistsFolder(new File(ApiUrls.sdAudioDir));
        FileUtils.createOrExistsFolder(new File(ApiUrls.sdVideoDir));
    }

    // Returns the watcher stored by LeakCanary.install in onCreate.
    public static RefWatcher getRefWatcher(Context context) {
        return refWatcher;
    }

    // Loads the SharedPreferences-backed store on first use. After that it returns whichever store
    // the last getConfig call set, so a call to getPropertiesConfig changes what later callers get
    // here.
    public static PreferenceStore getCurrentConfig() {
        if (currentConfig == null) {
            getPreferenceConfig();
        }
        return currentConfig;
    }

    public static PreferenceStore getPreferenceConfig() {
        return getConfig(0);
    }

    public static PreferenceStore getPropertiesConfig() {
        return getConfig(1);
    }

    // Mode 0 picks the SharedPreferences store; 1 and any other value pick the properties store.
    // Every call overwrites currentConfig and loads the store if it has not been loaded yet.
    public static PreferenceStore getConfig(int mode) {
        if (mode == 0) {
            currentConfig = SharedPreferenceStore.getPreferenceConfig(context);
        } else if (mode == 1) {
            currentConfig = PropertiesStore.getPropertiesConfig(context);
        } else {
            currentConfig = PropertiesStore.getPropertiesConfig(context);
        }
        if (!currentConfig.isLoadConfig()) {
            currentConfig.loadConfig();
        }
        return currentConfig;
    }

    public static AppManager getAppManager() {
        if (appManager == null)
            appManager = AppManager.getAppManager();
        return appManager;
    }


    // Opens the writable "velmerix-db" database once and caches the master. The first call may
    // create the database file on disk.
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
                    "velmerix-db", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());

        }
        return daoMaster;
    }

    // The session is built on the cached master and then cached itself, so all callers share one
    // session.
    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 下载初始化
     */
    private void initDownloader() {
        DownloadConfiguration configuration = new DownloadConfiguration();
        // Allows at most 6 download threads at once.
        configuration.setMaxThreadNum(6);
        DownloadManager.getInstance().init(context, configuration);
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = UserInfo.getInstance();
        }
        return userInfo;
    }

    /**
     * 旧版界面取用户信息的入口,与 getUserInfo() 是同一个对象
     */
    public static UserInfo getUserInfoInstance() {
        return getUserInfo();
    }

    /**
     * 旧版界面的网络请求
     */
    public static HttpClient getHttpClientInstance() {
        if (httpClient == null) {
            httpClient = new HttpClient();
        }
        return httpClient;
    }

    public static List<GradeInfo> getGradeinfoList() {
        return gradeInfoList;
    }

    public static List<StageInfo> getStageinfoList() {
        return stageInfoList;
    }


    // Deletes the internal cache directory, then empties each of the four external directories. An
    // IOException on one directory is printed, and the remaining directories are still cleaned.
    public static void clearAppCache() {
        //清除内部缓存(/data/data/com.xxx.xxx/cache)
        FileUtils.delDir(context.getCacheDir());
        for (String dir : new String[] {ApiUrls.sdImageDir, ApiUrls.sdDownloadDir, ApiUrls.sdVideoDir, ApiUrls.sdAudioDir}) {
            try {
                FileUtil.cleanDir(new File(dir));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 关闭应用程序
     */
    public static void exitApp() {
        // All three steps share one catch, so if an earlier step throws, the later ones are
        // skipped. For example, a failing chat release means AppExit never runs.
        try {
            ChatRoomManager.getInstance().release();
            MobclickAgent.onKillProcess(context);
            appManager.AppExit(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs every detectable thread and VM policy violation without crashing. Nothing in onCreate
    // calls it, so it takes effect only when a caller invokes it.
    public static void startStrictMode() {
        StrictMode.ThreadPolicy.Builder threadBuilder = new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog();
        StrictMode.VmPolicy.Builder vmBuilder = new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog();
        StrictMode.setThreadPolicy(threadBuilder.build());
        StrictMode.setVmPolicy(vmBuilder.build());
    }

    // A user counts as logged in when the current config store holds a non-empty access_token.
    // Which store that is depends on the last getConfig call.
    public static boolean isLogin() {
        String access_token = BaseApplication.getCurrentConfig().getString("access_token", "");
        if (StringUtil.isEmpty(access_token)) {
            return false;
        } else {
            return true;
        }
    }
}
