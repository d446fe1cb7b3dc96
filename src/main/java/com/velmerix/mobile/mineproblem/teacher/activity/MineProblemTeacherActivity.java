/*
 * Shows a teacher's list of problems fetched page by page from the server. The three radio buttons
 * filter the list, pull-down reloads it and pull-up appends the next page. Every request reuses
 * one RequestParams object; its type_id, page_flag and page_type entries are changed in place
 * before each loadProblems call, and parsed rows are appended to problemList, which the adapter
 * renders. A sequence counter discards responses from requests that a newer one has superseded.
 * Tapping a row opens the problem detail, and sendSolve opens the answer screen; onActivityResult
 * then either marks the answered row or reloads from the start.
 */
package com.velmerix.mobile.mineproblem.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;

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
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.login.activity.LoginActivity;
import com.velmerix.mobile.mineproblem.teacher.adapter.MineProblemTeacherAdapter;
import com.velmerix.mobile.problem.student.activity.ProblemDetailActivity;
import com.velmerix.mobile.problem.teacher.activity.ProblemTeacherAnswerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineProblemTeacherActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The two request codes let onActivityResult tell the answer screen apart from the detail
     * screen.
     */
    private static final int REQUEST_CODE_SEND_SOLVE = 19;
    private static final int REQUEST_CODE_PROBLEM_JUMP = 39;

    @InjectView(R.id.ib_mine_prot_back)
    ImageButton ib_mine_prot_back;
    @InjectView(R.id.rb_mine_prot_all_pro)
    RadioButton rb_mine_prot_all_pro;
    @InjectView(R.id.rb_mine_prot_no_answer_pro)
    RadioButton rb_mine_prot_no_answer_pro;
    @InjectView(R.id.rb_mine_prot_solve_pro)
    RadioButton rb_mine_prot_solve_pro;
    @InjectView(R.id.lv_mine_prot_list)
    PullToRefreshListView lv_mine_prot_list;
    @InjectView(R.id.cb_mine_prot_all_pro)
    CheckBox cb_mine_prot_all_pro;
    private RequestParams requestParams;
    /**
     * Cleared and refilled in place, never reassigned, so the instance given to the adapter in
     * initData is always the one being changed.
     */
    List<Map<String, Object>> problemList = new ArrayList<Map<String, Object>>();
    MineProblemTeacherAdapter problemAdapter = null;
    /**
     * -1 means no row is waiting for an answer result.
     */
    private int selectedPosition = -1;
    /**
     * Bumped by every loadProblems call; only the response whose captured value still matches gets
     * applied.
     */
    private int requestSeq = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_prot_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        problemList.clear();
        // The views must already be bound by initView, because this uses lv_mine_prot_list.
        problemAdapter = new MineProblemTeacherAdapter(context, problemList);
        lv_mine_prot_list.setAdapter(problemAdapter);
        requestParams = new RequestParams();
        // Empty page_flag and page_type are the same values every reload path resets to; only
        // pull-up sets a real cursor.
        requestParams.put("page_size", "15");
        requestParams.put("type_id", "1");
        requestParams.put("page_flag", "");
        requestParams.put("page_type", "");
        loadProblems();
    }

    @Override
    protected void initWidget() {
    }

    @Override
    protected void initListener() {
        ib_mine_prot_back.setOnClickListener(this);
        cb_mine_prot_all_pro.setOnClickListener(this);
        rb_mine_prot_all_pro.setOnClickListener(this);
        rb_mine_prot_no_answer_pro.setOnClickListener(this);
        rb_mine_prot_solve_pro.setOnClickListener(this);
        lv_mine_prot_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                intent = new Intent(context, ProblemDetailActivity.class);
                BaseMapParcelable hmp = new BaseMapParcelable();
                // The row position is shifted down by one before indexing, so position 3 reads
                // problemList.get(2).
                hmp.setParcelMap(problemList.get(position - 1));
                intent.putExtra("itemDetail", hmp);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, REQUEST_CODE_PROBLEM_JUMP);
            }
        });

        lv_mine_prot_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<SwipeMenuListView> refreshView) {
                        problemList.clear();
                        requestParams.put("page_flag", "");
                        requestParams.put("page_type", "");
                        loadProblems();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<SwipeMenuListView> refreshView) {
                        // Pull-up uses the question_id of the last loaded row as the paging
                        // cursor, with page_type "2".
                        if (problemList.size() > 0) {
                            Map<String, Object> map = problemList.get(problemList.size() - 1);
                            Object lastId = map.get("question_id");
                            // Gson parses JSON numbers in an Object map as Double, so an id of
                            // 1234 arrives as 1234.0; going through longValue sends "1234"
                            // instead.
                            if (lastId instanceof Number) {
                                lastId = String.valueOf(((Number) lastId).longValue());
                            }
                            requestParams.put("page_flag", lastId);
                            requestParams.put("page_type", "2");
                        } else {
                            requestParams.put("page_flag", "");
                            requestParams.put("page_type", "");
                        }
                        loadProblems();
                    }
                });

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_mine_prot_back:
                finish();
                break;
            case R.id.cb_mine_prot_all_pro:
                accessNextPage(LoginActivity.class);
                break;
            case R.id.rb_mine_prot_all_pro:
                // Each filter clears the rows and resets the cursor, so the new type_id starts
                // from the beginning instead of paging on from the old filter's last id.
                problemList.clear();
                requestParams.put("type_id", "1");// 1全部 2未解决 3已答复
                requestParams.put("page_flag", "");
                requestParams.put("page_type", "");
                loadProblems();
                break;
            case R.id.rb_mine_prot_no_answer_pro:
                problemList.clear();
                requestParams.put("type_id", "2");// 1全部 2未解决 3已答复
                requestParams.put("page_flag", "");
                requestParams.put("page_type", "");
                loadProblems();
                break;
            case R.id.rb_mine_prot_solve_pro:
                problemList.clear();
                requestParams.put("type_id", "3");// 1全部 2未解决 3已答复
                requestParams.put("page_flag", "");
                requestParams.put("page_type", "");
                loadProblems();
                break;
        }
    }

    private void loadProblems() {
        // Refreshes the adapter first, so a list the caller just cleared shows empty while the
        // request is in flight.
        problemAdapter.notifyDataSetChanged();
        // Example: switching filters twice quickly issues seq 4 and then 5. When the response for
        // 4 arrives, requestSeq is already 5, so that response is dropped.
        final int seq = ++requestSeq;
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MINE_PROBLEM_TEACHER_LIST),
                requestParams, new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String respond) {
                        // A dropped response also skips onRefreshComplete, leaving the indicator
                        // to the newer request.
                        if (seq != requestSeq) {
                            return;
                        }

                        Gson gson = new Gson();
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<String, Object> listData = gson.fromJson(respond, type);
                        // If the body parses to null or has no info entry, nothing is appended,
                        // and the list may stay empty.
                        if (listData != null && listData.get("info") != null) {
                            problemList.addAll((List<Map<String, Object>>) listData.get("info"));
                        }

                        // Chooses between the content view and the empty-data view from the
                        // accumulated list, not just this page.
                        if (problemList.size() > 0) {// 显示数据
                            SetContentVisible();
                        } else {
                            SetBaseEmptyDataIdVisible();
                        }
                        problemAdapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh animation. The failure path below does the
                        // same.
                        lv_mine_prot_list.onRefreshComplete();
                    }

                    @Override
                    protected void onFailure(String respond) {
                        super.onFailure(respond);
                        // problemList is left as it was, so a list cleared before the request
                        // stays empty.
                        lv_mine_prot_list.onRefreshComplete();
                    }
                });
    }

    public void sendSolve(int position) {
        // A position at or past the end of the list does nothing.
        if (problemList.size() > position) {
            // remember the item so it can be marked as replied on return
            selectedPosition = position;
            Intent intent;
            intent = new Intent(context, ProblemTeacherAnswerActivity.class);
            BaseMapParcelable hmp = new BaseMapParcelable();
            hmp.setParcelMap(problemList.get(position));
            intent.putExtra("itemDetail", hmp);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, REQUEST_CODE_SEND_SOLVE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an answer-screen result carrying flag "true" marks a row. Any other answer-screen
        // result matches neither branch and changes nothing.
        if (requestCode == REQUEST_CODE_SEND_SOLVE && data != null
                && ("true".equals(data.getStringExtra("flag")))) {
            if (-1 != selectedPosition) {
                // Updates the row locally instead of reloading, then clears the pending position
                // so a later result cannot mark it again.
                problemList.get(selectedPosition).put("replies", "1");
                problemAdapter.notifyDataSetChanged();
                selectedPosition = -1;
            }
        } else if (requestCode == REQUEST_CODE_PROBLEM_JUMP) {
            // Any return from the detail screen, whatever its resultCode, reloads the current
            // filter from the first page.
            problemList.clear();
            requestParams.put("page_flag", "");
            requestParams.put("page_type", "");
            loadProblems();
        }
    }
}
