/*
 * Shows a searchable, paged list of teachers fetched from the server and hands the tapped one back
 * to the calling screen with result code 2015. initData builds the shared request parameters, list
 * and adapter, then loads the first page. Search, keyboard send or Enter, pull-down, and return
 * from the add screen each clear the list, reset pageIndex and reload. Pull-up appends the next
 * page instead. Every load goes through requestTeacherList, which adds each response's contentList
 * to the list the adapter displays.
 */
package com.velmerix.mobile.problem.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshBase;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;
import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;
import com.velmerix.mobile.problem.student.adapter.TeacherAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProblemTeacherActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.iv_proa_tea_add)
    ImageView iv_proa_tea_add;
    @InjectView(R.id.tv_pro_teacher_back)
    TextView tv_pro_teacher_back;
    @InjectView(R.id.et_pro_teacher_text)
    EditText et_pro_teacher_text;
    @InjectView(R.id.ib_pro_teacher_seach)
    ImageButton ib_pro_teacher_seach;
    @InjectView(R.id.plv_pro_teacher_list)
    PullToRefreshListView plv_pro_teacher_list;
    @InjectView(R.id.ll_pro_teacher_no_data)
    LinearLayout ll_pro_teacher_no_data;

    /**
     * adapter and teachers share one list instance, so every clear or addAll on teachers changes
     * what the adapter shows and must be followed by notifyDataSetChanged.
     */
    TeacherAdapter adapter = null;
    /**
     * Each element is one contentList entry from a response, and its "TeacherInfo" value is read
     * as a map holding username and user_id.
     */
    List<Map<String, Object>> teachers;

    private RequestParams requestParams;
    /**
     * The last page requested, with zero meaning none yet; requestTeacherList increments it before
     * sending, so resetting it to 0 makes the next call ask for page 1.
     */
    private int pageIndex = 0;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.pro_teacher_main);
        ButterKnife.inject(this);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {

        iv_proa_tea_add.setOnClickListener(this);
        tv_pro_teacher_back.setOnClickListener(this);
        ib_pro_teacher_seach.setOnClickListener(this);

        et_pro_teacher_text.setImeOptions(EditorInfo.IME_ACTION_SEND);
        et_pro_teacher_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Becomes true only when the send action or an Enter key was handled, which tells
                // the EditText the event was consumed.
                boolean rb = false;
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Same reset as the search button: empty the list and redraw so old rows
                    // vanish, then restart at page 1 with the typed text as the key.
                    teachers.clear();
                    adapter.notifyDataSetChanged();
                    pageIndex = 0;
                    requestParams.put("key", et_pro_teacher_text.getText().toString());
                    requestTeacherList();
                    rb = true;
                }
                return rb;
            }
        });

        plv_pro_teacher_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // positions are shifted by one for the list's refresh header
                Map<String, Object> mapTeacher = (Map<String, Object>) teachers.get(position - 1)
                        .get("TeacherInfo");
                Intent intent = new Intent();
                intent.putExtra("nickName", "" + mapTeacher.get("username"));
                intent.putExtra("nickId", "" + mapTeacher.get("user_id"));
                // Concatenating with "" turns a missing entry into the text "null" rather than a
                // null extra.
                setResult(2015, intent);
                finish();
            }
        });

        plv_pro_teacher_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                teachers.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                requestTeacherList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Keeps the current rows and key, so the next page is appended after them.
                requestTeacherList();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // In the shown code only key and page change later, and this initial page value of 0 is
        // overwritten with 1 by the first request.
        requestParams = new RequestParams();
        requestParams.put("grade_id", "");
        requestParams.put("education_id", "");
        requestParams.put("subject_id", "");
        requestParams.put("key", "");
        requestParams.put("page", "" + pageIndex);
        requestParams.put("order", "");

        teachers = new ArrayList<>();
        adapter = new TeacherAdapter(context, teachers);
        plv_pro_teacher_list.setAdapter(adapter);
        requestTeacherList();
    }

    private void requestTeacherList() {
        // Example: after a reset to 0 this call sends page 1, and two pull-ups then send pages 2
        // and 3.
        pageIndex++;
        requestParams.put("page", "" + pageIndex);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls
                .TEACHER_LIST), requestParams, ((BaseActivity) context).new ResponseCallback<String>() {
            @Override
            protected void onSuccess(String respond) {
                Gson g = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, Object>>() {
                }.getType();
                Map<String, Object> pullDown = g.fromJson(respond, type);
                // A null or empty parse leaves the list, the visibility and the refresh indicator
                // unchanged.
                if (pullDown != null && pullDown.size() > 0) {
                    // Pages accumulate here until a reset clears teachers.
                    teachers.addAll((List<Map<String, Object>>) pullDown.get("contentList"));
                    // Visibility is judged on the whole accumulated list, so an empty later page
                    // keeps earlier rows visible, and the placeholder shows only when nothing has
                    // loaded.
                    if (teachers.size() > 0) {
                        ll_pro_teacher_no_data.setVisibility(View.GONE);
                        plv_pro_teacher_list.setVisibility(View.VISIBLE);
                    } else {
                        ll_pro_teacher_no_data.setVisibility(View.VISIBLE);
                        plv_pro_teacher_list.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                    plv_pro_teacher_list.onRefreshComplete();
                }
            }

            @Override
            protected void onFailure(String respond) {
                super.onFailure(respond);
                // Ending the refresh here stops the pull indicator after an error, once the base
                // handling has run.
                plv_pro_teacher_list.onRefreshComplete();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pro_teacher_back:
                Intent intent = new Intent();
                // Back uses the same result code as a selection but puts an empty nickName and no
                // nickId extra.
                intent.putExtra("nickName", "");
                setResult(2015, intent);
                finish();
                break;
            case R.id.iv_proa_tea_add:
                Intent teaIntent = new Intent(context, ProblemTeacherAddActivity.class);
                // onActivityResult matches request code 39 to reload the list when the add screen
                // returns.
                startActivityForResult(teaIntent, 39);
                break;
            case R.id.ib_pro_teacher_seach:
                teachers.clear();
                adapter.notifyDataSetChanged();
                pageIndex = 0;
                requestParams.put("key", et_pro_teacher_text.getText().toString());
                requestTeacherList();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key-down Enter also runs the search reset, and the event is still passed on to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            teachers.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 0;
            requestParams.put("key", et_pro_teacher_text.getText().toString());
            requestTeacherList();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the add screen, whatever its result code, clears the search text and key
        // and reloads from page 1.
        if (39 == requestCode) {
            et_pro_teacher_text.setText("");
            teachers.clear();
            adapter.notifyDataSetChanged();
            pageIndex = 0;
            requestParams.put("key", "");
            requestTeacherList();
        }
    }

}
