/*
 * Lists received messages page by page with pull-to-refresh, and lets the user select messages in
 * an edit mode and delete them on the server. messageList and checkedMap are handed to the
 * adapter, so each load, clear or removal here changes what the adapter shows and is followed by
 * notifyDataSetChanged. loadPage appends the page after currentPage, then resetSelection resizes
 * the selection state to the new item count. deleteSelected removes the checked rows locally and
 * posts their ids through deleteMessage; a successful delete empties the list and reloads from
 * page 1.
 */
package com.velmerix.mobile.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.message.adapter.PersonalInfoMessageNewAdapter;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 接收到的新消息
 */
public class PersonalInfoMessageNewActivity extends BaseActivity implements View.OnClickListener, PersonalInfoMessageNewAdapter.OnRecyclerViewListener {
    /**
     * Shared with the adapter through its constructor; loadPage appends to it, and pull-down
     * refresh, deleteSelected and a successful delete remove from it.
     */
    List<Map<String, String>> messageList = new ArrayList<>();
    @Bind(R.id.rl_message_back)
    RelativeLayout rl_message_back;
    @Bind(R.id.tv_personal_info_message_main_edit)
    TextView tv_personal_info_message_main_edit;
    @Bind(R.id.tv_personal_info_message_main_all_checked)
    TextView tv_personal_info_message_main_all_checked;
    @Bind(R.id.tv_personal_info_message_main_text)
    TextView tv_personal_info_message_main_text;
    @Bind(R.id.tv_personal_info_message_main_cancle)
    TextView tv_personal_info_message_main_cancle;
    @Bind(R.id.tv_personal_info_message_main_delete)
    TextView tv_personal_info_message_main_delete;
    @Bind(R.id.ll_personal_info_message_main_no_data)
    LinearLayout ll_personal_info_message_main_no_data;
    @Bind(R.id.lv_personal_info_message_main_message)
    PullToRefreshRecyclerView lv_personal_info_message_main_message;
    @Bind(R.id.rl_personal_info_message_main_data)
    RelativeLayout rl_personal_info_message_main_data;
    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;
    /**
     * Each successful page is merged in with putAll, so keys such as user_messages and page_count
     * hold the latest page's values until the map is cleared.
     */
    Map<String, Object> responseMap = new HashMap<>();
    PersonalInfoMessageNewAdapter adapter;
    /**
     * Sent as the JSON body of the delete request; nothing in this class adds entries, so the ids
     * travel only in the query string.
     */
    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * Total pages from the last page_count received; pull-up loads more only while currentPage is
     * below it.
     */
    int pageCount = 0;
    /**
     * Last page that loaded with code 200; 0 means none, so the next loadPage asks for page 1.
     */
    int currentPage = 0;
    /**
     * Set by the edit button and cleared by cancelSelection and by the back key.
     */
    private boolean editMode = false;
    /**
     * Rebuilt by resetSelection at the adapter's item count; until the first resetSelection runs
     * it is empty, so the selection handlers find nothing to change.
     */
    private boolean[] itemChecked = new boolean[0];//定义全局变量数组，存放每一个item的选中状态,长度为列表条目数目
    private boolean selectionMode;// 是否处于选中模式
    private boolean allSelected;
    /**
     * Changed by onItemClick and the select-all and cancel handlers, and zeroed by resetSelection.
     */
    private int checkedCount;
    /**
     * Passed to the adapter; resetSelection sets keys 0 to messageList.size() - 1 to false and
     * leaves any higher keys as they were.
     */
    public Map<Integer, Boolean> checkedMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.personal_info_message_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        editMode = false;
        //1、分页查询
        responseMap.clear();
        messageList.clear();
        currentPage = 0;
        // loadPage requests the page after currentPage, so resetting to 0 here fetches page
        // 1.
        loadPage();
    }

    @Override
    protected void initViews() {
        rl_message_back.setOnClickListener(this);
        // A one-column GridLayoutManager lays the rows out as a vertical list.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_personal_info_message_main_message.getRefreshableView().setLayoutManager(linearLayoutManager);
        resetPushAliasAndTags();
        // handler2 is a field initializer, so it already exists when the adapter receives it here.
        adapter = new PersonalInfoMessageNewAdapter(context, messageList, checkedMap, handler2);
        lv_personal_info_message_main_message.getRefreshableView().setAdapter(adapter);
        adapter.setOnRecyclerViewListener(this);

        tv_personal_info_message_main_all_checked.setOnClickListener(this);
        tv_personal_info_message_main_cancle.setOnClickListener(this);
        tv_personal_info_message_main_delete.setOnClickListener(this);
        bindListeners();
    }

    /**
     * Restores the normal toolbar: back and edit shown, select-all, cancel and delete hidden. The
     * null checks skip any view field that is not bound or was cleared by unbind.
     */
    protected void resetPushAliasAndTags() {
        if (rl_message_back != null) rl_message_back.setVisibility(View.VISIBLE);
        if (tv_personal_info_message_main_edit != null)
            tv_personal_info_message_main_edit.setVisibility(View.VISIBLE);

        if (tv_personal_info_message_main_all_checked != null)
            tv_personal_info_message_main_all_checked.setVisibility(View.GONE);
        if (tv_personal_info_message_main_cancle != null)
            tv_personal_info_message_main_cancle.setVisibility(View.GONE);
        if (tv_personal_info_message_main_delete != null)
            tv_personal_info_message_main_delete.setVisibility(View.GONE);
    }

    /**
     * Shows the edit toolbar by reversing resetPushAliasAndTags. It has no null checks, so the
     * views must be bound.
     */
    protected void showEditToolbar() {

        tv_personal_info_message_main_all_checked.setVisibility(View.VISIBLE);
        tv_personal_info_message_main_cancle.setVisibility(View.VISIBLE);
        tv_personal_info_message_main_delete.setVisibility(View.VISIBLE);
        rl_message_back.setVisibility(View.GONE);
        tv_personal_info_message_main_edit.setVisibility(View.GONE);
    }

    /**
     * Toggles one row: a checked row is always unchecked, but an unchecked row is checked only in
     * selectionMode. postion must be below itemChecked.length, which resetSelection takes from the
     * adapter's item count. With three rows and row 1 checked, clicking row 2 checks it; the scan
     * stops at row 1 and returns, skipping the toolbar reset and notifyDataSetChanged. Clicking
     * row 1 instead unchecks it; the scan finds nothing, selectionMode becomes false, the normal
     * toolbar returns and the adapter is notified.
     */
    @Override
    public void onItemClick(View view, int postion) {
        if (itemChecked[postion]) {
            view.setBackgroundResource(R.drawable.personal_info_message_main_item_bg_select);
            itemChecked[postion] = false;
            adapter.selectedMap.put(postion, false);
            checkedCount--;
        } else {
            if (selectionMode) {
                view.setBackgroundResource(R.drawable.icon_vip_church_teacher_module_down);
                itemChecked[postion] = true;
                adapter.selectedMap.put(postion, true);
                checkedCount++;
            }
        }
        for (int i = 0; i < itemChecked.length; i++) {
            if (itemChecked[i]) {
                selectionMode = true;
                return;
            } else {
                selectionMode = false;
            }
        }
        if (!selectionMode) {
            resetPushAliasAndTags();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Wires pull-to-refresh and the edit button; initViews calls it after the adapter exists,
     * which these callbacks use.
     */
    protected void bindListeners() {
        lv_personal_info_message_main_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down empties the shared list and shows the empty list at once, then resets
                // currentPage to 0 so loadPage asks for page 1. onRefreshComplete runs without
                // waiting for the response.
                responseMap.clear();
                messageList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 0;
                loadPage();
                resetPushAliasAndTags();
                lv_personal_info_message_main_message.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up asks for the next page only while pages remain, and always drops any
                // selection. resetSelection here sizes itemChecked by the current count, and
                // loadPage resizes it again once the page arrives.
                if (currentPage < pageCount) {
                    loadPage();
                }
                cancelSelection();
                resetSelection();
                lv_personal_info_message_main_message.onRefreshComplete();
            }
        });
        tv_personal_info_message_main_edit
                .setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onClick(View view) {
                        // allowClick from DebouncedClickListener gates repeated taps. The edit
                        // toolbar is shown only when selectionMode is not yet on; setting
                        // selectionMode afterwards lets item clicks check rows.
                        if (allowClick()) {
                            editMode = true;
                            if (!selectionMode) {
                                showEditToolbar();
                            }
                            selectionMode = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_message_back:
                this.finish();
                break;
            case R.id.tv_personal_info_message_main_all_checked:
                // Marks every entry in itemChecked and adapter.selectedMap as checked and sets
                // checkedCount to the array length. Backgrounds change only for the children that
                // getChildAt returns.
                for (int i = 0; i < itemChecked.length; i++) {
                    itemChecked[i] = true;
                    adapter.selectedMap.put(i, true);
                    if (lv_personal_info_message_main_message.getChildAt(i) != null) {
                        lv_personal_info_message_main_message.getChildAt(i).setBackgroundResource(R.drawable.icon_vip_church_teacher_module_down);
                    }
                    checkedCount = itemChecked.length;
                    allSelected = true;
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_personal_info_message_main_cancle:
                cancelSelection();
                break;
            // The notify after deleteSelected shows the local removal before the server answers.
            case R.id.tv_personal_info_message_main_delete:
                deleteSelected();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Leaves edit mode and unchecks every entry. The counter, flag and toolbar resets sit inside
     * the loop, so an empty itemChecked leaves the toolbar as it was. resetSelection still clears
     * the counters afterwards.
     */
    private void cancelSelection() {
        editMode = false;
        for (int i = 0; i < itemChecked.length; i++) {
            itemChecked[i] = false;
            adapter.selectedMap.put(i, false);
            if (lv_personal_info_message_main_message.getChildAt(i) != null) {
                lv_personal_info_message_main_message.getChildAt(i).setBackgroundResource(R.drawable.personal_info_message_main_item_bg_select);
            }
            checkedCount = 0;
            allSelected = false;
            selectionMode = false;
            resetPushAliasAndTags();
        }
        resetSelection();
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects the ids of checked rows from adapter.dataList by position and removes rows with
     * those ids from messageList. It then posts the ids and rebuilds the selection for the shorter
     * list. With nothing checked, the request is still sent with an empty id.
     */
    private void deleteSelected() {
        List<String> delWhich = new ArrayList<>();
        for (int i = 0; i < itemChecked.length; i++) {
            if (itemChecked[i]) {
                delWhich.add(adapter.dataList.get(i).get("id"));
                adapter.selectedMap.put(i, false);
            }
        }
        for (Object obj : delWhich) {
            for (int j = 0; j < messageList.size(); j++) {
                if (obj.toString().equals(messageList.get(j).get("id"))) {
                    messageList.remove(j);
                }
            }
        }
        deleteMessage(joinIds(delWhich));
        resetSelection();
        resetPushAliasAndTags();
    }


    /**
     * Given to the adapter; a message with what 1 refreshes the list, and any other what value is
     * ignored.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            String str = "" + msg.obj;
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    /**
     * A back press without repeat leaves edit mode if it is on, restoring the toolbar without
     * finishing; otherwise it goes to the default handling. Every other key, and a repeated back
     * event, returns true and never reaches super. Leaving edit mode here keeps itemChecked,
     * selectionMode and checkedCount as they were.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (editMode) {
                resetPushAliasAndTags();
                editMode = false;
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = true;
        }
        return ret;
    }

    /**
     * Must run after the list changes, because onItemClick and the select-all, cancel and delete
     * handlers index itemChecked by row position. The new array takes the adapter's item count and
     * starts all false.
     */
    final void resetSelection() {
        for (int i = 0; i < messageList.size(); i++) {
            checkedMap.put(i, false);
        }
        selectionMode = false;
        allSelected = false;
        checkedCount = 0;
        itemChecked = new boolean[adapter.getAdapterItemCount()];
        for (int i = 0; i < itemChecked.length; i++) {
            itemChecked[i] = false;
        }
    }

    /**
     * Fetches page currentPage + 1 through the activity's ApiCallback and, on code 200, appends
     * its user_messages to messageList. page_count then sets the pull modes. With page_count 3,
     * page 1 enables both directions, page 2 changes nothing, and page 3 allows only pull-down, so
     * pull-up stops loading.
     */
    final void loadPage() {
        // The page number advances only once the requested page has loaded.
        final int page = currentPage + 1;
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.passportMessagesPath) + "&page=" + page, Objects.requireNonNull(((BaseActivity) context)).new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    if (datainfomap.get("code").toString().equals("200")) {
                        currentPage = page;
                        if (datainfomap != null && datainfomap.size() > 0) {
                            responseMap.putAll((Map<String, Object>) datainfomap.get("data"));
                            messageList.addAll((List<Map<String, String>>) responseMap.get("user_messages"));
                            resetSelection();
                        }
                    }
                    // This visibility block runs for any non-empty response, including one whose
                    // code is not 200, and then reflects whatever messageList already held.
                    if (messageList.size() > 0) {
                        // A missing or blank page_count is skipped, while a non-numeric one still
                        // makes parseInt throw.
                        if (responseMap.get("page_count") != null && !"".equals(responseMap.get("page_count").toString())) {
                            pageCount = Integer.parseInt(responseMap.get("page_count").toString());
                            if (currentPage == pageCount) {
                                lv_personal_info_message_main_message.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            } else if (currentPage == 1)
                                lv_personal_info_message_main_message.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        ll_personal_info_message_main_no_data.setVisibility(View.GONE);
                        rl_personal_info_message_main_data.setVisibility(View.VISIBLE);
                    } else {
                        ll_base_load_empty_network_id.setVisibility(View.GONE);
                        rl_personal_info_message_main_data.setVisibility(View.VISIBLE);
                        ll_personal_info_message_main_no_data.setVisibility(View.VISIBLE);
                    }

                }
                // Runs even for a null or empty response.
                adapter.notifyDataSetChanged();
            }
        });

    }

    //将选中的id连接成用逗号隔开的字符串
    private String joinIds(List<String> checkGroups) {
        // Example: ids 7 and 9 give 7,9; an empty list gives an empty string.
        String returnJoinString = "";
        for (int j = 0; j < checkGroups.size(); j++) {
            if (j == checkGroups.size() - 1) {
                returnJoinString += checkGroups.get(j);
            } else {
                returnJoinString += checkGroups.get(j) + ",";
            }
        }

        return returnJoinString;
    }

    /**
     * Posts the comma-joined ids as the id query parameter. Success needs code 200 and a data
     * value whose string form is empty; then the list is emptied and reloaded from page 1, which
     * also refreshes page_count. Any other data shows the failure toast, and a non-200 response
     * shows nothing.
     */
    private void deleteMessage(String id) {
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.passportMessagesDeletePath) + "&id=" + id, requestParams, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (datainfomap != null && datainfomap.size() > 0) {
                    if (datainfomap.get("code").toString().equals("200")) {
                        if (datainfomap != null && datainfomap.size() > 0) {
                            if (datainfomap.get("data").toString().equals("")) {
                                showToast(R.string.tv_user_delete_message_succeed_text);
                                responseMap.clear();
                                responseMap.clear();
                                messageList.clear();
                                adapter.notifyDataSetChanged();
                                currentPage = 0;
                                loadPage();
                            } else {
                                showToast(R.string.tv_user_delete_message_fail_text);
                            }
                        }
                    }
                }
            }
        });
    }
}
