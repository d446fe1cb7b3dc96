/*
 * Edits the teacher specialty text and submits it. initData prefills the EditText from the
 * characteristics entry of the intent map. The submit button posts the non-empty text to the
 * feature path, and on success the activity returns RESULT_OK with the same text under the
 * characteristics key. The toolbar's navigation button closes the screen without setting a result.
 */
package com.velmerix.mobile.userinfo;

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
 * 教师特长
 */

public class UserTeacherSpecialActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.tl_teacherspecal_toolbar)
    Toolbar tl_teacherspecal_toolbar;
    @Bind(R.id.rb_teacherspecal_submit_id)
    RadioButton rb_teacherspecal_submit_id;
    @Bind(R.id.et_teacherspecal_content_id)
    EditText et_teacherspecal_content_id;
    @Override
    protected int getLayoutId() {
        return R.layout.userteacherspecalactivitylayout;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        BaseMapParcelable intentMap = new BaseMapParcelable();
        intentMap = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String,Object> valueMap = new HashMap<>();
        if(intentMap != null) {
            valueMap = intentMap.getParcelMap();
            et_teacherspecal_content_id.setText((String)valueMap.get(UserInfoKeys.characteristics));
            // Moves the cursor to the end of the prefilled text so typing appends to it.
            et_teacherspecal_content_id.setSelection(et_teacherspecal_content_id.getText().length());
        }
    }

    @Override
    protected void initViews() {
        tl_teacherspecal_toolbar.setTitle("");
        // The toolbar becomes the action bar with an empty title, and the navigation listener
        // below handles the up arrow it shows, not a menu item.
        setSupportActionBar(tl_teacherspecal_toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tl_teacherspecal_toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rb_teacherspecal_submit_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener; other ids fall through to
        // default.
        switch (v.getId()) {
            case  R.id.rb_teacherspecal_submit_id:
                resetPushAliasAndTags();
                break;
            default:
                break;
        }
    }
    /**
     * Submits the teacher specialty text entered in the EditText.
     */
    private void resetPushAliasAndTags() {
        final String specilString = et_teacherspecal_content_id.getText().toString();
        // An empty entry shows a hint and returns before any request, so an empty specialty is
        // never posted.
        if (StringUtils.isEmpty(specilString)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
            return;
        }
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put(UserInfoKeys.characteristics, specilString);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.tchFeaturePath), requestParams, new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                showToast(R.string.userinfo_teach_specil_submit_success);
                Intent intent = new Intent();
                BaseMapParcelable hmp = new BaseMapParcelable();
                Map<String, Object> map = new HashMap<String, Object>();
                // Returns exactly the text that was sent, captured as final when submit started,
                // even if the field has changed since.
                map.put(UserInfoKeys.characteristics, specilString);
                hmp.setParcelMap(map);
                intent.putExtra(ApiUrls.intentMapKey, hmp);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
