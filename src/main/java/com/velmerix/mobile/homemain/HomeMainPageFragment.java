/*
 * Shows the home page: three entry views that open the question-asking, micro-lesson and VIP
 * screens, plus an image banner pager that advances by itself. initViews gives the adapter the
 * shared bannerList and wires clicks and touch handling. initData posts a JSON request whose
 * success callback refills bannerList, attaches the circle indicator and starts a 5000 ms
 * auto-scroll loop on a main-thread Handler. Touching the pager and onPause cancel the pending
 * scroll; other touch actions schedule it again.
 */
package com.velmerix.mobile.homemain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseFragment;
import com.velmerix.mobile.homemain.adapter.ImageBannerAdapter;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.micro.ui.MicroLessonActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.vip.activity.VipChurchTeacherActivity;
import com.velmerix.mobile.widget.viewpagerindicator.CirclePageIndicator;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * HomeMainPage Fragment
 */
public class HomeMainPageFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.imb_homemain_question_id)
    ImageButton imb_homemain_question_id;
    @Bind(R.id.imb_homemain_weike_id)
    ImageButton imb_homemain_weike_id;
    @Bind(R.id.ll_homemain_vip_id)
    LinearLayout ll_homemain_vip_id;
    @Bind(R.id.vp_home_main_id)
    ViewPager vp_home_main_id;
    @Bind(R.id.cpi_home_main_id)
    CirclePageIndicator cpi_home_main_id;
    /**
     * Created in initViews on the main looper, so it is null before then; removePageViewRunable
     * checks for that.
     */
    Handler handler;
    /**
     * The adapter is built with this list, and the success callback refills it in place before
     * calling notifyDataSetChanged.
     */
    List<Object> bannerList = new ArrayList<Object>();
    protected ImageBannerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.homemainpage_fragment_layout;
    }

    @Override
    protected void initViews() {
        // Emptied before the adapter is built, so the pager starts with no pages until loadBanners
        // fills the list.
        bannerList.clear();
        adapter = new ImageBannerAdapter(activity, bannerList);
        vp_home_main_id.setAdapter(adapter);
        imb_homemain_question_id.setOnClickListener(this);
        imb_homemain_weike_id.setOnClickListener(this);
        ll_homemain_vip_id.setOnClickListener(this);
        handler = new Handler(Looper.getMainLooper());
        vp_home_main_id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Keeps parent views from taking over the swipe. Removing the task pauses
                    // auto-scroll while a finger is down.
                    vp_home_main_id.getParent().requestDisallowInterceptTouchEvent(true);
                    handler.removeCallbacks(autoScrollTask);
                } else {
                    // Any other action, such as lifting the finger, schedules the next advance
                    // 5000 ms later.
                    handler.postDelayed(autoScrollTask, 5000);
                }
                // Returning false lets the ViewPager still handle the event, so manual swiping
                // keeps working.
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadBanners();//获取轮播
    }

    /**
     * 轮播自动翻页
     */
    Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The size guard prevents a modulo by zero. With 3 banners and item 2 showing, (2 + 1)
            // % 3 = 0, so the pager wraps back to the first page.
            if (bannerList.size() > 0) {
                // Once unbind has set the pager to null, the task neither scrolls nor reposts
                // itself, which ends the loop.
                if (vp_home_main_id != null) {
                    vp_home_main_id.setCurrentItem((vp_home_main_id.getCurrentItem() + 1) % bannerList.size());
                    // Reposts itself, making a repeating loop that stops only through
                    // removeCallbacks or the guards above.
                    handler.postDelayed(autoScrollTask, 5000L);
                }
            }
        }
    };

    /**
     * 广告轮播
     */
    private void loadBanners() {
        Map<String, Object> requestParam = new HashMap<String, Object>();
        // ApiCallback is an inner class of BaseActivity, so it needs an activity instance;
        // requireNonNull throws a NullPointerException if the activity is null.
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.adverPath), requestParam, Objects.requireNonNull((BaseActivity) activity).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> dataInfoMap) {
                // The response is read as data.indexBottom, a list. A missing map or an empty list
                // leaves the current banners unchanged and starts no auto-scroll.
                Map<String, Object> dataMap = (Map<String, Object>) dataInfoMap.get("data");
                if (dataMap != null) {
                    List<Object> objectList = (List<Object>) dataMap.get("indexBottom");
                    if (objectList != null && objectList.size() > 0) {
                        bannerList.clear();
                        bannerList.addAll(objectList);
                        // The indicator is attached only once there are pages to show.
                        cpi_home_main_id.setViewPager(vp_home_main_id);
                        adapter.initImageOnClickEvent();
                        adapter.notifyDataSetChanged();
                        handler.postDelayed(autoScrollTask, 5000L);
                    }
                }
            }

        });
    }

    /**
     * Public so that other code can stop the banner. The null check covers calls made before
     * initViews.
     */
    public void removePageViewRunable() {
        if (handler != null) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止轮播
        removePageViewRunable();
    }

    /**
     * When the user is not logged in, starts LoginActivity for a result with request code 1005 and
     * returns false, so the caller does not open its screen.
     */
    private boolean ensureLoggedIn() {
        if (BaseApplication.isLogin()) {
            return true;
        } else {
            ((BaseActivity) getActivity()).accessNextPageForResult(LoginActivity.class, 1005);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the question entry requires login; the micro-lesson and VIP entries open directly.
        switch (v.getId()) {
            case R.id.imb_homemain_question_id:
                if (ensureLoggedIn()) {
                    ((BaseActivity) activity).accessNextPage(ProblemAskActivity.class);
                }
                break;
            case R.id.imb_homemain_weike_id:
                ((BaseActivity) activity).accessNextPage(MicroLessonActivity.class);
                break;
            case R.id.ll_homemain_vip_id:
                ((BaseActivity) activity).accessNextPage(VipChurchTeacherActivity.class);
                break;
        }
    }

}
