/*
 * Shows the user's favorites as a list that grows one page at a time. initData wraps favoriteList
 * in a FavoriteAdapter and requests page 1 with empty grade and subject filters. Pulling up at the
 * end raises pageIndex and requests the next page through the same requestParams object. Each
 * reply is appended to favoriteList, so the list holds every page fetched so far, and tapping a
 * row opens ProblemDetailActivity with that row's map. initLayout has to run first, because it
 * sets the layout and injects the two views the other steps use.
 */
package com.velmerix.mobile.minehihooray;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase.Mode;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase.OnRefreshListener;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.minehihooray.adapter.FavoriteAdapter;
import com.velmerix.mobile.problem.student.activity.ProblemDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFavoriteActivity extends BaseActivity implements OnClickListener {

    @InjectView(R.id.imb_mycollection_back_id)
    ImageButton                      imb_mycollection_back_id;
    @InjectView(R.id.ptr_mycollection_pullrefresh_id)
    PullToRefreshListView            ptr_mycollection_pullrefresh_id;
    FavoriteAdapter                  adapter;
    List<Map<String, Object>>        favoriteList = new ArrayList<Map<String, Object>>();
    private RequestParams            requestParams;
    /**
     * Page numbers start at 1; after two pull-ups this is 3.
     */
    private int                      pageIndex    = 1;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.mycollectionactivity);
        // Injection must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new FavoriteAdapter(this, favoriteList);
        ptr_mycollection_pullrefresh_id.setAdapter(adapter);
        // Kept as a field so each pull-up can reuse it with only the page changed.
        requestParams = new RequestParams();
        requestParams.put("page", Integer.valueOf(pageIndex));
        requestParams.put("grade_id", "");
        requestParams.put("subject_id", "");
        sendCloudCourseInfo();
    }

    @Override
    protected void initView() {
        imb_mycollection_back_id.setOnClickListener(this);
        // Pulling up fires the handler below, which loads the next page.
        ptr_mycollection_pullrefresh_id.setMode(Mode.PULL_FROM_END);
    }

    @Override
    protected void initListener() {
        ptr_mycollection_pullrefresh_id.setOnRefreshListener(new OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The index is raised before the request, whether or not the previous page has
                // arrived.
                pageIndex = pageIndex + 1;
                requestParams.put("page", Integer.valueOf(pageIndex));
                requestParams.put("grade_id", "");
                requestParams.put("subject_id", "");
                sendCloudCourseInfo();

            }
        });
        ptr_mycollection_pullrefresh_id.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ProblemDetailActivity.class);
                BaseMapParcelable hmp = new BaseMapParcelable();
                // Row positions are one higher than favoriteList indices, so tapping position 1
                // opens the map at index 0.
                hmp.setParcelMap(favoriteList.get((int) position - 1));
                intent.putExtra("itemDetail", hmp);
                // With these flags, an existing ProblemDetailActivity is brought forward instead
                // of a new copy being stacked on top of itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 19);
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imb_mycollection_back_id:
                finish();
                break;

            default:
                break;
        }
    }

    public void sendCloudCourseInfo() {
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MY_FAVORITE_LIST), requestParams,
                new ResponseCallback<String>() {
                    @Override
                    protected void onResponse(String respond) {
                        // Ending the refresh before parsing stops the pull-up indicator even when
                        // the reply parses to nothing.
                        ptr_mycollection_pullrefresh_id.onRefreshComplete();
                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<String, Object> datainfomap = gson.fromJson(respond, type);
                        if (datainfomap != null) {
                            SetContentVisible();
                            // Pages are appended and never cleared. contentList must be present,
                            // since addAll of null throws.
                            favoriteList.addAll((List<Map<String, Object>>) datainfomap.get("contentList"));
                            // The empty view shows only when no page fetched so far had any items.
                            if (favoriteList.size() > 0) {
                                adapter.notifyDataSetChanged();
                            } else {
                                SetBaseEmptyDataIdVisible();
                            }

                        }
                    }
                });
    }
}
