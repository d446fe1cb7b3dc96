/*
 * Lets the user edit their nickname and returns the saved value to the calling screen. initData
 * prefills the input from the nickname passed in the intent extra. initViews wires the header to
 * close the page and the submit button to the save routine. A successful POST sends the nickname
 * back as a BaseMapParcelable with RESULT_OK before finishing.
 */
package com.velmerix.mobile.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.userinfo.constants.UserInfoKeys;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户设置昵称界面
 */
public class UserSetNicknameActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.rl_userinfo_toolbar)
    RelativeLayout rl_userinfo_toolbar;
    @Bind(R.id.homemain_toolbar_textview)
    TextView homemain_toolbar_textview;
    @Bind(R.id.et_setnickname_content_id)
    EditText et_setnickname_content_id;
    @Bind(R.id.rb_setnickname_submit_id)
    RadioButton rb_setnickname_submit_id;
    @Override
    protected int getLayoutId() {
        return R.layout.usersetnicknameactivitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseMapParcelable intentMap = new BaseMapParcelable();
        // Uses the bound EditText, so views must already be bound when initData runs. Without the
        // extra, the field keeps whatever the layout defines.
        intentMap = (BaseMapParcelable) getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String, Object> valueMap = new HashMap<String, Object>();
        if (intentMap != null) {
            valueMap = intentMap.getParcelMap();
            et_setnickname_content_id.setText((String) valueMap.get(UserInfoKeys.nickname));
            // Places the cursor after the prefilled text so typing appends to it.
            et_setnickname_content_id.setSelection(et_setnickname_content_id.getText().length());
        }
    }

    @Override
    protected void initViews() {
        // Closing here sets no result, so the caller receives RESULT_CANCELED.
        rl_userinfo_toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rb_setnickname_submit_id.setOnClickListener(this);
        homemain_toolbar_textview.setText(R.string.setnickname_title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rb_setnickname_submit_id:
                resetPushAliasAndTags();
                break;
        }
    }
    // 提交新昵称，成功后把昵称带回上一页面
    private void resetPushAliasAndTags() {
            // final so the callback below can capture it and return exactly the text that was
            // sent, even if the field changes while the request is pending.
            final String nickname = et_setnickname_content_id.getText().toString();
            if (StringUtils.isEmpty(nickname)) {
                ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
            } else {
                Map<String, Object> requestParams = new HashMap<>();
                requestParams.put(UserInfoKeys.nickname, nickname);
                OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.nicknamePath), requestParams, new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        showToast(R.string.userinfo_teach_specil_submit_success);
                        Intent intent = new Intent();
                        BaseMapParcelable hmp = new BaseMapParcelable();
                        Map<String, Object> map = new HashMap<>();
                        map.put(UserInfoKeys.nickname, nickname);
                        hmp.setParcelMap(map);
                        intent.putExtra(ApiUrls.intentMapKey, hmp);
                        setResult(RESULT_OK, intent);
                        // The result is set before finish so the caller receives the nickname.
                        finish();
                    }
                });

            }
    }
}
