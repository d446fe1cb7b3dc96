/*
 * Shows the micro class set screen: a list of subjects with an auto-scrolling banner pager above
 * it, a filter popup and a search button. initViews attaches the list header, the adapter and the
 * click listeners, and initData starts two independent requests: one fills pageData for the banner
 * and the other fills listData for the list. The banner is built only after its data arrives, with
 * one extra page at each end so that onPageSelected can jump back to a real page and the scrolling
 * appears endless. AutoScrollHandler advances the banner on a timer using the shared currentPage,
 * and onDestroy drops its pending messages.
 */
package com.velmerix.mobile.microclassset.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.Basesearch.BaseSearchLayout;
import com.velmerix.mobile.microclassset.adapter.MicroClassSetListAdapter;
import com.velmerix.mobile.microclassset.adapter.MicroClassSetPagerAdapter;
import com.velmerix.mobile.microclassset.adapter.MyViewPage;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课包页面
 */
public class MicroClassSetMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener{
    /**
     * These fields are filled by the generated view binder when the activity is bound, and set
     * back to null when it is unbound.
     */
    @Bind(R.id.rl_micro_class_set_main_top)
    RelativeLayout rl_micro_class_set_main_top;
    @Bind(R.id.rl_micro_class_set_main_layout)
    RelativeLayout rl_micro_class_set_main_layout;
    @Bind(R.id.tv_micro_class_set_main_text)
    TextView tv_micro_class_set_main_text;
    @Bind(R.id.iv_micro_class_set_main_img)
    ImageView iv_micro_class_set_main_img;
    @Bind(R.id.ib_micro_class_set_main_seach)
    ImageButton ib_micro_class_set_main_seach;
    @Bind(R.id.lv_micro_class_set_main_list)
    ListView lv_micro_class_set_main_list;
    MicroClassSetListAdapter listAdapter;
    /**
     * The adapter is given this same list, so any change to it must be followed by
     * notifyDataSetChanged before the list shows it.
     */
    List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    private View pageView;
    private ArrayList<View> pageViews;
    private MyViewPage viewPager;
    private MicroClassSetPagerAdapter pagerAdapter;
    private TextView imageDescription;
    private LinearLayout pointGroup;
    private List<ImageView> pointViews;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * The banner position, kept between 1 and pageData.size() so that it always points at a real
     * page and not at one of the two wrap-around pages.
     */
    private int currentPage = 1; // 当前页面
    Map<String, Object> dataMap = new HashMap<String, Object>();
    List<Map<String, String>> pageData = new ArrayList<Map<String, String>>();
    /**
     * Created when the activity is constructed, so it posts to the thread that builds the
     * activity.
     */
    AutoScrollHandler scrollHandler = new AutoScrollHandler();

    @Override
    protected int getLayoutId() {
        return R.layout.micro_class_set_main;
    }

    @Override
    protected void initViews() {
        initView(null);
        initAdapter();
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadData(savedInstanceState);
    }

    protected void initView( Bundle savedInstanceState) {
        popupView = LayoutInflater.from(context).inflate(R.layout.screen_education_subject_main, null);
    }

    /**
     * The two requests run independently, and their responses may arrive in either order. Each one
     * can switch the content or empty state, so whichever arrives last sets what is visible.
     */
    protected void loadData(Bundle savedInstanceState) {
        getVdData();
        getData();
    }

    protected void initAdapter() {
        listAdapter = new MicroClassSetListAdapter(context, listData);
        // The header is added before setAdapter is called, because older ListView versions reject
        // addHeaderView once an adapter is set.
        View mView = LayoutInflater.from(context).inflate(R.layout.micro_class_set_main_head, null);
        lv_micro_class_set_main_list.addHeaderView(mView);
        lv_micro_class_set_main_list.setAdapter(listAdapter);
    }

