/*
 * Runs the login screen: a username and password form whose taps route to register, password
 * reset, direct entry or login, with login chaining two HTTP calls. The first posts requestParams,
 * stores the returned access token and the typed credentials, and, when the user id passes the
 * alias checks, hands the id and grade tags to the inherited handler and opens the home screen.
 * The second fetches the profile into the shared UserInfo, signs into the chat room and finishes
 * this activity. onResume refills the form from credentials saved by an earlier successful login.
 */
package com.velmerix.mobile.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.velmerix.util.StringUtils;
import com.velmerix.chatroom.ChatRoomManager;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.homemain.HomeMainActivity;
import com.velmerix.mobile.jpush.JPushConstants;
import com.velmerix.mobile.jpush.JPushUtils;
import com.velmerix.mobile.login.tag.LoginTag;
import com.velmerix.mobile.login.view.CustomEditText;
import com.velmerix.mobile.model.UserInfo;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.preferences.SharedPreferenceStore;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    @Bind(R.id.cb_login_main_title_icon)
    CheckBox cb_login_main_title_icon;
    @Bind(R.id.cb_login_main_login)
    CheckBox cb_login_main_login;
    @Bind(R.id.cb_login_main_go_directly)
    CheckBox cb_login_main_go_directly;
    @Bind(R.id.et_login_main_username)
    CustomEditText et_login_main_username;
    @Bind(R.id.et_login_main_password)
    CustomEditText et_login_main_password;
    @Bind(R.id.tv_login_main_forget_pwd)
    TextView tv_login_main_forget_pwd;
    @Bind(R.id.tv_login_main_regedit)
    TextView tv_login_main_regedit;
    // 请求的属性的集合
    Map<String, Object> requestParams;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_layout;
    }

    @Override
    protected void initViews() {
        imb_back_id.setVisibility(View.GONE);
        tv_title_id.setText(R.string.login_title_text);
        BaseApplication.getCurrentConfig().getString(JPushConstants.userIdAliasKey, JPushConstants.userAlias);
        // The client and scope entries are put once here; onClick later adds grant_type, username
        // and password to the same map, so values from an earlier attempt stay until overwritten.
        requestParams = new HashMap<String, Object>();
        requestParams.put("client_id", "YOUR_CLIENT_ID");
        requestParams.put("client_secret", "YOUR_CLIENT_SECRET");
        requestParams.put("scope", "custom");
        requestParams.put("allow_teacher", "off");
        tv_login_main_regedit.setOnClickListener(this);
        tv_login_main_forget_pwd.setOnClickListener(this);
        cb_login_main_go_directly.setOnClickListener(this);
        cb_login_main_login.setOnClickListener(this);
        // While the username field has focus the title icon box is unchecked, and it becomes
        // checked again when focus leaves.
        et_login_main_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                cb_login_main_title_icon.setChecked(!hasFocus);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_main_forget_pwd:// 忘记密码
                accessNextPage(ForgetPWDActivity.class);
                break;
            case R.id.tv_login_main_regedit:// 注册
                accessNextPage(RegistActivity.class);
                break;
            // Unlike the reset and register pages, this path also finishes the login screen,
            // removing it from the back stack.
            case R.id.cb_login_main_go_directly:// 直接进入主页
                accessNextPage(HomeMainActivity.class);
                finish();
                break;
            case R.id.cb_login_main_login:// 登录
                String username = et_login_main_username.getText().toString();
                String password = et_login_main_password.getText().toString();
                // grant_type is written before the empty checks, so it stays in the map even when
                // validation stops the attempt; an empty username is reported before an empty
                // password.
                requestParams.put("grant_type", LoginTag.grantTypeValue.password.toString());
                if (TextUtils.isEmpty(username)) {
                    showToast(R.string.error_username_null_text);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.error_password_null_text);
                    return;
                }
                requestParams.put("username", username);
                requestParams.put("password", password);
                RequestLogin();
                break;
        }
    }

    /**
     * 请求登录接口
     */
    public void RequestLogin() {
        // The success callback receives the parsed response as a map and expects a nested "data"
        // map holding access_token and user_id, with grade optional.
        OkHttpUtils.postJson(ApiUrls.makeHttpNet(ApiUrls.loginUrl), requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                String access_token = ((Map<String, Object>) datainfomap.get("data")).get("access_token").toString();
                // 设置access_token
                BaseApplication.getCurrentConfig().setString("access_token", access_token);
                // Credentials are saved only when the map holds a non-empty username, which the
                // onClick path always supplies.
                if (requestParams.get("username") != null && !"".equals(requestParams.get("username"))) {
                    saveCredentials(requestParams.get("username").toString(), requestParams.get("password").toString());
                }
                // The profile request starts before the alias checks below, so it runs even when
                // the user id is rejected.
                GetUserInfo(access_token);
                String userid = ((Map<String, Object>) datainfomap.get("data")).get("user_id").toString();
                Object gradeValue = ((Map<String, Object>) datainfomap.get("data")).get("grade");
                String grade = gradeValue == null ? null : gradeValue.toString();
                // An empty user id, or one JPushUtils rejects, ends here with a toast and no
                // navigation from this callback; only a valid id is posted as message 1001, saved
                // under the alias key and followed by the home screen.
                if (TextUtils.isEmpty(userid)) {
                    showToast(R.string.error_alias_empty);
                } else if (!JPushUtils.isValidTagAndAlias(userid)) {
                    showToast(R.string.error_tag_gs_empty);
                } else {
                    handler.sendMessage(handler.obtainMessage(1001, userid));
                    if (null != grade && !grade.equals("")) {
                        // grade is a comma list; for "3,4,3" the LinkedHashSet keeps "3" then "4",
                        // dropping the repeat, and that set is posted as message 1002. A missing
                        // or empty grade posts nothing.
                        String[] sArray = grade.split(",");
                        Set<String> tagSet = new LinkedHashSet<String>();
                        for (String sTagItme : sArray) {
                            tagSet.add(sTagItme);
                        }
                        handler.sendMessage(handler.obtainMessage(1002, tagSet));
                    }
                    BaseApplication.getCurrentConfig().setString(JPushConstants.userIdAliasKey, userid);
                    accessNextPage(HomeMainActivity.class);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void GetUserInfo(String accessToken) {
        // The token is appended directly to the end of the user-info URL.
        OkHttpUtils.get(ApiUrls.makeHttpNet(ApiUrls.userInfoUrl) + accessToken, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, Object> datamap = (Map<String, Object>) datainfomap.get("data");
                // Values go into the application's shared UserInfo instance, so other screens see
                // the new profile; every key read here except grade is converted with toString and
                // so must be present.
                UserInfo user = BaseApplication.getUserInfo();
                user.setUserId(datamap.get("user_id").toString());
                user.setTelephone(datamap.get("telephone").toString());
                user.setUserName(datamap.get("username").toString());
                user.setNickName(datamap.get("nickname").toString());
                user.setAvatar(datamap.get("avatar").toString());
                user.setRating(datamap.get("rating").toString());
                Object gradeValue = datamap.get("grade");
                user.setGrade(gradeValue == null ? null : gradeValue.toString());
                user.setInviteCode(datamap.get("invite_code").toString());
                user.setGroupId(datamap.get("group_id").toString());
                Map<String, Object> iminfo = (Map<String, Object>) datamap.get("netease_im");
                // The chat-room login happens only when the response carries a netease_im map,
                // using its accid and token.
                if (iminfo != null) {
                    ChatRoomManager.getInstance().login((String) iminfo.get("accid"), (String) iminfo.get("token"));
                }
                setResult(Activity.RESULT_OK);
                // Home is opened only if the app manager holds no HomeMainActivity yet; either way
                // RESULT_OK has been set and this screen finishes.
                if (BaseApplication.getAppManager().getActivity(HomeMainActivity.class) == null) {
                    accessNextPage(HomeMainActivity.class);
                }
                finish();
            }
        });
    }

    private void saveCredentials(String username, String password) {
        BaseApplication.getCurrentConfig().setString("login_user_name", username);
        BaseApplication.getCurrentConfig().setString("login_pass_word", password);
    }

    /**
     * 回填已保存的用户名和密码
     */
    private void resetPushAliasAndTags() {
        // Reads back the keys written by saveCredentials; the password field is filled only when a
        // username was saved.
        String userName = SharedPreferenceStore.getPreferenceConfig(context).getString("login_user_name", "");
        if (!StringUtils.isEmpty(userName)) {
            et_login_main_username.setText(userName);
            et_login_main_password.setText(BaseApplication.getCurrentConfig().getString("login_pass_word", ""));
        }

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so returning to this screen replaces whatever the user typed with
        // the saved values.
        resetPushAliasAndTags();
        JPushInterface.init(getApplicationContext());
        super.onResume();
    }
}
