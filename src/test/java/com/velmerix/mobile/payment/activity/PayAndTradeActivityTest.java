/*
 * Tests the trade-records list of a logged-in user, opened through the coin screen's link. The
 * student's seeded ledger holds 12 trades, loaded 10 at a time: 5 income rows, 4 question payments
 * and 3 micro-lesson payments. The income tab and the payment popup's two kinds filter these rows.
 * Buying a micro lesson directly on the server adds a fourth micro-lesson payment, and the
 * teacher, who has no trades, gets the no-data view.
 */
package com.velmerix.mobile.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velmerix.mobile.AppTestCase;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PayAndTradeActivityTest extends AppTestCase {

    @Test
    public void listsTradesPageByPage() {
        PayAndTradeActivity trades = openTrades(login("student"));
        waitFor(() -> rows(trades) == 10);
        assertEquals("提问：化学方程式怎么配平", rowText(trades, 0, R.id.tv_pay_and_trade_item_title));
        assertEquals("-20", rowText(trades, 0, R.id.tv_pay_and_trade_item_coin));
        assertEquals("答疑", rowText(trades, 0, R.id.tv_pay_and_trade_item_come));
        assertEquals("+20", rowText(trades, 3, R.id.tv_pay_and_trade_item_coin));
        // Pulling up at the bottom loads the second page and adds the last 2 of the 12 trades.
        // With nothing left, the list allows only pulling from the start, and pulling down reloads
        // the first page of 10.
        pull(list(trades), false);
        waitFor(() -> rows(trades) == 12);
        assertEquals("注册赠送", rowText(trades, 11, R.id.tv_pay_and_trade_item_title));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list(trades).getMode());
        pull(list(trades), true);
        waitFor(() -> rows(trades) == 10);
    }

    @Test
    public void filtersIncomeAndTheKindsOfPayment() {
        PayAndTradeActivity trades = openTrades(login("student"));
        waitFor(() -> rows(trades) == 10);
        click(trades, R.id.rb_payment_trade_income);
        waitFor(() -> rows(trades) == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(rowText(trades, i, R.id.tv_pay_and_trade_item_coin).startsWith("+"));
        }
        PopupWindow filter = openPayFilter(trades);
        filter.getContentView().findViewById(R.id.rb_pop_pay_and_trade_main_problem).performClick();
        waitFor(() -> rows(trades) == 4);
        for (int i = 0; i < 4; i++) {
            assertEquals("答疑", rowText(trades, i, R.id.tv_pay_and_trade_item_come));
        }
        filter = openPayFilter(trades);
        filter.getContentView().findViewById(R.id.rb_pop_pay_and_trade_main_weike).performClick();
        waitFor(() -> rows(trades) == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals("微课", rowText(trades, i, R.id.tv_pay_and_trade_item_come));
        }
    }

    @Test
    public void aMicroLessonBoughtElsewhereShowsUpAsWeikePayment() throws IOException {
        String token = login("student");
        // The purchase goes straight to the test server's pay endpoint with the token in the
        // query, so the list must show a trade made outside the app; the reply's code must be the
        // string 200.
        HttpURLConnection buy = (HttpURLConnection) new URL("http://127.0.0.1:18686/v1/micro-order/pay?access_token=" + token).openConnection();
        buy.setDoOutput(true);
        buy.getOutputStream().write("{\"micro_id\":\"105\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(buy.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"code\":\"200\""));
        PayAndTradeActivity trades = openTrades(token);
        waitFor(() -> rows(trades) == 10);
        openPayFilter(trades).getContentView().findViewById(R.id.rb_pop_pay_and_trade_main_weike).performClick();
        // Micro lesson 105 costs 10 coins and shows as the newest micro-lesson row, which takes
        // the filter from 3 rows to 4.
        waitFor(() -> rows(trades) == 4);
        assertEquals("购买微课《分数的加减法》", rowText(trades, 0, R.id.tv_pay_and_trade_item_title));
        assertEquals("-10", rowText(trades, 0, R.id.tv_pay_and_trade_item_coin));
    }

    @Test
    public void noTradesShowsTheNoDataView() {
        PayAndTradeActivity trades = openTrades(login("teacher"));
        waitFor(() -> trades.findViewById(R.id.ll_mine_bill_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(trades));
    }

    /**
     * Stores the token as the app's access token, so screens started afterwards load this user's
     * data, and returns it for direct server calls.
     */
    private static String login(String username) {
        String token = loginToken(username, "123456");
        BaseApplication.getCurrentConfig().setString("access_token", token);
        return token;
    }

    /** Opens the records the way the coin screen does. */
    private static PayAndTradeActivity openTrades(String token) {
        // The coin screen's records link is clicked and the intent it fires is started, the way
        // the app opens the records.
        MineCoinActivity coin = start(MineCoinActivity.class);
        click(coin, R.id.tv_mine_coin_main_pay_and_trade);
        Intent next = waitForNext(coin);
        return start(PayAndTradeActivity.class, next);
    }

    private static PopupWindow openPayFilter(PayAndTradeActivity trades) {
        click(trades, R.id.rb_payment_trade_pay);
        // The pay tab shows its filter as a popup window, which is found as the application's
        // latest popup and checked to be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static PullToRefreshRecyclerView list(PayAndTradeActivity trades) {
        return (PullToRefreshRecyclerView) trades.findViewById(R.id.ptrv_payment_trade_list);
    }

    private static int rows(PayAndTradeActivity trades) {
        // Counts the adapter's items rather than the laid-out views, so the count follows the
        // loaded data.
        return list(trades).getRefreshableView().getAdapter().getItemCount();
    }

    private static String rowText(PayAndTradeActivity trades, int row, int id) {
        RecyclerView rv = list(trades).getRefreshableView();
        // Reads the row-th child of the recycler's first child.
        View item = ((ViewGroup) rv.getChildAt(0)).getChildAt(row);
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its top and pulls it down, or to its bottom and pulls it up. */
    private static void pull(PullToRefreshBase<? extends ScrollView> ptr, boolean down) {
        ScrollView rows = ptr.getRefreshableView();
        // Scrolling to 0 puts the list at its top for a pull down. Scrolling by the first child's
        // height puts it at its bottom, so a drag of -400 pixels pulls up for the next page.
        rows.scrollTo(0, down ? 0 : rows.getChildAt(0).getHeight());
        drag(ptr, down ? 400 : -400);
    }
}
