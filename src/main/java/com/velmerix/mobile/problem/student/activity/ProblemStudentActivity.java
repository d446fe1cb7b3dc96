/*
 * Lists problems in a pull-to-refresh list, fetched from the problem list endpoint with filters,
 * sort order and paging kept together in httpParams. Sorting, pull-down, popup dismissal and
 * returning from another screen all clear problemList, reset the three paging keys and call
 * loadProblems. ProblemListCallback then appends the parsed info list and refreshes the adapter.
 * Pull-up instead keeps the rows and sends the last row's question_id and reward as the paging
 * cursor. The filter popup picks grade and subject, which refetch the question types; a type tap
 * arrives on questionTypeHandler and dismisses the popup, whose dismiss listener reloads the list.
 * initData must run before any listener fires, since it creates httpParams, the lists and the
 * adapters.
 */
package com.velmerix.mobile.problem.student.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.customview.Basesearch.BaseSearchLayout;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.problem.activity.NewNewProblemDetailActivity;
import com.velmerix.mobile.problem.activity.ProblemAskActivity;
import com.velmerix.mobile.problem.student.adapter.ProblemListAdapter;
import com.velmerix.mobile.problem.student.adapter.QuestionTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProblemStudentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.cb_pros_all_pro)
    CheckBox                          cb_pros_all_pro;
    @Bind(R.id.ib_pros_ask_pro)
    ImageButton                       ib_pros_ask_pro;
    @Bind(R.id.rb_pros_answer_pro)
    RadioButton                       rb_pros_answer_pro;
    @Bind(R.id.rb_pros_reward_pro)
    RadioButton                       rb_pros_reward_pro;
    @Bind(R.id.rb_pros_solve_pro)
    RadioButton                       rb_pros_solve_pro;
    @Bind(R.id.lv_pros_list)
    PullToRefreshListView lv_pros_list;
    private GridView   gridView;
    /**
     * Backing list of the problem adapter. Responses append to it, so every first-page reload
     * clears it first.
     */
    List<Map<String, Object>> problemList          = new ArrayList<Map<String,
            Object>>();
    /**
     * Question types for the filter grid; created in initData and cleared by loadQuestionTypes
     * before each fetch.
     */
    List<Map<String, String>> questionTypes;
    QuestionTypeAdapter       questionTypeAdapter;
    ProblemListAdapter        problemListAdapter   = null;
    /**
     * Shared by every problem list request. The grade, subject and type keys stay as last set
     * while sorting and paging overwrite only order_type and the three paging keys.
     */
    RequestParams             httpParams;
    // Receives the question type picked in the filter grid
    Handler questionTypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2 carries the tapped index in arg1. An index outside questionTypes is
            // ignored, for example arg1 3 with three types loaded.
            switch (msg.what) {
                case 2:
                    if (questionTypes.size() > msg.arg1) {
                        questionTypes.get(msg.arg1);
                        httpParams.put("question_type_id", questionTypes.get(
                                msg.arg1).get("question_type_id"));
                        // Dismissing fires the popup's dismiss listener, which clears the list and
                        // reloads it with the new question_type_id.
                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };
    private View        popupView;
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.pros_main;
    }

    @Override
    protected void initViews() {
        // Sets the content view and binds the fields before initListener attaches listeners to
        // them.
        initLayout(null);
        initView();
        initListener();
    }

    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.pros_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The popup content is inflated once here and reused by every showFilterPopup call.
        popupView = LayoutInflater.from(this).inflate(
                R.layout.pro_screen_grade_subject_point_main, null);
        questionTypes = new ArrayList<Map<String, String>>();
        problemListAdapter = new ProblemListAdapter(context, problemList);
        lv_pros_list.setAdapter(problemListAdapter);
        // The first request sends empty grade, subject, type and paging values, with page_size 15
        // and order_type 1.
        httpParams = new RequestParams();
        httpParams.put("grade_id", "");
        httpParams.put("subject_id", "");
        httpParams.put("question_type_id", "");
        httpParams.put("page_size", "15");
        httpParams.put("order_type", "1");
        httpParams.put("page_flag", "");
        httpParams.put("page_type", "");
        httpParams.put("page_reward", "");
        loadProblems();
    }

    protected void initView() {

    }

    protected void initListener() {
        ib_pros_ask_pro.setOnClickListener(this);
        cb_pros_all_pro.setOnClickListener(this);
        rb_pros_answer_pro.setOnClickListener(this);
        rb_pros_reward_pro.setOnClickListener(this);
        rb_pros_solve_pro.setOnClickListener(this);
        lv_pros_list.setOnItemClickListener(new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                Intent intent = new Intent(context,
                        NewNewProblemDetailActivity.class);
                BaseMapParcelable hmp = new BaseMapParcelable();
                // The clicked position is one greater than the index in problemList, so position 1
                // opens the first loaded map, passed on as a BaseMapParcelable.
                hmp.setParcelMap(problemList.get(position - 1));
                intent.putExtra(ApiUrls.intentMapKey, hmp);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent
                        .FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityForResult(intent, 19);

            }
        });
        lv_pros_list.setOnRefreshListener(new PullToRefreshBase
                .OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView>
                                                    refreshView) {
                // Pull-down starts over: the list is emptied and the paging keys are cleared, so
                // the response replaces the rows rather than extending them.
                problemList.clear();
                httpParams.put("page_flag", "");
                httpParams.put("page_type", "");
                httpParams.put("page_reward", "");
                loadProblems();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView>
                                                  refreshView) {
                // Pull-up pages from the last loaded row. For example, a last row with question_id
                // q9 and reward 5 sends page_flag q9, page_type 2 and page_reward 5. With no rows
                // yet, it falls back to a first-page request.
                if (problemList.size() > 0) {
                    Map<String, Object> map = problemList.get(problemList.size()
                            - 1);
                    httpParams.put("page_flag", map.get("question_id"));
                    httpParams.put("page_type", "2");
                    httpParams.put("page_reward", map.get("reward"));
                } else {
                    httpParams.put("page_flag", "");
                    httpParams.put("page_type", "");
                    httpParams.put("page_reward", "");
                }
                loadProblems();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pros_ask_pro:
                // Teacher and student group ids, compared without case, both open
                // ProblemAskActivity with request code 34. Any other group id, null included, goes
                // to LoginActivity instead.
                if (ApiUrls.groupTeacher.equalsIgnoreCase(
                        BaseApplication.getUserInfoInstance().getGroupid())) {
                    Intent askIntent = new Intent(this, ProblemAskActivity
                            .class);
                    startActivityForResult(askIntent, 34);
                } else if (ApiUrls.groupStudent.equalsIgnoreCase(BaseApplication
                        .getUserInfoInstance().getGroupid())) {
                    Intent askIntent = new Intent(this, ProblemAskActivity
                            .class);
                    startActivityForResult(askIntent, 34);
                } else {
                    accessNextPage(LoginActivity.class);
                }

                break;
            case R.id.cb_pros_all_pro:
                showFilterPopup();
                break;
            case R.id.rb_pros_answer_pro:
                // Each sort button sets its own order_type (1, 2 or 3) and reloads from the first
                // page, keeping the grade, subject and type filters.
                SetBaseLoadingDataIdVisible();
                problemList.clear();
                httpParams.put("order_type", "1");
                httpParams.put("page_flag", "");
                httpParams.put("page_type", "");
                httpParams.put("page_reward", "");
                loadProblems();
                break;
            case R.id.rb_pros_reward_pro:
                SetBaseLoadingDataIdVisible();
                problemList.clear();
                httpParams.put("order_type", "2");
                httpParams.put("page_flag", "");
                httpParams.put("page_type", "");
                httpParams.put("page_reward", "");
                loadProblems();
                break;
            case R.id.rb_pros_solve_pro:
                SetBaseLoadingDataIdVisible();
                problemList.clear();
                httpParams.put("order_type", "3");
                httpParams.put("page_flag", "");
                httpParams.put("page_type", "");
                httpParams.put("page_reward", "");
                loadProblems();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the current httpParams; the callback holds this activity and appends the result to
     * problemList.
     */
    private void loadProblems() {
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri
                (ApiUrls.problemListPath), httpParams, new ProblemListCallback(this));
    }

    private void showFilterPopup() {
        // The window is built once and reused. Calling this again while it shows dismisses it,
        // which fires the reload in the dismiss listener.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(cb_pros_all_pro, 0, 0);
        }
        final BaseSearchLayout baseSearchLayout = (BaseSearchLayout)
                popupView.findViewById(R.id.pro_ask_base_search_layout);

        // Grid setup also runs once. The adapter receives questionTypeHandler, grade_id and
        // subject_id start from the search layout's first position, and the type list is fetched
        // with empty ids.
        if (gridView == null) {
            gridView = (GridView) popupView.findViewById(R.id
                    .gv_proa_point_content);
            questionTypeAdapter = new QuestionTypeAdapter(context, questionTypes,
                    questionTypeHandler);
            gridView.setAdapter(questionTypeAdapter);
            Map<String, String> map = baseSearchLayout.getFirstPosition();
            httpParams.put("grade_id", map.get("grade_id"));
            httpParams.put("subject_id", map.get("subject_id"));
            loadQuestionTypes("", "");
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The dismiss listener is replaced on each call. Whichever one is set unchecks the filter
        // box and reloads from the first page with the filters now in httpParams.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cb_pros_all_pro.setChecked(false);
                problemList.clear();
                httpParams.put("page_flag", "");
                httpParams.put("page_type", "");
                httpParams.put("page_reward", "");
                loadProblems();
            }
        });
        // Both search callbacks store the chosen grade and subject, refetch the matching question
        // types and relabel the filter box.
        baseSearchLayout.setMbaseSearchResult(new BaseSearchLayout
                .SearchResultListener() {
            @Override
            public void baseSeachResult(String ngradeid, String nsubjectid,
                                        String ngradename, String nsubjectname) {
                httpParams.put("grade_id", ngradeid);
                httpParams.put("subject_id", nsubjectid);
                loadQuestionTypes(ngradeid, nsubjectid);
                // When both names equal app_grade_all, the box shows pro_all_pro; otherwise it
                // shows the grade name, a space, the subject name and a trailing space.
                if (getResources().getString(R.string.app_grade_all).equals
                        (ngradename) && getResources().getString(R.string
                        .app_grade_all).equals(nsubjectname)) {
                    cb_pros_all_pro.setText(R.string.pro_all_pro);
                } else {
                    cb_pros_all_pro.setText(ngradename + " " + nsubjectname +
                            " "
                    );
                }

            }

            @Override
            public void baseSeachGradeResult(String ngradeid, String
                    nsubjectid, String ngradename, String nsubjectname) {
                httpParams.put("grade_id", ngradeid);
                httpParams.put("subject_id", nsubjectid);
                loadQuestionTypes(ngradeid, nsubjectid);
                if (getResources().getString(R.string.app_grade_all).equals
                        (ngradename) && getResources().getString(R.string
                        .app_grade_all).equals(nsubjectname)) {
                    cb_pros_all_pro.setText(R.string.pro_all_pro);
                } else {
                    cb_pros_all_pro.setText(ngradename + " " + nsubjectname +
                            " "
                    );
                }
            }
        });

    }

    private void loadQuestionTypes(String gradeId, String subjectId) {
        // Cleared before posting so the callback's addAll replaces the grid contents; the grid
        // stays empty until the response arrives.
        questionTypes.clear();
        RequestParams params = new RequestParams();
        // This endpoint takes grades_id and subjects_id, unlike the grade_id and subject_id keys
        // of the problem list request.
        params.put("grades_id", gradeId);
        params.put("subjects_id", subjectId);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri
                        (ApiUrls.questionTypePath), params,
                new QuestionTypesCallback(this, Objects.requireNonNull
                        ((BaseActivity) context)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the ask screen (34), the detail screen (19) or any other request code
        // clears the list and reloads the first page.
        if (requestCode == 34) {
            problemList.clear();
            httpParams.put("page_flag", "");
            httpParams.put("page_type", "");
            httpParams.put("page_reward", "");
            loadProblems();


        } else {
            problemList.clear();
            httpParams.put("page_flag", "");
            httpParams.put("page_type", "");
            httpParams.put("page_reward", "");
            loadProblems();
        }


    }

    /**
     * Static, so it reaches the activity only through the activity field passed in at
     * construction.
     */
    static class ProblemListCallback extends BaseActivity.ResponseCallback<String> {
        final ProblemStudentActivity activity;

        ProblemListCallback(ProblemStudentActivity activity) {
            // ResponseCallback is an inner class of BaseActivity
            activity.super();
            this.activity = activity;
        }

        @Override
        protected void onSuccess(String respond) {
            Gson g = new Gson();
            Type type = new ProblemListMapType(this).getType();
            // The TypeToken subclass makes Gson build a Map<String, Object>, so the info array
            // arrives as a list of maps that are appended as rows.
            Map<String, Object> listData = (Map) g.fromJson(respond, type);
            if (listData != null && listData.get("info") != null) {
                this.activity.problemList.addAll((List) listData.get("info"));
            }
            // Visibility follows the whole accumulated list, so an empty later page keeps the
            // earlier rows shown.
            if (this.activity.problemList.size() > 0) {
                this.activity.SetContentVisible();
            } else {
                this.activity.SetBaseEmptyDataIdVisible();
            }
            this.activity.problemListAdapter.notifyDataSetChanged();
            this.activity.lv_pros_list.onRefreshComplete();
        }

        @Override
        public void onFailure(Throwable throwable, int errorNo, String respond) {
            super.onFailure(throwable, errorNo, respond);
            // Ending the refresh on failure as well as on success takes the list out of its
            // refreshing state on both paths.
            this.activity.lv_pros_list.onRefreshComplete();
        }
    }

    /**
     * Subclassing TypeToken fixes Map<String, Object> as the generic superclass, which getType
     * reads back for Gson.
     */
    static class ProblemListMapType extends TypeToken<Map<String, Object>> {
        final ProblemListCallback callback;

        ProblemListMapType(ProblemListCallback callback) {
            super();
            this.callback = callback;
        }
    }

    static class QuestionTypesCallback extends BaseActivity.ResponseCallback<String> {
        final ProblemStudentActivity activity;

        /**
         * Takes the activity for its data and a separate BaseActivity as the enclosing instance of
         * ResponseCallback; loadQuestionTypes passes the activity's context for the latter.
         */
        QuestionTypesCallback(ProblemStudentActivity activity, BaseActivity outer) {
            // ResponseCallback is an inner class of BaseActivity
            outer.super();
            this.activity = activity;
        }

        @Override
        public void onStart() {
        }

        @Override
        protected void onSuccess(String respond) {
            Gson g = new Gson();
            Type type = new QuestionTypesMapType(this).getType();
            Map<String, Object> datainfomap = (Map) g.fromJson(respond, type);
            // A missing question_type key, or an empty string for it, adds nothing and leaves the
            // list that loadQuestionTypes cleared.
            if (datainfomap != null && datainfomap.get("question_type") != null && !"".equals(datainfomap.get("question_type"))) {
                this.activity.questionTypes.addAll((List) datainfomap.get("question_type"));
            }
            // With at least one type, the first is preselected in the grid and its id becomes
            // question_type_id, so the next problem list reload filters by it.
            if (this.activity.questionTypes.size() > 0) {
                this.activity.questionTypeAdapter.setMnSelect(0);
                this.activity.httpParams.put("question_type_id", (String) ((Map) this.activity.questionTypes.get(0)).get("question_type_id"));
            }
            // The grid is refreshed even when no types came back, so it then shows an empty list.
            this.activity.questionTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same TypeToken pattern as ProblemListMapType, used for the question type response.
     */
    static class QuestionTypesMapType extends TypeToken<Map<String, Object>> {
        final QuestionTypesCallback callback;

        QuestionTypesMapType(QuestionTypesCallback callback) {
            super();
            this.callback = callback;
        }
    }
}
