/*
 * Shows the user's coin balance, fetched from checkCoinPath, and opens either the
 * transaction-record screen or the recharge screen. The balance is loaded once in initData and
 * again whenever a launched screen returns result code 1308. The back area simply finishes the
 * activity.
 */
package com.velmerix.mobile.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.Map;

/**
 * 类描述 ： 我的挖挖币支付界面
 */
public class MineCoinActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.rl_coin_pay_and_trade__back)
    RelativeLayout rl_coin_pay_and_trade__back;// 返回
    @Bind(R.id.tv_mine_coin_main_pay_and_trade)
    TextView tv_mine_coin_main_pay_and_trade;//挖挖币交易记录
    @Bind(R.id.tv_mine_coin_main_coin)
    TextView tv_mine_coin_main_coin;//挖挖币-已拥有显示
    @Bind(R.id.btn_mine_coin_main_recharge)
    Button btn_mine_coin_main_recharge;//充值

    @Override
    protected int getLayoutId() {
        return R.layout.payment_mine_coin_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        resetPushAliasAndTags();
    }

    @Override
    protected void initViews() {
        rl_coin_pay_and_trade__back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both views share this activity's onClick, which dispatches on the clicked view's id.
        tv_mine_coin_main_pay_and_trade.setOnClickListener(this);
        btn_mine_coin_main_recharge.setOnClickListener(this);
        btn_mine_coin_main_recharge.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a GET to checkCoinPath and writes the "coin" string of the "data" map into the balance
     * text. An empty or missing value leaves the previous text unchanged.
     */
    private void resetPushAliasAndTags() {
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.checkCoinPath),
                new BaseActivity.ApiCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                        if(!"".equals(map.get("coin")) && map.get("coin") != null)
                            tv_mine_coin_main_coin.setText(map.get("coin"));

                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_mine_coin_main_pay_and_trade:
                accessNextPage(PayAndTradeActivity.class);
                break;
            case R.id.btn_mine_coin_main_recharge:
                // Started for a result with request code 1305; only the result code is checked
                // when it returns.
                accessNextPageForResult(RechargeWawaDeansActivity.class,1305);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 支付界面返回的时候刷新界面，用来刷新挖挖币的显示
        if(resultCode ==1308){
            resetPushAliasAndTags();
        }
    }

}
