/*
 * Shows a single lesson list screen. The views are set up with a header and with pulling turned
 * off, one request fetches the list, and the callback replaces the list contents and picks the
 * empty or content view. The back button finishes the screen, and destroy calls
 * removePageViewRunable on the adapter.
 */
package com.velmerix.mobile.micro.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.adapter.MicroLessonAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroLessonActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.imb_back_id)
    protected ImageButton imb_back_id;
    @Bind(R.id.tv_title_id)
    protected TextView tv_title_id;
    @Bind(R.id.ptr_micro_recycler_id)
    protected PullToRefreshRecyclerView ptr_micro_recycler_id;
    protected MicroLessonAdapter adapter;
    protected List<Object> dataList = new ArrayList<Object>();

    @Override
    protected int getLayoutId() {
        return R.layout.microlesson_activitylayout;
    }

    @Override
    protected void initViews() {
        tv_title_id.setText(R.string.micro_lesson_title);
        imb_back_id.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // dataList is passed to the adapter here; the callback fills that list and then calls
        // notifyDataSetChanged.
        adapter = new MicroLessonAdapter(context, dataList);
        adapter.addHeaderView(LayoutInflater.from(context).inflate(R.layout.microlessonheaderlayout, null));
        ptr_micro_recycler_id.getRefreshableView().setAdapter(adapter);
        ptr_micro_recycler_id.setLayoutManager(linearLayoutManager);
        // Pulling is disabled because the screen makes a single request with no paging.
        ptr_micro_recycler_id.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // resetPushAliasAndTags is what sends the lesson list request, once per initData.
        resetPushAliasAndTags();
    }

    private void resetPushAliasAndTags() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The page size goes as the string "4", and no page number is sent.
        params.put("page_size", "4");
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microListPath), params,
                new LessonListCallback(this, (BaseActivity) context));
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and needs initViews to have created the adapter, or this
        // call throws NullPointerException.
        adapter.removePageViewRunable();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_back_id:
                finish();
                break;
        }
    }


    static class LessonListCallback extends BaseActivity.ApiCallback {
        final MicroLessonActivity lessonActivity;

        LessonListCallback(final MicroLessonActivity lessonActivity, final BaseActivity baseActivity) {
            // The qualified super call is needed because ApiCallback is an inner class of
            // BaseActivity, so each callback is tied to the activity passed in.
            baseActivity.super();
            this.lessonActivity = lessonActivity;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onApiSuccess(final Map<String, Object> datainfomap) {
            List<Object> dateinfolist = (List<Object>) datainfomap.get("data");
            if (dateinfolist != null) {
                // A present list replaces the old contents; a missing one leaves them as they
                // were.
                this.lessonActivity.dataList.clear();
                this.lessonActivity.dataList.addAll(dateinfolist);
                this.lessonActivity.adapter.notifyDataSetChanged();
            }
            // Checked even when data is missing, so a first response without a list shows the
            // empty view.
            if (this.lessonActivity.dataList.size() <= 0) {
                this.lessonActivity.showEmptyView();
            } else {
                this.lessonActivity.showContentView();
            }
        }
    }
}
