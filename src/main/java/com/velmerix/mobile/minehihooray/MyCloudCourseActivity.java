/*
 * Shows the user's cloud courses. initData posts a request with no parameters, and the callback
 * parses the JSON reply into maps and copies its "course_list" into courseItems, which the adapter
 * built in initView shares. Tapping a row opens MyCloudCourseDetailActivity with that row's map.
 * Pull-to-refresh is disabled and its listener does nothing, so the list is only loaded through
 * initData.
 */
package com.velmerix.mobile.minehihooray;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase.Mode;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase.OnRefreshListener;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCloudCourseActivity extends BaseActivity implements OnClickListener {

    @Bind(R.id.imb_mycloud_course_back_id)
    ImageButton imb_mycloud_course_back_id;    //back imagebuttton
    @Bind(R.id.ptr_mycloud_course_pullrefresh_id)
    PullToRefreshListView ptr_mycloud_course_pullrefresh_id;   //pull

    CourseAdapter courseAdapter; //courseadapter
    /**
     * Shared with courseAdapter by reference; the callback changes this list in place and then
     * notifies the adapter.
     */
    List<Object> courseItems = new ArrayList<Object>();  //cloudcourseitem
    @Override
    protected int getLayoutId() {
        initLayout(null);
        return R.layout.mycloudcourseactivity;
    }

    @Override
    protected void initViews() {
        initView();
        initListener();
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sendCloudCourseInfo();
    }

    protected void initView() {
        imb_mycloud_course_back_id.setOnClickListener(this);
        ptr_mycloud_course_pullrefresh_id.setMode(Mode.DISABLED);
        courseAdapter = new CourseAdapter(context, courseItems);
        ptr_mycloud_course_pullrefresh_id.setAdapter(courseAdapter);
    }

    protected void initListener() {
    	ptr_mycloud_course_pullrefresh_id.setOnRefreshListener(new OnRefreshListener<SwipeMenuListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
			}
    	});
        ptr_mycloud_course_pullrefresh_id.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
            	// The row's item is cast to a map, matching the Gson-parsed objects stored in
            	// courseItems.
            	Map<String, Object> map = (Map<String, Object>) parent.getAdapter().getItem(position);

            	accessNextPage(map, MyCloudCourseDetailActivity.class);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imb_mycloud_course_back_id:
            finish();
            break;

        default:
            break;

        }
    }
    
    /**
     * Sends an empty parameter set; courseListCallback handles the reply asynchronously.
     */
    public void sendCloudCourseInfo() {
        RequestParams requestParams = new RequestParams();
        String urlString = ApiUrls.makeHttpUri(ApiUrls.CLOUD_COURSE_PATH);
        BaseApplication.getHttpClientInstance().post(urlString, requestParams, courseListCallback);
    }
    
	private ResponseCallback<String> courseListCallback = new ResponseCallback<String>() {

		@Override
		protected void onResponse(String respond) {
			Gson g = new Gson();
			// The TypeToken makes Gson build a Map<String, Object>, in which nested objects become
			// maps, arrays become lists and numbers become Double.
			Type type = new TypeToken<Map<String, Object>>() {
			}.getType();
			Map<String, Object> datainfomap = g.fromJson(respond, type);

			// A null result, as Gson gives for an empty reply body, leaves the screen untouched.
			if (datainfomap != null) {
				SetContentVisible();
				// A reply without "course_list" gives null, which is treated as an empty list.
				List<Object> itemList = (List<Object>) datainfomap.get("course_list");
				// Old items are replaced only when the reply has courses; an empty reply shows the
				// empty-data view but keeps whatever courseItems already held.
				if (itemList != null && itemList.size() > 0) {
					courseItems.clear();
					courseItems.addAll((List<Object>) datainfomap.get("course_list"));
					courseAdapter.notifyDataSetChanged();
				} else {
					SetBaseEmptyDataIdVisible();
				}
			}
		}
	};
}
