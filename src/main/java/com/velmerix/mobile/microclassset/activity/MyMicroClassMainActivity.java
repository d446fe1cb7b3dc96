/*
 * Shows the user's micro class list in three tabs (all, valid and past due), backed by a paged
 * HTTP list endpoint. The intent extras pick the starting tab. Each tab sets the request's type
 * parameter to 0, 1 or 2, and a reload clears responseData, dataList and page before getData
 * fetches page 1. getData appends each successful page to dataList, which the adapter reads
 * directly, and switches between the data view and the empty view. A pull-up asks for the next
 * page, a pull-down reloads, a swipe menu action posts a delete for one row, and a row tap opens
 * the detail activity with that row's id.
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
import com.velmerix.mobile.microclassset.adapter.MyMicroClassAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 微课集
 */
public class MyMicroClassMainActivity extends BaseActivity {
    @Bind(R.id.ib_my_micre_class_main_back)
    ImageButton ib_my_micre_class_main_back;
    @Bind(R.id.tv_my_micre_class_main_title)
    TextView tv_my_micre_class_main_title;
    @Bind(R.id.rb_my_micre_class_main_all)
    RadioButton rb_my_micre_class_main_all;
    @Bind(R.id.iv_my_micre_class_main_all)
    ImageView iv_my_micre_class_main_all;
    @Bind(R.id.rb_my_micre_class_main_valid)
    RadioButton rb_my_micre_class_main_valid;
    @Bind(R.id.iv_my_micre_class_main_valid)
    ImageView iv_my_micre_class_main_valid;
    @Bind(R.id.rb_my_micre_class_main_past_due)
    RadioButton rb_my_micre_class_main_past_due;
    @Bind(R.id.iv_my_micre_class_main_past_due)
    ImageView iv_my_micre_class_main_past_due;
    @Bind(R.id.rl_my_micre_class_main_data)
    RelativeLayout rl_my_micre_class_main_data;
    @Bind(R.id.ll_my_micre_class_main_no_data)
    LinearLayout ll_my_micre_class_main_no_data;
    @Bind(R.id.lv_my_micre_class_main_list)
    PullToRefreshListView lv_my_micre_class_main_list;

    /**
     * Raw intent extras read in initData. Each one selects its tab only when it equals the literal
     * all, valid or invalid.
     */
    String typeAllExtra;
    String typeValidExtra;
    String typeInvalidExtra;

    MyMicroClassAdapter adapter;
    /**
     * Rows shown by the adapter, which holds this same list. Every change here must be followed by
     * notifyDataSetChanged. Pages are appended in arrival order, and reloads clear the list.
     */
    List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
    private RequestParams requestParams = new RequestParams();
    /**
     * Last page requested for the current type. A value of 0 means the next getData starts a new
     * list: it bumps listGeneration and asks for page 1.
     */
    private int page = 0;
    /**
     * Counts list reloads; a reply from an earlier reload is ignored.
     */
    private int listGeneration = 0;
    /**
     * Merged data object from list replies. putAll overwrites existing keys, so after each reply
     * its contentList holds only the newest page's rows.
     */
    Map<String, Object> responseData = new HashMap<String, Object>();

