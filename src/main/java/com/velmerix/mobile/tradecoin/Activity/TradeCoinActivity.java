/*
 * Screen where the user enters a card code and submits it. The submit button posts the code as
 * JSON to the card-use endpoint; on success a toast appears and then a full-screen reward popup
 * holding a FlakeView with 40 flakes. That popup closes itself and finishes the activity after two
 * seconds. ButterKnife fills the view fields, which initViews dereferences when it wires the back
 * and submit listeners.
 */
package com.velmerix.mobile.tradecoin.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.tradecoin.widget.FlakeView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class TradeCoinActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rl_trade_coin_back)
    RelativeLayout rl_trade_coin_back;
    @Bind(R.id.tv_pay_card_name_id)
    protected TextView tv_pay_card_name_id;
    @Bind(R.id.et_play_card_content_id)
    protected EditText et_play_card_content_id;
    @Bind(R.id.rb_play_card_submit_id)
    protected RadioButton rb_play_card_submit_id;

    /**
     * Created once and added to each new popup's container. A View can have only one parent, so
     * every close path calls removeAllViews before the view can be added again.
     */
    private FlakeView flakeView;
    private PopupWindow rewardPopup;

    @Override
    protected void initViews() {
        flakeView = new FlakeView(this);
        rl_trade_coin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_pay_card_name_id.setText(BaseApplication.getUserInfo().getUserName());
        rb_play_card_submit_id.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trade_coin_main_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    /**
     * An entry that StringUtils.isEmpty rejects only shows an error toast and sends nothing.
     * Otherwise the body is {"code": entry}, and success opens the popup with show false, so it
     * closes on its own.
     */
    private void resetPushAliasAndTags() {
        String cardnum = et_play_card_content_id.getText().toString();
        if (StringUtils.isEmpty(cardnum)) {
            ((BaseActivity) context).showToast(R.string.userinfo_input_error_tip);
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("code", cardnum);
            OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.cardUsePath), params, new ApiCallback() {
                @Override
                protected void onApiSuccess(Map<String, Object> datainfomap) {
                    ((BaseActivity) TradeCoinActivity.this.context).showToast(R.string.pay_card_use_tips4);
                    showRewardPopup(rb_play_card_submit_id, "20", false);
                }
            });
        }
    }


    /**
     * Shows the popup centered over v and returns it. With show true it stays open until the
     * button is tapped; with show false a thread also closes it and finishes the activity after
     * two seconds.
     */
    final PopupWindow showRewardPopup(View v, String moneyStr, boolean show) {
        final View view = getLayoutInflater().inflate(R.layout.trade_coin_reward, null);
        final LinearLayout container = (LinearLayout) view.findViewById(R.id.container1);
        container.addView(flakeView);
        flakeView.addFlakes(40);
        flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
        view.findViewById(R.id.btn_ikow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(container!=null){
                    container.removeAllViews();
                }
                rewardPopup.dismiss();
            }
        });


        // -1 is MATCH_PARENT for both width and height, so the popup covers the whole window.
        rewardPopup = new PopupWindow(view, -1, -1);
        rewardPopup.setOutsideTouchable(true);
        rewardPopup.setFocusable(true);
        rewardPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        // Closes the popup and the activity after two seconds
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Views may only be touched on the UI thread, so the background thread hands
                    // the removal, dismiss and finish calls back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            container.removeAllViews();
                            rewardPopup.dismiss();
                            finish();
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        if (!show) {
            thread.start();
        }
        return rewardPopup;
    }

    @Override
    public void onClick(View v) {
        // The back button has its own listener, so only the submit id is routed through this
        // switch.
        switch (v.getId()) {
            case R.id.rb_play_card_submit_id:
                resetPushAliasAndTags();
                break;
        }

    }
}
