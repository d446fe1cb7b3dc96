/*
 * Shows a pull-to-refresh, paged list of teachers filtered by stage and subject. Each page is
 * fetched by POSTing queryParams (stage_name, subject_name) to the star path with a page number.
 * Results are appended to teacherList, which backs the RecyclerView adapter. Stage and subject
 * choices come from the cached stage info in BaseApplication and are shown in grids inside the
 * list header and in a floating category panel. Grid adapters send selections to messageHandler,
 * which rewrites queryParams, clears the accumulated data and restarts paging at page 1.
 */
package com.velmerix.mobile.vip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.login.LoginActivity;
import com.velmerix.mobile.model.StageInfo;
import com.velmerix.mobile.model.SubjectInfo;
import com.velmerix.mobile.vip.adapter.GradeRadioAdapter;
import com.velmerix.mobile.vip.adapter.StageRadioAdapter;
import com.velmerix.mobile.problem.subject.SubjectAdapter;
import com.velmerix.mobile.vip.adapter.SubjectRadioAdapter;
import com.velmerix.mobile.vip.adapter.VipChurchTeacherAdapter;
import com.velmerix.mobile.vip.view.VipGridView;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 名师堂页面
 */
public class VipChurchTeacherActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its refreshable view is a RecyclerView; loadTeacherPage switches its pull mode to turn
     * paging on or off.
     */
    @Bind(R.id.lv_church_teacher_main_list)
    PullToRefreshRecyclerView lv_church_teacher_main_list;

    /**
     * Compact category bar, visible only once the list is scrolled past position 0; tapping it
     * opens the category panel.
     */
    @Bind(R.id.rl_micro_category_id)
    protected RelativeLayout rl_micro_category_id;
    /**
     * Category panel; every scroll event hides it with INVISIBLE.
     */
    @Bind(R.id.rl_micro_category_more_id)
    protected RelativeLayout rl_micro_category_more_id;


    @Bind(R.id.gv_pop_ask_init_main_grade)
    VipGridView gv_pop_ask_init_main_grade;

    @Bind(R.id.gv_pop_ask_init_main_subject)
    VipGridView gv_pop_ask_init_main_subject;


    private StageRadioAdapter stageListAdapter;
    private SubjectAdapter subjectListAdapter;
    /**
     * All four adapters share stageList and subjectList, so clearing or refilling those lists
     * affects every grid built on them.
     */
    private GradeRadioAdapter stageGridAdapter;
    private SubjectRadioAdapter subjectGridAdapter;


    @Bind(R.id.rl_vip_back)
    RelativeLayout rl_vip_back;

    @Bind(R.id.imb_church_teacher_main_seach)
    ImageButton imb_church_teacher_main_seach;

    VipChurchTeacherAdapter teacherAdapter;
    /**
     * Accumulates each page's "data" map through putAll, so total_number always holds the latest
     * response's value; it is cleared whenever paging restarts.
     */
    Map<String, Object> responseData = new HashMap<String, Object>();
    List<Map<String, Object>> teacherList = new ArrayList<Map<String, Object>>();
    /**
     * Sent as the JSON body of every page request; the handler, the category click and
     * resetPushAliasAndTags overwrite its two keys.
     */
    private Map<String, Object> queryParams = new HashMap<>();
    /**
     * Treated as the last page number: paging stops when currentPage reaches it, and it stays 0
     * until a response supplies total_number.
     */
    int totalNumber = 0;
    /**
     * Last requested page, with 0 meaning none yet; loadTeacherPage increments it before building
     * the URL.
     */
    int currentPage = 0;
    /**
     * These come from the inflated header layout and are distinct from the bound gv_ fields, even
     * though both use the same ids.
     */
    VipGridView gradeGridView;
    VipGridView subjectGridView;

    private List<StageInfo> stageList = new ArrayList<StageInfo>();
    private List<SubjectInfo> subjectList = new ArrayList<SubjectInfo>();

    /**
     * msg.arg1 is an index into stageList (1300, 1302) or subjectList (1301, 1303), so it must be
     * in range for the current list contents.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // stage changed: reload its subjects and restart paging
                case 1300:
                    subjectList.clear();
                    subjectList.addAll(stageList.get(msg.arg1).getSubjects());
                    subjectGridAdapter.notifyDataSetChanged();
                    // Selects the first subject, matching the subject_name put below; this
                    // requires the chosen stage to have at least one subject, or get(0) throws.
                    subjectGridAdapter.setMnSelect(0);
                    queryParams.put("stage_name", stageList.get(msg.arg1).getStageName());
                    queryParams.put("subject_name",subjectList.get(0).getSubjectName());
                    responseData.clear();
                    teacherList.clear();
                    currentPage = 0;
                    loadTeacherPage();


                    break;
                // subject changed: restart paging
                case 1301:
                    queryParams.put("subject_name", subjectList.get(msg.arg1).getSubjectName());
                    responseData.clear();
                    teacherList.clear();
                    currentPage = 0;
                    loadTeacherPage();
                    break;
                // Same as 1300, but refreshes the panel's SubjectAdapter instead of the header's
                // subject grid adapter.
                case 1302:
                    subjectList.clear();
                    subjectList.addAll(stageList.get(msg.arg1).getSubjects());
                    subjectListAdapter.notifyDataSetChanged();
                    subjectListAdapter.setMnSelect(0);
                    queryParams.put("stage_name", stageList.get(msg.arg1).getStageName());
                    queryParams.put("subject_name",subjectList.get(0).getSubjectName());
                    responseData.clear();
                    teacherList.clear();
                    currentPage = 0;
                    loadTeacherPage();

                    break;
                // Same as 1301.
                case 1303:
                    queryParams.put("subject_name",subjectList.get(msg.arg1).getSubjectName());
                    responseData.clear();
                    teacherList.clear();
                    currentPage = 0;
                    loadTeacherPage();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.vip_church_teacher_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the first load with the same literal value for both filters; a later
        // resetPushAliasAndTags or category click replaces stage_name when cached stages exist.
        responseData.clear();
        teacherList.clear();
        currentPage = 0;
        queryParams.put("stage_name","全部");
        queryParams.put("subject_name","全部");
        loadTeacherPage();
    }

    @Override
    protected void initViews() {
        rl_vip_back.setOnClickListener(this);
        imb_church_teacher_main_seach.setOnClickListener(this);
        rl_micro_category_id.setOnClickListener(this);
        rl_micro_category_more_id.setOnClickListener(this);
        // A GridLayoutManager with one span behaves as a vertical list; it is a
        // LinearLayoutManager subclass, so the casts in onScrolled succeed.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_church_teacher_main_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        // Inflated with no parent and handed to the adapter as its header; its two grids get
        // adapters further down.
        View mView = LayoutInflater.from(context).inflate(R.layout.vip_catg_more_layout, null);

        gradeGridView = (VipGridView) mView.findViewById(R.id.gv_pop_ask_init_main_grade);
        subjectGridView = (VipGridView) mView.findViewById(R.id.gv_pop_ask_init_main_subject);
        teacherAdapter = new VipChurchTeacherAdapter(context, teacherList);
        teacherAdapter.setCustomHeaderView(mView);
        lv_church_teacher_main_list.getRefreshableView().setAdapter(teacherAdapter);

        teacherAdapter.setOnListenerSubjectClick(new VipChurchTeacherAdapter.SubjectClickListener() {
            @Override
            public void onSubjectClick(int id) {
                ((RadioButton) rl_micro_category_more_id.findViewById(id)).setChecked(true);
                // As in the handler paths, currentPage is reset here, so the load starts
                // from page 1.
                teacherList.clear();
                currentPage = 0;
                teacherAdapter.notifyDataSetChanged();
                lv_church_teacher_main_list.onRefreshComplete();
                loadTeacherPage();
            }
        });
        RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int mVisibleItemCount = layoutManager.getChildCount();
                int mTotalItemCount = layoutManager.getItemCount();
                int mLastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int mFirstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                // At position 0 the header with its own grids is in view, so the compact bar is
                // hidden; past it, the bar appears.
                if (mFirstVisibleItem == 0){
                    rl_micro_category_id.setVisibility(View.GONE);
                }else{
                    rl_micro_category_id.setVisibility(View.VISIBLE);
                }
                rl_micro_category_more_id.setVisibility(View.INVISIBLE);
            }
        };
        lv_church_teacher_main_list.getRefreshableView().addOnScrollListener(onScrollListener);
        lv_church_teacher_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Restarts at page 1; onRefreshComplete runs right away rather than when the
                // response arrives, since the request is asynchronous.
                responseData.clear();
                teacherList.clear();
                currentPage = 0;
                loadTeacherPage();
                lv_church_teacher_main_list.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Loads the next page only while pages remain. For example, with totalNumber 3 and
                // currentPage 2, page 3 is requested; its response makes currentPage equal 3, and
                // further pulls do nothing.
                if (currentPage < totalNumber) {
                    loadTeacherPage();
                }
                lv_church_teacher_main_list.onRefreshComplete();
            }
        });

        // Each of these adapters receives messageHandler, so selections return as the 1300–1303
        // messages.
        stageGridAdapter = new GradeRadioAdapter(context, stageList, messageHandler);
        subjectGridAdapter = new SubjectRadioAdapter(context, subjectList, messageHandler);
        gradeGridView.setAdapter(stageGridAdapter);
        subjectGridView.setAdapter(subjectGridAdapter);

        stageListAdapter = new StageRadioAdapter(context, stageList, messageHandler);
        subjectListAdapter = new SubjectAdapter(context, subjectList,messageHandler);
        // The panel grids get the same adapters as the header grids, so both stay in step with the
        // shared lists.
        gv_pop_ask_init_main_grade.setAdapter(stageGridAdapter);
        gv_pop_ask_init_main_subject.setAdapter(subjectGridAdapter);

        resetPushAliasAndTags();
    }

    /**
     * Fills the stage and subject lists from the cached stage info.
     */
    private void resetPushAliasAndTags() {
        stageList.clear();
        subjectList.clear();
        stageList.addAll(BaseApplication.getStageinfoList());
        // With no cached stages, both lists stay empty and queryParams keeps its previous
        // stage_name.
        if(stageList.size() > 0) {
            subjectList.addAll(stageList.get(0).getSubjects());
            queryParams.put("stage_name",stageList.get(0).getStageName());
        }
        stageGridAdapter.notifyDataSetChanged();
        subjectGridAdapter.notifyDataSetChanged();
    }

    private void loadTeacherPage() {
        String url;
        // Pages are 1-based; a caller that resets currentPage to 0 therefore fetches page 1.
        currentPage = currentPage + 1;
        url = ApiUrls.mobileApiUrl + ApiUrls.starPath + "?page=" + currentPage;
        // ApiCallback is an inner class of BaseActivity, so an instance is created through context
        // cast to BaseActivity.
        OkHttpUtils.postJson(url, queryParams, ((BaseActivity) context).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> dataInfoMap) {
                if (dataInfoMap != null && dataInfoMap.size() > 0) {
                    // Only a "200" code merges the data and appends its new_item list; a map
                    // without "code" makes toString throw.
                    if (dataInfoMap.get("code").toString().equals("200")) {
                        if (dataInfoMap != null && dataInfoMap.size() > 0) {
                            responseData.putAll((Map<String, Object>) dataInfoMap.get("data"));
                            teacherList.addAll((List<Map<String, Object>>) responseData.get("new_item"));

                        }
                    }
                    // Pull mode changes only when items exist and total_number is non-empty. With
                    // total_number "5", page 1 sets BOTH to allow pull-up, and page 5 sets
                    // PULL_FROM_START to stop paging.
                    if (teacherList.size() > 0 && (responseData.get("total_number").toString() != null && !"".equals(responseData.get("total_number").toString()))) {
                        totalNumber = Integer.parseInt(responseData.get("total_number").toString());
                        if (currentPage == totalNumber) {
                            lv_church_teacher_main_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else if (currentPage == 1) {
                            lv_church_teacher_main_list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                }
                // Runs on every response, including failures, so the list redraws from whatever
                // teacherList holds.
                teacherAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the panel and reloads both lists from the cache, resetting stage_name to the
            // first stage. It does not reload teachers.
            case R.id.rl_micro_category_id:
                rl_micro_category_more_id.setVisibility(View.VISIBLE);
                stageList.clear();
                subjectList.clear();
                stageList.addAll(BaseApplication.getStageinfoList());
                if(stageList.size() > 0) {
                    subjectList.addAll(stageList.get(0).getSubjects());
                    queryParams.put("stage_name",stageList.get(0).getStageName());
                }
                stageListAdapter.notifyDataSetChanged();
                subjectListAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_vip_back:
                this.finish();
                break;
            case R.id.imb_church_teacher_main_seach:
                // Search requires login: it opens the search screen with isTea true and request
                // code 200; otherwise it goes to the login screen.
                if (BaseApplication.isLogin()) {
                    Intent intentSmallClass = new Intent(context, VipChurchTeacherSerchActivity.class);
                    intentSmallClass.putExtra("isTea",true);
                    ((BaseActivity) context).startActivityForResult(intentSmallClass, 200);
                } else {
                    accessNextPage(LoginActivity.class);
                }

                break;
            default:
                break;
        }
    }


}