    /**
     * Reused by every delete: it is cleared and refilled with one id before it is sent as the ids
     * parameter.
     */
    private List<String> selectedIds = new ArrayList<String>();

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the activity. It is passed to the adapter in initAdapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        initLayout(null);
        return R.layout.my_micre_class_main;
    }

    @Override
    protected void initViews() {
        // The adapter is created before the listeners are attached. The tab, refresh and menu
        // handlers all call notifyDataSetChanged on it.
        initAdapter();
        initListeners();
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        typeAllExtra = getIntent().getStringExtra("all").toString().trim();
        typeValidExtra = getIntent().getStringExtra("valid").toString().trim();
        typeInvalidExtra = getIntent().getStringExtra("invalid").toString().trim();

        // Checks the extras in the order all, valid, invalid and uses the first one that matches,
        // setting type to 0, 1 or 2. For example, all="" with valid="valid" opens the valid tab
        // with type 1. If none matches, no tab is styled and no request is sent.
        if (!typeAllExtra.equals("") && typeAllExtra != null
            && typeAllExtra.equals("all")) {
            showAllTab();
            requestParams.put("type", 0);
            getData();
        } else if (!typeValidExtra.equals("") && typeValidExtra != null
            && typeValidExtra.equals("valid")) {
            showValidTab();
            requestParams.put("type", 1);
            getData();
        } else if (!typeInvalidExtra.equals("") && typeInvalidExtra != null
            && typeInvalidExtra.equals("invalid")) {
            showPastDueTab();
            requestParams.put("type", 2);
            getData();
        }
    }

    protected void initAdapter() {
        // dataList is handed over by reference, so rows that are appended or removed later appear
        // after notifyDataSetChanged without a new adapter.
        adapter = new MyMicroClassAdapter(context, dataList, handler);
        lv_my_micre_class_main_list.setAdapter(adapter);
    }

    protected void initListeners() {
        ib_my_micre_class_main_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }
        });

        // 全部
        rb_my_micre_class_main_all.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                showAllTab();
                // Resets state before fetching: it drops the merged data and rows, sets page to 0
                // so getData opens a new generation, and redraws the empty list before the type is
                // switched. Because of this reset, a reply still in flight for the old tab is
                // discarded when it arrives.
                responseData.clear();
                dataList.clear();
                page = 0;
                adapter.notifyDataSetChanged();
                requestParams.put("type", 0);
                getData();
            }
        });
        // 有效
        rb_my_micre_class_main_valid.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                showValidTab();
                responseData.clear();
                dataList.clear();
                page = 0;
                adapter.notifyDataSetChanged();
                requestParams.put("type", 1);
                getData();
            }
        });
        // 过期
        rb_my_micre_class_main_past_due.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                showPastDueTab();
                responseData.clear();
                dataList.clear();
                page = 0;
                adapter.notifyDataSetChanged();
                requestParams.put("type", 2);
                getData();
            }
        });

        // 刷新加载
        lv_my_micre_class_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // A pull-down keeps the current type and reloads from page 1, using the same reset
                // as a tab switch.
                responseData.clear();
                dataList.clear();
                page = 0;
                adapter.notifyDataSetChanged();
                getData();
            }

            // A pull-up leaves page and listGeneration as they are, so getData asks for page + 1
            // under the same generation and appends its rows after the existing ones.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // 上拉加载
                getData();
            }
        });

        // Builds one swipe action per row: a 90 dp wide item with a red fill and a white title of
        // size 18, taken from tv_my_micro_class_collect_text. Tapping it reaches the menu click
        // listener below.
        MenuCreator creator = new MenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // set item background
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
                deleteItem.setWidth(dpToPx(90));
                deleteItem.setTitle(context.getResources().getString(
                    R.string.tv_my_micro_class_collect_text));
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv_my_micre_class_main_list.getLv().setMenuCreator(creator);
        lv_my_micre_class_main_list.getLv().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Uses position directly as a dataList index and ignores positions at or past its
                // size. The row's order_id, not its id, is sent to deleteMicroClass together with
                // the position.
                if (position < dataList.size()) {
                    if (dataList.get(position).get("order_id").toString() != null) {
                        String order_id = dataList.get(position).get("order_id").toString();
                        deleteMicroClass(order_id, position);
                    }
                }
                return false;
            }
        });

        lv_my_micre_class_main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Row tap positions are one higher than dataList indexes: position 1 opens
                // dataList[0]. Position 0, or any position past the last row, is ignored.
                if (position - 1 < dataList.size() && position - 1 >= 0) {
                    if (dataList.get(position - 1).get("id").toString() != null) {
                        String id = dataList.get(position - 1).get("id").toString();
                        Intent intentSmallClass = new Intent(context, MicroClassSetDetailPagesActivity.class);
                        intentSmallClass.putExtra("id", id);
                        // The request code 200 comes back through onActivityResult.
                        startActivityForResult(intentSmallClass, 200);
                    }
                }
            }
        });
    }

    /**
     * 删除微课
     *
     * @param id
     */
    private void deleteMicroClass(String id, final int position) {
        RequestParams mParamsPost = new RequestParams();
        // Called only after the caller checked that position < dataList.size(), so this get stays
        // in range at call time.
        final Map<String, Object> deletedRow = dataList.get(position);
        // The shared list is emptied first, so each request carries exactly one id.
        selectedIds.clear();
        selectedIds.add(id);
        mParamsPost.put("ids", selectedIds);

        BaseApplication.getHttpClientInstance().post(
            ApiUrls.makeHttpUri(ApiUrls.DELETE_MY_MICRO_CLASS), mParamsPost,
            ((BaseActivity) context).new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String respond) {
                    Gson gson = new Gson();
                    // 1.定义一个type用于解析，TypeToken<LinkedHashMap<String, Object>>{}.getType()返回的类型
                    Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType();
                    Map<String, Object> pullDown = gson.fromJson(respond, type);
                    if (pullDown != null && pullDown.size() > 0) {
                        // Only a reply whose apiStatus prints as 200 shows the toast and removes
                        // the row. Any other reply, or an empty one, leaves the list unchanged.
                        if (pullDown.get("apiStatus").toString().equals("200")) {
                            ((BaseActivity) context).showToast(R.string.my_micre_class_main_delete_text);
                            // The row was captured when the swipe happened. It is removed by
                            // value, so a reload or reorder before the response arrives is safe.
                            dataList.remove(deletedRow);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

    }

    /**
     * Converts density-independent pixels to pixels for this screen and truncates the result. For
     * example, 90 dp at a density of 2.0 gives 180 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
            getResources().getDisplayMetrics());
    }

    /**
     * Sends one list request with the current requestParams (type and page) and handles the reply
     * asynchronously. Callers set page to 0 to start a new list, or leave it unchanged to load the
     * next page.
     */
    public void getData() {
        // 上拉加载的时候 listView要显示
        lv_my_micre_class_main_list.setVisibility(View.VISIBLE);

        // The page counter is incremented before the request is sent. It is undone on failure, so
        // the next pull-up asks for the page that failed again.
        if (page == 0) {
            // Only the first page of a list opens a new generation. For example, a tab switch sets
            // page to 0, generation goes from 3 to 4, and page 1 is requested. A pull-up then
            // sends page 2, still under generation 4.
            listGeneration++;
        }
        final int generation = listGeneration;
        page++;
        requestParams.put("page", page);

        BaseApplication.getHttpClientInstance().post(
            ApiUrls.makeHttpUri(ApiUrls.MY_MICRO_CLASS_LIST), requestParams,
            new ResponseCallback<String>() {
                @Override
                protected void onSuccess(String respond) {
                    // A reply from an older generation arrives after a reload has already cleared
                    // dataList. Returning here keeps its rows out of the new list and skips
                    // onRefreshComplete.
                    if (generation != listGeneration) {
                        return;
                    }
                    Gson gson = new Gson();
                    // 1.定义一个type用于解析，TypeToken<LinkedHashMap<String, Object>>{}.getType()返回的类型
                    Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType();
                    Map<String, Object> pullDown = gson.fromJson(respond, type);
                    if (pullDown != null && pullDown.size() > 0) {
                        if (pullDown.get("apiStatus").toString().equals("200")) {
                            // Merges data into responseData and appends its contentList. Gson
                            // produces maps and lists for JSON objects and arrays, and the
                            // unchecked casts rely on that.
                            responseData.putAll((Map<? extends String, ?>) pullDown.get("data"));
                            dataList.addAll((List<Map<String, Object>>) responseData.get("contentList"));
                        }
                    }
                    // Visibility follows the whole accumulated list, not just this page. An empty
                    // later page keeps the list shown. An empty first page, or a non-200 status
                    // with no earlier rows, switches to the no-data view.
                    if (dataList.size() > 0) {
                        ll_my_micre_class_main_no_data.setVisibility(View.GONE);
                        rl_my_micre_class_main_data.setVisibility(View.VISIBLE);
                        lv_my_micre_class_main_list.setVisibility(View.VISIBLE);
                        SetContentVisible();
                    } else {
                        ll_my_micre_class_main_no_data.setVisibility(View.VISIBLE);
                        rl_my_micre_class_main_data.setVisibility(View.GONE);
                        lv_my_micre_class_main_list.setVisibility(View.GONE);
                        SetBaseEmptyDataIdVisible();
                    }
                    adapter.notifyDataSetChanged();
                    // Runs on both branches, so the pull indicator stops even when no rows
                    // arrived.
                    lv_my_micre_class_main_list.onRefreshComplete();
                }

                @Override
                public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                    super.onFailure(throwable, errorNo, strMsg);
                    // A failure from an older generation leaves page alone, because page already
                    // belongs to the newer list. onRefreshComplete still runs.
                    if (generation == listGeneration) {
                        page--;
                    }
                    lv_my_micre_class_main_list.onRefreshComplete();
                }
            });
    }

    // 显示全部
    private void showAllTab() {
        // Each show*Tab method gives one radio button the highlight color and shows only its own
        // image. The other two buttons get the title color, and their images are set INVISIBLE,
        // which keeps their layout space.
        SetBaseLoadingDataIdVisible();
        rb_my_micre_class_main_all.setTextColor(context.getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        rb_my_micre_class_main_valid.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        rb_my_micre_class_main_past_due.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        iv_my_micre_class_main_all.setVisibility(View.VISIBLE);
        iv_my_micre_class_main_valid.setVisibility(View.INVISIBLE);
        iv_my_micre_class_main_past_due.setVisibility(View.INVISIBLE);
    }

    // 显示有效
    private void showValidTab() {
        SetBaseLoadingDataIdVisible();
        rb_my_micre_class_main_valid.setTextColor(context.getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        rb_my_micre_class_main_all.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        rb_my_micre_class_main_past_due.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        iv_my_micre_class_main_valid.setVisibility(View.VISIBLE);
        iv_my_micre_class_main_all.setVisibility(View.INVISIBLE);
        iv_my_micre_class_main_past_due.setVisibility(View.INVISIBLE);
    }

    // 显示过期
    private void showPastDueTab() {
        SetBaseLoadingDataIdVisible();
        rb_my_micre_class_main_past_due.setTextColor(context.getResources().getColor(R.color.hooray_church_teacher_small_class_wawadou));
        rb_my_micre_class_main_all.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        rb_my_micre_class_main_valid.setTextColor(context.getResources().getColor(R.color.hooray_my_micre_class_main_title));
        iv_my_micre_class_main_past_due.setVisibility(View.VISIBLE);
        iv_my_micre_class_main_all.setVisibility(View.INVISIBLE);
        iv_my_micre_class_main_valid.setVisibility(View.INVISIBLE);
    }

    /**
     * Results, including those from the detail activity started with code 200, are only passed to
     * the superclass, and the list is not reloaded on return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
