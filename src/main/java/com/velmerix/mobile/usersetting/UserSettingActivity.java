/*
 * Settings screen offering cache clearing, a version check and logout. Clicks are routed by view
 * id in onClick. Clearing deletes two cache directories on a worker thread and reports back
 * through cleanHandler, while the version check and logout are HTTP GETs whose nested callbacks
 * act on the reply. The callbacks are static classes that keep the activity in a field and use its
 * context for toasts and dialogs.
 */
package com.velmerix.mobile.usersetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.utils.AppUtils;
import com.android.utils.FileUtils;
import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.dialog.UpdateDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

public class UserSettingActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.imb_setting_back_id)
    ImageButton ib_back;
    @InjectView(R.id.ll_user_setting_clean_cache)
    LinearLayout ll_clean_cache;
    @InjectView(R.id.ll_user_setting_new_versions_detection)
    LinearLayout ll_new_versions_detection;
    @InjectView(R.id.btn_user_setting_logout)
    Button btn_logout;
    /**
     * Message code for a finished cache clear. As a final int initialised with a constant, it is
     * allowed as a case label in cleanHandler.
     */
    private final int cleanCacheWhat = 0;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.user_setting_layout);
        // Views must be injected after the content view is set, because bindListeners dereferences
        // all four fields.
        ButterKnife.inject(this);
    }

    @Override
    protected void afterLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        ib_back.setOnClickListener(this);
        ll_clean_cache.setOnClickListener(this);
        ll_new_versions_detection.setOnClickListener(this);
        btn_logout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_setting_back_id:
                finish();
                break;
            case R.id.ll_user_setting_clean_cache:// 清除缓存
                cleanCache();
                break;
            case R.id.ll_user_setting_new_versions_detection:// 检测新版本
                updateSoftCheck();
                break;
            case R.id.btn_user_setting_logout:// 用户登出
                sendLogout();
                break;

            default:
                break;
        }

    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. That is the thread
     * constructing the activity, so the toast and the UI handler message run there even though a
     * worker thread posts to it.
     */
    private Handler cleanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case cleanCacheWhat:
                    ((BaseActivity) context).showToast(R.string.setting_succeed_clean_cache);
                    getUiHandler().sendEmptyMessage(1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 清除缓存
     */
    public void cleanCache() {
        // The deletion runs off the calling thread. The UI handler gets message 0 before the
        // deletion, and cleanHandler gets cleanCacheWhat only after both delDir calls return;
        // cleanHandler in turn sends message 1 to the UI handler.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                getUiHandler().sendEmptyMessage(0);
                FileUtils.delDir(new File(ApiUrls.cacheDirPath));
                FileUtils.delDir(new File(ApiUrls.tempCacheDirPath));
                cleanHandler.sendEmptyMessage(0);
            }
        });
        t.start();

    }

    /**
     * 更新版本
     */
    public void updateSoftCheck() {
        // The response is handled by VersionCheckCallback, which compares the server version with
        // the installed one.
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.urlVersionCheck), new VersionCheckCallback(this));
    }

    /**
     * 退出登录
     */
    public void sendLogout() {
        // The logout request carries an empty parameter set. Stored user info is reset locally
        // only in LogoutCallback.onSuccess.
        RequestParams params = new RequestParams();
        String urlString = ApiUrls.makeHttpUri(ApiUrls.urlLogout);
        BaseApplication.getHttpClientInstance().get(urlString, params,
                new LogoutCallback(this, Objects.requireNonNull((BaseActivity) context)));
    }

    static class VersionCheckCallback extends BaseActivity.ResponseCallback<String> {
        final UserSettingActivity activity;

        VersionCheckCallback(final UserSettingActivity activity) {
            activity.super();
            this.activity =activity;
        }

        @Override
        protected void onSuccess(String respond) {
            // The reply is parsed into a generic map through the VersionReplyMapType token, since
            // Map<String, Object> cannot be given as a plain class literal.
            Gson gson = new Gson();
            Type type = new VersionReplyMapType(this).getType();
            Map<String, Object> datainfoMap = gson.fromJson(respond, type);
            if (datainfoMap != null) {
                String verSion =(String) datainfoMap.get("version_number");
                // Equal version codes show only a toast. A different code, or a missing
                // version_number, opens UpdateDialog with the whole reply map. For example, an
                // installed code of 12 against "12" shows the toast, and against "13" shows the
                // dialog.
                if (verSion!=null&&AppUtils.getAppVersionCode(activity.context) ==Integer.parseInt(verSion)){
                    ((BaseActivity) activity.context).showToast(R.string.usercent_check_software_updata);
                }else {
                    UpdateDialog dialog = new UpdateDialog(activity.context, datainfoMap,new Handler());
                    dialog.show();
                }
            }
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            ((BaseActivity) activity.context).showToast(R.string.connection_net_respone_fail);
        }
    }

    /**
     * A concrete subclass lets TypeToken read Map<String, Object> from its generic superclass at
     * runtime, which getType then returns.
     */
    static class VersionReplyMapType extends TypeToken<Map<String, Object>> {
        final VersionCheckCallback owner;

        VersionReplyMapType(VersionCheckCallback user_setting_activity_3) {
            this.owner = user_setting_activity_3;
        }
    }

    static class LogoutCallback extends BaseActivity.ResponseCallback<String> {
        final UserSettingActivity activity;

        LogoutCallback(final UserSettingActivity activity,final BaseActivity baseActivity) {
            baseActivity.super();
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String respond) {
            // User info is reset before the result is set, so a caller receiving RESULT_OK (-1)
            // finds it already cleared when this screen finishes.
            BaseApplication.getUserInfoInstance().reset();
            this.activity.setResult(-1);
            this.activity.finish();
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            ((BaseActivity) this.activity.context).showToast(R.string.connection_net_respone_fail);
        }
    }
}
