/*
 * Lets the user enter a new username, asks the server to check it, and on a successful reply
 * returns the name to the calling activity. BaseActivity drives the hooks: initLayout inflates and
 * injects the views, and bindListeners wires both buttons to onClick. The submit path runs through
 * submitUsername to UsernameCheckCallback.
 */
package com.velmerix.mobile.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.module.http.RequestParams;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.login.LoginParams;

import java.util.Objects;

public class UserSetUsernameActivity extends BaseActivity implements View.OnClickListener {


    @InjectView(R.id.imb_setnickname_back_id)
    ImageButton imb_teacherspecal_back_id;
    @InjectView(R.id.et_setnickname_content_id)
    EditText et_setnickname_content_id;
    @InjectView(R.id.rb_setnickname_submit_id)
    RadioButton rb_setnickname_submit_id;


    @Override
    protected void initLayout(Bundle savedInstanceState) {

        setContentView(R.layout.usersetusernameactivitylayout);
        // Injection must follow setContentView, since the views are found in the layout just set,
        // and bindListeners dereferences these fields.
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
        imb_teacherspecal_back_id.setOnClickListener(this);
        rb_setnickname_submit_id.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_setnickname_back_id:
                finish();
                break;
            case R.id.rb_setnickname_submit_id:
                submitUsername();
                break;
            default:
                break;
        }
    }

    /**
     * An empty field shows an error toast and sends nothing. Otherwise the text is posted under
     * the USERNAME key to the check-username endpoint, and the callback also keeps the name for
     * the result.
     */
    private void submitUsername() {
        final String username = et_setnickname_content_id.getText().toString();
        if (username != null && username.length() > 0) {
            RequestParams params = new RequestParams();
            params.put(LoginParams.LoginConstants.USERNAME, username);
            BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.urlCheckUsername), params,
                    new UsernameCheckCallback(this, Objects.requireNonNull((BaseActivity) context), username));
        } else {
            ((BaseActivity) context).showToast(R.string.login_input_error_tip);
        }
    }

    /**
     * Being static, this class holds the activity in an explicit field. The qualified super call
     * ties the inner ResponseCallback superclass to the given BaseActivity instance.
     */
    static class UsernameCheckCallback extends BaseActivity.ResponseCallback<String> {
        final UserSetUsernameActivity activity;
        final String username;

        UsernameCheckCallback(final UserSetUsernameActivity activity, final BaseActivity baseActivity, final String username) {
            baseActivity.super();
            this.activity = activity;
            this.username = username;
        }
        @Override
        protected void onSuccess(String respond) {
            // The result intent carries the submitted name under the "username" extra. The code -1
            // is Activity.RESULT_OK, so a caller that started this screen for a result receives
            // the name after this screen finishes.
            Intent intent = new Intent();
            intent.putExtra("username", this.username);
            this.activity.setResult(-1, intent);
            this.activity.finish();
        }
    }
}
