/*
 * Startup screen that chains three GET requests before leaving. First it checks the server's app
 * version: if the server offers a newer one, an update dialog is shown; otherwise a handler
 * message starts the grade/subject request. That response loads the search data and then compares
 * the stored version code with the installed one: if they differ it opens the guide screen;
 * otherwise it runs the auto-login request. A successful auto-login with a usable user id saves
 * the user and opens ProblemStudentActivity. Every failure waits one second and restarts from the
 * grade/subject request through the same handler.
 */
package com.velmerix.mobile.access;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.util.AppUtils;
import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.dialog.UpdateDialog;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.jpush.JPushHelper;
import com.velmerix.mobile.login.constants.LoginConstants;
import com.velmerix.mobile.login.services.LoginService;
import com.velmerix.mobile.problem.student.activity.ProblemStudentActivity;

import org.acra.ACRA;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class StartUpActivity extends BaseActivity {
    /**
     * Static so other classes can read it; it is true between onResume and onPause.
     */
    public static boolean isForeground = false;
    private MessageReceiver messageReceiver;

    private ResponseCallback<String> gradeSubjectCallback = new ResponseCallback<String>() {

        @Override
        public void onStart() {

        }

        @Override
        protected void onResponse(String respond) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> datainfomap = gson.fromJson(respond, type);
            if (datainfomap != null) {
                // The response must hold a "data" list; without it, nothing further happens and
                // the startup chain stops here.
                List<Object> datainfolList = (List<Object>) datainfomap.get("data");
                if (datainfolList != null) {
                    BaseApplication.getBaseSearchInstance().initSearch(datainfolList);
                    // The version check runs only after the search data has loaded, so later
                    // screens can count on it.
                    checkAppVersion();
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);
            // The message code is not read by the handler, so any message only repeats the
            // grade/subject request after a one-second delay.
            handler.sendEmptyMessageDelayed(4097, 1000);
        }
    };
    private ResponseCallback<String> updateSoftCallback = new ResponseCallback<String>() {

        @Override
        public void onStart() {
        }

        @Override
        protected void onResponse(String respond) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> datainfoMap = gson.fromJson(respond, type);
            if (datainfoMap != null) {
                String verSion = (String) datainfoMap.get("version_number");
                // Example: installed code 12 with server "12" gives 12 >= 12, so the chain goes on
                // after 500 ms; server "13", or a missing version_number, falls to the update
                // dialog.
                if (verSion != null && AppUtils.getAppVersionCode(context) >= Integer.parseInt(verSion)) {
                    handler.sendEmptyMessageDelayed(4097, 500);
                } else {
                    // The dialog gets the handler, so it can post a message that resumes the
                    // chain.
                    UpdateDialog dialog = new UpdateDialog(context, datainfoMap, handler);
                    dialog.show();
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);
            handler.sendEmptyMessageDelayed(4097, 1000);
        }
    };

    /**
     * Any message it receives restarts the chain at the grade/subject request; onDestroy clears
     * any that are still pending.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            sendGetGradeSubjectInfo();
        }

    };

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.startupactivitylayout);
        registerMessageReceiver();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseApplication.getApplication().getConfig(0).getString(ApiUrls.USER_ID_KEY, ApiUrls.USER_ID_DEFAULT);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        // Starting here makes the update check the first request of the startup chain.
        sendUpdateSoft();
    }

    public void sendGetGradeSubjectInfo() {
            RequestParams requestParams = new RequestParams();
            String urlString = ApiUrls.makeHttpUri(ApiUrls.GRADE_SUBJECT_URL);
            BaseApplication.getHttpClientInstance().get(urlString,
                    requestParams,
                    gradeSubjectCallback);

    }

    public void sendUpdateSoft() {
        RequestParams requestParams = new RequestParams();
        String urlString = ApiUrls.makeHttpUri(ApiUrls.UPDATE_SOFT_URL);
        BaseApplication.getHttpClientInstance().get(urlString, requestParams,
                updateSoftCallback);

    }

    final void checkAppVersion() {
        // On first run the stored value reads as the default 0, so any nonzero installed version
        // code leads to the guide. storeVersion is read before the write below, so the comparison
        // still uses the old value.
        int softVersion = AppUtils.getAppVersionCode(context);
        int storeVersion = BaseApplication.getApplication().getConfig(0)
                .getInt("verson", 0);
        // 本地没有存储版本号或 与当前的版本号不一样时
        BaseApplication.getApplication().getConfig(0).setInt("verson", softVersion);
        if (storeVersion != softVersion) {
            accessNextPage(GuideActivity.class);
            finish();
            BaseApplication.getApplication().getConfig(0)
                    .setInt("verson",softVersion);
        } else {
          sendAutoLoginCheck();
        }


    }

    private ResponseCallback<String> autoLoginCallback = new ResponseCallback<String>() {

        @Override
        public void onStart() {

        }

        @Override
        protected void onResponse(String respond) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> datainfomap = gson.fromJson(respond, type);
            if (datainfomap != null) {
                // Each field is cast straight to String from the parsed JSON map and copied into
                // the shared user info before any check on the user id.
                String groupid = (String) datainfomap.get(LoginConstants.GROUP_ID);
                BaseApplication.getUserInfoInstance().setGroupid(groupid);
                String userid = (String) datainfomap.get(LoginConstants.USER_ID);
                BaseApplication.getUserInfoInstance().setUser_id(userid);
                String username = (String) datainfomap.get(LoginConstants.USERNAME);
                BaseApplication.getUserInfoInstance().setUname(username);
                String phone = (String) datainfomap.get(LoginConstants.PHONE);
                BaseApplication.getUserInfoInstance().setPhone(phone);
                String avatar = (String) datainfomap.get(LoginConstants.AVATAR);

                // The avatar is a relative path, so BASE_URL is prefixed; an empty avatar clears
                // the user image and passes null to LoginService.
                if (!TextUtils.isEmpty(avatar)) {
                    BaseApplication.getUserInfoInstance().setUserImg(ApiUrls.BASE_URL + avatar);
                    String imgUrl = ApiUrls.BASE_URL + avatar;
                    new LoginService(context,username,userid,phone,groupid,imgUrl);
                }else {
                    BaseApplication.getUserInfoInstance().setUserImg(null);
                    new LoginService(context,username,userid,phone,groupid,null);
                }
                // The user name and group id are attached to crash reports whether or not the
                // checks below pass.
                ACRA.getErrorReporter().putCustomData("APP_USERNAME", BaseApplication.getUserInfoInstance().getUname());
                ACRA.getErrorReporter().putCustomData("APP_GROUPID", BaseApplication.getUserInfoInstance().getGroupid());
                // An empty user id, or one JPushHelper rejects as a tag/alias, only shows a toast:
                // the activity stays open and nothing is saved.
                if (TextUtils.isEmpty(userid)) {
                    Toast.makeText(context,
                            R.string.login_login_no_userid, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(userid)) {
                    Toast.makeText(context,
                            R.string.error_alias_empty, Toast.LENGTH_SHORT)
                            .show();
                } else if (!JPushHelper.isValidTagAndAlias(userid)) {
                    Toast.makeText(context,
                            R.string.error_tag_gs_empty, Toast.LENGTH_SHORT)
                            .show();
                } else {

                    // The user id goes to loginHandler as message 1001 and is then saved under
                    // USER_ID_KEY, before any screen change.
                    loginHandler.sendMessage(loginHandler.obtainMessage(
                            1001, userid));
                    BaseApplication.getApplication().getConfig(0).setString(ApiUrls.USER_ID_KEY, userid);
                    // After a one-second delay the next screen opens and this activity finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            accessNextPage(ProblemStudentActivity.class);
                            finish();
                        }
                    }, 1000);

                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);
            handler.sendEmptyMessageDelayed(4097, 1000);
        }
    };

    public void sendAutoLoginCheck() {
        // Group id "1" is set before the request; a successful response overwrites it with the
        // server's value, even if that value is null.
        BaseApplication.getUserInfoInstance().setGroupid("1");
            RequestParams requestParams = new RequestParams();
            BaseApplication.getHttpClientInstance().get(
                    ApiUrls.makeHttpUri(ApiUrls.AUTO_LOGIN_URL),
                    requestParams, autoLoginCallback);

    }

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter gets the highest priority allowed for this custom action.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                String message = intent.getStringExtra("message");
                String extras = intent.getStringExtra("extras");
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + message + "\n");
                // The extras are added only when JPushHelper reports them as non-empty.
                if (!JPushHelper.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }

            }
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        // JPush is initialised again on every resume, before the base onResume and before
        // JPushInterface.onResume.
        JPushInterface.init(getApplicationContext());
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // This assumes the receiver was registered in initLayout; clearing the handler removes
        // pending retry messages so no request starts after the activity is gone.
        unregisterReceiver(messageReceiver);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
