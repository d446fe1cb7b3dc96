package com.velmerix.mobile.payment.details.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailsActivityTest extends AppTestCase {

    /** The rows of the list, past its header row. */
    static String row(ListView list, int index, int id) {
        return ((TextView) list.getAdapter().getView(index + 1, null, list).findViewById(id)).getText().toString();
    }

    static int total(String reply) {
        Matcher m = Pattern.compile("\"coin_nums\":\"(\\d+)\"").matcher(reply);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    static int rows(String reply) {
        return reply.split("\"createtime\"").length - 1;
    }

    @Test
    public void earningsListTheCoinsReceived() {
        String token = loginToken("student", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        int before = total(post("/v1/earning-detail", token, "{\"page\":\"0\",\"limit\":\"10\"}"));
        post("/v1/card/use", token, "{\"code\":\"VM2026A0001\"}");
        post("/v1/card/use", token, "{\"code\":\"VM2026A0003\"}");
        int shown = Math.min(10, rows(post("/v1/earning-detail", token, "{\"page\":\"0\",\"limit\":\"10\"}")));
        EarningDetailActivity activity = start(EarningDetailActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_earning_details)).getLv();
        waitFor(() -> list.getAdapter().getCount() == 1 + shown);
        assertEquals(String.valueOf(before + 120), text(activity, R.id.tv_earning_total_amount));
        assertEquals("100", row(list, 0, R.id.tv_payment_detail_item_nums));
        assertEquals("20", row(list, 1, R.id.tv_payment_detail_item_nums));
        assertEquals("充值卡兑换", row(list, 0, R.id.tv_payment_detail_item_remark));
    }

    @Test
    public void expenditureFiltersByKind() {
        String token = loginToken("student", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        int before = total(post("/v1/expenditure-detail", token, "{\"page\":\"0\",\"limit\":\"10\",\"type\":\"\"}"));
        post("/v1/micro-order/pay", token, "{\"micro_id\":\"105\"}");
        ExpenditureDetailsActivity activity = start(ExpenditureDetailsActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_expenditure_detail)).getLv();
        waitFor(() -> String.valueOf(before + 10).equals(text(activity, R.id.tv_expenditure_total_amount)));
        assertEquals("购买微课《分数的加减法》", row(list, 0, R.id.tv_payment_detail_item_remark));
        assertEquals("10", row(list, 0, R.id.tv_payment_detail_item_nums));

        String asks = post("/v1/expenditure-detail", token, "{\"page\":\"0\",\"limit\":\"10\",\"type\":\"0\"}");
        ((RadioButton) activity.findViewById(R.id.rb_expenditure_ask_problem_cost_id)).setChecked(true);
        waitFor(() -> list.getAdapter().getCount() == 1 + rows(asks)
                && String.valueOf(total(asks)).equals(text(activity, R.id.tv_expenditure_total_amount)));

        String micro = post("/v1/expenditure-detail", token, "{\"page\":\"0\",\"limit\":\"10\",\"type\":\"7\"}");
        ((RadioButton) activity.findViewById(R.id.rb_expenditure_weike_cost_id)).setChecked(true);
        waitFor(() -> list.getAdapter().getCount() == 1 + rows(micro)
                && String.valueOf(total(micro)).equals(text(activity, R.id.tv_expenditure_total_amount)));
        assertEquals("购买微课《分数的加减法》", row(list, 0, R.id.tv_payment_detail_item_remark));
    }
}
