package com.velmerix.mobile.usersetting;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;

/**
 * Logout reply: on success clears the stored user and closes with RESULT_OK.
 */
class UserSettingActivity$4 extends BaseActivity.ResponseCallback<String> {
    final UserSettingActivity activity;

    UserSettingActivity$4(final UserSettingActivity activity,final BaseActivity baseActivity) {
        baseActivity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(String respond) {
        // Local user data is cleared only after the server confirms, so a failed request keeps the
        // user logged in.
        BaseApplication.getUserInfoInstance().reset();
        // -1 is RESULT_OK, telling the caller that logout completed.
        this.activity.setResult(-1);
        this.activity.finish();
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        ((BaseActivity) this.activity.context).showToast(R.string.connection_net_respone_fail);
    }
}
