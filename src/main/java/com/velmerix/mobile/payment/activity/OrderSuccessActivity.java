/*
 * Shows a completed order. The order number comes from a map passed in the launching intent, the
 * time is the device clock when the screen opens, and the coin balance is fetched from
 * checkCoinPath. Leaving by the back area returns result code 1307 to the caller.
 */
package com.velmerix.mobile.payment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class OrderSuccessActivity extends BaseActivity {
    @Bind(R.id.tv_order_main_orderid)
    TextView tv_order_main_orderid;
    @Bind(R.id.tv_order_main_time)
    TextView tv_order_main_time;
    @Bind(R.id.tv_order_main_coin)
    TextView tv_order_main_coin;
    @Bind(R.id.rl_order_back)
    RelativeLayout rl_order_back;

    @Override
    protected int getLayoutId() {
        return R.layout.payment_order_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The intent must carry a BaseMapParcelable under ApiUrls.intentMapKey. initData reads it
        // directly and fills the bound views, so the views must already be bound.
        BaseMapParcelable mapParcelable = getIntent().getParcelableExtra(ApiUrls.intentMapKey);
        Map<String, Object> map = mapParcelable.getParcelMap();
        // Concatenating with an empty string turns a missing order_sn into the text "null".
        tv_order_main_orderid.setText(map.get("order_sn") + "");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        tv_order_main_time.setText(df.format(new Date()));

        resetPushAliasAndTags();
    }
    private void resetPushAliasAndTags() {
        // The callback writes the "coin" value from the "data" map with no empty check, so an
        // empty string clears the text.
        OkHttpUtils.get(ApiUrls.makeHttpUri(ApiUrls.checkCoinPath),
                new ApiCallback() {
                    @SuppressWarnings("unchecked")
                    @Override
                    protected void onApiSuccess(Map<String, Object> datainfomap) {
                        Map<String, String> map = (Map<String, String>) datainfomap.get("data");
                            tv_order_main_coin.setText(map.get("coin"));
                    }
                });
    }

    @Override
    protected void initViews() {
        rl_order_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1307);
                finish();
            }
        });
    }

}
