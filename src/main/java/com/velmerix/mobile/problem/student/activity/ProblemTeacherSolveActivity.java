/*
 * Lists the questions answered by one teacher, whose id and name arrive as intent extras. initData
 * fills one shared RequestParams with fixed filters and empty paging keys, attaches the adapter
 * over dataList and makes the first request. loadData posts those params and appends the
 * response's "info" rows to dataList. Pull-down clears the list and the paging keys before
 * reloading, and pull-up takes its paging cursor from the last loaded row, so both paths depend on
 * the order in which they change requestParams and dataList. Tapping a row opens a detail screen
 * with that row's map.
 */
package com.velmerix.mobile.problem.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.churchteacher.adapter.ProblemListAdapter;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProblemTeacherSolveActivity extends BaseActivity {
    @InjectView(R.id.ib_problem_teacher_solve_back)
    ImageButton   ib_back;// 返回按钮
    @InjectView(R.id.tv_problem_teacher_solve_title)
    TextView      tv_title;// 标题
    @InjectView(R.id.lv_problem_teacher_solve_list)
    PullToRefreshListView lv_list;// 问题列表
    /**
     * Backing list of the adapter. loadData only ever appends to it, so a caller that wants a
     * fresh list must clear it first, as pull-down does.
     */
    List<Map<String, Object>> dataList = new ArrayList();
    ProblemListAdapter                     adapter;
    private String                         teacherId;
    private String                         teacherName;
    /**
     * One params object is reused for every request; the paging keys are overwritten in place
     * before each loadData, so values from the last request carry over unless they are reset.
     */
    private RequestParams                  requestParams        = new RequestParams();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.pro_teacher_solve_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        teacherId = this.getIntent().getStringExtra("teacher_id");
        teacherName = this.getIntent().getStringExtra("teacher_name");
        // The title is the teacher's name followed by a fixed string resource.
        tv_title.setText(teacherName + this.getResources().getString(R.string.tv_problem_teacher_text));
        requestParams.put("grade_id", "");
        requestParams.put("subject_id", "");
        requestParams.put("question_type_id", "");
        // Each request asks for at most 15 rows.
        requestParams.put("page_size", "15");
        requestParams.put("type_id", "3");// 问答类型
        requestParams.put("page_flag", "");// 翻页标志
        requestParams.put("page_type", "");// 翻页类型
        // Restricts the list to the teacher whose id came in the intent.
        requestParams.put("user_id", teacherId);
        adapter = new ProblemListAdapter(ProblemTeacherSolveActivity.this, dataList);
        lv_list.setAdapter(adapter);
        // The first load runs with empty page_flag and page_type, and with no page_reward key,
        // which is only added once a refresh runs.
        loadData();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        // 返回按钮点击事件
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProblemTeacherSolveActivity.this.finish();
            }
        });
        // 列表点击事件
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(context, ProblemDetailActivity.class);
                BaseMapParcelable hmp = new BaseMapParcelable();
                // The list position is shifted down by one to index dataList, so the row at list
                // position 1 opens dataList item 0.
                hmp.setParcelMap(dataList.get(arg2 - 1));
                intent.putExtra("itemDetail", hmp);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 19);
            }
        });
        lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Clearing before the request matters because loadData appends; without it the
                // reloaded first page would follow the old rows.
                dataList.clear();
                adapter.notifyDataSetChanged();
                requestParams.put("page_flag", "");
                requestParams.put("page_type", "");
                requestParams.put("page_reward", "");
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // The last loaded row becomes the cursor: if it has question_id 120 and reward 5,
                // the next request sends page_flag 120, page_type "2" and page_reward 5, and the
                // returned rows are appended after it.
                if (dataList.size() > 0) {
                    Map<String, Object> map = dataList.get(dataList.size() - 1);
                    requestParams.put("page_flag", map.get("question_id"));
                    requestParams.put("page_type", "2");
                    requestParams.put("page_reward", map.get("reward"));
                } else {
                    // 设置翻页标志位为空，类型为默认值
                    requestParams.put("page_flag", "");
                    // With nothing loaded yet, pull-up sends the same empty paging keys as a first
                    // load.
                    requestParams.put("page_type", "");
                    requestParams.put("page_reward", "");
                }
                loadData();
            }
        });
    }

    private void loadData() {
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.teacherSolveList), requestParams,
                new ResponseCallback<String>() {
                    @Override
                    protected void onResponse(String respond) {
                        // Gson parses into a plain map; a JSON array of objects under "info" comes
                        // back as a List of Maps, which is what the cast below expects.
                        Gson g = new Gson();
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<String, Object> map = g.fromJson(respond, type);
                        List<Map<String, Object>> listData = null;
                        if (map != null && map.size() > 0) {
                            // A non-empty response without an "info" entry gives null here, and
                            // then nothing is added.
                            listData = (List<Map<String, Object>>) map.get("info");
                            if (listData != null) {
                                dataList.addAll(listData);
                            }
                        }
                        // The empty-data view is chosen from the whole accumulated list, so a
                        // pull-up that returns no rows still keeps earlier rows visible.
                        if (dataList.size() > 0) {
                            SetContentVisible();
                        } else {
                            SetBaseEmptyDataIdVisible();
                        }
                        adapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh indicator once the adapter has been told about
                        // the new rows.
                        lv_list.onRefreshComplete();
                    }
                });
    }

}
