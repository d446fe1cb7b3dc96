/*
 * Drives the launch screen: it shows an advert image, prepares a hidden web view, then walks a
 * chain of network calls before leaving for the guide, home or login screen. The end of the advert
 * request starts a countdown thread, which after one second requests stages. That normally leads
 * to the grade request, and then to the version check. The version result reaches
 * checkVersionAndNavigate through updateHandler. Every navigation is gated by the shared flags
 * autoLoginEnabled and showingAd. Tapping the advert clears both flags and swaps in the web view
 * until the back key or the page flow sets auto-login again.
 */
package com.velmerix.mobile.homemain;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.velmerix.util.ApkInstaller;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.dialog.VersionDialog;
import com.velmerix.mobile.jpush.JPushConstants;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.model.GradeInfo;
import com.velmerix.mobile.model.StageInfo;
import com.velmerix.mobile.model.SubjectInfo;
import com.velmerix.mobile.model.UserInfo;
import com.velmerix.mobile.whiteboard.view.SyncImageView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jodd.util.StringUtil;

public class StartUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * When false, checkVersionAndNavigate and sendAutoLoginCheck do nothing. The advert click
     * clears it; the back key and the web view reaching the site root set it again.
     */
    private boolean autoLoginEnabled = true;
    /**
     * Cleared by sendAutoLoginCheck before it navigates, and by the advert click. GetUserInfo's
     * callback navigates only while it is still true.
     */
    boolean showingAd = true;
    /**
     * Records whether sendAutoLoginCheck found a stored token; GetUserInfo's callback reads it to
     * pick the next screen.
     */
    boolean hasLoginToken = true;
    private String startUrl = "http://www.learning-site.example/site/book-course";

    @Bind(R.id.iv_stup_image_id)
    protected SyncImageView iv_stup_image_id;
    /**
     * The countdown thread decrements it once per second, from 2 down to -1. The stage request
     * starts when it reaches 1.
     */
    private int countdown = 2;
    Handler mainHandler2;
    @Bind(R.id.wbv_stup_id)
    protected WebView wbv_stup_id;
    /**
     * Any message, whatever its what value, runs checkVersionAndNavigate. sendUpdateSoft posts
     * 4097 here with a 500 ms delay, and VersionDialog is given this handler as well.
     */
    Handler updateHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            checkVersionAndNavigate();
        };
    };

    @Override
    protected int getLayoutId() {
        return R.layout.startup_activity_layout;
    }

    /**
     * 控件初始化
     */
    @Override
    protected void initViews() {
        this.showingAd = true;
        iv_stup_image_id.setOnClickListener(this);
        // Every message sent here falls into the empty default case, including the 1001 and 1002
        // messages and the countdown ticks.
        mainHandler2 = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // 不处理任何消息
                switch (msg.what) {
                    default:
                        break;
                }
            }
        };

    }

    /**
     * 读取数据
     * 
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the launch chain; every step after the advert request is driven from its
        // callbacks.
        loadStartImage();
        // Configures the hidden web view and begins loading startUrl now, while the advert is
        // still shown.
        resetPushAliasAndTags();
        // 设置别名
        mainHandler2.sendMessage(mainHandler2.obtainMessage(1001, ""));
        if (BaseApplication.getUserInfo().getGrade() != null && !BaseApplication.getUserInfo().getGrade().equals("")) {
            // 设置标签
            Set<String> stringSet = new LinkedHashSet<String>();
            mainHandler2.sendMessage(mainHandler2.obtainMessage(1002, stringSet));
        }
        BaseApplication.getConfig(0).getString(ApiUrls.userIdAliasKey, ApiUrls.emptyString);
    }

    @SuppressWarnings("deprecation")
    private void resetPushAliasAndTags() {
        WebSettings webSetting = wbv_stup_id.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(true);
        // 并设置响应的事件
        wbv_stup_id.requestFocus();
        wbv_stup_id.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // When the web view starts loading either of the two site-root addresses,
                // auto-login is turned back on and the screen navigates away at once, even after
                // the advert click turned it off.
                if ("http://www.learning-site.example/".equals(url) || "http://www.learning-site.example/#".equals(url)) {
                    autoLoginEnabled = true;
                    sendAutoLoginCheck();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        /**
         * WebChromeClient是辅助WebView处理Javascript 的对话框,网站图标,网站
         * title,加载进度等
         */
        wbv_stup_id.setWebChromeClient(new WebChromeClient() {
        });
        wbv_stup_id.loadUrl(startUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((wbv_stup_id.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // With page history, back does not step back in the page. It turns auto-login on and
            // navigates away instead.
            autoLoginEnabled = true;
            sendAutoLoginCheck();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载启动页的图片
     */
    private void loadStartImage() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.topAdverPath), requestParams, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // A null data list skips the image. Only the first entry's android URL is used,
                // and an empty one leaves the current image in place.
                List<Object> listData = (List<Object>) datainfomap.get("data");
                if (listData != null && listData.size() >= 1) {
                    Map<String, Object> mapData01 = (Map<String, Object>) listData.get(0);
                    String imageurl = (String) mapData01.get("android");
                    if (!StringUtils.isEmpty(imageurl)) {
                        iv_stup_image_id.setImageHttpUrl(imageurl);
                    }
                }
                // The countdown starts once the ad request ends. On failure it starts after the
                // toast.
                startCountdown();
            }

            @Override
            protected void onApiFailure(Map<String, Object> datainfomap) {
                showToast(R.string.init_data_error);
                startCountdown();
            }
        });
    }

    final void startCountdown() {
        new Thread() {
            @Override
            public void run() {
                // Three passes of one second each take countdown from 2 to 1, 0 and -1. Only the
                // first pass, at value 1, requests stages, so the chain continues about one second
                // after the advert request ends. An interrupt stops the loop.
                for (int i = 0; i <= 2; i++) {
                    try {
                        Thread.sleep(1000);
                        countdown--;
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = countdown;
                        mainHandler2.sendMessage(msg);
                        if (1 == countdown) {
                            loadStageList();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }.start();
    }

    @SuppressWarnings("unchecked")
    private void loadStageList() {
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.stagesPath), new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // With a null list nothing is replaced and loadGradeList is not called, so the
                // chain stops here. On request failure the grade request still runs.
                List<Map<String, Object>> stageList = (List<Map<String, Object>>) datainfomap.get("data");
                if (stageList != null) {
                    // The shared stage list is emptied before refilling, so a successful response
                    // replaces it instead of appending. Every entry needs stages_id, stages_name
                    // and a subjects list; a missing one throws.
                    BaseApplication.getStageinfoList().clear();
                    for (int i = 0; i < stageList.size(); i++) {
                        Map<String, Object> mapGrade = stageList.get(i);
                        StageInfo stage = new StageInfo();
                        stage.setStageId(mapGrade.get("stages_id").toString());
                        stage.setStageName(mapGrade.get("stages_name").toString());
                        List<Map<String, String>> subjectList = (List<Map<String, String>>) mapGrade.get("subjects");
                        List<SubjectInfo> subjectEntityList = new ArrayList<SubjectInfo>();
                        for (int j = 0; j < subjectList.size(); j++) {
                            Map<String, String> mapSubject = subjectList.get(j);
                            SubjectInfo subject = new SubjectInfo();
                            subject.setSubjectId(mapSubject.get("subjects_id"));
                            subject.setSubjectName(mapSubject.get("subjects_name"));
                            subjectEntityList.add(subject);
                        }
                        stage.setSubjects(subjectEntityList);
                        BaseApplication.getStageinfoList().add(stage);
                    }
                    loadGradeList();
                }
            }

            @Override
            protected void onApiFailure(Map<String, Object> datainfomap) {
                showToast(R.string.init_data_error);
                loadGradeList();
            }
        });
    }

    /**
     * 年级和科目初始化
     */
    @SuppressWarnings("unchecked")
    final void loadGradeList() {
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.gradesPath), new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                List<Map<String, Object>> gradeList = (List<Map<String, Object>>) datainfomap.get("data");
                if (gradeList != null) {
                    BaseApplication.getGradeinfoList().clear();
                    for (int i = 0; i < gradeList.size(); i++) {
                        Map<String, Object> mapGrade = gradeList.get(i);
                        GradeInfo grade = new GradeInfo();
                        grade.setGradeId(mapGrade.get("grades_id").toString());
                        grade.setGradeName(mapGrade.get("grades_name").toString());
                        List<Map<String, String>> subjectList = (List<Map<String, String>>) mapGrade.get("subjects");
                        List<SubjectInfo> subjectEntityList = new ArrayList<SubjectInfo>();
                        for (int j = 0; j < subjectList.size(); j++) {
                            Map<String, String> mapSubject = subjectList.get(j);
                            SubjectInfo subject = new SubjectInfo();
                            subject.setSubjectId(mapSubject.get("subjects_id"));
                            subject.setSubjectName(mapSubject.get("subjects_name"));
                            subjectEntityList.add(subject);
                        }
                        grade.setSubjects(subjectEntityList);
                        BaseApplication.getGradeinfoList().add(grade);
                    }
                    // When the first grade's name equals the rb_church_teacher_main_more_all_text
                    // string, that entry is removed from the shared list.
                    if (BaseApplication.getGradeinfoList().size() > 0) {
                        if (StringUtil.equals(BaseApplication.getGradeinfoList().get(0).getGradeName(),
                                getString(R.string.rb_church_teacher_main_more_all_text)))
                            BaseApplication.getGradeinfoList().remove(0);
                    }
                }
                // Runs after any successful response, whether or not data was null.
                sendUpdateSoft();
            }

            @Override
            protected void onApiFailure(Map<String, Object> datainfomap) {
                showToast(R.string.init_data_error);
                sendUpdateSoft();
            }
        });
    }

    /**
     * 检测服务器上面的版本
     */
    @SuppressWarnings("unchecked")
    public void sendUpdateSoft() {
        /**
         * 此处用于检测升级
         */
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.versionPath), ((BaseActivity) context).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // No data, a failure, or an installed code at least as high as version_number all
                // post 4097 after 500 ms. A higher or missing version opens VersionDialog, which
                // is handed updateHandler instead. Example: installed 12 with server "12"
                // continues; server "13" shows the dialog.
                Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");
                if (mapData != null) {
                    String verSion = (String) mapData.get("version_number");
                    if (verSion != null && ApkInstaller.getAppVersionCode(context) >= Integer.parseInt(verSion)) {
                        updateHandler.sendEmptyMessageDelayed(4097, 500);
                    } else {
                        VersionDialog dialog = new VersionDialog();
                        dialog.initData(context, mapData, updateHandler);
                        dialog.show(getSupportFragmentManager(), "startDialog");
                    }

                } else {
                    updateHandler.sendEmptyMessageDelayed(4097, 500);
                }
            }

            @Override
            protected void onApiFailure(Map<String, Object> datainfomap) {
                showToast(R.string.init_data_error);
                updateHandler.sendEmptyMessageDelayed(4097, 500);
            }
        });
    }

    /**
     * The stored verson value is read before it is overwritten, so the comparison uses the
     * previous run's code. A fresh install reads 0 and, with code 12, opens GuideActivity; the
     * next launch reads 12 and goes on to sendAutoLoginCheck.
     */
    private void checkVersionAndNavigate() {
        if (!autoLoginEnabled) {
            return;
        }
        int softVersion = ApkInstaller.getAppVersionCode(context);
        int storeVersion = BaseApplication.getCurrentConfig().getInt("verson", 0);
        BaseApplication.getCurrentConfig().setInt("verson", softVersion);
        if (storeVersion != softVersion) {
            accessNextPage(GuideActivity.class);
            finish();
            BaseApplication.getCurrentConfig().setInt("verson", softVersion);
        } else {
            sendAutoLoginCheck();
        }
    }

    /**
     * 根据令牌是否存在决定跳转页面
     */
    public void sendAutoLoginCheck() {
        if (autoLoginEnabled) {
            // Navigation happens at once. GetUserInfo fires in the background, and showingAd is
            // cleared so its own callback does not navigate again.
            String access_token = BaseApplication.getCurrentConfig().getString("access_token", "");
            // A non-empty token goes to HomeMainActivity and also starts the user info request; an
            // empty one goes to LoginActivity. Both branches finish this activity.
            if (!StringUtil.isEmpty(access_token)) {
                hasLoginToken = true;
                GetUserInfo(access_token);
                showingAd = false;
                accessNextPage(HomeMainActivity.class);
                finish();
            } else {//token为空 跳到登录页面
                hasLoginToken = false;
                accessNextPage(LoginActivity.class);
                finish();
            }
        }
    }

    /**
     * 获取用户信息
     * 
     * @param accessToken
     */
    @SuppressWarnings("unchecked")
    public void GetUserInfo(String accessToken) {
        // The token is appended directly to the user info path to form the request URL; no failure
        // callback is overridden.
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.userInfoPath) + accessToken, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, Object> dataMap = (Map<String, Object>) datainfomap.get("data");
                BaseApplication baseApplication = new BaseApplication();
                UserInfo baseUserInfo = baseApplication.getUserInfo();
                // Every field but "grade" must be present in "data"; a missing key throws on
                // toString.
                baseUserInfo.setUserId(dataMap.get("user_id").toString());
                baseUserInfo.setTelephone(dataMap.get("telephone").toString());
                baseUserInfo.setUserName(dataMap.get("username").toString());
                baseUserInfo.setNickName(dataMap.get("nickname").toString());
                baseUserInfo.setAvatar(dataMap.get("avatar").toString());
                baseUserInfo.setRating(dataMap.get("rating").toString());
                Object gradeValue = dataMap.get("grade");
                // Grade is the only field allowed to be absent; it is stored as null then.
                baseUserInfo.setGrade(gradeValue == null ? null : gradeValue.toString());
                baseUserInfo.setInviteCode(dataMap.get("invite_code").toString());
                baseUserInfo.setGroupId(dataMap.get("group_id").toString());
                // The user id is sent to mainHandler2 as message 1001 and saved under
                // JPushConstants.userIdAliasKey in the current config.
                mainHandler2.sendMessage(mainHandler2.obtainMessage(1001, dataMap.get("user_id").toString()));
                //保存用户id到本地
                BaseApplication.getCurrentConfig().setString(JPushConstants.userIdAliasKey, dataMap.get("user_id").toString());//保存用户ID
                // sendAutoLoginCheck clears showingAd right after starting this request, so this
                // branch runs only if showingAd is set true again before the reply arrives.
                if (showingAd) {
                    if (hasLoginToken) {
                        showingAd = true;
                        accessNextPage(HomeMainActivity.class);
                        finish();
                    } else {
                        accessNextPage(LoginActivity.class);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_stup_image_id:
                // Clearing both flags stops every automatic navigation in the chain. The user
                // stays on the web page until back with history, or a visit to the site root,
                // calls sendAutoLoginCheck.
                autoLoginEnabled = false;
                showingAd = false;
                iv_stup_image_id.setVisibility(View.GONE);
                wbv_stup_id.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
