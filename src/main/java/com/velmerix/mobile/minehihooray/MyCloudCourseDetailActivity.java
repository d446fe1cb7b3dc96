/*
 * Shows one cloud course with its order, plus a list of its sections. initData takes course_id
 * from the "intenttag" parcel and posts it to the course-detail endpoint. detailCallback parses
 * the JSON reply into maps, fills the text views, loads the picture with Picasso and refills
 * sectionList, which courseAdapter displays. teacherId, courseId and sectionList are shared
 * between that callback and onClick, which forwards them to CloudCourseAssessActivity when the
 * assess row is tapped. initView must have created courseAdapter before a reply arrives, since the
 * callback notifies it.
 */
package com.velmerix.mobile.minehihooray;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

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
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进入“课程信息”
 */
public class MyCloudCourseDetailActivity extends BaseActivity implements OnClickListener {

    @Bind(R.id.imb_mycloud_detail_back_id)
    ImageButton                        imb_mycloud_detail_back_id;
    @Bind(R.id.iv_cloud_course_icon_id)
    ImageView                          iv_cloud_course_icon_id;
    @Bind(R.id.tv_cloud_course_name_id)
    TextView                           tv_cloud_course_name_id;
    @Bind(R.id.tv_cloud_course_grade_id)
    TextView                           tv_cloud_course_grade_id;
    @Bind(R.id.tv_cloud_course_subject_id)
    TextView                           tv_cloud_course_subject_id;
    @Bind(R.id.tv_cloud_course_discount_id)
    TextView                           tv_cloud_course_discount_id;
    @Bind(R.id.tv_cloud_course_count_id)
    TextView                           tv_cloud_course_count_id;
    @Bind(R.id.tv_cloud_course_times_id)
    TextView                           tv_cloud_course_times_id;
    @Bind(R.id.tv_cloud_course_teacher_id)
    TextView                           tv_cloud_course_teacher_id;
    @Bind(R.id.tv_cloud_course_start_time_id)
    TextView                           tv_cloud_course_start_time_id;
    @Bind(R.id.ll_cloud_assest_id)
    LinearLayout                       ll_cloud_assest_id;
    @Bind(R.id.tv_cloud_course_order_sn)
    TextView                           tv_cloud_course_order_sn;
    @Bind(R.id.tv_cloud_course_order_time)
    TextView                           tv_cloud_course_order_time;
    @Bind(R.id.ptr_mycloud_detail_pullrefresh_id)
    PullToRefreshListView              ptr_mycloud_detail_pullrefresh_id;
    CloudCourseDetailAdapter           courseAdapter;
    /**
     * The same list object is handed to courseAdapter in initView, so the callback must change it
     * in place and then notify. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<Object>                       sectionList = new ArrayList<Object>();
    /**
     * Both stay null until a detail reply has been parsed, so tapping the assess row earlier
     * forwards nulls and an empty section list.
     */
    String                             teacherId   = null;
    String                             courseId    = null;

