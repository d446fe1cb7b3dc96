/*
 * Shows an order passed in through the intent and lets the user pay it with the coin balance or
 * through AliPayment. loadIntentData reads the order map once, fills the bound views and computes
 * rmbAmount from orderCoins times rate. Clicks then set payType and go through checkBalanceAndPay
 * or dispatchPay, which choose a branch by buyType and payType. Coin payments post order_id to the
 * server and map the returned apiStatus to a toast or to goToPaymentSucceed, which opens the
 * success page and finishes this activity.
 */
package com.velmerix.mobile.payment.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.android.module.http.RequestParams;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velmerix.mobile.R;
import com.velmerix.mobile.alipay.AliPayment;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.payment.dialog.ConfirmDialog;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.imb_payment_back_id)
    ImageButton ib_back;
    @Bind(R.id.btn_payment_enter_pay)
    Button btn_enter_pay;
    @Bind(R.id.tv_payment_order_number)
    TextView tv_order_number;
    @Bind(R.id.tv_payment_order_time)
    TextView tv_order_time;
    @Bind(R.id.tv_payment_title_weike)
    TextView tv_title_weike;
    @Bind(R.id.tv_payment_title_problem)
    TextView tv_title_problem;
    @Bind(R.id.tv_problem_title)
    TextView tv_title;
    @Bind(R.id.tv_payment_mine_balance)
    TextView tv_mine_balance;
    @Bind(R.id.tv_payment_wawa_bean_count)
    TextView tv_wawa_bean_count;
    @Bind(R.id.tv_payment_recharge)
    TextView tv_recharge;
    @Bind(R.id.tv_payment_rmb)
    TextView tv_rmb_count;
    @Bind(R.id.tv_payment_convert_rmb_text)
    TextView tv_conver_rmb;
    @Bind(R.id.ll_payment_wechat_pay)
    LinearLayout ll_wechat_pay;
    @Bind(R.id.ll_payment_alipay)
    LinearLayout ll_alipay;
    @Bind(R.id.iv_payment_click_wechat_pay)
    ImageView iv_click_wechat_pay;
    /**
     * Order values read from the intent by loadIntentData. They stay null when the intent has no
     * intenttag extra, and the payment steps read them as they are.
     */
    private String orderId = null;
    private String orderTime = null;
    private String userCoinsText = null;
    private String orderCoinsText = null;
    private String buyType = null;//1:wenti,0:weike
    private String title = null;
    private String rateText = null;
    private String rmbAmount = null;
    /**
     * Payment route set by onClick before dispatching: 1 from the pay button, 2 from the alipay
     * row, 3 from the wechat row.
     */
    private int payType = 0;
    /**
     * Parsed from the intent strings. checkBalanceAndPay compares the two coin ints, and rate
     * turns orderCoins into rmbAmount.
     */
    private int orderCoins = 0;
    private int userCoins = 0;
    private float rate = 0;

    @Override
    protected int getLayoutId() {
        // initLayout has an empty body in this class, so the call only gives subclasses a hook
        // before the layout id is returned.
        initLayout(null);
        return R.layout.payment_layout;
    }

    @Override
    protected void initViews() {
        // The listeners use the bound fields, so the views must already be bound when initViews
        // runs.
        setListeners();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Intent data is loaded before initData() underlines the recharge text, and both steps
        // write to bound views.
        loadIntentData(savedInstanceState);
        initData();
    }

    protected void initLayout(Bundle savedInstanceState) {
    }

    protected void loadIntentData(Bundle savedInstanceState) {
        // The extra is a parcelable that wraps a map. Without it, every order field keeps its null
        // or zero default and no view text is set.
        BaseMapParcelable intentMap = getIntent().getParcelableExtra("intenttag");
        if (null != intentMap) {
            Map<String, Object> paramMap = intentMap.getParcelMap();
            buyType = (String) paramMap.get("buy_type");
            @SuppressWarnings("unchecked")
            Map<String, Object> orderData = (Map<String, Object>) paramMap.get("order_data");
            orderId = (String) orderData.get("orderId");
            orderTime = (String) orderData.get("time");
            userCoinsText = (String) orderData.get("user_coins");
            orderCoinsText = (String) orderData.get("order_coins");
            title = (String) orderData.get("title");
            rateText = (String) orderData.get("rate");
            orderCoins = Integer.valueOf(orderCoinsText);
            userCoins = Integer.valueOf(userCoinsText);
            rate = Float.parseFloat(rateText);
            // Example: order_coins "150" and rate "0.1" give 150 * 0.1f = 15.0, which the #0.00
            // pattern formats as "15.00". The pattern always keeps two decimals and at least one
            // integer digit, so 0.5 becomes "0.50".
            DecimalFormat df = new DecimalFormat("#0.00");
            float money = orderCoins * rate;
            rmbAmount = df.format(money);
            tv_order_number.setText(orderId);
            tv_order_time.setText(orderTime);
            String microClass = getString(R.string.buy_weike_micro_class);
            String problem = getString(R.string.buy_weike_problem);
            String type = "";
            // buy_type "0" shows tv_title_weike and uses the micro class string. Any other value,
            // not only "1", shows tv_title_problem.
            if (buyType.equalsIgnoreCase("0")) {
                tv_title_weike.setVisibility(View.VISIBLE);
                tv_title_problem.setVisibility(View.GONE);
                type = microClass;
            } else {
                tv_title_weike.setVisibility(View.GONE);
                tv_title_problem.setVisibility(View.VISIBLE);
                type = problem;
            }
            tv_title.setText(title);
            // The label is built by joining three strings, with the chosen type text in the
            // middle.
            tv_conver_rmb.setText(getString(R.string.payment_text_your) + type + getString(R.string.payment_conver_rmb));
            tv_mine_balance.setText(userCoinsText);
            tv_wawa_bean_count.setText(orderCoinsText);
            tv_rmb_count.setText(rmbAmount);
        }
    }

    protected void initData() {
        //设置下划线
        tv_recharge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Only five views get listeners, and onClick tells them apart by id.
     */
    protected void setListeners() {
        ib_back.setOnClickListener(this);
        btn_enter_pay.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        ll_wechat_pay.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch sets payType before it calls into the payment flow, because dispatchPay and
        // its helpers read the field rather than taking an argument.
        switch (v.getId()) {
            case R.id.imb_payment_back_id:
                finish();
                break;
            case R.id.tv_payment_recharge:
                // Request code 1. onActivityResult checks only the result code, not this request
                // code.
                accessNextPageForResult(RechargeWawaDeansActivity.class, 1);
                break;
            case R.id.btn_payment_enter_pay:
                // The pay button is the only path that checks the balance; the alipay and wechat
                // rows dispatch directly.
                payType = 1;
                checkBalanceAndPay();
                break;
            case R.id.ll_payment_wechat_pay:
                payType = 3;
                dispatchPay();
                break;
            case R.id.ll_payment_alipay:
                payType = 2;
                dispatchPay();
                break;
        }
    }

    /**
     * 检查余额是否足够
     */
    private void checkBalanceAndPay() {
        // Equal amounts pass: with userCoins 150, an orderCoins of 150 proceeds to payment, while
        // 151 shows the recharge dialog. The dialog's OK opens the recharge page with request code
        // 1.
        if(orderCoins > userCoins) {
            ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClickOk(View view) {
                    accessNextPageForResult(RechargeWawaDeansActivity.class, 1);
                }
            });
            dialog.setMessage(getString(R.string.recharge_beans_hint), null);
            dialog.show();
        }else {
            dispatchPay();
        }
    }

    /**
     * 分发支付
     */
    private void dispatchPay() {
        // buyType "0" and "1" are the only values with a branch, compared case-insensitively; any
        // other value returns without action.
        if (buyType.equalsIgnoreCase("0")) {
            payMicroClass();
        } else if (buyType.equalsIgnoreCase("1")) {
            payProblem();
        }
    }

    /**
     * payment micro class
     */
    private void payMicroClass() {
        // Only payType 1 and 2 have cases here, and any other value returns without action.
        switch (payType) {
            case 1:
                payMicroClassWithBeans();
                break;
            case 2:
                payByAlipay();
                break;
        }
    }

    private void payProblem() {
        // payType 1 goes to the server coin payment for this order type, and 2 shares the alipay
        // path with micro classes.
        switch (payType) {
            case 1:
                payProblemWithType();
                break;
            case 2:
                payByAlipay();
                break;
        }
    }

    /**
     * payment micro class
     */
    private void payMicroClassWithBeans() {
        // Only the order id is sent. On success, the response is parsed as a flat JSON object of
        // string values.
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.MICRO_CLASS_PAY), params, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(final String respond) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                // apiStatus must be present in the response, because handleResult calls
                // equalsIgnoreCase on it.
                LinkedHashMap<String, String> result_map = gson.fromJson(respond, type);
                String result = result_map.get("apiStatus");
                handleResult(result);
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                ((BaseActivity) context).showToast(R.string.connection_net_respone_fail);
            }
        });
    }

    /**
     * go to payment succeed and finish this activity
     */
    final void goToPaymentSucceed() {
        // Only the order number and the buy type reach the success page. finish() then removes
        // this activity, so going back from that page skips it.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("order_number", orderId);
        paramMap.put("buy_type", buyType);
        accessNextPage(paramMap, PaymentSucceedActivity.class);
        finish();

    }

    private void handleResult(String result) {
        // Status 200 leads to the success page, each other listed code maps to its own toast
        // string, and codes not listed give no feedback.
        if (result.equalsIgnoreCase("200")) {
            goToPaymentSucceed();
        } else if (result.equalsIgnoreCase("8600")) {
            showToast(R.string.buy_weike_exist);
        } else if (result.equalsIgnoreCase("8601")) {
            showToast(R.string.buy_weike_pay_fail);
        } else if (result.equalsIgnoreCase("8602")) {
            showToast(R.string.buy_weike_beans_deficiency);
        } else if (result.equalsIgnoreCase("8603")) {
            showToast(R.string.buy_weike_operation_mistake);
        }
    }

    private void payProblemWithType() {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        // payType is 1 whenever this runs, because payProblem reaches this method only from case
        // 1.
        params.put("pay_type", payType);
        BaseApplication.getHttpClientInstance().post(ApiUrls.makeHttpUri(ApiUrls.PROBLEM_PAY), params, new ResponseCallback<String>() {
            @Override
            protected void onSuccess(final String respond) {
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                LinkedHashMap<String, String> result_map = gson.fromJson(respond, type);
                String result = result_map.get("apiStatus");
                // This endpoint has its own set of statuses, separate from handleResult; codes not
                // listed give no feedback.
                if (result.equalsIgnoreCase("200")) {
                    goToPaymentSucceed();
                } else if (result.equalsIgnoreCase("6022")) {
                    showToast(R.string.buy_weike_payment_already);
                }else if(result.equalsIgnoreCase("2999")){
                    showToast(R.string.buy_weike_operation_mistake);
                }
            }

            @Override
            public void onFailure(Throwable throwable, int errorNo, String strMsg) {
                ((BaseActivity) context).showToast(R.string.connection_net_respone_fail);
            }
        });

    }

    /**
     * payment by alipay
     */
    private void payByAlipay() {
        // Alipay receives the order id, a fixed body text and rmbAmount, the two-decimal string
        // computed in loadIntentData, for example "15.00".
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", orderId);
        map.put("body", "Sunleaf支付");
        map.put("total_price", rmbAmount);
        AliPayment aliPayment = new AliPayment(context, 3, new AliPayment.PaymentListener() {
            @Override
            public void onPaymentSucceed() {
                goToPaymentSucceed();
            }

            @Override
            public void onPaymentFailed() {
                ((BaseActivity) context).showToast(R.string.buy_weike_pay_fail);
            }
        });
        // The outcome arrives through the listener: success reuses goToPaymentSucceed, and failure
        // shows a toast.
        aliPayment.pay(map);
    }

    /**
     * 如果充值返回成功则提示充值成功
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 1 triggers the toast, whichever request it answers. Both recharge
        // launches use request code 1.
        if(1 == resultCode){
            ((BaseActivity) context).showToast(R.string.recharge_beans_succeed);
        }
    }
}
