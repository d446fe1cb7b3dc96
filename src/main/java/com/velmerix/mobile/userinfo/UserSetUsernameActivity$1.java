package com.velmerix.mobile.userinfo;

import android.content.Intent;

import com.velmerix.mobile.base.BaseActivity;

/**
 * Reply to the username check; only success is handled, and it hands the name back to the caller.
 */
class UserSetUsernameActivity$1 extends BaseActivity.ResponseCallback<String> {
    final UserSetUsernameActivity activity;
    final String username;

    UserSetUsernameActivity$1(final UserSetUsernameActivity activity, final BaseActivity baseActivity, final String username) {
        baseActivity.super();
        this.activity = activity;
        this.username = username;
    }
    @Override
    protected void onSuccess(String respond) {
        Intent intent = new Intent();
        intent.putExtra("username", this.username);
        // -1 is Activity.RESULT_OK, so the caller reads "username" from the returned intent only
        // on this path.
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
