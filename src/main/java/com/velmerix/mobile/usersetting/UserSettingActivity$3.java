package com.velmerix.mobile.usersetting;

import android.os.Handler;

import com.android.utils.AppUtils;
import com.google.gson.Gson;
import com.velmerix.mobile.R;
import com.velmerix.mobile.dialog.UpdateDialog;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Version check reply: reports "already latest" or offers the update dialog.
 */
class UserSettingActivity$3 extends BaseActivity.ResponseCallback<String> {
    final UserSettingActivity activity;

    UserSettingActivity$3(final UserSettingActivity activity) {
        activity.super();
        this.activity =activity;
    }

    @Override
    protected void onSuccess(String respond) {
        Gson gson = new Gson();
        Type type = new UserSettingActivity$3$1(this).getType();
        // Gson yields null for an empty reply, which the next check skips quietly.
        Map<String, Object> datainfoMap = gson.fromJson(respond, type);
        if (datainfoMap != null) {
            // The version is expected as a JSON string; a JSON number would come through as a
            // Double and fail this cast.
            String verSion =(String) datainfoMap.get("version_number");
            // Only an exact match counts as up to date: installed 12 against "12" shows the toast,
            // while "13", or a missing field, opens the dialog. A non-numeric string throws here.
            if (verSion!=null&&AppUtils.getAppVersionCode(activity.context) ==Integer.parseInt(verSion)){
                ((BaseActivity) activity.context).showToast(R.string.usercent_check_software_updata);
            }else {
                UpdateDialog dialog = new UpdateDialog(activity.context, datainfoMap,new Handler());
                dialog.show();
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
        ((BaseActivity) activity.context).showToast(R.string.connection_net_respone_fail);
    }
}
