/*
 * Settings screen offering about, version check, cache clearing and logout, each bound to a
 * checkbox whose click lands in onClick. initData shows the logout row only when
 * BaseApplication.isLogin() is true at that moment. Cache clearing runs on a worker thread and
 * reports back through messageHandler, whose messages 257 and 258 open and close a waiting dialog.
 * The version check fetches the server's version and either toasts that nothing is newer or shows
 * a VersionDialog that is handed the same messageHandler.
 */
package com.velmerix.mobile.homemain;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.ApkInstaller;
import com.velmerix.util.CommonUtils;
import com.velmerix.chatroom.ChatRoomManager;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.dialog.SettingAboutDialog;
import com.velmerix.mobile.dialog.VersionDialog;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.cb_setting_cancel_login)
    CheckBox cb_setting_cancel_login;
    @Bind(R.id.cb_setting_about)
    CheckBox cb_setting_about;
    @Bind(R.id.cb_setting_update)
    CheckBox cb_setting_update;
    @Bind(R.id.cb_setting_clear_cache)
    CheckBox cb_setting_clear_cache;
    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;
    /**
     * Built with the no-argument constructor during field initialisation, so it runs on the looper
     * of the thread that creates the activity. That lets the worker thread in
     * resetPushAliasAndTags drive the dialog and toast from there. Any what value other than 257
     * or 258 is ignored.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 257:
                    showWaitingDialog();
                    break;
                case 258:
                    closeWaitingDialog();
                    showToast(R.string.setting_clear_cache_success);
                    break;
                default:
                    break;
            }
        };
    };

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (BaseApplication.isLogin()) {
            cb_setting_cancel_login.setVisibility(View.VISIBLE);
        } else {
            cb_setting_cancel_login.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        // The toolbar area acts as a back button: tapping it only closes this screen.
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        homemain_toolbar_textview.setText(R.string.setting_title_text);
        cb_setting_cancel_login.setOnClickListener(this);
        cb_setting_about.setOnClickListener(this);
        cb_setting_update.setOnClickListener(this);
        cb_setting_clear_cache.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_setting_about: {// 关于我们
                SettingAboutDialog settingDialog = new SettingAboutDialog();
                // The app's version name is passed as the fragment tag.
                settingDialog.show(getSupportFragmentManager(), ApkInstaller.getAppVersionName(context));
            }
                break;
            case R.id.cb_setting_update: {// 检查版本更新
                sendUpdateSoft();
            }
                break;

            case R.id.cb_setting_clear_cache: {// 清楚缓存
                // The clear runs off the main thread; resetPushAliasAndTags reaches the UI only
                // through messageHandler.
                new Thread(new Runnable() {
                    public void run() {
                        resetPushAliasAndTags();
                    }
                }).start();
            }

                break;
            case R.id.cb_setting_cancel_login:
                logout2();
            default:
                break;
        }
    }

    /**
     * Synchronized on the activity, so two quick taps run their clears one after the other, not
     * together. Message 258 is delayed 500 ms, so the waiting dialog stays up at least half a
     * second after clearAppCache returns.
     */
    private synchronized void resetPushAliasAndTags() {
        /**
         * 开始清楚缓存
         */
        messageHandler.sendEmptyMessage(257);
        /**
         * 执行清楚缓存
         */
        BaseApplication.clearAppCache();
        /**
         * 清楚缓存完成
         */
        messageHandler.sendEmptyMessageDelayed(258, 500);
    }

    /**
     * 检测服务器上面的版本
     */
    public void sendUpdateSoft() {
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.versionPath), ((BaseActivity) context).new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    // A missing code key throws on toString. Only the string "200" counts as
                    // success; any other code shows nothing at all.
                    if (datainfomap.get("code").toString().equals("200")) {
                        if (datainfomap != null && datainfomap.size() > 0) {
                            Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");
                            if (mapData != null) {
                                String verSion = (String) mapData.get("version_number");
                                // Compared as integers. With installed code 12, a server value of
                                // "12" or "11" gives the no-update toast, while "13" or a missing
                                // version_number opens the dialog. A non-numeric value makes
                                // parseInt throw.
                                if (verSion != null && ApkInstaller.getAppVersionCode(context) >= Integer.parseInt(verSion)) {
                                    showToast(getString(R.string.setting_update_no_newversion_text));
                                } else {
                                    VersionDialog dialog = new VersionDialog();
                                    dialog.initData(context, mapData, messageHandler);
                                    dialog.show(getSupportFragmentManager(), "startDialog");
                                }

                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Clears access_token in config 0, opens LoginActivity with request code 1005, logs out of the
     * chat room and shows a toast; this activity is not finished here. Message 1001 carries an
     * empty string. Message 1002 carries an empty set and is sent only when the current user has a
     * non-empty grade.
     */
    private void logout2() {
        BaseApplication.getConfig(0).setString("access_token", "");
        accessNextPageForResult(LoginActivity.class, 1005);

        //注销
        ChatRoomManager.getInstance().logout();
        showToast("注销成功,已安全退出!");

        //清除用户标签
        handler.sendMessage(handler.obtainMessage(1001, ""));
        if (BaseApplication.getUserInfo().getGrade() != null && !BaseApplication.getUserInfo().getGrade().equals("")) {
            Set<String> stringSet = new LinkedHashSet<>();
            handler.sendMessage(handler.obtainMessage(1002, stringSet));
        }
    }
}
