/*
 * Shows the student's own questions in a pull-to-refresh list, filtered by a type_id from 1 to 4
 * chosen with radio buttons or with the launching Intent's select extra. Every query shares one
 * RequestParams object. A filter change or a pull-down clears problemList and resets paging, while
 * a pull-up continues from the last loaded question_id. loadProblemList posts the params and
 * appends the reply's info list. Tapping a row opens the detail screen with request code 39, which
 * reloads the list on return. sendEval opens the review screen with request code 19, and its
 * result marks the reviewed row.
 */
package com.velmerix.mobile.mineproblem.student.activity;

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
import com.velmerix.mobile.mineproblem.student.adapter.ProblemListAdapter;
import com.velmerix.mobile.problem.student.activity.ProblemDetailActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MineProblemStudentActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.ib_mine_pros_back)
    ImageButton ib_mine_pros_back;
    @InjectView(R.id.cb_mine_pros_all_pro)
    CheckBox cb_mine_pros_all_pro;
    @InjectView(R.id.rb_mine_pros_all_pro)
    RadioButton rb_mine_pros_all_pro;
    @InjectView(R.id.rb_mine_pros_no_answer_pro)
    RadioButton rb_mine_pros_no_answer_pro;
    @InjectView(R.id.rb_mine_pros_solve_pro)
    RadioButton rb_mine_pros_solve_pro;
    @InjectView(R.id.rb_mine_pros_evaluation_pro)
    RadioButton rb_mine_pros_evaluation_pro;
    @InjectView(R.id.lv_mine_pros_list)
    PullToRefreshListView lv_mine_pros_list;

    private RequestParams params;

    /**
     * This is the adapter's backing list and holds every loaded page. loadProblemList only appends
     * to it, and only the reset paths clear it.
     */
    List<Map<String, Object>> problemList = new ArrayList<Map<String, Object>>();

    ProblemListAdapter adapter = null;
    /**
     * Holds the row index passed to the last sendEval, which is read when the review screen
     * returns. It is set to -1 once that result is handled.
     */
    private int selectedPosition;
    /**
     * Sequence number of the latest list request; older responses are ignored.
     */
    private int requestSeq;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.mine_pros_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        problemList.clear();
        adapter = new ProblemListAdapter(context, problemList);
        lv_mine_pros_list.setAdapter(adapter);

        params = new RequestParams();
        // The select extra picks the starting filter. "1" gives type_id 2 with the no-answer
        // button checked, and "2" gives type_id 3 with the solved button checked. Anything else,
        // including a missing extra, gives type_id 1 with the all button checked.
        params.put("page_size", "15");
        if ("1".equals(getIntent().getStringExtra("select"))) {
            params.put("type_id", "2");
            rb_mine_pros_no_answer_pro.setChecked(true);

        } else if ("2".equals(getIntent().getStringExtra("select"))) {
            params.put("type_id", "3");
            rb_mine_pros_solve_pro.setChecked(true);

        } else {
            params.put("type_id", "1");
            rb_mine_pros_all_pro.setChecked(true);
        }
        // Empty page_flag and page_type are the same reset values that every path clearing
        // problemList uses.
        params.put("page_flag", "");
        params.put("page_type", "");
        loadProblemList();
    }

    @Override
    protected void initDialog() {
    }

    @Override
    protected void initListeners() {
        ib_mine_pros_back.setOnClickListener(this);
        cb_mine_pros_all_pro.setOnClickListener(this);

        rb_mine_pros_all_pro.setOnClickListener(this);
        rb_mine_pros_no_answer_pro.setOnClickListener(this);
        rb_mine_pros_solve_pro.setOnClickListener(this);
        rb_mine_pros_evaluation_pro.setOnClickListener(this);
        lv_mine_pros_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ProblemDetailActivity.class);// 跳转到问题详情
                BaseMapParcelable hmp = new BaseMapParcelable();
                // List positions run one ahead of problemList indexes here, so tapping position 1
                // opens problemList entry 0.
                hmp.setParcelMap(problemList.get(position - 1));
                intent.putExtra("itemDetail", hmp);
                // These flags bring an existing detail activity to the front instead of stacking a
                // new one. Request code 39 makes onActivityResult reload the list afterwards.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 39);
            }

        });

        lv_mine_pros_list.setOnRefreshListener(new PullToRefreshBase.d<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                problemList.clear();
                params.put("page_flag", "");
                params.put("page_type", "");
                loadProblemList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // page_flag becomes the last loaded row's question_id, sent with page_type "2".
                // When the list is empty, the request falls back to the reset values.
                if (problemList.size() > 0) {
                    Map<String, Object> map = problemList.get(problemList.size() - 1);
                    Object lastId = map.get("question_id");
                    // Gson parses JSON numbers in a generic map as Double, so an id read as 1234.0
                    // is sent as "1234".
                    if (lastId instanceof Number) {
                        lastId = String.valueOf(((Number) lastId).longValue());
                    }
                    params.put("page_flag", lastId);
                    params.put("page_type", "2");
                } else {
                    params.put("page_flag", "");
                    params.put("page_type", "");
                }
                loadProblemList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ib_mine_pros_back:
            finish();
            break;
        case R.id.rb_mine_pros_all_pro:
            // Each filter button follows the same steps: show the loading state, drop the loaded
            // rows, set its own type_id, reset paging and reload.
            SetBaseLoadingDataIdVisible();
            problemList.clear();
            params.put("type_id", "1");
            params.put("page_flag", "");
            params.put("page_type", "");
            loadProblemList();
            break;
        case R.id.rb_mine_pros_no_answer_pro:
            SetBaseLoadingDataIdVisible();
            problemList.clear();
            params.put("type_id", "2");
            params.put("page_flag", "");
            params.put("page_type", "");
            loadProblemList();
            break;
        case R.id.rb_mine_pros_solve_pro:
            SetBaseLoadingDataIdVisible();
            problemList.clear();
            params.put("type_id", "3");
            params.put("page_flag", "");
            params.put("page_type", "");
            loadProblemList();
            break;
        case R.id.rb_mine_pros_evaluation_pro:
            SetBaseLoadingDataIdVisible();
            problemList.clear();
            params.put("type_id", "4");
            params.put("page_flag", "");
            params.put("page_type", "");
            loadProblemList();
            break;
        default:
            break;
        }
    }

    /**
     * 加载问题列表信息
     */
    @SuppressWarnings("unchecked")
    private void loadProblemList() {
        // Notifying before the request lets the view show a list the caller just cleared while the
        // reply is pending.
        adapter.notifyDataSetChanged();
        // Each call takes a new sequence number. A success reply whose number no longer matches
        // requestSeq returns at once, so rows from an older filter or page never mix into the
        // current list.
        final int seq = ++requestSeq;
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.STUDENT_QUESTION_LIST), params,
                new ResponseCallback<String>() {

                    @Override
                    protected void onSuccess(String respond) {
                        if (seq != requestSeq) {
                            return;
                        }
                        Gson g = new Gson();
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        Map<String, Object> listData = g.fromJson(respond, type);
                        if (listData != null && listData.get("info") != null) {
                            problemList.addAll((List<Map<String, Object>>) listData.get("info"));
                        }
                        // The empty state is chosen from the whole list, not just this page, so a
                        // pull-up that returns no rows keeps the content shown.
                        if (problemList.size() > 0) {
                            // 控制正确显示正确
                            SetContentVisible();
                        } else {
                            // 控制无数据显示
                            SetBaseEmptyDataIdVisible();
                        }
                        adapter.notifyDataSetChanged();
                        lv_mine_pros_list.onRefreshComplete();
                    }

                    // Failures skip the sequence check and only end the pull-to-refresh state,
                    // leaving the list as it was.
                    @Override
                    protected void onFailure(String respond) {
                        super.onFailure(respond);
                        lv_mine_pros_list.onRefreshComplete();
                    }
                });
    }

    /**
     * 打开当前位置问题的评价页面
     * 
     * @param position
     */
    public void sendEval(int position) {
        // Only a position inside problemList opens the review screen, so an out-of-range index
        // does nothing. order_id and question_id are passed as strings through toString.
        if (problemList.size() > position) {
            Map<String, Object> map = problemList.get(position);
            selectedPosition = position;
            Intent intent = new Intent(context, MineProblemEvalActivity.class);
            intent.putExtra("order_id", map.get("order_id").toString());
            intent.putExtra("question_id", map.get("question_id").toString());
            // Request code 19 matches the branch in onActivityResult that marks this row reviewed.
            startActivityForResult(intent, 19);
        }
    }

    /**
     * 处理评价页和问题详情页的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the review screen, a flag of "true" sets s_is_comment to "1" on the row saved by
        // sendEval and redraws the list. selectedPosition is then reset, so a later result cannot
        // touch that row again.
        if (requestCode == 19) {
            if (-1 != selectedPosition) {
                if ("true".equals(data.getStringExtra("flag"))) {
                    problemList.get(selectedPosition).put("s_is_comment", "1");
                    adapter.notifyDataSetChanged();
                }
            }
            selectedPosition = -1;
        } else if (requestCode == 39) {
            problemList.clear();
            params.put("page_flag", "");
            params.put("page_type", "");
            loadProblemList();
        }
    }
}
