/*
 * Shows one micro-course package and lets the user buy, play, favourite or browse related
 * packages. getData requests the detail by id. DetailCallback merges the response's data into the
 * shared detail map, appends its relation entries to relatedList and calls bindData, which fills
 * the article tab and gives the cover a click action that matches price and purchase state.
 * Clicks, the handler given to the adapter and buy dialog, and the network callbacks all read
 * detail. Returning from any screen started here, and each successful favourite change, clears
 * detail and relatedList and then calls getData, because the callback only adds to them.
 */
package com.velmerix.mobile.microclassset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.velmerix.mobile.churchteacher.adapter.MicroClassSetListAdapter;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.microclassset.dialog.BuyMicroClassSetDialog;
import com.velmerix.mobile.multimedia.player.VideoPlayerActivity;
import com.velmerix.mobile.payment.activity.PaymentOrderDetailsActivity;
import com.velmerix.mobile.vip.activity.VipTeacherInfoActivity;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: MicroClassSetDetailPagesActivity
 * @Description: 微课套餐详情页面
 */
public class MicroClassSetDetailPagesActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ib_micro_class_set_detail_pages_back)
    ImageButton ib_micro_class_set_detail_pages_back;// 详细页面的后退按钮
    @Bind(R.id.iv_micro_class_set_detail_pages_left_img_icon)
    ImageView iv_micro_class_set_detail_pages_left_img_icon;// 微课套餐详细页面播放的图片
    @Bind(R.id.iv_micro_class_set_detail_pages_right_img_icon)
    ImageView iv_micro_class_set_detail_pages_right_img_icon;// 微课套餐详细页面播放的右侧图片
    @Bind(R.id.tv_micro_class_set_detail_pages_play_time)
    TextView tv_micro_class_set_detail_pages_play_time;// 微课套餐详细页面播放的时间
    @Bind(R.id.rl_micro_class_set_detail_pages_info_layout)
    RelativeLayout rl_micro_class_set_detail_pages_info_layout;// 微课套餐详细页面文章的布局
    @Bind(R.id.tv_micro_class_set_detail_pages_info_text)
    TextView tv_micro_class_set_detail_pages_info_text;// 微课套餐详细页面文章的名称
    @Bind(R.id.iv_micro_class_set_detail_pages_info_img)
    ImageView iv_micro_class_set_detail_pages_info_img;// 微课套餐详细页面文章的选中图片
    @Bind(R.id.rl_micro_class_set_detail_pages_recommend_layout)
    RelativeLayout rl_micro_class_set_detail_pages_recommend_layout;// 微课套餐详细页面推荐的布局
    @Bind(R.id.tv_micro_class_set_detail_pages_recommend_text)
    TextView tv_micro_class_set_detail_pages_recommend_text;// 微课套餐详细页面推荐的名称
    @Bind(R.id.iv_micro_class_set_detail_pages_recommend_img)
    ImageView iv_micro_class_set_detail_pages_recommend_img;// 微课套餐详细页面推荐的选中图片
    @Bind(R.id.rl_micro_class_set_detail_pages_infomation_layout)
    RelativeLayout rl_micro_class_set_detail_pages_infomation_layout;// 微课套餐详细页面文章布局
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_title)
    TextView tv_micro_class_set_detail_pages_infomation_title;// 微课套餐详细页面文章标题
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_collect_number)
    TextView tv_micro_class_set_detail_pages_infomation_collect_number;// 微课套餐详细页面文章收藏数
    /**
     * The collect and cancel buttons are alternatives. bindData (when favorite_id is present) and
     * both favourite callbacks show one and hide the other.
     */
    @Bind(R.id.ib_micro_class_set_detail_pages_infomation_collect)
    ImageButton ib_micro_class_set_detail_pages_infomation_collect;// 微课套餐详细页面收藏按钮
    @Bind(R.id.ib_micro_class_set_detail_pages_infomation_collect_cancel)
    ImageButton ib_micro_class_set_detail_pages_infomation_collect_cancel;// 微课套餐详细页面取消收藏按钮
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_education_subject)
    TextView tv_micro_class_set_detail_pages_infomation_education_subject;// 微课套餐详细页面年级和学科
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_wawadou)
    TextView tv_micro_class_set_detail_pages_infomation_wawadou;// 微课套餐详细页面文章标价格
    @Bind(R.id.ib_micro_class_set_detail_pages_infomation_buy)
    ImageButton ib_micro_class_set_detail_pages_infomation_buy;// 微课套餐详细页面购买按钮
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_time)
    TextView tv_micro_class_set_detail_pages_infomation_time;// 微课套餐详细页面文章标有效时间
    /**
     * Clicking this avatar opens the teacher page, which needs user_id and realname in detail.
     */
    @Bind(R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img)
    CircularImage iv_micro_class_set_detail_pages_infomation_teacher_head_img;// 微课套餐详细页面老师头像
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_teacher_name)
    TextView tv_micro_class_set_detail_pages_infomation_teacher_name;// 微课套餐详细页面老师名字
    @Bind(R.id.iv_micro_class_set_detail_pages_infomation_teacher_vip_img)
    ImageView iv_micro_class_set_detail_pages_infomation_teacher_vip_img;// 微课套餐详细页面老师VIP图片
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_teacher_title)
    TextView tv_micro_class_set_detail_pages_infomation_teacher_title;// 微课套餐详细页面老师头衔
    @Bind(R.id.tv_micro_class_set_detail_pages_infomation_abstract)
    TextView tv_micro_class_set_detail_pages_infomation_abstract;// 微课套餐详细页面简介
    @Bind(R.id.rl_micro_class_set_detail_pages_recommend_list_layout)
    RelativeLayout rl_micro_class_set_detail_pages_recommend_list_layout;// 微课套餐详细页面推荐列表布局
    /**
     * Filled through recommendAdapter from relatedList.
     */
    @Bind(R.id.lv_micro_class_set_detail_pages_recommend_list)
    PullToRefreshListView lv_micro_class_set_detail_pages_recommend_list;// 微课套餐详细页面推荐列表
    /**
     * Package id read from the launching intent. It is appended to the detail endpoint on every
     * getData.
     */
    private String microClassId;
    /**
     * Holds the related packages from the detail response's relation entry. recommendAdapter
     * shares this list, so it is changed in place and never reassigned, and each change is
     * followed by notifyDataSetChanged.
     */
    List<Map<String, Object>> relatedList = new ArrayList<Map<String, Object>>();
    /**
     * Created once in initView. It must exist before any response arrives, because DetailCallback
     * and onActivityResult call notifyDataSetChanged on it.
     */
    MicroClassSetListAdapter recommendAdapter;

    /**
     * Runs the empty initContent hook, then hands the base class the layout id to inflate.
     */
    @Override
    protected int getLayoutId() {
        initContent(null);
        return R.layout.micro_class_set_detail_pages_main;
    }

    /**
     * Both steps dereference the bound view fields, so the views must already be bound when this
     * is called.
     */
    @Override
    protected void initViews() {
        initView();
        initListener();
    }

    protected void initContent(Bundle savedInstanceState) {
    }

    /**
     * The launching intent must carry an "id" string extra; the handler's case 2 passes a related
     * package's id this way. Surrounding spaces are trimmed before the id becomes part of the
     * request URL.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        microClassId = getIntent().getStringExtra("id").toString().trim();
        getData();
    }

    /**
     * Sets the initial tab state, identical to a click on the article tab in onClick: article
     * label highlighted, its marker visible, recommend marker invisible, article panel shown and
     * list panel gone. The adapter is built over the shared relatedList and handler, so later
     * additions to that list appear after notifyDataSetChanged.
     */
    protected void initView() {
        tv_micro_class_set_detail_pages_info_text.setTextColor(getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));// 设置文字的颜色
        iv_micro_class_set_detail_pages_info_img.setVisibility(View.VISIBLE); // 设置图片显示
        tv_micro_class_set_detail_pages_recommend_text.setTextColor(getResources().getColor(R.color.hooray_micro_class_set_detail_pages_title));// 设置文字的颜色
        iv_micro_class_set_detail_pages_recommend_img.setVisibility(View.INVISIBLE); // 设置图片隐藏
        rl_micro_class_set_detail_pages_infomation_layout.setVisibility(View.VISIBLE);// 设置文章布局显示
        rl_micro_class_set_detail_pages_recommend_list_layout.setVisibility(View.GONE);// 设置推荐布局不显示
        recommendAdapter = new MicroClassSetListAdapter(context, relatedList, handler);
        lv_micro_class_set_detail_pages_recommend_list.setAdapter(recommendAdapter);
    }

    /**
     * Registers this activity for the seven clickable views handled in onClick. The cover image is
     * not registered here, because bindData sets its listener according to price and purchase
     * state.
     */
    protected void initListener() {
        ib_micro_class_set_detail_pages_back.setOnClickListener(this);
        rl_micro_class_set_detail_pages_info_layout.setOnClickListener(this);
        rl_micro_class_set_detail_pages_recommend_layout.setOnClickListener(this);
        ib_micro_class_set_detail_pages_infomation_collect.setOnClickListener(this);
        ib_micro_class_set_detail_pages_infomation_collect_cancel.setOnClickListener(this);
        ib_micro_class_set_detail_pages_infomation_buy.setOnClickListener(this);
        iv_micro_class_set_detail_pages_infomation_teacher_head_img.setOnClickListener(this);
        lv_micro_class_set_detail_pages_recommend_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
            }


        });
    }

    /**
     * Flat copy of the response's data object for the current package. Callbacks merge into it
     * with putAll, so anything that reloads must clear it first, or keys from the earlier response
     * survive.
     */
    Map<String, Object> detail = new HashMap<String, Object>();

    /**
     * Sends a GET to the detail endpoint with microClassId appended, handing the response to a
     * DetailCallback bound to this activity. That callback updates detail, relatedList and the
     * views. Callers that reload clear detail and relatedList before calling this.
     */
    public void getData() {
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.microCourseDetail + microClassId), new DetailCallback(this));

    }

    /**
     * Fills the article tab from detail; does nothing while detail is empty. A missing or empty
     * field is skipped; only the cover, avatar, price and valid_time keys must always be present.
     */
    final void bindData() {
        // If the response had no data object, detail is still empty after a reload, and this guard
        // leaves the views as they were.
        if (detail != null && detail.size() > 0) {
            // The cover URL gets a fixed query suffix before loading. The play icon serves both as
            // the placeholder and as the error image.
            Picasso.with(context).load(detail.get("video_big_image").toString() + "?imageView2/1/w/640/h/480").placeholder(R.drawable.icon_micro_class_set_detail_pages_main_play).error(R.drawable.icon_micro_class_set_detail_pages_main_play)
                    .into(iv_micro_class_set_detail_pages_left_img_icon);
            if (detail.get("duration") != null && !detail.get("duration").toString().equals("")) {
                tv_micro_class_set_detail_pages_play_time.setText(detail.get("duration").toString());  // 微课套餐详细页面播放的时间
            }
            if (detail.get("name") != null && !detail.get("name").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_title.setText(detail.get("name").toString());// 微课套餐详细页面文章标题
            }
            // favorite_id decides which favourite button shows. A positive value such as "12"
            // shows the cancel button and keeps "12" in favoriteId for the delete request. Zero or
            // a negative number shows the collect button.
            if (detail.get("favorite_id") != null && !detail.get("favorite_id").toString().equals("")) {
                int favoriteId = Integer.parseInt(detail.get("favorite_id").toString());
                if (favoriteId > 0) {
                    ib_micro_class_set_detail_pages_infomation_collect_cancel.setVisibility(View.VISIBLE);// 显示取消收藏按钮
                    ib_micro_class_set_detail_pages_infomation_collect.setVisibility(View.GONE);
                    this.favoriteId = detail.get("favorite_id").toString();
                } else {
                    ib_micro_class_set_detail_pages_infomation_collect.setVisibility(View.VISIBLE);// 显示收藏按钮
                    ib_micro_class_set_detail_pages_infomation_collect_cancel.setVisibility(View.GONE);
                }
            }
            if (detail.get("favnums") != null && !detail.get("favnums").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_collect_number.setText(detail.get("favnums").toString());// 微课套餐详细页面文章收藏数
            }
            // Grade and subject are written only when both are non-empty, and they are joined with
            // no separator: grade "A" and subject "B" give "AB".
            if (detail.get("gradename") != null && !detail.get("gradename").toString().equals("") && detail.get("coursename") != null && !detail.get("coursename").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_education_subject.setText(detail.get("gradename").toString() + detail.get("coursename").toString());
            }
            if (detail.get("price") != null && !detail.get("price").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_wawadou.setText(detail.get("price").toString());// 微课套餐详细页面文章标价格
            }
            if (detail.get("price") != null && !detail.get("price").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_wawadou.setText(detail.get("price").toString());
            }
            // Purchase state picks one of three cover behaviours. With price above zero and isbuy
            // "0", the buy button shows, the label uses the time text and a tap opens the buy
            // dialog. With price above zero and isbuy "1", or with price exactly zero, the buy
            // button hides, the label uses the date text and a tap requests the video path. Any
            // other combination leaves the buy button, label and cover listener as they were.
            if (detail.get("isbuy") != null && !detail.get("isbuy").toString().equals("")) {
                int price = Integer.parseInt(detail.get("price").toString());
                if (price > 0 && detail.get("isbuy").toString().equals("0")) {
                    ib_micro_class_set_detail_pages_infomation_buy.setVisibility(View.VISIBLE); // 购买按钮显示
                    // The label is the string resource followed directly by valid_time with no
                    // separator, so valid_time must be present whenever one of the three branches
                    // runs.
                    tv_micro_class_set_detail_pages_infomation_time.setText(context.getResources().getString(R.string.tv_micro_class_set_detail_pages_infomation_time_text) + detail.get("valid_time").toString());
                    iv_micro_class_set_detail_pages_left_img_icon.setEnabled(true);
                    iv_micro_class_set_detail_pages_left_img_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The dialog receives handler, whose case 3 builds the same payment
                            // intent as the buy button.
                            BuyMicroClassSetDialog buyMicroClassSetDialog = new BuyMicroClassSetDialog(context, handler);
                            buyMicroClassSetDialog.show();
                        }
                    });
                } else if (price > 0 && detail.get("isbuy").toString().equals("1")) {
                    ib_micro_class_set_detail_pages_infomation_buy.setVisibility(View.GONE);// 购买按钮隐藏
                    tv_micro_class_set_detail_pages_infomation_time.setText(context.getResources().getString(R.string.tv_micro_class_set_detail_pages_infomation_date_text) + detail.get("valid_time").toString());
                    iv_micro_class_set_detail_pages_left_img_icon.setEnabled(true);
                    iv_micro_class_set_detail_pages_left_img_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Only the teacher and student group ids, compared ignoring case, may
                            // play; any other group id goes to LoginActivity. Both allowed
                            // branches do the same thing: they request the playback path for
                            // detail's id, and the response starts the player.
                            if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detail != null && detail.size() > 0 && detail.get("id") != null && !detail.get("id").toString().equals("")) {
                                    String id = detail.get("id").toString();
                                    getMicroCoursePath(id);
                                }
                            } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detail != null && detail.size() > 0 && detail.get("id") != null && !detail.get("id").toString().equals("")) {
                                    String id = detail.get("id").toString();
                                    getMicroCoursePath(id);
                                }
                            } else {
                                accessNextPage(LoginActivity.class);
                            }
                        }
                    });

                } else if (price == 0) {
                    ib_micro_class_set_detail_pages_infomation_buy.setVisibility(View.GONE);// 购买按钮隐藏
                    tv_micro_class_set_detail_pages_infomation_time.setText(context.getResources().getString(R.string.tv_micro_class_set_detail_pages_infomation_date_text) + detail.get("valid_time").toString());
                    iv_micro_class_set_detail_pages_left_img_icon.setEnabled(true);
                    iv_micro_class_set_detail_pages_left_img_icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detail != null && detail.size() > 0 && detail.get("id") != null && !detail.get("id").toString().equals("")) {
                                    String id = detail.get("id").toString();
                                    getMicroCoursePath(id);
                                }
                            } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detail != null && detail.size() > 0 && detail.get("id") != null && !detail.get("id").toString().equals("")) {
                                    String id = detail.get("id").toString();
                                    getMicroCoursePath(id);
                                }
                            } else {
                                accessNextPage(LoginActivity.class);
                            }
                        }
                    });

                }
            }
            // The avatar key must be present. Like the cover, its URL gets a fixed query suffix,
            // and it falls back to the small head drawable while loading and on error.
            Picasso.with(context).load(detail.get("avatar").toString() + "?imageView2/1/w/30/h/30").placeholder(R.drawable.icon_church_teacher_main_small_head)
                    .error(R.drawable.icon_church_teacher_main_small_head).into(iv_micro_class_set_detail_pages_infomation_teacher_head_img);
            if (detail.get("realname") != null && !detail.get("realname").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_teacher_name.setText(detail.get("realname").toString());// 微课套餐详细页面老师名字
            }
            // A non-empty rating chooses a numbered badge through setVipBadge. A missing or empty
            // rating shows the plain badge.
            if (detail.get("rating") != null && !detail.get("rating").toString().equals("")) {
                setVipBadge(detail.get("rating").toString(), iv_micro_class_set_detail_pages_infomation_teacher_vip_img);
            } else {
                iv_micro_class_set_detail_pages_infomation_teacher_vip_img.setBackgroundResource(R.drawable.icon_church_teacher_img_v_bg);
            }
            if (detail.get("name_title") != null && !detail.get("name_title").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_teacher_title.setText(detail.get("name_title").toString());// 微课套餐详细页面老师头衔
            }

            if (detail.get("content") != null && !detail.get("content").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_abstract.setText(detail.get("content").toString());// 微课套餐详细页面简介
            }
        }

    }

    /**
     * Maps the rating strings "1" to "10" to the matching numbered badge; for example, "3" gives
     * the v3 background. Matching is on whole strings, so "03" or " 3" match nothing. Any value
     * that matches nothing leaves the view's current background unchanged.
     */
    private void setVipBadge(String vip_img, ImageView imgView) {
        if (vip_img.equalsIgnoreCase("1")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v1_bg);
        } else if (vip_img.equalsIgnoreCase("2")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v2_bg);
        } else if (vip_img.equalsIgnoreCase("3")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v3_bg);
        } else if (vip_img.equalsIgnoreCase("4")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v4_bg);
        } else if (vip_img.equalsIgnoreCase("5")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v5_bg);
        } else if (vip_img.equalsIgnoreCase("6")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v6_bg);
        } else if (vip_img.equalsIgnoreCase("7")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v7_bg);
        } else if (vip_img.equalsIgnoreCase("8")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v8_bg);
        } else if (vip_img.equalsIgnoreCase("9")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v9_bg);
        } else if (vip_img.equalsIgnoreCase("10")) {
            imgView.setBackgroundResource(R.drawable.icon_church_teacher_img_v10_bg);
        }
    }

    /**
     * Dispatches by view id. The two tab cases mirror each other: each highlights its own label
     * and marker and shows only its own panel. Buy, favourite and cancel require the current
     * user's group id to equal the teacher or student group, ignoring case; any other group id
     * opens LoginActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_micro_class_set_detail_pages_back:
                finish();
                break;
            case R.id.rl_micro_class_set_detail_pages_info_layout:// 微课套餐详细页面文章的布局
                tv_micro_class_set_detail_pages_info_text.setTextColor(getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));// 设置文字的颜色
                iv_micro_class_set_detail_pages_info_img.setVisibility(View.VISIBLE); // 设置图片显示
                tv_micro_class_set_detail_pages_recommend_text.setTextColor(getResources().getColor(R.color.hooray_micro_class_set_detail_pages_title));// 设置文字的颜色
                iv_micro_class_set_detail_pages_recommend_img.setVisibility(View.INVISIBLE); // 设置图片隐藏
                rl_micro_class_set_detail_pages_infomation_layout.setVisibility(View.VISIBLE);// 设置文章布局显示
                rl_micro_class_set_detail_pages_recommend_list_layout.setVisibility(View.GONE);// 设置推荐布局不显示
                break;
            case R.id.rl_micro_class_set_detail_pages_recommend_layout:// 微课套餐详细页面推荐的布局
                tv_micro_class_set_detail_pages_recommend_text.setTextColor(getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));// 设置文字的颜色
                iv_micro_class_set_detail_pages_recommend_img.setVisibility(View.VISIBLE); // 设置图片显示
                tv_micro_class_set_detail_pages_info_text.setTextColor(getResources().getColor(R.color.hooray_micro_class_set_detail_pages_title));// 设置文字的颜色
                iv_micro_class_set_detail_pages_info_img.setVisibility(View.INVISIBLE); // 设置图片隐藏
                rl_micro_class_set_detail_pages_recommend_list_layout.setVisibility(View.VISIBLE); // 设置推荐的列表布局显示
                rl_micro_class_set_detail_pages_infomation_layout.setVisibility(View.GONE);// 设置文章的布局不显示
                break;
            // Buy needs a loaded detail that carries id, name, gradename, coursename and price.
            // The payment page receives them as extras, together with type "0". Request code 200
            // makes onActivityResult reload this page when the payment page returns.
            case R.id.ib_micro_class_set_detail_pages_infomation_buy:// 微课套餐详细页面购买按钮
                if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (detail != null && detail.size() > 0) {
                        Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                        String buyIdString = detail.get("id").toString();
                        String name = detail.get("name").toString();
                        String gradename = detail.get("gradename").toString();
                        String coursename = detail.get("coursename").toString();
                        String price = detail.get("price").toString();
                        intentBuy.putExtra("buyId", buyIdString);
                        intentBuy.putExtra("name", name);
                        intentBuy.putExtra("gradename", gradename);
                        intentBuy.putExtra("coursename", coursename);
                        intentBuy.putExtra("price", price);
                        intentBuy.putExtra("type", "0");
                        startActivityForResult(intentBuy, 200);
                    }
                } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (detail != null && detail.size() > 0) {
                        Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                        String buyIdString = detail.get("id").toString();
                        String name = detail.get("name").toString();
                        String gradename = detail.get("gradename").toString();
                        String coursename = detail.get("coursename").toString();
                        String price = detail.get("price").toString();
                        intentBuy.putExtra("buyId", buyIdString);
                        intentBuy.putExtra("name", name);
                        intentBuy.putExtra("gradename", gradename);
                        intentBuy.putExtra("coursename", coursename);
                        intentBuy.putExtra("price", price);
                        intentBuy.putExtra("type", "0");
                        startActivityForResult(intentBuy, 200);
                    }
                } else {
                    accessNextPage(LoginActivity.class);
                }
                break;
            // Opens the teacher page with user_id and realname from detail. Returning from it also
            // triggers the code 200 reload.
            case R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img:// 微课套餐详细页面老师头像的点击
                if (detail != null && detail.size() > 0) {
                    Intent intentSmallClass = new Intent(context, VipTeacherInfoActivity.class);
                    String userId = detail.get("user_id").toString();
                    intentSmallClass.putExtra("user_id", userId);
                    intentSmallClass.putExtra("user_name", detail.get("realname").toString());
                    startActivityForResult(intentSmallClass, 200);
                }
                break;
            // Adds a favourite for the current package id. The buttons swap only after the server
            // confirms, in AddFavoriteCallback.
            case R.id.ib_micro_class_set_detail_pages_infomation_collect:
                if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (detail != null && detail.size() > 0 && detail.get("id").toString() != null && !detail.get("id").toString().equals("")) {
                        String course_id = detail.get("id").toString();
                        setMicroCourseFavorite(course_id);
                    }
                } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (detail != null && detail.size() > 0 && detail.get("id").toString() != null && !detail.get("id").toString().equals("")) {
                        String course_id = detail.get("id").toString();
                        setMicroCourseFavorite(course_id);
                    }
                } else {
                    accessNextPage(LoginActivity.class);
                }
                break;
            // Deletes by the stored favoriteId, not by the package id. Nothing is sent while
            // favoriteId is null or empty, which holds until bindData or AddFavoriteCallback sets
            // it.
            case R.id.ib_micro_class_set_detail_pages_infomation_collect_cancel:
                if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (favoriteId != null && !favoriteId.equals("")) {
                        deleteMicroCourseFavorite(favoriteId);
                    }
                } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (favoriteId != null && !favoriteId.equals("")) {
                        deleteMicroCourseFavorite(favoriteId);
                    }
                } else {
                    accessNextPage(LoginActivity.class);
                }
                break;

            default:
                break;
        }
    }

    /**
     * One params object reused by every add-favourite request, keyed by course_id.
     */
    private RequestParams favoriteParams = new RequestParams();

    /**
     * POSTs the package id to the add endpoint. AddFavoriteCallback then swaps the buttons, stores
     * the returned id and reloads.
     */
    public void setMicroCourseFavorite(String course_id) {
        favoriteParams.put("course_id", course_id);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.microCourseFavoriteAdd), favoriteParams, new AddFavoriteCallback(this));
    }

    /**
     * Server id of this package's favourite entry. It is set from detail's favorite_id when that
     * is positive, or from the add response's FavoriteId, and the cancel button needs it.
     */
    String favoriteId = null;

    /**
     * onClick passes favoriteId in as course_id. The value is appended to the delete endpoint
     * path, and DeleteFavoriteCallback handles the result.
     */
    public void deleteMicroCourseFavorite(String course_id) {
        BaseApplication.getHttpClientInstance().delete(ApiUrls.makeHttpUri(ApiUrls.microCourseFavoriteDelete + course_id), new DeleteFavoriteCallback(this));
    }

    /**
     * Params object reused for every playback-path request, keyed by id.
     */
    private RequestParams pathParams = new RequestParams();

    /**
     * POSTs the package id to the path endpoint. VideoPathCallback opens the player only when the
     * response data holds a non-empty url.
     */
    public void getMicroCoursePath(String id) {
        pathParams.put("id", id);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.microCoursePath), pathParams, new VideoPathCallback(this));
    }


    /**
     * This handler is passed to the list adapter and the buy dialog. Case 2 parses the text of
     * msg.obj as an index into relatedList: with three related rows, obj "1" opens row 1 as a new
     * detail page, while "3" or higher is ignored. Case 3 repeats the buy button's group check and
     * payment intent.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:// 跳转到微课套餐详细页
                    int pos = Integer.parseInt(msg.obj.toString());
                    if (pos < relatedList.size()) {
                        Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
                        String idString = relatedList.get(pos).get("id").toString();
                        intentSmallClass.putExtra("id", idString);
                        // Opens another instance of this activity for the related package.
                        // Returning from it with request code 200 makes this page reload.
                        startActivityForResult(intentSmallClass, 200);
                    }
                    break;
                case 3:// 跳转购买
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        // Same precondition as the buy button: detail must hold id, name,
                        // gradename, coursename and price.
                        if (detail != null && detail.size() > 0) {
                            Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                            String buyIdString = detail.get("id").toString();
                            String name = detail.get("name").toString();
                            String gradename = detail.get("gradename").toString();
                            String coursename = detail.get("coursename").toString();
                            String price = detail.get("price").toString();
                            intentBuy.putExtra("buyId", buyIdString);
                            intentBuy.putExtra("name", name);
                            intentBuy.putExtra("gradename", gradename);
                            intentBuy.putExtra("coursename", coursename);
                            intentBuy.putExtra("price", price);
                            intentBuy.putExtra("type", "0");
                            startActivityForResult(intentBuy, 200);
                        }
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        if (detail != null && detail.size() > 0) {
                            Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                            String buyIdString = detail.get("id").toString();
                            String name = detail.get("name").toString();
                            String gradename = detail.get("gradename").toString();
                            String coursename = detail.get("coursename").toString();
                            String price = detail.get("price").toString();
                            intentBuy.putExtra("buyId", buyIdString);
                            intentBuy.putExtra("name", name);
                            intentBuy.putExtra("gradename", gradename);
                            intentBuy.putExtra("coursename", coursename);
                            intentBuy.putExtra("price", price);
                            intentBuy.putExtra("type", "0");
                            startActivityForResult(intentBuy, 200);
                        }
                    } else {
                        accessNextPage(LoginActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }


    };

    /**
     * Every child started from this activity uses request code 200, so any return, whatever its
     * resultCode, clears and refetches the page. Clearing first matters because DetailCallback
     * merges into detail and appends to relatedList; without it the related list would show each
     * entry twice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            detail.clear();
            relatedList.clear();
            recommendAdapter.notifyDataSetChanged();
            getData();
        }
    }

    /**
     * Handles the detail response. When the parsed map is non-empty and apiStatus is "200", the
     * data object is merged into detail, the merged map's relation entry is appended to
     * relatedList, the adapter is refreshed and bindData runs. Any non-empty map, whatever its
     * status, then switches the page to its content view. A null or empty parse shows the
     * empty-data view instead.
     */
    static class DetailCallback extends BaseActivity.ResponseCallback<String> {
        final MicroClassSetDetailPagesActivity activity;

        DetailCallback(MicroClassSetDetailPagesActivity activity) {
            // ResponseCallback is an inner class of BaseActivity, so the qualified
            // activity.super() call supplies the enclosing instance it needs. The same reference
            // is kept in a field to reach this activity's members.
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String respond) {
            Gson g = new Gson();
            // The TypeToken subclass captures LinkedHashMap<String, Object>, so Gson builds an
            // insertion-ordered map. Nested JSON objects and arrays come back as Gson's own map
            // and list types, which is why the casts below work.
            Type type = new DetailMapType(this).getType();
            Map<String, Object> pullDown = g.fromJson(respond, type);
            if (pullDown != null && pullDown.size() > 0) {
                // apiStatus is compared as text, so the status value's string form must be exactly
                // "200".
                if (pullDown.get("apiStatus").toString().equals("200")) {
                    if (pullDown.get("data") != null) {
                        activity.detail.putAll((Map<String, Object>) pullDown.get("data"));
                    }
                    // relation is read from detail after the merge. It therefore comes from this
                    // response only when detail was cleared before the request.
                    if (activity.detail.get("relation") != null) {
                        activity.relatedList.addAll((List<Map<String, Object>>) activity.detail.get("relation"));
                    }
                    activity.recommendAdapter.notifyDataSetChanged();
                    activity.bindData();
                }
                activity.SetContentVisible();
            } else {
                activity.SetBaseEmptyDataIdVisible();// 暂无数据
            }
        }
    }

    /**
     * Type carrier for the detail parse. getType returns the superclass's type argument,
     * LinkedHashMap<String, Object>.
     */
    static class DetailMapType extends TypeToken<LinkedHashMap<String, Object>> {
        final DetailCallback owner;

        DetailMapType(DetailCallback owner) {
            this.owner = owner;
        }
    }

    /**
     * Handles the add-favourite response. On apiStatus "200" it shows the cancel button, keeps the
     * returned FavoriteId for a later delete and reloads the page. Other statuses and empty bodies
     * change nothing.
     */
    static class AddFavoriteCallback extends BaseActivity.ResponseCallback<String> {
        final MicroClassSetDetailPagesActivity activity;

        AddFavoriteCallback(MicroClassSetDetailPagesActivity activity) {
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String respond) {
            Gson g = new Gson();
            Type type = new AddFavoriteMapType(this).getType();
            Map<String, Object> pullDown = g.fromJson(respond, type);
            if (pullDown != null && pullDown.size() > 0) {
                if (pullDown.get("apiStatus").toString().equals("200")) {
                    activity.ib_micro_class_set_detail_pages_infomation_collect_cancel.setVisibility(View.VISIBLE);
                    activity.ib_micro_class_set_detail_pages_infomation_collect.setVisibility(View.GONE);
                    // FavoriteId is read from the response root, not from a data object as in the
                    // detail response.
                    if (pullDown.get("FavoriteId").toString() != null && !pullDown.get("FavoriteId").toString().equals("")) {
                        activity.favoriteId = pullDown.get("FavoriteId").toString();
                    }
                    // 重新加载前清空旧数据，避免推荐列表重复
                    activity.detail.clear();
                    activity.relatedList.clear();
                    activity.recommendAdapter.notifyDataSetChanged();
                    // The reload refreshes favnums and favorite_id from the server, so the shown
                    // count matches the new state.
                    activity.getData();
                }
            }
        }

        /**
         * Failure runs only the base class handling, and the buttons keep their previous state.
         */
        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);

        }
    }

    /**
     * Same map type as the detail parse, kept as a separate class for this callback.
     */
    static class AddFavoriteMapType extends TypeToken<LinkedHashMap<String, Object>> {
        final AddFavoriteCallback owner;

        AddFavoriteMapType(AddFavoriteCallback owner) {
            this.owner = owner;
        }
    }

    /**
     * Handles the delete response. On apiStatus "200" it restores the collect button, hides the
     * cancel button and reloads the page. Other responses leave both buttons unchanged.
     */
    static class DeleteFavoriteCallback extends BaseActivity.ResponseCallback<String> {
        final MicroClassSetDetailPagesActivity activity;

        DeleteFavoriteCallback(MicroClassSetDetailPagesActivity activity) {
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String respond) {
            Gson g = new Gson();
            Type type = new DeleteFavoriteMapType(this).getType();
            Map<String, Object> pullDown = g.fromJson(respond, type);
            if (pullDown != null && pullDown.size() > 0) {
                if (pullDown.get("apiStatus").toString().equals("200")) {
                    activity.ib_micro_class_set_detail_pages_infomation_collect.setVisibility(View.VISIBLE);
                    activity.ib_micro_class_set_detail_pages_infomation_collect_cancel.setVisibility(View.GONE);
                    // 重新加载前清空旧数据，避免推荐列表重复
                    activity.detail.clear();
                    activity.relatedList.clear();
                    activity.recommendAdapter.notifyDataSetChanged();
                    // The reload rebinds favnums, so the shown count follows the deletion.
                    activity.getData();
                }
            }
        }

        /**
         * Only the base class failure handling runs.
         */
        @Override
        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
            super.onFailure(throwable, errorNo, strMsg);
        }
    }

    static class DeleteFavoriteMapType extends TypeToken<LinkedHashMap<String, Object>> {
        final DeleteFavoriteCallback owner;

        DeleteFavoriteMapType(DeleteFavoriteCallback owner) {
            this.owner = owner;
        }
    }

    /**
     * Handles the playback-path response. On apiStatus "200" it copies the data object into a new
     * map and starts VideoPlayerActivity with its url. The player is started with request code
     * 200, so closing it reloads this page.
     */
    static class VideoPathCallback extends BaseActivity.ResponseCallback<String> {
        final MicroClassSetDetailPagesActivity activity;

        VideoPathCallback(MicroClassSetDetailPagesActivity activity) {
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String respond) {
            Gson g = new Gson();
            Type type = new VideoPathMapType(this).getType();
            Map<String, Object> pullDown = g.fromJson(respond, type);
            if (pullDown != null && pullDown.size() > 0) {
                if (pullDown.get("apiStatus").toString().equals("200")) {
                    Map<String, Object> mapPath = new HashMap<String, Object>();
                    mapPath.putAll((Map<String, Object>) pullDown.get("data"));
                    // An absent or empty url ends the flow silently, and no player opens.
                    if (mapPath.get("url") != null && !mapPath.get("url").toString().equals("")) {
                        String path = mapPath.get("url").toString();
                        Intent intentSmallClass = new Intent(activity.context, VideoPlayerActivity.class);
                        intentSmallClass.putExtra("url", path);
                        activity.startActivityForResult(intentSmallClass, 200);
                    }
                }
            }
        }
    }

    /**
     * Gives Gson the LinkedHashMap<String, Object> target for the path response.
     */
    static class VideoPathMapType extends TypeToken<LinkedHashMap<String, Object>> {
        final VideoPathCallback owner;

        VideoPathMapType(VideoPathCallback owner) {
            this.owner = owner;
        }
    }
}
