/*
 * Shows a paged, pull-to-refresh list of church teachers, which the user can narrow by keyword or
 * by a stage and subject picked in a drop-down popup. Every filter lives in the shared
 * requestParams. Each full reload follows the same order: change the filter values, set page to 0,
 * clear pageData and dataList, then call getData, which moves to the next page and appends the
 * response rows for the adapter. isSearching marks an active keyword search, so a back press can
 * reset the filters instead of leaving. A row tap goes through the handler to the personal info
 * screen, and coming back from it reloads the unfiltered list.
 */
package com.velmerix.mobile.churchteacher.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.velmerix.mobile.base.BaseActivity.ResponseCallback;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.churchteacher.adapter.ChurchTeacherAdapter;
import com.velmerix.mobile.churchteacher.adapter.EducationAdapter;
import com.velmerix.mobile.churchteacher.adapter.SubjectAdapter;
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
 * 主页面（教会老师）
 */

@SuppressWarnings("unchecked")
public class ChurchTeacherMainActivity extends BaseActivity implements View.OnClickListener {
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
    @InjectView(R.id.ll_church_teacher_main_no_data)
    LinearLayout ll_church_teacher_main_no_data;

    /**
     * Built in initAdapter over dataList itself, so every later add or clear on dataList shows
     * after notifyDataSetChanged; it also gets the handler used for row taps.
     */
    ChurchTeacherAdapter listAdapter;
    /**
     * Rows from every page loaded since the last reset; getData appends to it and each reset
     * clears it.
     */
    List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * The data objects of the responses since the last reset, merged with putAll; its contentList
     * supplies the rows appended by getData.
     */
    Map<String, Object> pageData = new HashMap<>();
    /**
     * Filter values sent with every list request: education_id, subject_id, key and page. A value
     * stays until it is overwritten, so a pull or a page load reuses the current filters.
     */
    RequestParams requestParams = new RequestParams();
    /**
     * The last page requested; getData adds one before sending, so 0 means the next request asks
     * for page 1.
     */
    private int page = 0;
    String selectedEducationId;
    String selectedEducationName;
    String selectedSubjectId;
    String selectedSubjectName;
    /**
     * Inflated once in initViews with no parent; showPopup finds the two grids inside it.
     */
    private View popupView;
    /**
     * Created on the first showPopup call, which also starts the stage and subject fetch.
     */
    private PopupWindow popupWindow;
    /**
     * True after a keyword search; the back handlers read it to choose between clearing the
     * filters and normal back behavior.
     */
    private boolean isSearching = false;
    GridView educationGrid;
    GridView subjectGrid;
    List<Map<String, Object>> educationList = new ArrayList<>();
    EducationAdapter educationAdapter;
    SubjectAdapter subjectAdapter;
    List<Map<String, Object>> subjectList = new ArrayList<>();

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.church_teacher_main);
        popupView = LayoutInflater.from(context).inflate(R.layout.teacher_curriculum_scrren_pop_window, null);
        // Must come after setContentView, because the injected views are looked up in the activity
        // layout; the popup layout's views are not injected and are found by hand.
        ButterKnife.inject(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_church_teacher_main_text.setText(context.getResources().getString(R.string.tv_church_teacher_info_text));
        isSearching = false;
        // The first request starts with no stage, subject or keyword, so it returns the unfiltered
        // list; page is set inside getData.
        requestParams.put("education_id", "");
        requestParams.put("subject_id", "");
        requestParams.put("key", "");
        getData();
    }

    @Override
    protected void initAdapter() {
        // The adapter gets handler so that a row tap can post message 1 with the row position.
        listAdapter = new ChurchTeacherAdapter(context, dataList, handler);
        lv_church_teacher_main_list.setAdapter(listAdapter);
    }

    @Override
    protected void initListeners() {
        rl_church_teacher_main_layout.setOnClickListener(this);
        ib_church_teacher_main_seach.setOnClickListener(this);
        // The keyboard action becomes send, which the listener treats like the search button; a
        // hardware enter key also counts, and event is null-checked because editor actions can
        // arrive without a key event.
        et_church_teacher_main_seach.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_church_teacher_main_seach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        lv_church_teacher_main_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pulling down restarts from page 1; only the paging state and rows are cleared,
                // so the filters and keyword already in requestParams are sent again.
                isSearching = false;
                page = 0;
                pageData.clear();
                dataList.clear();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pulling up keeps page and the rows, so getData asks for the following page and
                // appends it to the list.
                isSearching = false;
                getData();
            }
        });
    }

    /**
     * Requests the page after the current one and, on success, appends its rows. Callers that want
     * a fresh list reset page, pageData and dataList first.
     */
    public void getData() {
        lv_church_teacher_main_list.setVisibility(View.VISIBLE);
        // Example: after a reset page is 0, so this request asks for page 1 and the next pull-up
        // asks for page 2.
        page = page + 1;
        requestParams.put("page", page);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.CHURCH_TEACHER_LIST), requestParams, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String respond) {
                Gson g = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> result = g.fromJson(respond, type);
                // Only an apiStatus of "200" adds rows; any other response still falls through to
                // the visibility update with the rows already held.
                if (result != null && result.size() > 0 && result.get("apiStatus").toString().equals("200")) {
                    pageData.putAll((Map<String, Object>) result.get("data"));
                    // Rows are appended, never replaced; only the resets empty dataList
                    // beforehand.
                    dataList.addAll((List<Map<String, Object>>) pageData.get("contentList"));
                }
                // The choice looks at all rows held, not just this page: an empty later page keeps
                // earlier rows on screen, while an empty first page switches to the no-data view.
                if (dataList.size() > 0) {
                    ll_church_teacher_main_no_data.setVisibility(View.GONE);
                    rl_church_teacher_main_data.setVisibility(View.VISIBLE);
                    lv_church_teacher_main_list.setVisibility(View.VISIBLE);
                    SetContentVisible();
                } else {
                    ll_church_teacher_main_no_data.setVisibility(View.VISIBLE);
                    rl_church_teacher_main_data.setVisibility(View.GONE);
                    lv_church_teacher_main_list.setVisibility(View.GONE);
                    SetBaseEmptyDataIdVisible();
                }
                // The adapter reads dataList directly, so it needs this notice after the append;
                // onRefreshComplete ends the pull indicator whether or not rows arrived.
                listAdapter.notifyDataSetChanged();
                lv_church_teacher_main_list.onRefreshComplete();
            }

            // Only the refresh indicator is stopped; rows, page and the shown views stay as they
            // were.
            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                super.onFailure(throwable, errorNo, strMsg);
                lv_church_teacher_main_list.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_church_teacher_main_layout:
                showPopup();
                break;
            case R.id.ib_church_teacher_main_seach:
                doSearch();
                break;
        }
    }

    /**
     * Runs a keyword search from page 1 and keeps the current stage and subject filters. A blank
     * entry only shows a hint toast.
     */
    private void doSearch() {
        String keyName = et_church_teacher_main_seach.getText().toString().trim();
        if (keyName == null || keyName.equals("")) {
            ((BaseActivity) context).showToast(R.string.tv_church_teacher_main_seach_text);
        } else {
            // Set before loading, so that a later back press clears the keyword and the filters.
            isSearching = true;
            requestParams.put("key", keyName);
            page = 0;
            pageData.clear();
            dataList.clear();
            getData();
            // The field is emptied after the request is sent; the keyword itself stays in
            // requestParams until a reset.
            et_church_teacher_main_seach.setText("");
            et_church_teacher_main_seach.setHint(R.string.church_techer_seach_text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for request code 2415, whatever its resultCode, drops all filters and reloads
        // from page 1.
        super.onActivityResult(requestCode, resultCode, data);
        // request code used when opening the personal info page
        if (requestCode == 2415) {
            isSearching = false;
            requestParams.put("education_id", "");
            requestParams.put("subject_id", "");
            requestParams.put("key", "");
            page = 0;
            pageData.clear();
            dataList.clear();
            getData();
        }
    }

    @Override
    public void onBackPressed() {
        // Back resets the filters only while searching; otherwise it is passed on to super.
        if (isSearching) {
            requestParams.put("education_id", "");
            requestParams.put("subject_id", "");
            requestParams.put("key", "");
            page = 0;
            pageData.clear();
            dataList.clear();
            getData();
            isSearching = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles the back key itself with the same reset as onBackPressed; while a search is active,
     * super is not called and false is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // Back without a search is passed on to super; other keys, and repeated back presses,
        // are passed on to super as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isSearching) {
                requestParams.put("education_id", "");
                requestParams.put("subject_id", "");
                requestParams.put("key", "");
                page = 0;
                pageData.clear();
                dataList.clear();
                getData();
                isSearching = false;
            }else{
                b = super.onKeyDown(keyCode, event);
            }
        }else{
            // Every key other than back is passed on to super.
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    /**
     * Receives row taps from the adapter as message 1, with the row position in obj read back
     * through its text form.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int pos = Integer.parseInt(msg.obj.toString());
                    // Positions at or beyond the end of dataList are ignored, for example a tap
                    // that arrives after a reset emptied the list.
                    if (pos < dataList.size()) {
                        Intent intent = new Intent(context, ChurchTeacherPersonalInfoActivity.class);
                        String userIdString = dataList.get(pos).get("user_id").toString();
                        // user_id is added only when it is not empty, but the info screen opens
                        // either way; request code 2415 makes its return trigger the reload in
                        // onActivityResult.
                        if (userIdString != null && !userIdString.equals("")) {
                            intent.putExtra("user_id", userIdString);
                        }
                        startActivityForResult(intent, 2415);
                    }
                    break;
            }
        }
    };

    /**
     * Loads stages once, selects the first one with an "all" subject entry (id "0") in front of
     * its subjects. It assumes at least one stage; education_id is set only when a subject is
     * chosen.
     */
    public void getEducationSubject() {
        // The callback fills educationGrid and subjectGrid, which showPopup assigns right after
        // starting this call; only a "200" response with data present fills them.
        BaseApplication.getHttpClientInstance().get(ApiUrls.makeHttpUri(ApiUrls.EDUCATION_SUBJECT), new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String respond) {
                Gson g = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> result = g.fromJson(respond, type);
                if (result != null && result.size() > 0 && result.get("apiStatus").toString().equals("200")) {
                    if (result.get("data") != null) {
                        educationList.addAll((List<Map<String, Object>>) result.get("data"));
                        if (educationList != null) {
                            educationAdapter = new EducationAdapter(context, educationList);
                            educationGrid.setAdapter(educationAdapter);
                            // Example: if data holds stages A and B, A becomes the selection and
                            // the subject grid shows the "all" entry followed by A's subjects;
                            // selectedSubjectId stays unset until a subject is tapped.
                            Map<String, Object> map = educationList.get(0);
                            selectedEducationId = educationList.get(0).get("stages_id").toString();
                            selectedEducationName = educationList.get(0).get("stages_name").toString();
                            subjectList.clear();
                            Map<String, Object> mapSubject = new HashMap<>();
                            mapSubject.put("subjects_id", "0");
                            mapSubject.put("subjects_name", context.getString(R.string.app_grade_all));
                            subjectList.add(mapSubject);
                            // The "all" entry at index 0 carries id "0", and that id is what gets
                            // sent as subject_id when it is tapped.
                            subjectList.addAll((List<Map<String, Object>>) map.get("subjects"));
                            subjectAdapter = new SubjectAdapter(context, subjectList);
                            subjectGrid.setAdapter(subjectAdapter);
                            subjectAdapter.notifyDataSetChanged();
                        }
                        educationAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Toggles the stage and subject popup under the top bar and swaps the arrow icon. Each call
     * finds the grids again and re-attaches the listeners, so they use the current lists and
     * adapters.
     */
    private void showPopup() {
        // Runs only once: the stage list is fetched when the popup is first built.
        if (popupWindow == null) {
            getEducationSubject();
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x55000000));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Anchored under the top bar with no offset; the arrow points up while the popup is
            // open, and the dismiss listener turns it back down.
            popupWindow.showAsDropDown(rl_church_teacher_main_top, 0, 0);
            iv_church_teacher_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_up);
        }

        educationGrid = (GridView) popupView.findViewById(R.id.gv_education_id);
        subjectGrid = (GridView) popupView.findViewById(R.id.gv_subject_id);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_church_teacher_main_img.setBackgroundResource(R.drawable.icon_church_teacher_main_triangle_down);
            }
        });

        educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a stage only updates the chosen stage and the subject grid; the filter
                // changes and the list reloads when a subject is chosen.
                educationAdapter.setSelectedPosition(position);
                educationAdapter.notifyDataSetInvalidated();
                selectedEducationId = educationList.get(position).get("stages_id").toString();
                selectedEducationName = educationList.get(position).get("stages_name").toString();
                Map<String, Object> map = educationList.get(position);
                // Rebuilds the subject grid the same way as getEducationSubject does: the "all"
                // entry with id "0", then the subjects of the tapped stage.
                subjectList.clear();
                Map<String, Object> mapSubject = new HashMap<String, Object>();
                mapSubject.put("subjects_id", "0");
                mapSubject.put("subjects_name", context.getString(R.string.app_grade_all));
                subjectList.add(mapSubject);

                subjectList.addAll((List<Map<String, Object>>) map.get("subjects"));
                subjectAdapter = new SubjectAdapter(context, subjectList);
                subjectGrid.setAdapter(subjectAdapter);
                subjectAdapter.notifyDataSetChanged();
            }
        });

        // Choosing a subject applies the stage and the subject together and reloads from page 1;
        // the keyword in requestParams and isSearching are left unchanged.
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                subjectAdapter.setSelectedPosition(position);
                subjectAdapter.notifyDataSetInvalidated();
                selectedSubjectId = subjectList.get(position).get("subjects_id").toString();
                selectedSubjectName = subjectList.get(position).get("subjects_name").toString();
                // education_id comes from the last stage tapped, or from the first stage if none
                // was tapped since the list loaded.
                requestParams.put("education_id", selectedEducationId);
                requestParams.put("subject_id", subjectList.get(position).get("subjects_id").toString());
                // The label shows the stage name and the subject name joined with no separator.
                tv_church_teacher_main_text.setText(selectedEducationName + selectedSubjectName);
                // The same reset order as every other reload, so getData then asks for page 1 with
                // the new filters.
                pageData.clear();
                dataList.clear();
                page = 0;
                getData();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }


}
