/*
 * Search screen with two modes, teachers and micro lessons, chosen by the isTea intent extra or by
 * the popup radio group. Each mode has its own result panel, paged list, adapter, merged data map
 * and page counters, while searchParams, the keyword box and the no-data panel are shared.
 * initData applies the incoming mode and keyword and fetches page 1. The search button saves the
 * keyword to that mode's history, resets the mode's list and fetches again; pull-down restarts
 * from page 1, and pull-up fetches the next page while pages remain. Each reply is appended to the
 * list and decides whether pull-up stays enabled and whether the list or the no-data panel is
 * shown.
 */
package com.velmerix.mobile.vip.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.adapter.MicroLessonListAdpter;
import com.velmerix.mobile.vip.adapter.VipSearchTeaAdapter;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 营运VIP 搜索教师
 */

public class VipSerchTeaActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * These fields are filled in by the matching view binder, which looks up each id as a required
     * view.
     */
    @Bind(R.id.rl_search_tea_back)
    RelativeLayout rl_search_tea_back; // 返回
    @Bind(R.id.rl_search_pop)
    RelativeLayout rl_search_pop; // 弹出搜索类型
    @Bind(R.id.tv_search_txet)
    TextView tv_search_txet;
    @Bind(R.id.ib_search)
    ImageButton ib_search;
    @Bind(R.id.et_search_content)
    EditText et_search_content;
    @Bind(R.id.rl_search_data)
    RelativeLayout rl_search_data;
    @Bind(R.id.lv_search_tea_list)
    PullToRefreshRecyclerView lv_search_tea_list;
    @Bind(R.id.ll_search_no_data)
    LinearLayout ll_search_no_data;
    @Bind(R.id.rl_search_micro_data)
    RelativeLayout rl_search_micro_data;
    @Bind(R.id.lv_search_micro_list)
    PullToRefreshRecyclerView lv_search_micro_list;
    @Bind(R.id.tv_search_no_data)
    TextView tv_search_no_data;

    /**
     * The popup content is inflated once in initViews; the PopupWindow itself is built only on the
     * first toggle.
     */
    private View popupView = null;
    private PopupWindow popupWindow = null;
    private RadioGroup popupRadioGroup = null;
    /**
     * These radio buttons belong to popupView, not the activity layout, so initViews finds them by
     * hand instead of binding them.
     */
    RadioButton teaRadio;
    RadioButton microRadio;
    /**
     * Assigned only in initData and onCheckedChanged; read by the search button and the touch
     * hand-off to pick the mode.
     */
    boolean isTeaSearch = true; // 等于true是搜索名师，false是搜索微课
    /**
     * Each successful teacher reply's data map is merged in with putAll, so keys such as
     * total_number hold the latest page's values.
     */
    Map<String, Object> teaData = new HashMap<>(); // 名师列表的data
    List<Map<String, Object>> teaList = new ArrayList<>(); // 名师列表
    /**
     * Request body shared by both searches; only the keyword entry is ever put, taken from the
     * intent or from the trimmed box text.
     */
    private Map<String, Object> searchParams = new HashMap<>();
    /**
     * Parsed from total_number in the latest reply and compared with teaPage to decide whether
     * pull-up may load more.
     */
    int teaTotalPages = 0; // 名师列表总页数
    /**
     * Parsed from the lesson reply's page field; plays the same role as teaTotalPages.
     */
    int microTotalPages = 0;// 微课
    VipSearchTeaAdapter teaAdapter; // 名师列表适配器
    List<Object> microList = new ArrayList<>(); //微课列表
    Map<String, Object> microData = new HashMap<>();// 微课data
    protected MicroLessonListAdpter microAdapter; // 微课列表适配器
    /**
     * Number of the last page requested, not the last page received. loadTeachers increments it
     * before posting, so 0 means nothing has been requested yet and the next request asks for page
     * 1.
     */
    int teaPage = 0; // 名师列表当前页数
    int microPage = 0; //微课当前页数


    @Override
    protected int getLayoutId() {
        return R.layout.vip_search_tea_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The mode falls back to the field's initial true when the extra is absent. teaRadio and
        // microRadio are assigned in initViews, so initViews must run first. The radio listener is
        // attached only when the popup is first built, so these setChecked calls never reach
        // onCheckedChanged.
        isTeaSearch = getIntent().getBooleanExtra("isTea", isTeaSearch);
        String keyword = getIntent().getStringExtra("keyword");
        if (isTeaSearch) {
            rl_search_micro_data.setVisibility(View.GONE);
            rl_search_data.setVisibility(View.VISIBLE);
            tv_search_txet.setText(R.string.tv_church_teacher_text);
            teaRadio.setChecked(true);
            et_search_content.setText(keyword);
            searchParams.put("keyword", keyword);
            // Clears earlier results and zeroes the page so that loadTeachers requests page 1.
            teaData.clear();
            teaList.clear();
            teaPage = 0;
            loadTeachers();
        } else {
            rl_search_data.setVisibility(View.GONE);
            rl_search_micro_data.setVisibility(View.VISIBLE);
            tv_search_txet.setText(R.string.tv_micro_text);
            microRadio.setChecked(true);
            et_search_content.setText(keyword);
            searchParams.put("keyword", keyword);
            microData.clear();
            microList.clear();
            microPage = 0;
            loadMicroLessons();
        }
        // Moves the cursor to the end of the prefilled keyword; skipped for null or empty, where
        // there is nothing to place it after.
        if (keyword != null && keyword.length() > 0) {
            et_search_content.setSelection(keyword.length());
        }
    }

    @Override
    protected void initViews() {
        rl_search_tea_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_search_pop.setOnClickListener(this);

        // Inflated with no parent so that it can become the PopupWindow content later.
        popupView = LayoutInflater.from(context).inflate(R.layout.vip_search_pop_window, null);
        popupRadioGroup = (RadioGroup) popupView.findViewById(R.id.rdg_search);
        teaRadio = (RadioButton) popupView.findViewById(R.id.rb_search_tea);
        microRadio = (RadioButton) popupView.findViewById(R.id.rb_search_micro);

        // Both lists start hidden; only a reply with results makes its list visible.
        lv_search_tea_list.setVisibility(View.GONE);
        lv_search_micro_list.setVisibility(View.GONE);

        // A one-column grid lays out as a vertical list; the lesson list below uses a plain
        // LinearLayoutManager for the same effect.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) lv_search_tea_list.getRefreshableView())
                .setLayoutManager(linearLayoutManager);
        // teaList is handed to the adapter and afterwards only cleared and appended in place,
        // never reassigned. Each change is followed by notifyDataSetChanged.
        teaAdapter = new VipSearchTeaAdapter(context, teaList);
        ((RecyclerView) lv_search_tea_list.getRefreshableView()).setAdapter(teaAdapter);
        lv_search_tea_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // Restarts from the first page: clearing the merged data and the list and
                        // zeroing teaPage makes the next load request page 1.
                        teaData.clear();
                        teaList.clear();
                        teaAdapter.notifyDataSetChanged();
                        teaPage = 0;
                        loadTeachers();
                        // Ends the pull gesture right after the load is issued.
                        lv_search_tea_list.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // Pull-up loads only while pages remain. With teaTotalPages 3 and teaPage
                        // 2 it requests page 3; at page 3 it only ends the gesture.
                        if (teaPage < teaTotalPages) {
                            loadTeachers();
                        }
                        lv_search_tea_list.onRefreshComplete();
                    }
                });

        LinearLayoutManager linearLayoutManagerMicro = new LinearLayoutManager(context);
        linearLayoutManagerMicro.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) lv_search_micro_list.getRefreshableView())
                .setLayoutManager(linearLayoutManagerMicro);
        microAdapter = new MicroLessonListAdpter(context, microList);
        ((RecyclerView) lv_search_micro_list.getRefreshableView()).setAdapter(microAdapter);
        lv_search_micro_list
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // As in the teacher refresh, the adapter is notified as soon as the lists
                        // are cleared.
                        microData.clear();
                        microList.clear();
                        microAdapter.notifyDataSetChanged();
                        microPage = 0;
                        loadMicroLessons();
                        lv_search_micro_list.onRefreshComplete();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        // Uses the same bound as the teacher list, checked against the lesson page
                        // count taken from the reply's page field.
                        if (microPage < microTotalPages) {
                            loadMicroLessons();
                        }
                        lv_search_micro_list.onRefreshComplete();
                    }
                });

        // Counts every touch event the box receives, not whole taps. The second event, normally
        // the lift of the first tap, hands the search off to VipChurchTeacherSerchActivity.
        et_search_content.setOnTouchListener(new View.OnTouchListener() {
            // The count is kept per listener instance, so the hand-off fires once; later touches
            // push the count past 2 and do nothing.
            int touchCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchCount++;
                if (touchCount == 2) {
                    if (isTeaSearch) {
                        // Passes the current mode and the trimmed text with request code 200, then
                        // finishes this screen; the two branches build the same intent.
                        Intent intentSmallClass = new Intent(context,
                                VipChurchTeacherSerchActivity.class);
                        intentSmallClass.putExtra("isTea", isTeaSearch);
                        intentSmallClass.putExtra("keyword", et_search_content.getText().toString()
                                .trim());
                        ((Activity) context).startActivityForResult(intentSmallClass, 200);
                        finish();
                    } else {
                        Intent intentSmallClass = new Intent(context,
                                VipChurchTeacherSerchActivity.class);
                        intentSmallClass.putExtra("isTea", isTeaSearch);
                        intentSmallClass.putExtra("keyword", et_search_content.getText().toString()
                                .trim());
                        ((Activity) context).startActivityForResult(intentSmallClass, 200);
                        finish();
                    }
                }
                // Returning false leaves the event to the EditText's own handling, so focus and
                // the cursor still respond.
                return false;
            }
        });

        // Starts a fresh search in the current mode; the body runs only when allowClick() returns
        // true.
        ib_search.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View view) {
                if (allowClick()) {
                    if (isTeaSearch) {
                        // History is saved from the box before the keyword is copied into
                        // searchParams; both read the same trimmed text.
                        saveSearchHistory();
                        searchParams.put("keyword", et_search_content.getText().toString().trim());
                        teaData.clear();
                        teaList.clear();
                        teaAdapter.notifyDataSetChanged();
                        teaPage = 0;
                        // Re-shows this mode's panel, which an earlier empty result may have
                        // hidden.
                        rl_search_micro_data.setVisibility(View.GONE);
                        rl_search_data.setVisibility(View.VISIBLE);
                        loadTeachers();
                    } else {
                        saveSearchMicroHistory();
                        searchParams.put("keyword", et_search_content.getText().toString().trim());
                        microData.clear();
                        microList.clear();
                        microAdapter.notifyDataSetChanged();
                        microPage = 0;
                        // Re-shows the lesson panel, which an earlier empty result may have
                        // hidden.
                        rl_search_data.setVisibility(View.GONE);
                        rl_search_micro_data.setVisibility(View.VISIBLE);
                        loadMicroLessons();
                    }
                }
            }
        });
    }

    /**
     * 保存名师搜索的历史记录
     */
    public void saveSearchHistory() {
        // History is stored as one comma-terminated string, newest first. For example, with stored
        // "a,b," and text "b", the split gives [a, b], b is removed and reinserted at 0, and
        // "b,a," is written. Blank text is skipped.
        String text = et_search_content.getText().toString().trim();
        //避免空白内容存入历史记录
        if (text.length() >= 1) {
            // Mode 0 is MODE_PRIVATE; the file name and the key are the same string.
            SharedPreferences sp = getSharedPreferences("search_tea_history", 0);
            // split drops trailing empty strings, so the final comma adds no entry; an empty
            // stored value still yields one empty element.
            String[] tmpHistory = sp.getString("search_tea_history", "").split(",");
            ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
            if (history.size() > 0) {
                int i = 0;
                for (; i < history.size(); i++) {
                    // Only the first equal entry is removed before the text is reinserted at the
                    // front.
                    if (text.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, text);
            }
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                // commit writes synchronously before the search request is sent.
                sp.edit().putString("search_tea_history", sb.toString()).commit();
            } else {
                sp.edit().putString("search_tea_history", text + ",").commit();
            }
        }
    }

    /**
     * 保存微课搜索的历史记录
     */
    public void saveSearchMicroHistory() {
        // Same scheme as saveSearchHistory, but under the file and key search_micro_history, so
        // teacher and lesson histories stay apart.
        String text = et_search_content.getText().toString().trim();
        //避免空白内容存入历史记录
        if (text.length() >= 1) {
            SharedPreferences sp = getSharedPreferences("search_micro_history", 0);
            String[] tmpHistory = sp.getString("search_micro_history", "").split(",");
            ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
            if (history.size() > 0) {
                int i = 0;
                for (; i < history.size(); i++) {
                    if (text.equals(history.get(i))) {
                        history.remove(i);
                        break;
                    }
                }
                history.add(0, text);
            }
            if (history.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < history.size(); i++) {
                    sb.append(history.get(i) + ",");
                }
                sp.edit().putString("search_micro_history", sb.toString()).commit();
            } else {
                sp.edit().putString("search_micro_history", text + ",").commit();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the popup trigger is routed here; the back and search views have their own
        // listeners.
        switch (v.getId()) {
            case R.id.rl_search_pop:
                togglePopupWindow(); // 显示弹出列表
                break;
            default:
                break;
        }
    }

    /**
     * 显示或隐藏搜索类型弹窗，首次调用时创建
     */
    private void togglePopupWindow() {
        // Built on first use with focus enabled. The radio group listener is attached here, so
        // mode changes are delivered only after the popup has been opened once.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupRadioGroup.setOnCheckedChangeListener(this);
        }
        // A tap on the trigger while the popup is shown dismisses it; otherwise the popup drops
        // down under rl_search_pop with no offset.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(rl_search_pop, 0, 0);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switches the mode and the visible panel and closes the popup, but does not rerun the
        // search. Lists keep their earlier results until the search button or a refresh reloads
        // them.
        switch (checkedId) {
            case R.id.rb_search_tea:

                tv_search_txet.setText(R.string.tv_church_teacher_text);
                isTeaSearch = true;
                rl_search_micro_data.setVisibility(View.GONE);
                rl_search_data.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                break;
            case R.id.rb_search_micro:
                tv_search_txet.setText(R.string.tv_micro_text);
                isTeaSearch = false;
                rl_search_data.setVisibility(View.GONE);
                rl_search_micro_data.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 搜索名师
     */
    private void loadTeachers() {
        // The page advances before posting, whether or not the reply succeeds. The page number
        // goes in the URL and the keyword in the JSON body.
        teaPage = teaPage + 1;
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.starSearchPath) + "&page=" + teaPage,
                searchParams, new ApiCallback() {
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        // Null or empty replies skip every view update but still notify the
                        // adapter below.
                        if (datainfomap != null && datainfomap.size() > 0) {
                            // Only code 200 adds data: the reply's data map is merged into teaData
                            // and its new_item list is appended to teaList.
                            if (datainfomap.get("code").toString().equals("200")) {
                                if (datainfomap != null && datainfomap.size() > 0) {
                                    teaData.putAll((Map<String, Object>) datainfomap.get("data"));
                                    teaList.addAll((List<Map<String, Object>>) teaData
                                            .get("new_item"));
                                }
                            }
                            // Emptiness is judged on the accumulated list, so a later page with no
                            // items, or a non-200 reply, leaves earlier results on screen.
                            if (teaList.size() > 0) {
                                if (teaData.get("total_number") != null
                                        && !"".equals(teaData.get("total_number").toString())) {
                                    // total_number is used as the page count. With 3, page 1 sets
                                    // BOTH, page 2 leaves the mode as it is, and page 3 sets
                                    // PULL_FROM_START, which stops pull-up. With 1, the first
                                    // branch wins and pull-up is never enabled.
                                    teaTotalPages = Integer.parseInt(teaData.get("total_number")
                                            .toString());
                                    if (teaPage == teaTotalPages) {
                                        lv_search_tea_list
                                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else if (teaPage == 1) {
                                        lv_search_tea_list.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                                ll_search_no_data.setVisibility(View.GONE);
                                rl_search_data.setVisibility(View.VISIBLE);
                                lv_search_tea_list.setVisibility(View.VISIBLE);
                            } else {
                                // No results: the shared no-data panel shows the teacher message
                                // and the teacher panel is hidden.
                                ll_search_no_data.setVisibility(View.VISIBLE);
                                tv_search_no_data.setText(R.string.tv_church_teacher_search_text);
                                rl_search_data.setVisibility(View.GONE);
                                lv_search_tea_list.setVisibility(View.GONE);
                            }

                        }
                        // Runs after every reply so the adapter reflects teaList.
                        teaAdapter.notifyDataSetChanged();
                    }
                });
    }


    /***
     * 搜索微课请求
     */
    private void loadMicroLessons() {
        // Same pre-increment as loadTeachers, so the first request after a reset asks for page 1.
        microPage = microPage + 1;
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.microSearchPath) + "&page=" + microPage,
                searchParams, new ApiCallback() {
                    @Override
                    @SuppressWarnings("unchecked")
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        if (datainfomap != null && datainfomap.size() > 0) {
                            if (datainfomap.get("code").toString().equals("200")) {
                                if (datainfomap != null && datainfomap.size() > 0) {
                                    microData.putAll((Map<String, Object>) datainfomap.get("data"));
                                    // Lesson items come from data.data; a missing list adds
                                    // nothing, though the reply's other fields are still merged.
                                    List<Object> itemlist = (List<Object>) microData.get("data");
                                    if (itemlist != null) {
                                        // Lesson pages are appended, as teacher pages are.
                                        microList.addAll(itemlist);
                                    }
                                }
                            }
                            if (microList.size() > 0) {
                                if (microData.get("page") != null
                                        && !"".equals(microData.get("page").toString())) {
                                    // Here the page field, not total_number, gives the page count;
                                    // the mode rules match loadTeachers.
                                    microTotalPages = Integer.parseInt(microData.get("page")
                                            .toString());
                                    if (microPage == microTotalPages) {
                                        lv_search_micro_list
                                                .setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    } else if (microPage == 1) {
                                        lv_search_micro_list.setMode(PullToRefreshBase.Mode.BOTH);
                                    }
                                }
                                ll_search_no_data.setVisibility(View.GONE);
                                rl_search_micro_data.setVisibility(View.VISIBLE);
                                lv_search_micro_list.setVisibility(View.VISIBLE);
                            } else {
                                // The same shared no-data panel, this time with the lesson
                                // message, while the lesson panel is hidden.
                                ll_search_no_data.setVisibility(View.VISIBLE);
                                tv_search_no_data
                                        .setText(R.string.tv_church_teacher_search_micro_text);
                                rl_search_micro_data.setVisibility(View.GONE);
                                lv_search_micro_list.setVisibility(View.GONE);

                            }
                        }
                        microAdapter.notifyDataSetChanged();
                    }
                });
    }
}
