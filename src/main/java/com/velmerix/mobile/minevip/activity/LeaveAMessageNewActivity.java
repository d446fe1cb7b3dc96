/*
 * Shows and extends the message thread for one reservation. initData reads the reservation id from
 * the launching intent and stores it in both request maps. It then loads the existing messages,
 * oldest first, into the shared messages list. initViews hands that same list to a
 * ChatMessageAdapter and sets up the send button. A successful send appends a locally built entry
 * to the list instead of reloading it. Both callbacks then refresh the adapter created in
 * initViews.
 */
package com.velmerix.mobile.minevip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.minevip.adapter.ChatMessageAdapter;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaveAMessageNewActivity extends BaseActivity {
    @Bind(R.id.listview) ListView listview;
    @Bind(R.id.btn_send) RadioButton btn_send;
    @Bind(R.id.et_sendmessage) EditText et_sendmessage;

    /**
     * 返回按钮
     */
    RelativeLayout backLayout;

    /**
     * 保存reserve_id的值
     */
    String reserveId;

    ChatMessageAdapter messageAdapter;
    /**
     * Both maps carry reserve_id. sendParams also gets the current content on each send, and
     * listParams gets the sort order.
     */
    private Map<String, Object> sendParams = new HashMap<String, Object>();
    private Map<String, Object> listParams = new HashMap<String, Object>();

    /**
     * This list is the adapter's data source, and both network callbacks add to it. Replacing the
     * list object would stop notifyDataSetChanged from showing new rows.
     */
    List<Map<String, String>> messages = new ArrayList<>();

    /**
     * 获取当前页的布局文件.
     */
    @Override protected int getLayoutId() {
        return R.layout.mine_vip_leave_a_message_main_new;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // The reservation id is stored and the load request is sent only when the extra is a
        // non-empty string. messages.clear() empties any earlier entries before the server list is
        // appended.
        reserveId = getIntent().getStringExtra("reserve_id").toString();
        if(reserveId != null && reserveId.equals("") == false) {
            sendParams.put("reserve_id", reserveId);
            listParams.put("reserve_id", reserveId);
            messages.clear();
            resetPushAliasAndTags();
        }
    }

    /**
     * 初始化界面控件.
     */
    @Override protected void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_vip_message_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        messageAdapter = new ChatMessageAdapter(context, messages);
        listview.setAdapter(messageAdapter);

        // allowClick gates repeated taps. Input that is empty or only whitespace shows a toast
        // instead of being sent.
        btn_send.setOnClickListener(new DebouncedClickListener() {
            @Override public void onClick(View view) {
                if (allowClick()) {
                    if ("".equals(et_sendmessage.getText().toString().trim())) {
                        showToast(R.string.hd_leave_a_message_content_empty);
                    } else {
                        sendReply(et_sendmessage.getText().toString().trim());
                    }
                }
            }
        });
    }

    /**
     * 发送留言
     */
    private void sendReply(final String replayContent) {
        // The content key is overwritten on every send, so the shared map always holds only the
        // latest text.
        sendParams.put("content", replayContent);
        OkHttpUtils.postJson(
            ApiUrls.makeHttpUri(ApiUrls.directTeachMessagePath),
            sendParams,
            new ApiCallback() {
                @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                    showToast(getString(R.string.hd_leave_a_message_content_success));
                    // Builds a row from the logged-in user's id, name and avatar plus the sent
                    // text, so the new message appears without fetching the list again.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("user_id", BaseApplication.getUserInfo().getUserId().toString());
                    map.put("username", BaseApplication.getUserInfo().getUserName().toString());
                    map.put("avatar", BaseApplication.getUserInfo().getAvatar().toString());
                    map.put("content", replayContent);
                    // The pattern gives a 19-character local timestamp with year, month, day,
                    // hours, minutes and seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String date = sdf.format(new Date());
                    map.put("created_at", date);
                    messages.add(map);
                    //刷新Listview列表,将listview滑动到底部
                    messageAdapter.notifyDataSetChanged();
                    // The input is cleared only inside the success callback, so the typed text
                    // stays in the box unless the send succeeds.
                    et_sendmessage.setText("");
                    // With 5 rows, getCount() is 5 and row index 4 is selected, which scrolls the
                    // list to its last row.
                    listview.setSelection(listview.getCount() - 1);
                }
            });
    }

    /**
     * 获取留言列表的网络请求
     */
    private void resetPushAliasAndTags() {
        // Ascending order keeps the loaded messages in time order, so locally appended sends
        // naturally follow them at the end.
        listParams.put("order", "ASC");
        OkHttpUtils.postJson(
            ApiUrls.makeHttpUri(ApiUrls.directTeachMessagesPath),
            listParams,
            new ApiCallback() {
                @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                    if (datainfomap != null && datainfomap.size() > 0) {
                        //当返回参数code=200的时候表示请求正确
                        if (datainfomap.get("code").toString().equals("200")) {
                            if (datainfomap != null && datainfomap.size() > 0) {
                                messages.addAll((List<Map<String, String>>) datainfomap.get("data"));
                            }
                        }
                    }
                    //刷新Listview列表
                    messageAdapter.notifyDataSetChanged();
                }
            });
    }
}
