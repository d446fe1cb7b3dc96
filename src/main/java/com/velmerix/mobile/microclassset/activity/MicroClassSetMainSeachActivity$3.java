package com.velmerix.mobile.microclassset.activity;

import com.google.gson.Gson;
import com.velmerix.mobile.base.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Handles the keyword list response for the search screen.
 */
class MicroClassSetMainSeachActivity$3 extends BaseActivity.ResponseCallback<String> {
    final MicroClassSetMainSeachActivity activity;

    MicroClassSetMainSeachActivity$3(MicroClassSetMainSeachActivity activity)
    {
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void handleResponse(String respond) {
        Gson gson = new Gson();
        Type type = new MicroClassSetMainSeachActivity$3$1(this).getType();
        Map pullDown = (Map)gson.fromJson(respond, type);
        // An empty or unparseable body leaves the screen unchanged.
        if ((pullDown == null) || (pullDown.size() <= 0)) {
            return;
        }
        // Only status "200" is used; data is expected to be a list of strings.
        if (pullDown.get("apiStatus").toString().equals("200"))
        {
            // addAll appends, so a second response would add to the keywords already held.
            activity.keywordList.addAll((List)pullDown.get("data"));

            if ((activity.keywordList == null) || (activity.keywordList.size() <= 0)) {
                activity.SetBaseEmptyDataIdVisible();
            } else {
                activity.SetContentVisible();
                activity.keywords = new String[activity.keywordList.size()];
                activity.keywords = ((String[])activity.keywordList.toArray(new String[0]));
                // initKeywords needs keywords set first, so this order must stay.
                activity.initKeywords();
            }
        }

        return;
    }
}
