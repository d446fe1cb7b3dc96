/*
 * Shows one micro class, chosen by the "id" intent extra, with two tabs: its details and a list of
 * recommended classes. getData fetches the class by GET, merges the response's data map into
 * detailData and appends its relation list to recommendList. bindDetailViews then fills the views,
 * and uses price and isbuy to decide whether a cover click opens a buy dialog or requests a play
 * URL through getMicroCoursePath. The buy button, the teacher avatar, the player and handler
 * messages 2 and 3 all start screens with request code 200. onActivityResult then clears both
 * collections and fetches again. Users whose group is neither teacher nor student go to the login
 * page instead of buying or playing.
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
import butterknife.InjectView;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.churchteacher.adapter.MicroClassSetListAdapter;
import com.velmerix.mobile.churchteacher.activity.ChurchTeacherPersonalInfoActivity;
import com.velmerix.mobile.churchteacher.view.CircularImage;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.login.activity.LoginActivity;
import com.velmerix.mobile.microclassset.dialog.BuyMicroClassSetDialog;
import com.velmerix.mobile.multimedia.player.VideoPlayerActivity;
import com.velmerix.mobile.payment.activity.PaymentOrderDetailsActivity;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课详情
 */
public class MakeSmallClassDetailPagesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the class shown, read from the launching intent. getData appends it to the detail URL.
     */
    private String smallClassId;
    /**
     * Created in initViews over recommendList itself, so appending to that list and calling
     * notifyDataSetChanged is how new recommendations appear. getData's response callback needs it
     * to be assigned already.
     */
    private MicroClassSetListAdapter adapter;
    @InjectView(R.id.ib_micro_class_set_detail_pages_back)
    ImageButton ib_micro_class_set_detail_pages_back;
    @InjectView(R.id.iv_micro_class_set_detail_pages_left_img_icon)
    ImageView iv_micro_class_set_detail_pages_left_img_icon;
    @InjectView(R.id.iv_micro_class_set_detail_pages_right_img_icon)
    ImageView iv_micro_class_set_detail_pages_right_img_icon;
    @InjectView(R.id.tv_micro_class_set_detail_pages_play_time)
    TextView tv_micro_class_set_detail_pages_play_time;
    @InjectView(R.id.rl_micro_class_set_detail_pages_info_layout)
    RelativeLayout rl_micro_class_set_detail_pages_info_layout;
    @InjectView(R.id.tv_micro_class_set_detail_pages_info_text)
    TextView tv_micro_class_set_detail_pages_info_text;
    @InjectView(R.id.iv_micro_class_set_detail_pages_info_img)
    ImageView iv_micro_class_set_detail_pages_info_img;
    @InjectView(R.id.rl_micro_class_set_detail_pages_recommend_layout)
    RelativeLayout rl_micro_class_set_detail_pages_recommend_layout;
    @InjectView(R.id.tv_micro_class_set_detail_pages_recommend_text)
    TextView tv_micro_class_set_detail_pages_recommend_text;
    @InjectView(R.id.iv_micro_class_set_detail_pages_recommend_img)
    ImageView iv_micro_class_set_detail_pages_recommend_img;
    @InjectView(R.id.rl_micro_class_set_detail_pages_infomation_layout)
    RelativeLayout rl_micro_class_set_detail_pages_infomation_layout;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_title)
    TextView tv_micro_class_set_detail_pages_infomation_title;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_education_subject)
    TextView tv_micro_class_set_detail_pages_infomation_education_subject;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_wawadou)
    TextView tv_micro_class_set_detail_pages_infomation_wawadou;
    @InjectView(R.id.ib_micro_class_set_detail_pages_infomation_buy)
    ImageButton ib_micro_class_set_detail_pages_infomation_buy;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_time)
    TextView tv_micro_class_set_detail_pages_infomation_time;
    @InjectView(R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img)
    CircularImage iv_micro_class_set_detail_pages_infomation_teacher_head_img;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_teacher_name)
    TextView tv_micro_class_set_detail_pages_infomation_teacher_name;
    @InjectView(R.id.iv_micro_class_set_detail_pages_infomation_teacher_vip_img)
    ImageView iv_micro_class_set_detail_pages_infomation_teacher_vip_img;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_teacher_title)
    TextView tv_micro_class_set_detail_pages_infomation_teacher_title;
    @InjectView(R.id.tv_micro_class_set_detail_pages_infomation_abstract)
    TextView tv_micro_class_set_detail_pages_infomation_abstract;
    @InjectView(R.id.rl_micro_class_set_detail_pages_recommend_list_layout)
    RelativeLayout rl_micro_class_set_detail_pages_recommend_list_layout;
    @InjectView(R.id.lv_micro_class_set_detail_pages_recommend_list)
    PullToRefreshListView lv_micro_class_set_detail_pages_recommend_list;
    /**
     * Recommended classes, kept as raw JSON maps. getData appends to it and only onActivityResult
     * clears it. Message 2 indexes into it by row position.
     */
    List<Map<String, Object>> recommendList = new ArrayList<Map<String, Object>>();

    /**
     * Detail map of the shown class. getData merges into it with putAll instead of replacing it,
     * and the click handlers read it at click time. Keys missing from a new response therefore
     * survive from the last load unless onActivityResult clears the map first.
     */
    Map<String, Object> detailData = new HashMap<String, Object>();

    /**
     * Shared by every getMicroCoursePath call. Each call puts the "id" key again before posting.
     */
    private RequestParams requestParams = new RequestParams();

    /**
     * setContentView must run before ButterKnife.inject, because the injector searches the
     * annotated ids in the content view. If the two calls were swapped, the first required lookup
     * would fail.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.make_small_class_detail_page_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The id extra is required. trim strips surrounding whitespace before the id becomes part
        // of the request URL.
        smallClassId = getIntent().getStringExtra("id").toString().trim();
        // 获取数据
        getData();
    }

    /**
     * Sets the same tab state as the info branch of onClick, so the page opens on the details pane
     * with the recommend pane hidden.
     */
    @Override
    protected void initViews() {

        // 把微课信息 作为默认显示
        tv_micro_class_set_detail_pages_info_text.setTextColor(getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        iv_micro_class_set_detail_pages_info_img.setVisibility(View.VISIBLE);
        tv_micro_class_set_detail_pages_recommend_text.setTextColor(getResources().getColor(R.color.hooray_micro_class_set_detail_pages_title));
        iv_micro_class_set_detail_pages_recommend_img.setVisibility(View.INVISIBLE);
        rl_micro_class_set_detail_pages_infomation_layout.setVisibility(View.VISIBLE);
        rl_micro_class_set_detail_pages_recommend_list_layout.setVisibility(View.GONE);

        // handler is a field that is set when the activity is constructed, so it is non-null here.
        // Passing it lets the adapter send messages to this activity's handleMessage.
        adapter = new MicroClassSetListAdapter(context, recommendList, handler);
        lv_micro_class_set_detail_pages_recommend_list.setAdapter(adapter);
    }

    /**
     * The back button, both tab headers, the buy button and the teacher avatar all route to
     * onClick, which tells them apart by view id. The cover image gets its listener later, in
     * bindDetailViews, once price and purchase state are known.
     */
    @Override
    protected void setListeners() {
        ib_micro_class_set_detail_pages_back.setOnClickListener(this);
        rl_micro_class_set_detail_pages_info_layout.setOnClickListener(this);
        rl_micro_class_set_detail_pages_recommend_layout.setOnClickListener(this);
        ib_micro_class_set_detail_pages_infomation_buy.setOnClickListener(this);
        iv_micro_class_set_detail_pages_infomation_teacher_head_img.setOnClickListener(this);
        lv_micro_class_set_detail_pages_recommend_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
            }
        });

    }

    /**
     * Requests the detail for smallClassId and parses the JSON body into a LinkedHashMap. Only an
     * apiStatus of "200" updates detailData, recommendList and the views. Any non-empty body then
     * shows the content area, while a null or empty result shows the empty-data view. Example: a
     * body of {} parses to a map of size 0, so SetBaseEmptyDataIdVisible runs and nothing is
     * bound.
     */
    public void getData() {
        // The id is joined directly onto the base detail URL, so that URL must end exactly where
        // the id belongs.
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.microClassDetailUrl) + smallClassId, new ResponseCallback<String>() {
            @Override
            protected void onResponse(String respond) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type at run time, so Gson
                // builds a LinkedHashMap for the top level. Nested objects come back as Gson maps,
                // arrays as lists and JSON numbers as Double.
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> pullDown = gson.fromJson(respond, type);
                if (pullDown != null && pullDown.size() > 0) {
                    if (pullDown.get("apiStatus").toString().equals("200")) {
                        if (pullDown.get("data") != null) {
                            // The data value is cast to a map and merged in. If the data key is
                            // missing, detailData keeps whatever it already held.
                            detailData.putAll((Map<String, Object>) pullDown.get("data"));
                        }
                        if (detailData.get("relation") != null) {
                            // relation is read from the merged detailData, and its rows are
                            // appended to the same list the adapter already displays.
                            recommendList.addAll((List<Map<String, Object>>) detailData.get("relation"));
                        }
                        // The notify call comes before bindDetailViews, so the recommended list
                        // refreshes even when the detail map is empty.
                        adapter.notifyDataSetChanged();
                        /// 绑定数据
                        bindDetailViews();
                    }
                    //去掉数据为空的时候显示的图片
                    SetContentVisible();
                } else {
                    //数据为空
                    SetBaseEmptyDataIdVisible();
                }
            }
        });
    }

    /**
     * 绑定数据
     */
    final void bindDetailViews() {
        // Nothing is bound when the merge produced no keys. Each text below is set only for a
        // non-empty value, so an absent key leaves the text already in the view. The cover URL
        // gets a fixed resize suffix with w 640 and h 480, and falls back to the play icon while
        // loading or on error.
        if (detailData != null && detailData.size() > 0) {
            //设置封面
            Picasso.with(context).load(detailData.get("video_big_image").toString() + "?imageView2/1/w/640/h/480").placeholder(R.drawable.icon_micro_class_set_detail_pages_main_play).error(R.drawable.icon_micro_class_set_detail_pages_main_play).into(iv_micro_class_set_detail_pages_left_img_icon);
            //设置播放时长
            if (detailData.get("duration") != null && !detailData.get("duration").toString().equals("")) {
                tv_micro_class_set_detail_pages_play_time.setText(detailData.get("duration").toString());
            }
            //绑定视频名称
            if (detailData.get("name") != null && !detailData.get("name").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_title.setText(detailData.get("name").toString());
            }
            // 设置年级名称
            if (detailData.get("gradename") != null && !detailData.get("gradename").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_education_subject.setText(detailData.get("gradename").toString());
            }
            // 设置价格
            if (detailData.get("price") != null && !detailData.get("price").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_wawadou.setText(detailData.get("price").toString());
            }
            // 如果价格不为空  则绑定相关数据显示
            if (detailData.get("price") != null && !detailData.get("price").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_wawadou.setText(detailData.get("price").toString());
            }
            // 绑定相关数据显示
            if (detailData.get("isbuy") != null && !detailData.get("isbuy").toString().equals("")) {
                // The int price and the isbuy text choose among three cover behaviours. Price
                // above 0 with isbuy "0" shows the buy button and the purchase-period text, and
                // makes the cover open BuyMicroClassSetDialog. Price above 0 with isbuy "1" hides
                // the button, shows the expiry text and makes the cover request a play URL. Price
                // 0 does the same for a free class, whatever isbuy says. Example: price "15" with
                // isbuy "2" matches none of them, so the cover keeps any earlier listener and the
                // button keeps its visibility.
                int price = Integer.parseInt(detailData.get("price").toString());
                // 价格大于0  并且数据没购买
                if (price > 0 && detailData.get("isbuy").toString().equals("0")) {
                    // 显示购买按钮
                    ib_micro_class_set_detail_pages_infomation_buy.setVisibility(View.VISIBLE);
                    // 微课有效期
                    tv_micro_class_set_detail_pages_infomation_time.setText(context.getResources().getString(R.string.tv_micro_class_set_detail_pages_infomation_time_text) + detailData.get("valid_time").toString());
                    //设置点击按钮可点击状态
                    iv_micro_class_set_detail_pages_left_img_icon.setEnabled(true);
                    // 点击封面  显示购买对话框
                    iv_micro_class_set_detail_pages_left_img_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog receives handler, so its choice can come back through
                            // handleMessage rather than through this listener.
                            BuyMicroClassSetDialog buyMicroClassSetDialog = new BuyMicroClassSetDialog(context, handler);
                            buyMicroClassSetDialog.show();
                        }
                    });
                } else if (price > 0 && detailData.get("isbuy").toString().equals("1")) {
                    // 价格大于0  并且数据已购买 不显示购买按钮
                    ib_micro_class_set_detail_pages_infomation_buy.setVisibility(View.GONE);
                    //微课到期时间
                    tv_micro_class_set_detail_pages_infomation_time.setText(context.getResources().getString(R.string.tv_micro_class_set_detail_pages_infomation_date_text) + detailData.get("valid_time").toString());
                    //设置点击按钮可点击状态
                    iv_micro_class_set_detail_pages_left_img_icon.setEnabled(true);

                    // 点击封面调用 获取视频播放地址
                    iv_micro_class_set_detail_pages_left_img_icon.setOnClickListener(new View.OnClickListener() {
                        // Teacher and student groups take the same path and fetch a play URL for
                        // the class id. Any other group id goes to LoginActivity, including a null
                        // one, because equalsIgnoreCase returns false for a null argument.
                        @Override
                        public void onClick(View view) {
                            // 老师 跳转获取的播放地址
                            if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detailData != null && detailData.size() > 0) {
                                    // 获取传递的微课ID
                                    if (!detailData.get("id").toString().equals("") && detailData.get("id").toString() != null) {
                                        String id = detailData.get("id").toString();
                                        //接口地址
                                        getMicroCoursePath(id);
                                    }
                                }
                                // 学生   跳转获取的播放地址
                            } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detailData != null && detailData.size() > 0) {
                                    // 获取传递的微课ID
                                    if (!detailData.get("id").toString().equals("") && detailData.get("id").toString() != null) {
                                        String id = detailData.get("id").toString();
                                        //接口地址
                                        getMicroCoursePath(id);
                                    }
                                }
                            } else {
                                // 其他角色 跳转登陆页面
                                accessNextPage(LoginActivity.class);

                            }
                        }
                    });
                } else if (price == 0) {
                    // 免费微课 不显示购买按钮
                    ib_micro_class_set_detail_pages_infomation_buy.setVisibility(View.GONE);
                    //获取到期时间
                    tv_micro_class_set_detail_pages_infomation_time.setText(context.getResources().getString(R.string.tv_micro_class_set_detail_pages_infomation_date_text) + detailData.get("valid_time").toString());
                    //设置点击按钮可点击状态
                    iv_micro_class_set_detail_pages_left_img_icon.setEnabled(true);

                    // The free-class listener repeats the bought-class one: the cover plays the
                    // class for teachers and students and opens login for everyone else.
                    iv_micro_class_set_detail_pages_left_img_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 老师 跳转获取的播放地址
                            if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detailData != null && detailData.size() > 0) {
                                    // 获取传递的微课ID
                                    if (!detailData.get("id").toString().equals("") && detailData.get("id").toString() != null) {

                                        String id = detailData.get("id").toString();
                                        //接口地址
                                        getMicroCoursePath(id);
                                    }
                                }
                                // 学生   跳转获取视频播放路径
                            } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                                if (detailData != null && detailData.size() > 0) {
                                    // 获取传递的微课ID
                                    if (!detailData.get("id").toString().equals("") && detailData.get("id").toString() != null) {

                                        String id = detailData.get("id").toString();
                                        //接口地址
                                        getMicroCoursePath(id);
                                    }
                                }
                            } else {
                                // 其他角色 跳转登陆页面
                                accessNextPage(LoginActivity.class);

                            }
                        }
                    });
                }
            }


            //设置老师头像
            Picasso.with(context).load(detailData.get("avatar").toString() + "?imageView2/1/w/30/h/30").placeholder(R.drawable.icon_church_teacher_main_small_head).error(R.drawable.icon_church_teacher_main_small_head).into(iv_micro_class_set_detail_pages_infomation_teacher_head_img);
            //绑定老师名字
            if (detailData.get("realname") != null && !detailData.get("realname").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_teacher_name.setText(detailData.get("realname").toString());
            }
            //绑定VIP图片
            if (detailData.get("rating") != null && !detailData.get("rating").toString().equals("")) {
                //获取评分
                setVipBadge(detailData.get("rating").toString(), iv_micro_class_set_detail_pages_infomation_teacher_vip_img);
            } else {
                // A missing or empty rating gets the plain badge. A present rating outside "1" to
                // "10" goes to setVipBadge, which leaves the background unchanged.
                iv_micro_class_set_detail_pages_infomation_teacher_vip_img.setBackgroundResource(R.drawable.icon_church_teacher_img_v_bg);
            }
            //绑定老师职称
            if (detailData.get("name_title") != null && !detailData.get("name_title").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_teacher_title.setText(detailData.get("name_title").toString());
            }
            // 获取视频简介
            if (detailData.get("content") != null && !detailData.get("content").toString().equals("")) {
                tv_micro_class_set_detail_pages_infomation_abstract.setText(detailData.get("content").toString());
            }
        }
    }

    /**
     * 根据等级设置VIP标识
     *
     * @param vip_img
     * @param imgView
     */
    private void setVipBadge(String vip_img, ImageView imgView) {
        // Maps rating text "1" to "10" onto the matching badge background by exact comparison;
        // ignoring case changes nothing for digits. Example: "3" picks the v3 badge, while "0",
        // "11" or " 3" match no branch and the view keeps its previous background.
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


    @Override
    public void onClick(View v) {
        // Dispatches by view id among the listeners set in setListeners. The cover image has its
        // own anonymous listener and never reaches this method.
        switch (v.getId()) {
            case R.id.ib_micro_class_set_detail_pages_back:
                finish();
                break;
            // The two tab cases mirror each other. The chosen tab's text gets the highlight colour
            // and its indicator becomes VISIBLE. The other tab's indicator becomes INVISIBLE so
            // the header keeps its size, and the other pane becomes GONE so only one pane takes
            // space.
            case R.id.rl_micro_class_set_detail_pages_info_layout:
                // 选择显示微课信息
                tv_micro_class_set_detail_pages_info_text.setTextColor(getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
                iv_micro_class_set_detail_pages_info_img.setVisibility(View.VISIBLE);
                tv_micro_class_set_detail_pages_recommend_text.setTextColor(getResources().getColor(R.color.hooray_micro_class_set_detail_pages_title));
                iv_micro_class_set_detail_pages_recommend_img.setVisibility(View.INVISIBLE);
                rl_micro_class_set_detail_pages_infomation_layout.setVisibility(View.VISIBLE);
                rl_micro_class_set_detail_pages_recommend_list_layout.setVisibility(View.GONE);
                break;
            case R.id.rl_micro_class_set_detail_pages_recommend_layout:
                // 选择推荐课程信息
                tv_micro_class_set_detail_pages_recommend_text.setTextColor(getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
                iv_micro_class_set_detail_pages_recommend_img.setVisibility(View.VISIBLE);
                tv_micro_class_set_detail_pages_info_text.setTextColor(getResources().getColor(R.color.hooray_micro_class_set_detail_pages_title));
                iv_micro_class_set_detail_pages_info_img.setVisibility(View.INVISIBLE);
                rl_micro_class_set_detail_pages_recommend_list_layout.setVisibility(View.VISIBLE);
                rl_micro_class_set_detail_pages_infomation_layout.setVisibility(View.GONE);
                break;
            // Payment opens with the class id, name, grade name, course name and price from
            // detailData, plus type "0". The teacher and student branches build the same intent,
            // and handler message 3 builds it twice more, so any change to the payment extras must
            // be made in every copy.
            case R.id.ib_micro_class_set_detail_pages_infomation_buy:
                // 老师 跳转购买页面
                if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (detailData != null && detailData.size() > 0) {
                        //跳转到确认支付页面
                        Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                        //微课的id
                        String buyIdString = detailData.get("id").toString();
                        //得到微课名称
                        String name = detailData.get("name").toString();
                        //微课所在年级名称
                        String gradename = detailData.get("gradename").toString();
                        //微课所在课程名称
                        String coursename = detailData.get("coursename").toString();
                        //微课售价
                        String price = detailData.get("price").toString();
                        //把数据传递给确认支付页面
                        intentBuy.putExtra("buyId", buyIdString);
                        intentBuy.putExtra("name", name);
                        intentBuy.putExtra("gradename", gradename);
                        intentBuy.putExtra("coursename", coursename);
                        intentBuy.putExtra("price", price);
                        //标识页面 跳转是否是微课未购买状态  0:是  1:不是
                        intentBuy.putExtra("type", "0");
                        //side jump activity
                        startActivityForResult(intentBuy, 200);
                    }
                    // 学生 跳转购买页面
                } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                    if (detailData != null && detailData.size() > 0) {
                        //跳转到确认支付页面
                        Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                        //微课的id
                        String buyIdString = detailData.get("id").toString();
                        //得到微课名称
                        String name = detailData.get("name").toString();
                        //微课所在年级名称
                        String gradename = detailData.get("gradename").toString();
                        //微课所在课程名称
                        String coursename = detailData.get("coursename").toString();
                        //微课售价
                        String price = detailData.get("price").toString();
                        //把数据传递给确认支付页面
                        intentBuy.putExtra("buyId", buyIdString);
                        intentBuy.putExtra("name", name);
                        intentBuy.putExtra("gradename", gradename);
                        intentBuy.putExtra("coursename", coursename);
                        intentBuy.putExtra("price", price);
                        //标识页面 跳转是否是微课未购买状态  0:是  1:不是
                        intentBuy.putExtra("type", "0");
                        //side jump activity
                        startActivityForResult(intentBuy, 200);
                    }
                } else {
                    // 其他角色 跳转登陆页面
                    accessNextPage(LoginActivity.class);
                }
                break;
            // Opens the teacher profile with user_id from the loaded detail. Before data arrives
            // detailData is empty, so a click does nothing.
            case R.id.iv_micro_class_set_detail_pages_infomation_teacher_head_img:
                //点击头像转到个人介绍页面
                if (detailData != null && detailData.size() > 0) {
                    //side jump activity
                    Intent intentSmallClass = new Intent(context, ChurchTeacherPersonalInfoActivity.class);
                    // 用户ID
                    String userId = detailData.get("user_id").toString();
                    intentSmallClass.putExtra("user_id", userId);
                    // Because the request code is 200, returning from the profile also triggers a
                    // full reload in onActivityResult.
                    startActivityForResult(intentSmallClass, 200);
                }
                break;
        }
    }

    /**
     * 获取视频播放路径
     */
    public void getMicroCoursePath(String id) {
        // Posts the class id to the play-path endpoint. Only a response with apiStatus "200" and a
        // non-empty data.url opens VideoPlayerActivity with that url. Any other response leaves
        // the page as it is and shows no message.
        requestParams.put("id", id);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.microCoursePathUrl), requestParams, new ResponseCallback<String>() {
            @Override
            protected void onResponse(String respond) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> pullDown = gson.fromJson(respond, type);
                if (pullDown != null && pullDown.size() > 0) {
                    if (pullDown.get("apiStatus").toString().equals("200")) {
                        // Copying data into a fresh local map keeps the play response apart from
                        // detailData.
                        Map<String, Object> mapPath = new HashMap<String, Object>();
                        mapPath.putAll((Map<String, Object>) pullDown.get("data"));
                        if (mapPath.get("url") != null && !mapPath.get("url").toString().equals("")) {
                            String path = mapPath.get("url").toString();
                            //接受到播放路径  跳转到播放页面播放
                            Intent intentSmallClass = new Intent(context, VideoPlayerActivity.class);
                            intentSmallClass.putExtra("url", path);
                            //side jump activity
                            startActivityForResult(intentSmallClass, 200);
                        }
                    }
                }
            }
        });
    }

    /**
     * 处理推荐列表和购买对话框发回的消息
     * 2：打开推荐的微课
     * 3：跳转确认支付页面
     */
    Handler handler = new Handler() {
        // Built with the no-argument constructor, so messages are handled on the looper of the
        // thread that constructs the activity. Both cases read recommendList and detailData as
        // they are when the message arrives.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // Message 2 carries a row position as obj text. Example: with three
                    // recommendations, obj "1" opens a new detail page for the second entry's id,
                    // while obj "3" fails the bound check and nothing happens.
                    int pos = Integer.parseInt(msg.obj.toString());
                    if (pos < recommendList.size()) {
                        //side jump activity
                        Intent intentSmallClass = new Intent(context, MakeSmallClassDetailPagesActivity.class);
                        //微课的ID
                        String idString = recommendList.get(pos).get("id").toString();
                        intentSmallClass.putExtra("id", idString);
                        //side jump activity
                        startActivityForResult(intentSmallClass, 200);
                    }
                    break;
                // Message 3 builds the same payment intent as the buy button, with the same group
                // checks and the same login fallback.
                case 3:
                    // 老师登陆 跳转确认支付页面
                    if (ApiUrls.groupTeacher.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        if (detailData != null && detailData.size() > 0) {
                            //跳转到确认支付页面
                            Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                            //微课的id
                            String buyIdString = detailData.get("id").toString();
                            //得到微课名称
                            String name = detailData.get("name").toString();
                            //微课所在年级名称
                            String gradename = detailData.get("gradename").toString();
                            //微课所在课程名称
                            String coursename = detailData.get("coursename").toString();
                            //微课售价
                            String price = detailData.get("price").toString();
                            //把数据传递给确认支付页面
                            intentBuy.putExtra("buyId", buyIdString);
                            intentBuy.putExtra("name", name);
                            intentBuy.putExtra("gradename", gradename);
                            intentBuy.putExtra("coursename", coursename);
                            intentBuy.putExtra("price", price);
                            //标识页面 跳转是否是微课未购买状态  0:是  1:不是
                            intentBuy.putExtra("type", "0");
                            //side jump activity
                            startActivityForResult(intentBuy, 200);
                        }
                        //学生跳转确认支付页面
                    } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication.getUserInfoInstance().getGroupid())) {
                        if (detailData != null && detailData.size() > 0) {
                            //跳转到确认支付页面
                            Intent intentBuy = new Intent(context, PaymentOrderDetailsActivity.class);
                            //微课的id
                            String buyIdString = detailData.get("id").toString();
                            //得到微课名称
                            String name = detailData.get("name").toString();
                            //微课所在年级名称
                            String gradename = detailData.get("gradename").toString();
                            //微课所在课程名称
                            String coursename = detailData.get("coursename").toString();
                            //微课售价
                            String price = detailData.get("price").toString();
                            //把数据传递给确认支付页面
                            intentBuy.putExtra("buyId", buyIdString);
                            intentBuy.putExtra("name", name);
                            intentBuy.putExtra("gradename", gradename);
                            intentBuy.putExtra("coursename", coursename);
                            intentBuy.putExtra("price", price);
                            //标识页面 跳转是否是微课未购买状态  0:是  1:不是
                            intentBuy.putExtra("type", "0");
                            //side jump activity
                            startActivityForResult(intentBuy, 200);
                        }
                    } else {
                        // 其他角色 跳转登陆页面
                        accessNextPage(LoginActivity.class);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every startActivityForResult in this activity uses 200, so returning from payment, the
        // player, the profile or a recommended class refreshes the page, and resultCode is
        // ignored. Both collections are cleared first because getData merges and appends rather
        // than replacing.
        if (requestCode == 200)
        {
            detailData.clear();
            recommendList.clear();
            // The adapter is told about the emptied list before the new request starts, so it does
            // not show rows that are no longer in its data.
            adapter.notifyDataSetChanged();
            getData();
        }
    }
}
