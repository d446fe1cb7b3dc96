/*
 * Lets the user edit a profile description. The current text arrives in a parcelable map inside
 * the launching intent and is shown in the edit box. The submit button posts the edited text to
 * the profile endpoint. Only when that request succeeds does the screen hand the new text back to
 * its caller as a RESULT_OK intent under the same map key, and then close. Empty input is rejected
 * with a toast, and nothing is sent.
 */
package com.velmerix.mobile.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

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
 * 个人描述页面
 */
public class UserSelfDescribActivity extends BaseActivity implements View.OnClickListener{
    //返回
    @Bind(R.id.tl_selfdescrib_toolbar)
    Toolbar tl_selfdescrib_toolbar;

    //描述内容
    @Bind(R.id.et_selfdescrib_content_id)
    EditText et_selfdescrib_content_id;

    //提交
    @Bind(R.id.rb_selfdescrib_submit_id)
    RadioButton rb_selfdescrib_submit_id;

    @Override
    protected int getLayoutId() {
        return R.layout.userselfdescribactivitylayout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseMapParcelable hmp = new BaseMapParcelable();
        // This replaces the instance created on the line above. hmp is null when the intent has no
        // extra under this key, and the check below covers that case.
        hmp = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String,Object> map = new HashMap<>();
        if(hmp!=null){
            map = hmp.getParcelMap();
            // The cast assumes the profile entry is a String. An absent entry gives null, which
            // the field shows as empty text.
            et_selfdescrib_content_id.setText((String)map.get(UserInfoKeys.profile));
            // Moves the cursor to the end of the existing text, so typing continues after it.
            et_selfdescrib_content_id.setSelection(et_selfdescrib_content_id.getText().length());
        }
    }

    @Override
    protected void initViews() {
        //设置Toolbar
        tl_selfdescrib_toolbar.setTitle("");
        setSupportActionBar(tl_selfdescrib_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tl_selfdescrib_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rb_selfdescrib_submit_id.setOnClickListener(this);
    }

    /**
     * 提交按钮监听
     * @param v 事件源
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.rb_selfdescrib_submit_id:
                resetPushAliasAndTags();
                break;
            default:break;
        }
    }

    /**
     * 确定
     */
    private void resetPushAliasAndTags() {
        // Kept final so the success callback can return exactly the text that was sent, even if
        // the field is edited while the request is pending.
        final String selfdesc = et_selfdescrib_content_id.getText().toString();
        if (StringUtils.isEmpty(selfdesc)) {
            ((BaseActivity)context).showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String,Object> requestParams = new HashMap<>();
            requestParams.put(UserInfoKeys.profile,selfdesc);
            // The result is set and the screen closed only inside this success callback. Nothing
            // in this method does either when the request does not succeed.
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.profilePath), requestParams,  new ApiCallback(){
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    showToast(R.string.userinfo_teach_specil_submit_success);
                    Intent intent =new Intent();
                    BaseMapParcelable hmp = new BaseMapParcelable();
                    Map<String,Object> map = new HashMap<>();
                    // Uses the same profile key the caller supplied, so the caller can read the
                    // reply the same way initData reads the incoming map.
                    map.put(UserInfoKeys.profile, selfdesc);
                    hmp.setParcelMap(map);
                    intent.putExtra(ApiUrls.intentMapKey, hmp);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            });
        }
    }
}
