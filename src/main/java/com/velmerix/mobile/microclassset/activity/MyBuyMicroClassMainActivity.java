/*
 * Shows the user's purchased micro classes in a paged pull-to-refresh list with three tabs (all,
 * valid, past due), sent to the server as "type" 0, 1 and 2. getData posts the shared
 * requestParams with the next page number and appends each reply's contentList to dataList, the
 * list the adapter displays. A tab switch or a pull-down clears dataList and pageData and sets
 * pageNo to 0, so the next request asks for page 1 again. A listGeneration counter is raised
 * whenever loading restarts from page 0, and replies to requests from an earlier generation are
 * dropped. Swiping a row shows one menu item that posts a delete for the row's order_id and
 * removes the row when the server answers 200.
 */
package com.velmerix.mobile.microclassset.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.MenuCreator;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenu;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuItem;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.microclassset.adapter.MyBuyMicroClassAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 购买的微课总界面类
 */
public class MyBuyMicroClassMainActivity extends BaseActivity {

    /**
     * The bound fields are package-visible rather than private because the view binder assigns
     * them directly, and they are null again after unbind.
     */
    @Bind(R.id.ib_my_buy_micre_class_main_back)
    ImageButton  ib_my_buy_micre_class_main_back;
    @Bind(R.id.tv_my_buy_micre_class_main_title)
    TextView     tv_my_buy_micre_class_main_title;
    @Bind(R.id.rb_my_buy_micre_class_main_all)
    RadioButton  rb_my_buy_micre_class_main_all;
    @Bind(R.id.iv_my_buy_micre_class_main_all)
    ImageView    iv_my_buy_micre_class_main_all;
    @Bind(R.id.rb_my_buy_micre_class_main_valid)
    RadioButton  rb_my_buy_micre_class_main_valid;
    @Bind(R.id.iv_my_buy_micre_class_main_valid)
    ImageView    iv_my_buy_micre_class_main_valid;
    @Bind(R.id.rb_my_buy_micre_class_main_past_due)
    RadioButton  rb_my_buy_micre_class_main_past_due;
    @Bind(R.id.iv_my_buy_micre_class_main_past_due)
    ImageView    iv_my_buy_micre_class_main_past_due;
    @Bind(R.id.rl_my_buy_micre_class_main_data)
    RelativeLayout rl_my_buy_micre_class_main_data;
    @Bind(R.id.ll_my_buy_micre_class_main_no_data)
    LinearLayout   ll_my_buy_micre_class_main_no_data;
    /**
     * getLv() on this view returns the inner SwipeMenuListView, which carries the swipe menu and
     * its click listener.
     */
    @Bind(R.id.lv_my_buy_micre_class_main_list)
    PullToRefreshListView lv_my_buy_micre_class_main_list;
    /**
     * 微课的数据集合
     */
    List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * 微课的adapter
     */
    MyBuyMicroClassAdapter adapter;
    /**
     * 请求的参数
     */
    private RequestParams requestParams = new RequestParams();
    /**
     * 当前页
     */
    private int pageNo = 0;
    /**
     * 列表重新加载的次数
     */
    private int listGeneration = 0;
    /**
     * 请求后获得的真正的数据
     */
    Map<String,Object> pageData = new HashMap<>();
    /**
     * 收藏的课程的id
     */
    private List<String> selectedIds = new ArrayList<>();

