/*
 * Tests the teacher's earnings and expenditure lists, each a pull-to-refresh list whose first row
 * is a header. Trades are made on the server before a screen starts. Two cards are used for the
 * earnings test, and one card plus micro lesson 105 for the expenditure tests. In the expenditure
 * list only the 10-coin lesson purchase appears.
 */
package com.velmerix.mobile.payment.details.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.customview.PullToRefresh.PullToRefreshListView;

import org.junit.Test;

public class DetailsActivityTest extends AppTestCase {

    /** The rows of the list, past its header row. */
    static String row(ListView list, int index, int id) {
        // Adapter position 0 is the header, so index 0 reads position 1; getView is called with no
        // view to reuse.
        return ((TextView) list.getAdapter().getView(index + 1, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void earningsListTheCoinsReceived() {
        // the teacher's ledger starts empty (the student's holds seeded trades)
        String token = loginToken("teacher", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        post("/v1/card/use", token, "{\"code\":\"VM2026A0001\"}");
        post("/v1/card/use", token, "{\"code\":\"VM2026A0003\"}");
        EarningDetailActivity activity = start(EarningDetailActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_earning_details)).getLv();
        // A count of 3 is the header plus the two card rows, whose 100 and 20 add up to the 120
        // total.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("120", text(activity, R.id.tv_earning_total_amount));
        assertEquals("100", row(list, 0, R.id.tv_payment_detail_item_nums));
        assertEquals("20", row(list, 1, R.id.tv_payment_detail_item_nums));
    }

    @Test
    public void expenditureFiltersByKind() {
        ExpenditureDetailsActivity activity = openTeacherExpenditure();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_expenditure_detail)).getLv();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("10", text(activity, R.id.tv_expenditure_total_amount));
        assertEquals("10", row(list, 0, R.id.tv_payment_detail_item_nums));
        ((RadioButton) activity.findViewById(R.id.rb_expenditure_ask_problem_cost_id)).setChecked(true);
        // The question filter matches no trades, so the total turns to 0 and only the header row
        // is left.
        waitFor(() -> "0".equals(text(activity, R.id.tv_expenditure_total_amount)));
        assertEquals(1, list.getAdapter().getCount());
        ((RadioButton) activity.findViewById(R.id.rb_expenditure_weike_cost_id)).setChecked(true);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void pullingExpenditureDownShowsTheFirstPageAgain() {
        ExpenditureDetailsActivity activity = openTeacherExpenditure();
        PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_expenditure_detail);
        waitFor(() -> ptr.getLv().getAdapter().getCount() == 2);
        // A 400-pixel drag down starts a refresh at once; when it ends, the list holds the same
        // first page with the 10-coin purchase on top.
        drag(ptr, 400);
        assertTrue(ptr.isRefreshing());
        waitFor(() -> !ptr.isRefreshing());
        assertEquals(2, ptr.getLv().getAdapter().getCount());
        assertEquals("10", row(ptr.getLv(), 0, R.id.tv_payment_detail_item_nums));
    }

    /** Logs the teacher in with one card used and one micro lesson bought, and opens the expenditure list. */
    private static ExpenditureDetailsActivity openTeacherExpenditure() {
        String token = loginToken("teacher", "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        // The card is used here as well, but the expenditure total stays at the lesson's 10.
        post("/v1/card/use", token, "{\"code\":\"VM2026A0003\"}");
        post("/v1/micro-order/pay", token, "{\"micro_id\":\"105\"}");
        return start(ExpenditureDetailsActivity.class);
    }
}
