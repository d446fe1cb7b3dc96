/*
 * Shows the current coin balance, then turns a typed amount into a server-side recharge order,
 * pays it through AliPayment and asks the server to confirm it. Control passes through
 * createOrder, payByAlipay and confirmOrder in turn. Each step after createOrder starts only from
 * the success callback of the step before. The activity sets a result and closes only after
 * confirmation; a failed payment shows a toast and leaves the screen open for another try.
 */
package com.velmerix.mobile.payment.activity;

import android.content.ComponentName;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.alipay.AliPayment;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述 ： 挖挖币充值界面:输入充值数量,经支付宝支付,到账后带回调用界面等待的返回码
 */
public class RechargeWawaDeansActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are package-private because RechargeWawaDeansActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.rl_recharge_back)
    RelativeLayout rl_recharge_back;// 返回
    @Bind(R.id.tv_recharge_main_coin)
    TextView tv_recharge_main_coin;// 当前挖挖币
    @Bind(R.id.et_recharge_main_amount)
    EditText et_recharge_main_amount;// 充值数量
    @Bind(R.id.btn_recharge_main_pay)
    Button btn_recharge_main_pay;// 支付

    @Override
    protected int getLayoutId() {
        return R.layout.payment_recharge_main;
    }

    @Override
    protected void initViews() {
        rl_recharge_back.setOnClickListener(this);
        btn_recharge_main_pay.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadCoin();
    }

    private void loadCoin() {
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.checkCoinPath), new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                // The response's data entry is read as a map of strings; its coin value becomes
                // the balance text.
                Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                tv_recharge_main_coin.setText(map.get("coin"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_recharge_back:
                finish();
                break;
            case R.id.btn_recharge_main_pay:
                createOrder();
                break;
        }
    }

    // 生成充值订单,再交给支付宝支付
    private void createOrder() {
        String amount = et_recharge_main_amount.getText().toString().trim();
        int coin;
        // Non-numeric input and values beyond the int range both fall to 0 and are rejected below.
        try {
            coin = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            coin = 0;
        }
        // Only positive whole numbers pass: "0", "-5" and "abc" all show the toast.
        if (amount.isEmpty() || coin <= 0) {
            showToast(R.string.recharge_wawa_amount_empty);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The trimmed text is sent, not the parsed number, so "007" goes out as "007".
        params.put("coin", amount);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.rechargePath), params, new ApiCallback() {
            @SuppressWarnings("unchecked")
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                // The order id and total price come from the server's reply, not from the typed
                // amount.
                payByAlipay(map.get("order_id"), map.get("total_price"));
            }
        });
    }

    /**
     * orderId is final because the payment listener captures it for confirmOrder.
     */
    private void payByAlipay(final String orderId, String totalPrice) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("body", getString(R.string.recharge_wawa_body));
        map.put("total_price", totalPrice);
        new AliPayment(context, 3, new AliPayment.PaymentListener() {
            @Override
            public void onPaymentSucceed() {
                confirmOrder(orderId);
            }

            @Override
            public void onPaymentFailed() {
                showToast(R.string.recharge_wawa_pay_fail);
            }
        }).pay(map);
    }

    // 支付完成后由服务端核对支付宝的交易,到账后返回
    private void confirmOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        OkHttpUtils.postJson(ApiUrls.makeHttpUri(ApiUrls.rechargeConfirmPath), params, new ApiCallback() {
            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                showToast(R.string.recharge_wawa_succeed);
                // The result is set only here, after the server accepts the confirmation, so a
                // caller sees a result code only for a confirmed recharge.
                setResult(resultCodeForCaller());
                finish();
            }
        });
    }

    /**
     * 各调用界面等待的充值成功返回码:PaymentActivity 等 1,MineHihooryActivity 等 RESULT_OK,
     * MineCoinActivity 与 ProblemAskActivity 等 1308
     */
    private int resultCodeForCaller() {
        // getCallingActivity is null when this screen was not started for a result, which falls
        // through to 1308. Names are matched by suffix, so the package does not matter:
        // a.b.PaymentActivity gives 1.
        ComponentName caller = getCallingActivity();
        String name = caller == null ? "" : caller.getClassName();
        if (name.endsWith(".PaymentActivity")) {
            return 1;
        }
        if (name.endsWith(".MineHihooryActivity")) {
            return RESULT_OK;
        }
        return 1308;
    }
}