    public void getData() {
        lv_micro_class_set_main_list.setVisibility(View.VISIBLE);
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_SET_SUBJECT_URL), new ResponseCallback<String>() {
            @Override
            protected void onResponse(String respond) {
                Gson g = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                // The response is parsed into a generic map with its keys kept in order. Nested
                // JSON arrays and objects come back as lists and maps, which is what the casts
                // below rely on.
                Map<String, Object> pullDown = g.fromJson(respond, type);
                if (pullDown != null && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200")) {
                    // Appends the subjects rather than replacing them, so calling getData again
                    // adds the same subjects a second time.
                    listData.addAll((List<Map<String, Object>>) pullDown.get("subject"));
                    if (listData != null && listData.size() > 0) {
                        SetContentVisible();
                    } else {
                        SetBaseEmptyDataIdVisible();
                    }
                }
                // Runs on every response, including one with a non-200 status, so the list redraws
                // from whatever listData already holds.
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    public void getVdData(){
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_SET_VD_URL), new ResponseCallback<String>() {
            @Override

            protected void onResponse(String respond) {
                Gson g = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> pullDown = g.fromJson(respond, type);
                if (pullDown != null && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200")) {
                    // The whole response is kept in dataMap, and only its "data" list is used to
                    // build the banner.
                    dataMap.putAll(pullDown);
                    if (dataMap != null && dataMap.size() > 0) {
                        pageData.addAll((List<Map<String, String>>) dataMap.get("data"));
                        if (pageData != null && pageData.size() > 0) {
                            SetContentVisible();
                            // The pager is built only when there is at least one banner item, so
                            // an empty response leaves viewPager null and the auto-scroll timer
                            // never starts.
                            initViewPager();
                        } else {
                            SetBaseEmptyDataIdVisible();
                        }
                    }
                }
            }
        });
    }
    protected void setListeners() {
        rl_micro_class_set_main_layout.setOnClickListener(this);
        ib_micro_class_set_main_seach.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_micro_class_set_main_layout:
                showPopupWindow();
                break;

            case R.id.ib_micro_class_set_main_seach:
                Intent intentSmallClass = new Intent(context, MicroClassSetMainSeachActivity.class);
                // The result from the search screen is not handled here beyond what the base class
                // does in onActivityResult.
                startActivityForResult(intentSmallClass, 200);
                break;
        }
    }

    /**
     * 初始化viewPager
     */
    final void initViewPager() {
        viewPager = (MyViewPage) findViewById(R.id.vp_micro_class_set_main_viewpager);
        imageDescription = (TextView) findViewById(R.id.tv_micro_class_set_main_image_description);
        pointGroup = (LinearLayout) findViewById(R.id.ll_micro_class_set_main_point_group);
        pageViews = new ArrayList<View>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        // With n banner items there are n + 2 pages: page 0 is a copy of the last item and page n
        // + 1 is a copy of the first. For example, three items give pages 0 to 4, of which 1 to 3
        // are real.
        int length = pageData.size() + 2;
        for (int i = 0; i < length; ++i) {
            pageView = mInflater.inflate(R.layout.micro_class_set_main_view_page, null);
            pageViews.add(pageView);
        }
        pagerAdapter = new MicroClassSetPagerAdapter(context, pageViews, pageData);
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 1, the first real item, since page 0 is the wrap-around copy of the last
        // item.
        viewPager.setCurrentItem(1);
        viewPager.setOnPageChangeListener(this);
        initPoints();
        // The first automatic advance comes after 4 seconds, and AutoScrollHandler reschedules
        // each later one after 3 seconds.
        scrollHandler.sleep(4000);
    }

    /**
     * 初始化图片的指示点
     */
    private void initPoints() {
        pointViews = new ArrayList<ImageView>();
        // One dot is made per page, n + 2 in all. The dots at both ends are hidden to match the
        // wrap-around pages, so with three items the dots at 0 and 4 are gone, dot 1 starts
        // highlighted, and dots 2 and 3 are plain.
        for (int i = 0; i < pageViews.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // These margins are in raw pixels, not density-independent units.
            params.setMargins(12, 0, 12, 0);
            ImageView m = new ImageView(this);
            if (i == 0) {
                m.setVisibility(View.GONE);
            } else if (i == 1) {
                m.setVisibility(View.VISIBLE);
                m.setBackgroundResource(R.drawable.icon_church_teacher_item_vd_one);
            } else if (i > 1 && i < pageViews.size() - 1) {
                m.setVisibility(View.VISIBLE);
                m.setBackgroundResource(R.drawable.icon_church_teacher_item_vd_two);
            } else {
                m.setVisibility(View.GONE);
            }
            m.setScaleType(ImageView.ScaleType.FIT_XY);
            m.setLayoutParams(params);
            pointGroup.addView(m);
            pointViews.add(m);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Maps a wrap-around page to the real page it copies. With three items, page 0 maps to 3,
        // page 4 maps to 1, and pages 1 to 3 stay as they are.
        int pageIndex = arg0;
        if (arg0 == 0)
            pageIndex = pageData.size();
        else if (arg0 == pageData.size() + 1)
            pageIndex = 1;
        if (arg0 != pageIndex) {
            currentPage = pageIndex;
        } else {
            currentPage = arg0;
        }
        // Jumps without animation so that the move from a copy page to its real twin cannot be
        // seen.
        viewPager.setCurrentItem(currentPage, false);
        // Dot indexes match page indexes, so the highlighted dot is the one at currentPage.
        for (int i = 0; i < pointViews.size(); i++) {
            if (i == currentPage) {
                pointViews.get(i).setBackgroundResource(R.drawable.icon_church_teacher_item_vd_one);
            } else {
                pointViews.get(i).setBackgroundResource(R.drawable.icon_church_teacher_item_vd_two);
            }
        }
    }

    /**
     * Required by OnPageChangeListener, and nothing happens here on scroll state changes or scroll
     * offsets.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    /**
     * Each tick shows currentPage, schedules the next tick, and then moves the counter forward.
     * The counter resets to 1 only once it reaches pageViews.size(), so it can move onto page n +
     * 1, where onPageSelected sends the pager back to page 1.
     */
    class AutoScrollHandler extends Handler {
        @Override

        public void handleMessage(Message msg) {
            viewPager.setCurrentItem(currentPage);
            // The next tick is scheduled before the counter changes, so the timer keeps running
            // for as long as the activity holds messages for this handler.
            scrollHandler.sleep(3000);
            if (currentPage >= pageViews.size())
                currentPage = 1;
            else
                currentPage = currentPage + 1;

        }

        /**
         * Removes any pending tick before posting a new one, so at most one tick is ever queued
         * and each call restarts the countdown.
         */
        public void sleep(long delayMillis) {
            this.removeMessages(0);
            sendMessageDelayed(obtainMessage(0), delayMillis);
        }


    }

    private void showPopupWindow() {
        // The popup is created once and then reused. It fills the screen and takes focus, and it
        // shows popupView, which initView inflates earlier.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        }
        // A second tap on the header bar closes the open popup. A tap while it is closed shows it
        // below the top bar and turns the arrow icon up.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rl_micro_class_set_main_top, 0, 0);
            iv_micro_class_set_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_up);
        }
        BaseSearchLayout baseSearchLayout = (BaseSearchLayout) popupView.findViewById(R.id.base_search_layout);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Each call sets the listeners again, replacing the previous dismiss listener. Every way
        // of closing the popup turns the arrow icon back down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_micro_class_set_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_down);
            }
        });

        baseSearchLayout.setMbaseSearchResult(new BaseSearchLayout.SearchResultListener() {
            @Override
            public void baseSeachResult(String ngradeid, String nsubjectid, String ngradename, String nsubjectname) {
                // The chosen grade and subject are passed on as extras, together with a flag
                // marking the request as coming from the filter popup.
                Intent intentSmallClass = new Intent(context, MicroClassSetMainMoreActivity.class);
                intentSmallClass.putExtra("grade_id", ngradeid);
                intentSmallClass.putExtra("ngradename", ngradename);
                intentSmallClass.putExtra("subject_id", nsubjectid);
                intentSmallClass.putExtra("category", nsubjectname);
                intentSmallClass.putExtra("isScrren", true);
                ((Activity) context).startActivityForResult(intentSmallClass, 200);
                // Dismissing here also runs the dismiss listener above, which resets the arrow
                // icon.
                if (popupWindow != null)
                    popupWindow.dismiss();
            }

            @Override
            public void baseSeachGradeResult(String ngradeid, String nsubjectid, String ngradename, String nsubjectname) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending tick, so no scheduled message touches viewPager after
        // the activity is destroyed.
        scrollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