    /**
     * Handed to the adapter. handleMessage only reads msg.what and takes no further action on any
     * message.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what =msg.what;
        }
    };
    @Override
    protected int getLayoutId() {
        // initView has an empty body, so this call only satisfies the signature before the layout
        // id is returned.
        initView(null);
        return R.layout.my_buy_micre_class_main;
    }

    @Override
    protected void initViews() {
        initAdapter();
        initListeners();
    }

    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Highlights the all tab and shows the loading state, then sets type 0. Because pageNo starts
     * at 0, the first getData raises listGeneration to 1 and requests page 1.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        /**
         * 初始化选中全部按钮
         */
        selectAllTab();
        /**
         * 请求的全部的数据
         */
        requestParams.put("type", 0);
        getData();
    }

    protected void initAdapter() {
        // The adapter shares dataList by reference. getData and the delete callback change this
        // list and then call notifyDataSetChanged, so the field must never be replaced with a new
        // list.
        adapter = new MyBuyMicroClassAdapter(context,dataList,handler);
        lv_my_buy_micre_class_main_list.setAdapter(adapter);
    }

    protected void initListeners() {
        ib_my_buy_micre_class_main_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyBuyMicroClassMainActivity.this.finish();
            }
        });
        // Every tab handler resets the same state: it clears both maps, sets pageNo to 0 so that
        // getData starts a new generation at page 1, and puts the tab's type before getData,
        // because requestParams is shared and passed to the post call.
        rb_my_buy_micre_class_main_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAllTab();
                // pageData is cleared as well because getData merges each reply into it with
                // putAll. Otherwise, keys from the previous tab's reply would survive.
                pageData.clear();
                dataList.clear();
                pageNo = 0;
                adapter.notifyDataSetChanged();
                requestParams.put("type", 0);
                getData();
            }
        });

        rb_my_buy_micre_class_main_valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectValidTab();
                pageData.clear();
                dataList.clear();
                pageNo = 0;
                adapter.notifyDataSetChanged();
                requestParams.put("type", 1);
                getData();
            }
        });

        rb_my_buy_micre_class_main_past_due.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPastDueTab();
                pageData.clear();
                dataList.clear();
                pageNo = 0;
                adapter.notifyDataSetChanged();
                requestParams.put("type", 2);
                getData();
            }
        });

        // Pull-down reloads from page 1 while keeping the current type. Pull-up only asks for the
        // next page, which is appended to dataList.
        lv_my_buy_micre_class_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                pageData.clear();
                dataList.clear();
                pageNo = 0;
                adapter.notifyDataSetChanged();
                getData();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // If this request fails, onFailure steps pageNo back so the next pull-up retries
                // the same page. For example, pageNo 2 becomes 3 for the request and returns to 2
                // on failure.
                getData();
            }
        });
        // Builds one menu item per row: 90dp wide (converted by dpToPx), with a white 18-size
        // label taken from a string resource.
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 0x25)));
                deleteItem.setWidth(dpToPx(90));
                deleteItem.setTitle(context.getResources().getString(R.string.tv_my_micro_class_collect_text));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_my_buy_micre_class_main_list.getLv().setMenuCreator(creator);
        lv_my_buy_micre_class_main_list.getLv().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // Here position indexes dataList directly, with no offset, unlike the item click
                // below. Positions past the end of the list are ignored, and the row's order_id
                // (not its id) is what gets deleted.
                if(position < dataList.size() && dataList.get(position).get("order_id").toString() != null){
                    String order_id = dataList.get(position).get("order_id").toString();
                    deleteMicroClass(order_id, position);
                }
                return false;
            }


        });

        lv_my_buy_micre_class_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Item click positions are offset by one: position 1 maps to dataList index 0.
                // Position 0 and positions beyond the data are ignored.
                if(position -1 < dataList.size() && position -1 >= 0 && dataList.get(position -1).get("id").toString() != null){
                    String id = dataList.get(position -1).get("id").toString();
                        Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
                        intentSmallClass.putExtra("id", id);
                        // Opens the detail screen with request code 200. onActivityResult does not
                        // act on it, so the list is not reloaded on return.
                        startActivityForResult(intentSmallClass, 200);
                }
            }
        });
    }

    /**
     * 删除收藏的课程
     */
    private void deleteMicroClass(String id, final int position) {
        // Uses its own params object, so the list's type and page are not sent. selectedIds is
        // cleared first, so "ids" carries only this one id. The row object is captured now for
        // removal later.
        RequestParams mParamsPost = new RequestParams();
        final Map<String, Object> row = dataList.get(position);
        selectedIds.clear();
        selectedIds.add(id);
        mParamsPost.put("ids", selectedIds);
         // ResponseCallback is an inner class of BaseActivity, so it is created on context cast to
         // BaseActivity; context must therefore be a BaseActivity.
         BaseApplication.getHttpClientInstance().post(
                 ApiUrls.makeHttpUri(ApiUrls.DELETE_MY_BUY_MICRO_CLASS), mParamsPost,
                ((BaseActivity) context).new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String respond) {
                        Gson g = new Gson();
                        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType();
                        Map<String, Object> pullDown = g.fromJson(respond,
                                type);
                        // Only a reply that parses to a non-empty map with apiStatus "200" counts.
                        // Otherwise nothing changes and no toast is shown. If the list was cleared
                        // by a tab switch in the meantime, remove finds no equal row and nothing
                        // is removed.
                        if (pullDown != null && pullDown.size() > 0
                                && pullDown.get("apiStatus").toString()
                                .equals("200")) {
                                ((BaseActivity) context).showToast(R.string.my_micre_class_main_delete_text);
                                // The row captured when the menu was clicked is removed, so
                                // changes to dataList before this reply do not shift it.
                                dataList.remove(row);
                                adapter.notifyDataSetChanged();
                        }
                    }

                });

    }

    private int dpToPx(int dp) {
        // The dp value is scaled by the display density and truncated to an int. For example, 90dp
        // at density 2.0 gives 180px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * 网络请求
     */
    public void getData() {
        // The list is shown before every request. onSuccess hides it again if no rows exist.
        lv_my_buy_micre_class_main_list.setVisibility(View.VISIBLE);
        // The generation is raised only when loading starts from page 0 (first load, tab switch or
        // pull-down), so later pages share it. For example, after all-tab pages 1–2 under
        // generation 1, switching tabs makes generation 2, and a late reply from generation 1 is
        // then dropped.
        if (pageNo == 0) {
            listGeneration++;
        }
        final int generation = listGeneration;
        // The increment comes before the put, so the page numbers sent start at 1.
        pageNo++;
        requestParams.put("page", pageNo);

        BaseApplication.getHttpClientInstance().post(
                ApiUrls.makeHttpUri(ApiUrls.MY_BUY_MICRO_CLASS_LIST), requestParams,
                new ResponseCallback<String>() {
                    /**
                     * 刷新列表
                     */
                    @Override
                    protected void onSuccess(String respond) {
                        // A reply from an earlier generation is ignored entirely, so rows from an
                        // old tab or an old refresh never mix into the current list.
                        if (generation != listGeneration) {
                            return;
                        }
                        Gson g = new Gson();
                        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType();
                        Map<String, Object> pullDown = g.fromJson(respond,
                                type);
                        // putAll replaces contentList with this page's rows, and only those rows
                        // are appended. For example, a 10-row page 1 followed by a 5-row page 2
                        // gives 15 rows. A non-200 or empty reply adds nothing but still reaches
                        // the visibility update below.
                        if (pullDown != null && pullDown.size() > 0
                                && pullDown.get("apiStatus").toString()
                                .equals("200")) {
                            pageData.putAll((Map<String, Object>) pullDown.get("data"));
                            dataList.addAll((List<Map<String, Object>>) pageData.get("contentList"));
                        }
                        // The empty state depends on the total rows, not on this page, so an empty
                        // page 2 still leaves page 1's rows on screen.
                        if (dataList.size() > 0) {
                            ll_my_buy_micre_class_main_no_data.setVisibility(View.GONE);
                            rl_my_buy_micre_class_main_data.setVisibility(View.VISIBLE);
                            lv_my_buy_micre_class_main_list.setVisibility(View.VISIBLE);
                            SetContentVisible();
                        } else {
                            ll_my_buy_micre_class_main_no_data.setVisibility(View.VISIBLE);
                            rl_my_buy_micre_class_main_data.setVisibility(View.GONE);
                            lv_my_buy_micre_class_main_list.setVisibility(View.GONE);
                            SetBaseEmptyDataIdVisible();
                        }
                        adapter.notifyDataSetChanged();
                        // The refresh indicator is ended on success in both branches, and also on
                        // failure.
                        lv_my_buy_micre_class_main_list.onRefreshComplete();
                    }
                    @Override
                    public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                        super.onFailure(throwable, errorNo, strMsg);
                        // Only a failure from the current generation rolls pageNo back. A stale
                        // failure after a reset would otherwise drop the new pageNo from 1 to 0,
                        // and the next pull-up would start yet another generation at page 1.
                        if (generation == listGeneration) {
                            pageNo--;
                        }
                        lv_my_buy_micre_class_main_list.onRefreshComplete();
                    }
                });

    }
    /**
     * 选中全部按钮
     */
    private void selectAllTab(){
        // Shows the loading state, colours the chosen tab with the highlight colour and the other
        // two with the title colour, and leaves only the chosen tab's indicator visible. The
        // others are INVISIBLE, so they keep their space.
        SetBaseLoadingDataIdVisible();
        rb_my_buy_micre_class_main_all.setTextColor(context.getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        rb_my_buy_micre_class_main_valid.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        rb_my_buy_micre_class_main_past_due.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));

        iv_my_buy_micre_class_main_all.setVisibility(View.VISIBLE);
        iv_my_buy_micre_class_main_valid.setVisibility(View.INVISIBLE);
        iv_my_buy_micre_class_main_past_due.setVisibility(View.INVISIBLE);
    }
    /**
     * 选中有效按钮
     */
    private void selectValidTab(){
        // Same steps as selectAllTab, with the valid tab highlighted.
        SetBaseLoadingDataIdVisible();
        rb_my_buy_micre_class_main_valid.setTextColor(context.getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        rb_my_buy_micre_class_main_all.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        rb_my_buy_micre_class_main_past_due.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));

        iv_my_buy_micre_class_main_valid.setVisibility(View.VISIBLE);
        iv_my_buy_micre_class_main_all.setVisibility(View.INVISIBLE);
        iv_my_buy_micre_class_main_past_due.setVisibility(View.INVISIBLE);
    }

    /**
     * 选中过去有效按钮
     */
    private void selectPastDueTab(){
        // Same steps as selectAllTab, with the past-due tab highlighted.
        SetBaseLoadingDataIdVisible();
        rb_my_buy_micre_class_main_past_due.setTextColor(context.getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        rb_my_buy_micre_class_main_all.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        rb_my_buy_micre_class_main_valid.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));

        iv_my_buy_micre_class_main_past_due.setVisibility(View.VISIBLE);
        iv_my_buy_micre_class_main_all.setVisibility(View.INVISIBLE);
        iv_my_buy_micre_class_main_valid.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class. The result from the detail screen (request code 200)
        // does not refresh the list.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
