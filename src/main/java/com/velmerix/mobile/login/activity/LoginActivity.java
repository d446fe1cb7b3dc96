/*
 * Drives the login screen: it checks the entered credentials and posts them to the login endpoint,
 * or runs a QQ authorization followed by a bind request. On success it stores the user's details
 * in the application's shared user info and opens ProblemStudentActivity. initContent injects the
 * views and opens a pooled database; loadLastUser reads it to prefill the last saved username,
 * saveUserInfo appends to it, and onDestroy releases it. The QQ path builds userParams in stages
 * across initOpenidAndToken, requestQqUserInfo and, when the server asks, a nickname screen;
 * sendBindQq then posts the whole map.
 */
package com.velmerix.mobile.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.util.StringUtils;
import com.android.module.db.DbSession;
import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.thirdparty.ThirdPartyLogin;
import com.velmerix.mobile.thirdparty.WxLoginHelper;
import com.velmerix.mobile.jpush.JPushHelper;
import com.velmerix.mobile.login.constant.LoginConstants;
import com.velmerix.mobile.login.entity.UserInfoEntity;
import com.velmerix.mobile.login.services.LoginService;
import com.velmerix.mobile.login.view.PassWordEditText;
import com.velmerix.mobile.login.view.UserNameEditText;
import com.velmerix.mobile.problem.student.activity.ProblemStudentActivity;
import com.velmerix.mobile.login.ForgetPWDActivity;
import com.velmerix.mobile.login.RegistActivity;
import com.velmerix.mobile.userinfo.UserSetNicknameActivity;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all seven clickable views registered in setListeners, dispatching
 * on view id in onClick.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are assigned by LoginActivity$$ViewInjector during ButterKnife.inject and stay
     * null until then.
     */
    @InjectView(R.id.et_login_password) PassWordEditText et_login_password;
    @InjectView(R.id.et_login_username) UserNameEditText et_login_username;
    @InjectView(R.id.btn_login_submit) Button btn_login_submit;
    @InjectView(R.id.btn_direct_login_submit) Button btn_direct_login_submit;
    @InjectView(R.id.tv_login_forget_the_password) TextView tv_login_forget_the_password;
    @InjectView(R.id.tv_login_fast_registration) TextView tv_login_fast_registration;
    @InjectView(R.id.ib_qq_login_three_login) ImageButton ib_qq_login_three_login;
    @InjectView(R.id.ib_wx_login_three_login) ImageButton ib_wx_login_three_login;
    @InjectView(R.id.tv_login_main_back) TextView tv_login_main_back;
    /**
     * Pooled handle obtained in openDatabase and handed back in closeDatabase; table creation is
     * skipped when the pool returns null.
     */
    private DbSession database;
    /**
     * groupId through avatarUrl are set from the login reply in loginCallback; userId decides
     * whether the login completes.
     */
    String groupId;
    String userId;
    String username;
    String phone;
    String avatarUrl;

    /**
     * Kept only for password logins; the QQ bind path builds a LoginService without storing it.
     */
    LoginService loginService;
    private final int qqRequestCode = 5;
    /**
     * After QQ authorization, stores the token data and then requests the QQ profile, whose
     * callback in turn sends the bind request.
     */
    IUiListener qqLoginListener = new ThirdPartyLogin.BaseUiListener() {
        @Override
        protected void onAuthComplete(JSONObject values) {
            initOpenidAndToken(values);
            requestQqUserInfo();
        }
    };
    /**
     * Request body for the QQ bind, shared across callbacks. Token fields come from
     * initOpenidAndToken, profile fields and group_id from requestQqUserInfo, and nickname again
     * from request code 291. Keys are overwritten but never removed, so a resubmission carries
     * every earlier value.
     */
    private Map<String, Object> userParams = new HashMap<>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.inject, because the injector looks up views in
        // it.
        setContentView(R.layout.login_main);
        ButterKnife.inject(this);
        // Assigns the database that loadLastUser queries, so it has to run before any load or
        // save.
        openDatabase();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadLastUser();
    }

    @Override
    protected void initExtra() {

    }

    @Override
    protected void setListeners() {
        tv_login_main_back.setOnClickListener(this);
        ib_qq_login_three_login.setOnClickListener(this);
        ib_wx_login_three_login.setOnClickListener(this);
        tv_login_fast_registration.setOnClickListener(this);
        tv_login_forget_the_password.setOnClickListener(this);
        btn_login_submit.setOnClickListener(this);
        btn_direct_login_submit.setOnClickListener(this);

        // Both watchers apply the same rule: the submit button is enabled only when both fields
        // hold at least 4 bytes. Length counts bytes in Android's default UTF-8, so "abc" (3
        // bytes) keeps the button disabled while two Chinese characters (6 bytes) pass.
        et_login_username.setMyUSERTextChangeListener(new UserNameEditText.TextChangeListener() {
            @Override
            public void onText(String textStr) {
                if (textStr != null && textStr.getBytes().length >= 4) {
                    if (et_login_password.getText() != null && et_login_password.getText().getBytes().length >= 4) {
                        btn_login_submit.setEnabled(true);
                        btn_login_submit.setBackgroundResource(R.drawable.login_submit_select);
                    } else {
                        btn_login_submit.setEnabled(false);
                        btn_login_submit.setBackgroundResource(R.drawable.icon_login_submit_down);
                    }
                } else {
                    btn_login_submit.setEnabled(false);
                    btn_login_submit.setBackgroundResource(R.drawable.icon_login_submit_down);
                }
            }
        });
        // Mirrors the username watcher. Each watcher also checks the other field, so typing in
        // either one re-evaluates the pair.
        et_login_password.setPWDTextChangeListener(new PassWordEditText.TextChangeListener() {
            @Override
            public void onText(String textStr) {
                if (textStr != null && textStr.getBytes().length >= 4) {
                    if (et_login_username.getText() != null && et_login_username.getText().getBytes().length >= 4) {
                        btn_login_submit.setEnabled(true);
                        btn_login_submit.setBackgroundResource(R.drawable.login_submit_select);
                    } else {
                        btn_login_submit.setEnabled(false);
                        btn_login_submit.setBackgroundResource(R.drawable.icon_login_submit_down);
                    }
                } else {
                    btn_login_submit.setEnabled(false);
                    btn_login_submit.setBackgroundResource(R.drawable.icon_login_submit_down);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A click on a view with no matching case does nothing.
        switch (v.getId()) {
            case R.id.tv_login_main_back:// back
                finish();
                break;
            case R.id.tv_login_forget_the_password:// forget password
                accessNextPage(ForgetPWDActivity.class);
                break;
            case R.id.tv_login_fast_registration:// fast regist
                // Request code 2000 is matched in onActivityResult, which prefills the credentials
                // that the registration screen returns.
                accessNextPageForResult(RegistActivity.class, 2000);
                break;
            case R.id.btn_login_submit:// submit login
                submitLogin();
                break;
            case R.id.btn_direct_login_submit:
                // Opens the next screen directly, with no credentials and no login request.
                accessNextPage(ProblemStudentActivity.class);
                break;
            case R.id.ib_qq_login_three_login:// qq login
                // qqLoginListener receives the result, and its onAuthComplete continues with
                // initOpenidAndToken and then requestQqUserInfo.
                ThirdPartyLogin.getTencentInstance(context).login((Activity) context, "all", qqLoginListener);
                break;
            case R.id.ib_wx_login_three_login:// wx login
                WxLoginHelper.Login(context);
                break;
        }
    }

    /**
     * Copies the token, expiry and openid from the authorization JSON into the Tencent instance
     * and into userParams, but only when all three are non-empty. A missing key throws
     * JSONException, which is swallowed, so nothing is stored and the caller still goes on to
     * requestQqUserInfo.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                ThirdPartyLogin.getTencentInstance(context).setAccessToken(token, expires);
                ThirdPartyLogin.getTencentInstance(context).setOpenId(openId);
                userParams.put("access_token", token);
                userParams.put("expires_in", expires);
                userParams.put("openid", openId);
            }
        } catch (Exception e) {
        }
    }

    private void requestQqUserInfo() {
        // When the Tencent instance is not ready, the profile request is skipped, so no bind is
        // sent.
        if (ThirdPartyLogin.isReady(context)) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                    // Only a response containing nickname leads to the bind. If figureurl_qq_2 or
                    // gender is missing, getString throws, the catch prints the trace, and no bind
                    // is sent.
                    JSONObject respon = (JSONObject) response;
                    if (respon.has("nickname")) {
                        try {
                            userParams.put("nickname", respon.getString("nickname"));
                            userParams.put("figureurl_qq_2", respon.getString("figureurl_qq_2"));
                            userParams.put("gender", respon.getString("gender"));
                            // The same group id 1 is also written to the shared user info in
                            // sendBindQq.
                            userParams.put("group_id", "1");
                            sendBindQq();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            // The profile request uses the QQ token set earlier in initOpenidAndToken.
            UserInfo mInfo = new UserInfo(this, ThirdPartyLogin.getTencentInstance(context).getQQToken());
            mInfo.getUserInfo(listener);
        }
    }

    /**
     * Handles the bind reply. Success fills the shared user info much as loginCallback does;
     * failure may redirect to the nickname screen.
     */
    private BaseActivity.ResponseCallback<String> bindQqCallback = new ResponseCallback<String>() {
        @Override
        public void onStart() {
        }

        @Override
        protected void onSuccess(String respond) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // Every value read below must be a JSON string: in a Map<String, Object>, Gson maps
            // JSON numbers to Double, and the String casts would then throw.
            Map<String, Object> datainfomap = gson.fromJson(respond, type);
            if (datainfomap != null) {
                String isThird = (String) datainfomap.get(LoginConstants.IS_THIRD);
                BaseApplication.getUserInfoInstance().setIsthird(isThird);
                String groupid = (String) datainfomap.get(LoginConstants.GROUP_ID);
                BaseApplication.getUserInfoInstance().setGroupid(groupid);
                String userid = (String) datainfomap.get(LoginConstants.USER_ID);
                BaseApplication.getUserInfoInstance().setUser_id(userid);
                String username = (String) datainfomap.get(LoginConstants.USERNAME);
                BaseApplication.getUserInfoInstance().setUname(username);
                String phone = (String) datainfomap.get(LoginConstants.PHONE);
                BaseApplication.getUserInfoInstance().setPhone(phone);
                String avatar = (String) datainfomap.get(LoginConstants.AVATAR);

                // Unlike the password login, the avatar gets the image base URL prefix only when
                // isThird is "0". For example, avatar "a.png" with isThird "1" is stored
                // unchanged, while with "0" it becomes imageBaseUrl + "a.png".
                if (!TextUtils.isEmpty(avatar)) {
                    String imgUrl = avatar;
                    if (!StringUtils.isEmpty(isThird) && isThird.equals("0"))
                        imgUrl = ApiUrls.imageBaseUrl + avatar;
                    BaseApplication.getUserInfoInstance().setUserImg(imgUrl);
                    new LoginService(context, username, userid, phone, groupid, imgUrl);
                } else {
                    BaseApplication.getUserInfoInstance().setUserImg(null);
                    new LoginService(context, username, userid, phone, groupid, null);
                }
                // Tags crash reports with the user's name and group, read back from the shared
                // user info.
                ACRA.getErrorReporter().putCustomData("APP_USERNAME", BaseApplication.getUserInfoInstance().getUname());
                ACRA.getErrorReporter().putCustomData("APP_GROUPID", BaseApplication.getUserInfoInstance().getGroupid());
                // An empty user id shows a toast and leaves the screen open. Only an id that also
                // passes JPushHelper.isValidTagAndAlias completes the login.
                if (TextUtils.isEmpty(userid)) {
                    Toast.makeText(context, R.string.login_login_no_userid, Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(userid)) {
                        Toast.makeText(context, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
                    } else if (!JPushHelper.isValidTagAndAlias(userid)) {
                        Toast.makeText(context, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
                    } else {
                        // Posts message 1001 carrying the user id to handler, and saves the id
                        // under userIdConfigKey before leaving this screen.
                        handler.sendMessage(handler.obtainMessage(1001, userid));
                        BaseApplication.getApplication().getConfig(0).setString(ApiUrls.userIdConfigKey, userid);
                        finish();
                        accessNextPage(ProblemStudentActivity.class);
                    }
                }
            }
        }

        @Override
        protected void onFailure(String respond) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            // The failure body is trimmed before parsing. Statuses 2101, 2104 and 2105 open
            // UserSetNicknameActivity under request code 291; any other status does nothing.
            Map<String, Object> datainfomap = gson.fromJson(respond.trim(), type);
            if (datainfomap != null) {
                String apistate = (String) datainfomap.get("apiStatus");
                if ("2101".equalsIgnoreCase(apistate) || "2104".equalsIgnoreCase(apistate) || "2105".equalsIgnoreCase(apistate)) {
                    accessNextPageForResult(UserSetNicknameActivity.class, 291);
                }
            }
        }
    };

    /**
     * Posts everything collected in userParams to the bind path, and bindQqCallback handles the
     * reply. It is called from the profile callback and again after the nickname screen.
     */
    public void sendBindQq() {
        RequestParams requestParams = new RequestParams();
        requestParams.put(userParams);
        // Matches the group_id of 1 that requestQqUserInfo put into userParams.
        BaseApplication.getUserInfoInstance().setGroupid("1");
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.bindQqPath), requestParams, bindQqCallback);
    }

    /**
     * Reads both fields, then either switches the API environment, posts a password login, or
     * shows an input error.
     */
    private void submitLogin() {
        String username = et_login_username.getText().toString();
        String password = et_login_password.getText().toString();

        // These three usernames only select HTTP path 1, 2 or 3 through ApiUrls.setHttpPath and
        // send no request; the password is ignored for them.
        if ("neiwang0831".equals(username)) {
            ApiUrls.setHttpPath(1);
            showToast("内网设置成功!(内测)");
        } else if ("waiwang0831".equals(username)) {
            ApiUrls.setHttpPath(2);
            showToast("外网设置成功!(外测)");
        } else if ("xianshang0831".equals(username)) {
            ApiUrls.setHttpPath(3);
            showToast("外网设置成功!(线上)");
        } else if (username != null && password != null && username.trim().length() > 0 && password.trim().length() > 0) {
            RequestParams requestParams = new RequestParams();
            requestParams.put(LoginConstants.USERNAME, username);
            requestParams.put(LoginConstants.PASSWORD, password);
            // The credentials go into the shared user info before the reply arrives, so they are
            // set even when the login fails.
            BaseApplication.getUserInfoInstance().setUname(username);
            BaseApplication.getUserInfoInstance().setPassword(password);
            BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.loginPath), requestParams, loginCallback);
        } else {
            showToast(R.string.login_input_error_tip);
        }
    }

    private ResponseCallback<String> loginCallback = new ResponseCallback<String>() {

        @Override
        public void onStart() {
            // Sends empty message 0 to the UI handler when the request starts.
            getUiHandler().sendEmptyMessage(0);
        }

        @Override
        protected void onSuccess(final String respond) {
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> datainfomap = gson.fromJson(respond, type);
            // A null map skips the field updates, but saving, crash tagging and the user id check
            // below still run, using whatever userId already held.
            if (datainfomap != null) {//登陆成功
                groupId = (String) datainfomap.get(LoginConstants.GROUP_ID);
                BaseApplication.getUserInfoInstance().setGroupid(groupId);
                userId = (String) datainfomap.get(LoginConstants.USER_ID);
                BaseApplication.getUserInfoInstance().setUser_id(userId);
                username = (String) datainfomap.get(LoginConstants.USERNAME);
                BaseApplication.getUserInfoInstance().setUname(username);
                phone = (String) datainfomap.get(LoginConstants.PHONE);
                BaseApplication.getUserInfoInstance().setPhone(phone);
                String avatar = (String) datainfomap.get(LoginConstants.AVATAR);
                // Password logins always prefix the avatar: "u/1.png" becomes imageBaseUrl +
                // "u/1.png" in both the shared user info and avatarUrl.
                if (!TextUtils.isEmpty(avatar)) {
                    BaseApplication.getUserInfoInstance().setUserImg(ApiUrls.imageBaseUrl + avatar);
                    avatarUrl = ApiUrls.imageBaseUrl + avatar;
                    loginService = new LoginService(context, username, userId, phone, groupId, avatarUrl);
                } else {
                    BaseApplication.getUserInfoInstance().setUserImg(null);
                    loginService = new LoginService(context, username, userId, phone, groupId, null);
                }
            }
            // Saves the username typed in the field, not the one the server returned.
            saveUserInfo();
            ACRA.getErrorReporter().putCustomData("APP_USERNAME", BaseApplication.getUserInfoInstance().getUname());
            ACRA.getErrorReporter().putCustomData("APP_GROUPID", BaseApplication.getUserInfoInstance().getGroupid());
            if (TextUtils.isEmpty(userId)) {
                Toast.makeText(LoginActivity.this, R.string.login_login_no_userid, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(userId)) {
                    Toast.makeText(LoginActivity.this, R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
                } else if (!JPushHelper.isValidTagAndAlias(userId)) {
                    Toast.makeText(LoginActivity.this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Same completion steps as the bind callback: message 1001 with the id, the id
                    // saved under userIdConfigKey, then the next screen, a success toast and
                    // finish.
                    handler.sendMessage(handler.obtainMessage(1001, userId));
                    BaseApplication.getApplication().getConfig(0).setString(ApiUrls.userIdConfigKey, userId);
                    accessNextPage(ProblemStudentActivity.class);

                    showToast(R.string.login_login_success);
                    finish();
                }
            }
        }
    };

    /**
     * Appends a row holding the typed username, an empty password, the current group id and the
     * time. loadLastUser later reads the last row, so the password field is refilled with an empty
     * string.
     */
    final void saveUserInfo() {
        UserInfoEntity userinfo = new UserInfoEntity();
        userinfo.setUsername(et_login_username.getText().toString());
        userinfo.setPassword("");
        userinfo.setGroupid(BaseApplication.getUserInfoInstance().getGroupid());
        userinfo.setDate(new Date());
        database.insert(userinfo);
    }

    private void loadLastUser() {
        // Treats the last row the query returns as the most recent user; with no rows, both fields
        // are left as they are.
        List<UserInfoEntity> userinfolist = database.query(UserInfoEntity.class, false, null, null, null, null, null);
        if (userinfolist.size() > 0) {
            et_login_username.setText(userinfolist.get(userinfolist.size() - 1).getUsername());
            et_login_password.setText(userinfolist.get(userinfolist.size() - 1).getPassword());
        }
    }

    private void openDatabase() {
        database = getBaseApplication().getSQLiteDatabasePool().getSQLiteDatabase();
        // Creates the UserInfoEntity table on first use, so later query and insert calls have a
        // table to work on.
        if (database != null && !database.hasTable(UserInfoEntity.class)) {
            database.creatTable(UserInfoEntity.class);
        }
    }

    /**
     * Returns the handle to the pool; it is the counterpart of openDatabase and is called from
     * onDestroy.
     */
    private void closeDatabase() {
        getBaseApplication().getSQLiteDatabasePool().releaseSQLiteDatabase(database);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled registration or nickname screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000) {
                BaseMapParcelable intentMap = new BaseMapParcelable();
                // The registration result arrives as a map under the "intenttag" extra. When that
                // extra is absent, both fields are left untouched.
                intentMap = (BaseMapParcelable) data.getParcelableExtra("intenttag");
                Map<String, Object> valueMap = new HashMap<String, Object>();
                if (intentMap != null) {
                    valueMap = intentMap.getParcelMap();
                    et_login_username.setText((String) valueMap.get(LoginConstants.USERNAME));
                    et_login_password.setText((String) valueMap.get(LoginConstants.PASSWORD));
                }
            } else if (requestCode == 291) {
                // The chosen name replaces the QQ nickname in userParams, and the bind is retried
                // with all the other collected values.
                String newusername = data.getStringExtra("username");
                userParams.put("nickname", newusername);
                sendBindQq();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the database after the base teardown; no load or save may use it after this.
        closeDatabase();
    }

}
