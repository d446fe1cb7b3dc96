/*
 * Shows the questions one teacher has answered as a paged pull-to-refresh list, and lets the user
 * ask that teacher a question. initData reads the teacher's id and name from the launching Intent,
 * stores the id in requestParams and requests the first page. initViews wires the back and ask
 * buttons, the list adapter and the refresh listener. loadPage is the only place data arrives:
 * each successful response appends its rows to items, advances currentPage and, from total_number,
 * decides whether pulling up may load more. Tapping a row reaches handler5, which opens the detail
 * screen for that row.
 */
package com.velmerix.mobile.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.vip.adapter.ChurchTeacherMoreAnswerAdapter;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：老师回答的问题列表，并可向该老师提问
 */
public class VipChTeaAnswerActivity extends BaseActivity {
    @Bind(R.id.rl_vip_info_answer_back)
    RelativeLayout rl_vip_info_answer_back;
    @Bind(R.id.tv_answer_name)
    TextView tv_answer_name;
    @Bind(R.id.tv_answer)
    TextView tv_answer;
    @Bind(R.id.lv_church_teacher_answer_main_list)
    PullToRefreshRecyclerView lv_church_teacher_answer_main_list;
    @Bind(R.id.rl_more_answer_data)
    RelativeLayout rl_more_answer_data;
    @Bind(R.id.ll_more_answer_no_data)
    LinearLayout ll_more_answer_no_data;
    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;
    ChurchTeacherMoreAnswerAdapter adapter;
    private String userId;
    private String userName;
    /**
     * Holds the server's data object; each page is merged in with putAll, so keys from the latest
     * page overwrite earlier ones while items keeps growing.
     */
    Map<String, Object> responseData = new HashMap<>();
    /**
     * Rows given to the adapter; pages are appended in load order, so after two pages of 10 rows
     * it holds 20, and only a pull-down clears it.
     */
    List<Map<String, Object>> items = new ArrayList<>();
    private Map<String, Object> requestParams = new HashMap<String, Object>();
    private Map<String, Object> selectedItem = new HashMap<String, Object>();
    /**
     * totalPages is parsed from total_number and used as a page count; currentPage is the last
     * page loaded, with 0 meaning none, and pull-up loads only while currentPage < totalPages.
     */
    int totalPages = 0;
    int currentPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_church_teacher_more_answer_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // userId becomes the user_id field sent with every page request and the teacher_id passed
        // when asking a question.
        userId = getIntent().getStringExtra("user_id").toString().trim();
        userName = getIntent().getStringExtra("username").toString().trim();
        tv_answer_name.setText(userName);

        requestParams.put("user_id", userId);
        loadPage();
    }

    @Override
    protected void initViews() {
        rl_vip_info_answer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_answer.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onClick(View arg0) {
                // The click acts only when allowClick() from DebouncedClickListener permits it;
                // logged-in users go to the ask screen, and everyone else goes to login first.
                if (allowClick()) {
                    // 判断是否处于登录状态
                    if (BaseApplication.isLogin()) {
                        Intent intentQuestionClass = new Intent(context, ProblemAskActivity.class);
                        intentQuestionClass.putExtra("teacher_id", userId);
                        intentQuestionClass.putExtra("teacher_name", userName);
                        // Request code 200 tags the result of the ask screen, and 1005 below tags
                        // the result of the login screen, so the two results can be told apart.
                        startActivityForResult(intentQuestionClass, 200);
                    } else {
                        Intent intent = new Intent(context, LoginActivity.class);
                        startActivityForResult(intent, 1005);
                    }
                }
            }
        });
        // A GridLayoutManager with span count 1 lays rows out as a single vertical column; it
        // extends LinearLayoutManager, which is why it fits this variable.
        android.support.v7.widget.LinearLayoutManager linearLayoutManager = new android.support.v7.widget.GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(android.support.v7.widget.RecyclerView.VERTICAL);
        lv_church_teacher_answer_main_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new ChurchTeacherMoreAnswerAdapter(context, items, handler5);
        lv_church_teacher_answer_main_list.getRefreshableView().setAdapter(adapter);
        lv_church_teacher_answer_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<android.support.v7.widget.RecyclerView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<android.support.v7.widget.RecyclerView> refreshView) {
                // Paging state is reset before loadPage(), which requests currentPage + 1 and so
                // refetches from the first page.
                responseData.clear();
                items.clear();
                adapter.notifyDataSetChanged();
                currentPage = 0;
                loadPage();
                lv_church_teacher_answer_main_list.onRefreshComplete();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<android.support.v7.widget.RecyclerView> refreshView) {
                // 当当前页面 小于总页数的时候 调用加载
                if (currentPage < totalPages) {
                    // With totalPages 3 and currentPage 3, no request is made and the pull simply
                    // ends.
                    loadPage();
                }
                lv_church_teacher_answer_main_list.onRefreshComplete();
            }
        });
    }

    Handler handler5 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:// 跳到问题详情页
                    // arg1 is the row's position in items; the map is taken by reference, so
                    // setting replies to "1" also changes the row held in items.
                    selectedItem = items.get(msg.arg1);
                    selectedItem.put("replies", "1");
                    openNextPage();
                    break;
            }
        }

    };

    /**
     * Hands the selected row map and the detail activity class to BaseActivity.accessNextPage,
     * which performs the navigation.
     */
    private void openNextPage() {
        ((BaseActivity) context).accessNextPage(selectedItem, NewNewProblemDetailActivity.class);
    }

    private void loadPage() {
        // The page number advances only once the requested page has loaded.
        final int page = currentPage + 1;
        // The page number travels in the query string, while requestParams, holding user_id, is
        // the posted body.
        OkHttpUtils.postJson(ApiUrls.mobileApiUrl + ApiUrls.starQuestionPath + "?page=" + page, requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    if (datainfomap.get("code").toString().equals("200")) {
                        // Only a response with code 200 moves currentPage forward, so a page that
                        // fails is requested again on the next pull-up.
                        currentPage = page;
                        if (datainfomap != null && datainfomap.size() > 0) {
                            // 将服务器完整返回的data存入map 为分页做准备
                            responseData.putAll((Map) datainfomap.get("data"));
                            // 将问题的列表存入 list 为适配器的数据源做准备
                            items.addAll((List) responseData.get("item"));
                        }
                    }
                    if (items.size() > 0) {
                        if (responseData.get("total_number").toString() != null && !"".equals(responseData.get("total_number").toString())) {
                            totalPages = Integer.parseInt(responseData.get("total_number").toString());
                            // With totalPages 3, page 1 sets BOTH so pull-up can load more, page 2
                            // leaves the mode unchanged, and page 3 leaves only pull-down. After a
                            // pull-down reloads page 1, BOTH returns when more pages exist.
                            if (currentPage == totalPages) {
                                lv_church_teacher_answer_main_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else if (currentPage == 1) {
                                lv_church_teacher_answer_main_list.setMode(PullToRefreshBase.Mode.BOTH);
                            }

                        }
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        ll_more_answer_no_data.setVisibility(View.GONE);
                        rl_more_answer_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        rl_more_answer_data.setVisibility(View.VISIBLE);
                        ll_more_answer_no_data.setVisibility(View.VISIBLE);
                    }
                }

                // Runs for every callback, including empty and non-200 responses, so the list
                // always redraws from items.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
