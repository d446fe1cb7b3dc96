/*
 * Loads the user's profile from the user endpoint on start and shows nickname, profile,
 * speciality, email and phone, with a not-set string for missing values. Tapping a row opens the
 * matching edit screen with the current map. Each edit result, a BaseMapParcelable under
 * ApiUrls.intentMapKey, updates only its own field in the map and on screen. Email and phone open
 * a bind screen when empty and a modify screen otherwise. The toolbar closes the page, returning
 * the whole map when it contains an avatar entry.
 */
package com.velmerix.mobile.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.login.BindPhoneActivity;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;
import com.velmerix.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息:显示当前资料,点击各项进入对应的修改页面,并接收修改结果
 */
public class UserInfamationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that tie each edit screen's result to the one field it may change.
     */
    private static final int REQUEST_NICKNAME = 1;
    private static final int REQUEST_PROFILE = 2;
    private static final int REQUEST_SPECIAL = 3;
    private static final int REQUEST_EMAIL = 4;
    private static final int REQUEST_TELEPHONE = 5;
    private static final int REQUEST_PASSWORD = 6;

    private TextView tv_userinfo_nickname_id;
    private TextView tv_userinfo_profile_id;
    private TextView tv_userinfo_special_id;
    private TextView tv_userinfo_email_id;
    private TextView tv_userinfo_telephone_id;
    /**
     * 当前资料,打开修改页面时带过去
     */
    private Map<String, Object> userInfoMap = new HashMap<String, Object>();

    @Override
    protected int getLayoutId() {
        return R.layout.userinfamationactivitylayout;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.homemain_toolbar_textview)).setText(R.string.userinfo_title);
        tv_userinfo_nickname_id = (TextView) findViewById(R.id.tv_userinfo_nickname_id);
        tv_userinfo_profile_id = (TextView) findViewById(R.id.tv_userinfo_profile_id);
        tv_userinfo_special_id = (TextView) findViewById(R.id.tv_userinfo_special_id);
        tv_userinfo_email_id = (TextView) findViewById(R.id.tv_userinfo_email_id);
        tv_userinfo_telephone_id = (TextView) findViewById(R.id.tv_userinfo_telephone_id);
        findViewById(R.id.rl_userinfo_toolbar).setOnClickListener(this);
        findViewById(R.id.ll_userinfo_nickname_id).setOnClickListener(this);
        findViewById(R.id.ll_userinfo_profile_id).setOnClickListener(this);
        findViewById(R.id.ll_userinfo_special_id).setOnClickListener(this);
        findViewById(R.id.ll_userinfo_email_id).setOnClickListener(this);
        findViewById(R.id.ll_userinfo_telephone_id).setOnClickListener(this);
        findViewById(R.id.ll_userinfo_password_id).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Until this request succeeds the map is the empty one created at construction, so an
        // early tap on email or phone opens the bind screen.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.userPath), new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // Replaces the whole map with the server's data object, and later edits are
                // written into that object.
                userInfoMap = (Map<String, Object>) datainfomap.get(UserInfoKeys.data);
                showValue(tv_userinfo_nickname_id, UserInfoKeys.nickname);
                showValue(tv_userinfo_profile_id, UserInfoKeys.profile);
                showValue(tv_userinfo_special_id, UserInfoKeys.characteristics);
                showValue(tv_userinfo_email_id, UserInfoKeys.email);
                showValue(tv_userinfo_telephone_id, UserInfoKeys.telephone);
            }
        });
    }

    /**
     * 显示一项资料,为空时显示"未设置"
     */
    private void showValue(TextView textView, String key) {
        Object value = userInfoMap.get(key);
        // toString lets values of any type be shown; a null value shows the not-set text.
        if (value == null || StringUtils.isEmpty(value.toString())) {
            textView.setText(R.string.userinfo_gddisfirst);
        } else {
            textView.setText(value.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_userinfo_toolbar:
                // 把当前资料(含头像)交还给打开本页的界面
                if (userInfoMap.containsKey(UserInfoKeys.avatar)) {
                    BaseMapParcelable hmp = new BaseMapParcelable();
                    hmp.setParcelMap(userInfoMap);
                    setResult(RESULT_OK, new Intent().putExtra(ApiUrls.intentMapKey, hmp));
                }
                finish();
                break;
            case R.id.ll_userinfo_nickname_id:
                accessNextPageForResult(userInfoMap, UserSetNicknameActivity.class, REQUEST_NICKNAME);
                break;
            case R.id.ll_userinfo_profile_id:
                accessNextPageForResult(userInfoMap, UserSelfDescribActivity.class, REQUEST_PROFILE);
                break;
            case R.id.ll_userinfo_special_id:
                accessNextPageForResult(userInfoMap, UserTeacherSpecialActivity.class, REQUEST_SPECIAL);
                break;
            case R.id.ll_userinfo_email_id:
                // 未绑定邮箱时绑定,已绑定时修改
                if (isEmptyValue(UserInfoKeys.email)) {
                    accessNextPageForResult(userInfoMap, UserSetEmailActivity.class, REQUEST_EMAIL);
                } else {
                    accessNextPageForResult(userInfoMap, UserModifyEmailActivity.class, REQUEST_EMAIL);
                }
                break;
            case R.id.ll_userinfo_telephone_id:
                // 未绑定手机时绑定,已绑定时修改
                if (isEmptyValue(UserInfoKeys.telephone)) {
                    accessNextPageForResult(userInfoMap, BindPhoneActivity.class, REQUEST_TELEPHONE);
                } else {
                    accessNextPageForResult(userInfoMap, UserModifyPhoneActivity.class, REQUEST_TELEPHONE);
                }
                break;
            case R.id.ll_userinfo_password_id:
                // The password screen gets no profile map, only the request code.
                accessNextPageForResult(UserModifyPasswordActivity.class, REQUEST_PASSWORD);
                break;
        }
    }

    /**
     * Applies the same emptiness test as showValue and decides between the bind and modify
     * screens.
     */
    private boolean isEmptyValue(String key) {
        Object value = userInfoMap.get(key);
        return value == null || StringUtils.isEmpty(value.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns, or returns without an intent or map, leave everything as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        BaseMapParcelable hmp = data.getParcelableExtra(ApiUrls.intentMapKey);
        if (hmp == null) {
            return;
        }
        Map<String, Object> map = hmp.getParcelMap();
        switch (requestCode) {
            case REQUEST_NICKNAME:
                // Only the edited key is copied back and other keys of the returned map are
                // ignored; a missing key stores null and shows the not-set text.
                userInfoMap.put(UserInfoKeys.nickname, map.get(UserInfoKeys.nickname));
                showValue(tv_userinfo_nickname_id, UserInfoKeys.nickname);
                break;
            case REQUEST_PROFILE:
                userInfoMap.put(UserInfoKeys.profile, map.get(UserInfoKeys.profile));
                showValue(tv_userinfo_profile_id, UserInfoKeys.profile);
                break;
            case REQUEST_SPECIAL:
                userInfoMap.put(UserInfoKeys.characteristics, map.get(UserInfoKeys.characteristics));
                showValue(tv_userinfo_special_id, UserInfoKeys.characteristics);
                break;
            case REQUEST_EMAIL:
                userInfoMap.put(UserInfoKeys.email, map.get(UserInfoKeys.email));
                showValue(tv_userinfo_email_id, UserInfoKeys.email);
                break;
            case REQUEST_TELEPHONE:
                userInfoMap.put(UserInfoKeys.telephone, map.get(UserInfoKeys.telephone));
                showValue(tv_userinfo_telephone_id, UserInfoKeys.telephone);
                break;
            case REQUEST_PASSWORD:
                // 登录页回填的密码随之更新
                BaseApplication.getCurrentConfig().setString("login_pass_word", (String) map.get(UserInfoKeys.password));
                break;
        }
    }
}
