/*
 * Shows a confirmation screen for booking a VIP one-to-one class and submits the booking. initData
 * reads the trimmed intent extras, fills params and writes the teacher name and an HTML summary
 * into the bound TextViews, so the views must already be bound when it runs. A tap on submit calls
 * checkCoinBalance, which either shows CoinForServerDialog when the balance is below price or
 * calls submitReservation. submitReservation posts params and, on code "200", shows the success
 * dialog with handler7.
 */
package com.velmerix.mobile.vip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.vip.dialog.CoinForServerDialog;
import com.velmerix.mobile.vip.dialog.VipCoinOrderSuccessDialog;
import com.velmerix.mobile.vip.listener.DebouncedClickListener;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class VipSetClassOrderActivity extends BaseActivity {
    @Bind(R.id.rl_vip_order_back)
    RelativeLayout rl_vip_order_back;
    @Bind(R.id.tv_vip_order_teacher_name)
    TextView tv_vip_order_teacher_name;
    @Bind(R.id.tv_vip_content)
    TextView tv_vip_content;
    @Bind(R.id.tv_vip_order_submit)
    TextView tv_vip_order_submit;
    String date;
    String beginTime;
    String endTime;
    String scheduleId;
    String username;
    String price;
    String subjectId;
    String subjectName;
    String stageId;
    String stageName;
    /**
     * Filled once in initData and sent unchanged as the JSON body by submitReservation; it stays
     * empty when any required extra is missing.
     */
    Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Holds the last balance parsed in checkCoinBalance and is read only there, for the comparison
     * with price.
     */
    int coin;

    @Override
    protected int getLayoutId() {
        return R.layout.vip_set_class_order_main_layout;
    }

    /**
     * Trimming turns a blank extra such as "  " into "", so it fails the non-empty checks in
     * initData just as a missing one does.
     */
    private String readExtra(String key) {
        String value = getIntent().getStringExtra(key);
        return value == null ? null : value.trim();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Each extra is read through readExtra, so a missing extra stays null and the later null
        // tests catch both missing and empty values.
        scheduleId = readExtra("schedule_id");
        username = readExtra("username");
        date = readExtra("date");
        beginTime = readExtra("begintime");
        endTime = readExtra("endtime");
        price = readExtra("price");
        stageId = readExtra("stage_id");
        stageName = readExtra("stage_name");
        subjectId = readExtra("subject_id");
        subjectName = readExtra("subject_name");
        // All five values (schedule id, stage id and name, subject id and name) must be present
        // before any of them goes into params. The request keys differ from the extra keys, e.g.
        // stage_id is sent as stage_gid.
        if (scheduleId != null && !scheduleId.equals("") && stageId != null && !stageId.equals("")
                && stageName != null && !stageName.equals("") && subjectId != null && !subjectId.equals("") && subjectName != null && !subjectName.equals("")) {
            params.put("schedule_id", scheduleId);
            params.put("stage_gid", stageId);
            params.put("stage_name", stageName);
            params.put("subject_gid", subjectId);
            params.put("subject_name", subjectName);
        }
        if (username != null && !username.equals("")) {
            tv_vip_order_teacher_name.setText(username);
        }
        // This check covers only date, the two times and price; subjectName and username go into
        // the text without being checked here.
        if (date != null && !date.equals("") && beginTime != null && !beginTime.equals("") && endTime != null && !endTime.equals("")
                && price != null && !price.equals("")) {
            // The date is followed by beginTime and endTime joined by a hyphen, then the subject,
            // teacher name and price, each wrapped in its own colored font tag.
            tv_vip_content.setText(Html.fromHtml("<font color='#262626'>同学，你将预约</font>" + "<font color='#00c4c5'>" + date + " " + beginTime + "-" + endTime + "</font>"
                    + "<font color='#F5A623'>,</font>" + "<font color='#262626'>" + subjectName + "</font>" + "<font color='#262626'>科目</font>"
                    + "<font color='#262626'>" + username + "</font>" + "<font color='#262626'>老师VIP1对1课程，费用</font>" + "<font color='#F5A623'>" + price + "</font>"
                    + "<font color='#F5A623'>哇哇豆</font>"));
        }
    }


    @Override
    protected void initViews() {
        rl_vip_order_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Submit goes through allowClick() first, so a tap it rejects starts no balance request.
        tv_vip_order_submit.setOnClickListener(new DebouncedClickListener() {
            @Override public void onClick(View view) {
                if (allowClick()) {
                    checkCoinBalance();
                }
            }
        });
    }
    /**
     * Called only from checkCoinBalance, once the parsed balance is at least the price.
     */
    final void submitReservation() {
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.directTeachReservePath), params, new ApiCallback() {
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                // The code value is compared through toString against "200"; any other code leaves
                // the screen unchanged and shows no dialog.
                if (datainfomap != null && datainfomap.size() > 0 && datainfomap.get("code")
                        .toString()
                        .equals("200")) {
                    if (datainfomap != null && datainfomap.size() > 0) {
                        Map<String,Object> mapData = new HashMap<String, Object>();
                        mapData.put("date",date);
                        mapData.put("begintime",beginTime);
                        mapData.put("endtime",endTime);
                        mapData.put("username",username);
                        // The dialog receives handler7 along with the booked date, times and
                        // teacher name.
                        VipCoinOrderSuccessDialog vipCoinOrderSuccessDialog = new VipCoinOrderSuccessDialog();
                        vipCoinOrderSuccessDialog.initData(context, mapData,handler7);
                        vipCoinOrderSuccessDialog.show(getSupportFragmentManager(), "coinOrderDialog");
                    }
                }
            }
        });
    }

    private void checkCoinBalance() {
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.checkCoinPath), new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String,String>map = (Map<String, String>) datainfomap.get("data");
                // The "" literal is the receiver of equals, so a null coin does not throw there
                // but then fails the null test. Either an empty or a missing coin leaves the tap
                // with no effect.
                if(!"".equals(map.get("coin"))&& map.get("coin")!=null){
                    String coinText = map.get("coin").toString();
                    coin = Integer.parseInt(coinText.trim());
                    // Example: coin "80" and price "100" give 80 < 100, so CoinForServerDialog
                    // appears and nothing is posted. A coin of "100" equals the price and goes on
                    // to submitReservation.
                    if(coin<Integer.parseInt(price)){
                        CoinForServerDialog coinForServerDialog=new CoinForServerDialog();
                        coinForServerDialog.initData(context);
                        coinForServerDialog.show(getSupportFragmentManager(),"coinDialog");
                    }else{
                        submitReservation();
                    }
                }
            }
        });
    }

    // Passed to the order success dialog; message 0x31 closes this screen.
    Handler handler7 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Any other message code is ignored.
                case 0x31:
                    finish();
                    break;
            }
        }
    };
}
