/*
 * Shows a pageable list of teachers from the teacher list endpoint and lets the user narrow it by
 * keyword or by a stage and subject picked in a popup. All filters live in the single
 * requestParams object, so each later page request carries the last education_id, subject_id and
 * key. Starting a new filter sets its key, resets page to 0, clears responseData and teacherList,
 * then calls getData, which increments page and appends the returned page to teacherList. The list
 * adapter holds that same teacherList, so notifyDataSetChanged after the append redraws it.
 * Messages with what 1 on the handler, which is given to the adapter, open the profile of the
 * teacher at the sent position.
 */
package com.velmerix.mobile.problem.student.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.velmerix.mobile.churchteacher.adapter.EducationAdapter;
import com.velmerix.mobile.churchteacher.adapter.SubjectAdapter;
import com.velmerix.mobile.churchteacher.adapter.TeacherListAdapter;
import com.velmerix.mobile.churchteacher.activity.ChurchTeacherPersonalInfoActivity;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 邀请老师界面
 */
public class ProblemTeacherAddActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tv_church_teacher_main_layout)
    TextView tv_church_teacher_main_layout;
    @InjectView(R.id.rl_church_teacher_main_top)
    RelativeLayout rl_church_teacher_main_top;
    @InjectView(R.id.rl_church_teacher_main_layout)
    RelativeLayout rl_church_teacher_main_layout;
    @InjectView(R.id.tv_church_teacher_main_text)
    TextView tv_church_teacher_main_text;
    @InjectView(R.id.iv_church_teacher_main_img)
    ImageView iv_church_teacher_main_img;
    @InjectView(R.id.ib_church_teacher_main_seach)
    ImageButton ib_church_teacher_main_seach;
    @InjectView(R.id.et_church_teacher_main_seach)
    EditText et_church_teacher_main_seach;
    @InjectView(R.id.lv_church_teacher_main_list)
    PullToRefreshListView lv_church_teacher_main_list;
    @InjectView(R.id.rl_church_teacher_main_data)
    RelativeLayout rl_church_teacher_main_data;
    @InjectView(R.id.rl_church_teacher_main_down)
    RelativeLayout rl_church_teacher_main_down;
    @InjectView(R.id.ll_church_teacher_main_no_data)
    LinearLayout ll_church_teacher_main_no_data;

    /**
     * Shared with teacherAdapter, so it must be changed in place with clear and addAll; replacing
     * the list object would leave the adapter showing the old one.
     */
    List<Map<String, Object>> teacherList = new ArrayList<Map<String, Object>>();
    /**
     * Holds the "data" map merged from the latest response; getData reads its "contentList" right
     * after merging, so it is cleared whenever the list restarts.
     */
    Map<String, Object> responseData = new HashMap<String, Object>();
    /**
     * Kept for the whole activity so filters persist across pages; keys used here are
     * education_id, subject_id, key and page.
     */
    RequestParams requestParams = new RequestParams();
    /**
     * Last page requested; getData increments before sending, so 0 means the next request asks for
     * page 1, and after that first load a pull-up asks for page 2.
     */
    private int page = 0;

    GridView stageGrid, subjectGrid;
    EducationAdapter stageAdapter;
    SubjectAdapter subjectAdapter;
    TeacherListAdapter teacherAdapter;

    List<Map<String, Object>> stageList = new ArrayList<Map<String, Object>>();
    List<Map<String, Object>> subjectList = new ArrayList<Map<String, Object>>();

    /**
     * The current stage and subject selection from the popup; stagesName and subjectName together
     * make the title text after a subject pick.
     */
    String stagesId, subjectId;
    String stagesName, subjectName;

    private View popupView;
    private PopupWindow popupWindow;

    /**
     * ButterKnife.inject must follow setContentView because it finds the fields' views in the
     * content just set. The popup layout is inflated once here and reused, so showPopupWindow
     * always looks its grids up in the same view.
     */
    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.problem_teacher_add_main);
        ButterKnife.inject(this);
        popupView = LayoutInflater.from(context).inflate(R.layout.teacher_curriculum_scrren_pop_window, null);
    }

    /**
     * Starts with all three filters blank and sends the first request, which goes out as page 1.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_church_teacher_main_text.setText(context.getResources().getString(R.string.tv_church_teacher_info_text));
        isSearching = false;
        requestParams.put("education_id", "");
        requestParams.put("subject_id", "");
        requestParams.put("key", "");
        getData();
    }

    @Override
    protected void initViews() {
        teacherAdapter = new TeacherListAdapter(context, teacherList, handler);
        lv_church_teacher_main_list.setAdapter(teacherAdapter);
    }

    @Override
    protected void setListeners() {
        tv_church_teacher_main_layout.setOnClickListener(this);
        rl_church_teacher_main_layout.setOnClickListener(this);
        ib_church_teacher_main_seach.setOnClickListener(this);
        // Pull-down restarts from page 1 and empties both holders; pull-up keeps page and the list
        // so getData asks for the next page and appends to it. Both leave keyword-search mode.
        lv_church_teacher_main_list.setOnRefreshListener(new PullToRefreshBase.d<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isSearching = false;
                page = 0;
                responseData.clear();
                teacherList.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                isSearching = false;
                getData();
            }
        });
    }

    /**
     * Sends the current requestParams as a POST and, on success, appends the page's "contentList"
     * to teacherList and switches between the list and the no-data layout. The page number is
     * incremented before the request, so callers reset page to 0 to ask for page 1.
     */
    public void getData() {
        lv_church_teacher_main_list.setVisibility(View.VISIBLE);
        page++;
        requestParams.put("page", page);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.TEACHER_LIST_URL), requestParams,
                new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String respond) {
                        Gson g = new Gson();
                        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType();
                        Map<String, Object> pullDown = g.fromJson(respond, type);
                        // Items are appended only when the response map is non-empty and apiStatus
                        // reads "200"; any other response leaves the list as it was but still
                        // updates visibility below.
                        if (null != pullDown && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200")) {
                            responseData.putAll((Map<String, Object>) pullDown.get("data"));
                            // Appends rather than replaces, so a pull-up page follows the earlier
                            // ones; restarts empty teacherList first to avoid duplicates.
                            teacherList.addAll((List<Map<String, Object>>) responseData.get("contentList"));
                        }
                        // The decision uses the whole accumulated list, so an empty later page
                        // keeps the list shown if earlier pages had teachers.
                        if (teacherList.size() > 0) {
                            ll_church_teacher_main_no_data.setVisibility(View.GONE);
                            rl_church_teacher_main_data.setVisibility(View.VISIBLE);
                            lv_church_teacher_main_list.setVisibility(View.VISIBLE);
                            rl_church_teacher_main_down.setVisibility(View.GONE);
                        } else {
                            ll_church_teacher_main_no_data.setVisibility(View.VISIBLE);
                            rl_church_teacher_main_data.setVisibility(View.GONE);
                            lv_church_teacher_main_list.setVisibility(View.GONE);
                            rl_church_teacher_main_down.setVisibility(View.GONE);
                        }
                        teacherAdapter.notifyDataSetChanged();
                        // Ends the pull indicator; it is done on both success and failure so a
                        // pull never stays spinning.
                        lv_church_teacher_main_list.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(Throwable throwable, int errorNo, String
                            strMsg) {
                        super.onFailure(throwable, errorNo, strMsg);
                        lv_church_teacher_main_list.onRefreshComplete();
                    }
                });
    }

    /**
     * Routes the filter bar, the search button and the back text to their actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_church_teacher_main_layout:
                // Emptied before the popup opens because getEducationSubject appends the fetched
                // stages to stageList, so reopening would otherwise repeat them.
                stageList.clear();
                subjectList.clear();
                showPopupWindow();
                break;
            // A non-blank trimmed keyword becomes the "key" filter and reloads from page 1; the
            // stage and subject filters stay as they were. Blank input only shows a toast.
            case R.id.ib_church_teacher_main_seach:
                String keyName = et_church_teacher_main_seach.getText().toString().trim();
                if (null != keyName && !keyName.equals("")) {
                    isSearching = true;
                    requestParams.put("key", keyName);
                    page = 0;
                    responseData.clear();
                    teacherList.clear();
                    getData();
                    // The field is emptied after the request is sent; the keyword remains in
                    // requestParams for later pages.
                    et_church_teacher_main_seach.setText("");
                    et_church_teacher_main_seach.setHint(R.string.church_techer_seach_text);
                } else {
                    ((BaseActivity) context).showToast(R.string.tv_church_teacher_main_seach_text);
                }
                break;
            case R.id.tv_church_teacher_main_layout:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * On request code 2415 every filter is cleared and the list reloads from page 1, leaving
     * keyword-search mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2415) {
            isSearching = false;
            requestParams.put("education_id", "");
            requestParams.put("subject_id", "");
            requestParams.put("key", "");
            page = 0;
            responseData.clear();
            teacherList.clear();
            getData();
        }
    }

    /**
     * While a keyword search is active, back clears all filters and reloads the full list from
     * page 1, keeping the activity open; when not searching, nothing is done here.
     */
    @Override
    public void onBackPressed() {
        if (isSearching) {
            requestParams.put("education_id", "");
            requestParams.put("subject_id", "");
            requestParams.put("key", "");
            page = 0;
            responseData.clear();
            teacherList.clear();
            getData();
            isSearching = false;
        }
    }


    /**
     * True only after a keyword search is started; pull-to-refresh, onActivityResult with 2415 and
     * onBackPressed set it back to false, while a subject pick leaves it as it was.
     */
    private boolean isSearching = false;

    /**
     * Back finishes the activity only on its first press, so a held key that repeats does not
     * finish it again. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the stages with their nested subjects. By default it selects the first stage, showing
     * its subjects; it becomes the education filter only when one of them is picked. The response
     * arrives after showPopupWindow has looked up the grids, so stageGrid and subjectGrid are
     * already set here.
     */
    public void getEducationSubject() {
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.EDUCATION_SUBJECT_URL),
                new ResponseCallback<String>() {
                    @Override
                    protected void onSuccess(String respond) {
                        Gson g = new Gson();
                        Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                        }.getType();
                        Map<String, Object> pullDown = g.fromJson(respond, type);
                        if (null != pullDown && pullDown.size() > 0 && pullDown.get("apiStatus").toString().equals("200") && pullDown.get("data") != null) {
                            // Appends to stageList, which onClick empties before opening the
                            // popup, so each opening shows one copy of the stages.
                            stageList.addAll((List<Map<String, Object>>) pullDown.get("data"));
                            if (stageList != null) {
                                stageAdapter = new EducationAdapter(context, stageList);
                                stageGrid.setAdapter(stageAdapter);
                            }
                            // The default selection needs at least one stage.
                            if (stageList.size() > 0) {
                                Map<String, Object> map = stageList.get(0);
                                stagesId = stageList.get(0).get("stages_id").toString();
                                stagesName = stageList.get(0).get("stages_name").toString();
                                subjectList.clear();
                                subjectList.addAll((List<Map<String, Object>>) map.get("subjects"));
                                subjectAdapter = new SubjectAdapter(context, subjectList);
                                subjectGrid.setAdapter(subjectAdapter);
                                subjectAdapter.notifyDataSetChanged();
                            }
                            // Runs even with no stages, so the stage grid redraws empty.
                            stageAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Starts the stage request, then creates the popup on first use and toggles it: a showing
     * popup is dismissed, otherwise it drops below the top bar and the arrow icon points up. The
     * grid listeners are set again on each call, replacing the earlier ones.
     */
    private void showPopupWindow() {
        getEducationSubject();
        if (null == popupWindow) {
            // Fills the screen and is created focusable, so it takes touches and keys while shown.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rl_church_teacher_main_top, 0, 0);
            iv_church_teacher_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_up);
        }
        stageGrid = (GridView) popupView.findViewById(R.id.gv_education_id);
        subjectGrid = (GridView) popupView.findViewById(R.id.gv_subject_id);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
        // Any dismissal, by outside touch, back or a subject pick, turns the arrow icon back to
        // pointing down.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                iv_church_teacher_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_down);
            }
        });

        // Picking a stage only changes the chosen stage and the subject grid. The filter and the
        // reload change only when a subject is picked.
        stageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stageAdapter.setSelectedPosition(position);
                stageAdapter.notifyDataSetInvalidated();
                stagesId = stageList.get(position).get("stages_id").toString();
                stagesName = stageList.get(position).get("stages_name").toString();
                Map<String, Object> map = stageList.get(position);
                subjectList.clear();
                subjectList.addAll((List<Map<String, Object>>) map.get("subjects"));
                subjectAdapter = new SubjectAdapter(context, subjectList);
                subjectGrid.setAdapter(subjectAdapter);
                subjectAdapter.notifyDataSetChanged();
            }
        });
        // Picking a subject completes the filter: it sets stage, subject and the title to stage plus
        // subject, restarts at page 1 and closes the popup. stagesName comes from the default or last
        // picked stage.
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectAdapter.setSelectedPosition(position);
                subjectAdapter.notifyDataSetInvalidated();
                // The subject id is read from the same entry twice, so the filter and subjectId
                // always agree.
                subjectId = subjectList.get(position).get("subjects_id").toString();
                subjectName = subjectList.get(position).get("subjects_name").toString();
                requestParams.put("education_id", stagesId);
                requestParams.put("subject_id", subjectList.get(position).get("subjects_id").toString());
                tv_church_teacher_main_text.setText(stagesName + subjectName);
                // The list restarts from page 1 with the new stage and subject; any keyword still
                // in requestParams is kept.
                responseData.clear();
                teacherList.clear();
                page = 0;
                getData();
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Message 1 carries a list position in obj as text; a position at or past the end of
     * teacherList is ignored. For a valid one it opens the personal info screen, adding "user_id"
     * only when that value is non-empty, and waits for a result under request code 2015.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int pos = Integer.parseInt(msg.obj.toString());
                    if (pos < teacherList.size()) {
                        Intent intent = new Intent(context, ChurchTeacherPersonalInfoActivity.class);
                        String userIdString = teacherList.get(pos).get("user_id").toString();
                        if (userIdString != null && !userIdString.equals("")) {
                            intent.putExtra("user_id", userIdString);
                        }
                        startActivityForResult(intent, 2015);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