    /**
     * The callback is built in an instance initializer, so it exists before any request is sent
     * and is reused by every call to sendCloudCourseDetail.
     */
    private ResponseCallback<String>   detailCallback;
    {
        detailCallback = new ResponseCallback<String>() {
            @Override
            protected void onResponse(String respond) {
                Gson gson = new Gson();
                // Gson parses into plain maps and lists, and JSON numbers arrive as Double. Every
                // field read below must therefore be a JSON string, or its String cast throws.
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> datainfomap = gson.fromJson(respond, type);
                // Gson returns null for empty input; in that case SetContentVisible is not called
                // and no view is filled.
                if (datainfomap != null) {
                    SetContentVisible();
                    // courses_info must be present, and so must its order object. A missing string
                    // key only yields null, which TextView shows as empty text.
                    Map<String, Object> courseinfomap = (Map<String, Object>) datainfomap.get("courses_info");
                    tv_cloud_course_name_id.setText((String) courseinfomap.get("title"));
                    tv_cloud_course_grade_id.setText((String) courseinfomap.get("gradeName"));
                    tv_cloud_course_subject_id.setText((String) courseinfomap.get("subjectName"));
                    tv_cloud_course_discount_id.setText((String) courseinfomap.get("price"));
                    tv_cloud_course_count_id.setText((String) courseinfomap.get("course_price"));
                    tv_cloud_course_times_id.setText((String) courseinfomap.get("sectionNumber"));
                    tv_cloud_course_teacher_id.setText((String) courseinfomap.get("teacherName"));
                    tv_cloud_course_start_time_id.setText((String) courseinfomap.get("startTime"));
                    Map<String, Object> orderinfomap = (Map<String, Object>) courseinfomap.get("order");
                    tv_cloud_course_order_sn.setText((String) orderinfomap.get("order_id"));
                    tv_cloud_course_order_time.setText((String) orderinfomap.get("createtime"));
                    Picasso.with(context).load((String) courseinfomap.get("smallPicture"))
                            .placeholder(R.drawable.default_photo_bg).error(R.drawable.default_photo_bg)
                            .into(iv_cloud_course_icon_id);
                    // Clearing before addAll replaces the sections instead of appending, so a
                    // second reply does not duplicate them. section must be present, since addAll
                    // of null throws.
                    sectionList.clear();
                    sectionList.addAll((List<Map<String, String>>) courseinfomap.get("section"));
                    courseAdapter.notifyDataSetChanged();
                    // These are taken from the reply rather than the intent, and are used only
                    // when opening the assess screen.
                    teacherId = (String) courseinfomap.get("teacher_id");
                    courseId = (String) courseinfomap.get("course_id");

                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        initLayout(null);
        return R.layout.mycloudcoursedetailactivity;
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
        // The new object is overwritten at once by the intent extra; the null check below is what
        // guards a missing extra.
        BaseMapParcelable bmp_1 = new BaseMapParcelable();
        bmp_1 = getIntent().getParcelableExtra("intenttag");
        Map<String, Object> hm_1 = new HashMap<String, Object>();
        // Without the "intenttag" extra no request is sent, and the views keep their layout
        // defaults.
        if (bmp_1 != null) {
            hm_1 = bmp_1.getParcelMap();
            // A map without course_id sends a null course_id to the server rather than failing
            // here.
            String course_id = (String) hm_1.get("course_id");
            sendCloudCourseDetail(course_id);
        }
    }

    protected void initView() {
        imb_mycloud_detail_back_id.setOnClickListener(this);
        ll_cloud_assest_id.setOnClickListener(this);
        // Pulling is turned off, so the empty refresh callbacks below are not reached by gesture;
        // the list only presents sections.
        ptr_mycloud_detail_pullrefresh_id.setMode(Mode.DISABLED);
        courseAdapter = new CloudCourseDetailAdapter(context, sectionList);
        ptr_mycloud_detail_pullrefresh_id.setAdapter(courseAdapter);
    }

    protected void initListener() {
        ptr_mycloud_detail_pullrefresh_id.setOnRefreshListener(new OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }
        });
        ptr_mycloud_detail_pullrefresh_id.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.getAdapter().getItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_mycloud_detail_back_id:
                finish();
                break;
            case R.id.ll_cloud_assest_id:
                // sectionList is passed as the same instance the adapter uses, not a copy.
                Map<String, Object> itemMap = new HashMap<String, Object>();
                itemMap.put("detail", sectionList);
                itemMap.put("teacher_id", teacherId);
                itemMap.put("course_id", courseId);
                accessNextPage(itemMap, CloudCourseAssessActivity.class);
                break;
        }
    }

    /**
     * 发送获取课程详情的请求
     */
    public void sendCloudCourseDetail(String course_id) {
        // Each call uses a fresh RequestParams holding only course_id, and the reply goes to the
        // shared detailCallback.
        RequestParams requestParams = new RequestParams();
        String urlString = ApiUrls.makeHttpUri(ApiUrls.CLOUD_COURSE_DETAIL);
        requestParams.put("course_id", course_id);
        BaseApplication.getHttpClientInstance().post(urlString, requestParams, detailCallback);
    }
}
