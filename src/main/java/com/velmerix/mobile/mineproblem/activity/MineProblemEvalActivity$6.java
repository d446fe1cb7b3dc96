package com.velmerix.mobile.mineproblem.activity;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;

import java.util.Map;

/**
 * Success handler for the submit request: it shows a toast, marks flag "true", returns 1304 and
 * finishes.
 */
class MineProblemEvalActivity$6 extends BaseActivity.ApiCallback {
    final MineProblemEvalActivity activity;

    MineProblemEvalActivity$6(MineProblemEvalActivity activity, BaseActivity baseActivity) {
        // An inner ApiCallback needs an enclosing BaseActivity, which is supplied here.
        baseActivity.super();
        this.activity = activity;
     }

        @Override
        protected void onApiSuccess(Map<String, Object> datainfomap) {
        activity.showToast(R.string.mine_vip_evaluate_success);
        activity.originIntent.putExtra("flag", "true");
        activity.setResult(1304, activity.originIntent);
        activity.finish();
    }
}
