/*
 * Shows a paginated list of trades with three filters (all, income, pay) and a dropdown of pay
 * sub-filters, loading pages over HTTP into a pull-to-refresh RecyclerView. Every filter change
 * and every pull-down follows the same order: set requestUrl, clear dataList, notify the adapter,
 * reset currentPage to 0, then call resetPushAliasAndTags to fetch the next page. dataList is
 * shared with PayAndTradeAdapter, so it is changed in place and never replaced. loadGeneration
 * lets responses from an abandoned listing be dropped. The total_page value in each response
 * decides whether pull-up for more pages stays enabled.
 */
package com.velmerix.mobile.payment.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.payment.adapter.PayAndTradeAdapter;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshBase;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayAndTradeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ptrv_payment_trade_list)
    PullToRefreshRecyclerView ptrv_payment_trade_list;
    @Bind(R.id.rb_payment_trade_all)
    RadioButton rb_payment_trade_all;
    @Bind(R.id.rb_payment_trade_income)
    RadioButton rb_payment_trade_income;
    @Bind(R.id.rb_payment_trade_pay)
    RadioButton rb_payment_trade_pay;
    @Bind(R.id.ll_base_load_empty_network_id)
    LinearLayout ll_base_load_empty_network_id;
    @Bind(R.id.rl_mine_bill_data)
    RelativeLayout rl_mine_bill_data;
    @Bind(R.id.ll_mine_bill_no_data)
    LinearLayout ll_mine_bill_no_data;
    @Bind(R.id.rl_pay_and_trade__back)
    RelativeLayout rl_pay_and_trade__back;
    PayAndTradeAdapter adapter;
    /**
     * The one list that the adapter renders. Code clears it and appends to it so the adapter
     * always sees the same instance.
     */
    List<Map<String, String>> dataList;
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Last page requested, with 0 meaning nothing has been requested for the current listing. It
     * is incremented before each request, so the first request asks for page 1.
     */
    int currentPage = 0;
    /**
     * Base URL of the current filter. The page parameter is appended per request, and the pay
     * sub-filters add an order_type parameter before it.
     */
    private String requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradePath);
    private RadioButton popupWeikeButton, popupProblemButton, popupTradeButton;
    /**
     * Only updated from a response that carries total_page; resetting a listing does not clear it.
     */
    int totalPages = 0;
    /**
     * Counts listings started from page 0; each request remembers the value current when it was
     * sent.
     */
    private int loadGeneration = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.payment_pay_and_trade_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With currentPage at 0 this starts a new generation and requests page 1 of requestUrl,
        // which begins as the all-trades path.
        resetPushAliasAndTags();
    }

    @Override
    protected void initViews() {
        rl_pay_and_trade__back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dataList = new ArrayList<Map<String, String>>();
        rb_payment_trade_all.setOnClickListener(this);
        rb_payment_trade_income.setOnClickListener(this);
        rb_payment_trade_pay.setOnClickListener(this);
        // A grid with one span laid out vertically, which displays the items as a single-column
        // list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ptrv_payment_trade_list.getRefreshableView().setLayoutManager(linearLayoutManager);
        adapter = new PayAndTradeAdapter(this, dataList);
        ptrv_payment_trade_list.getRefreshableView().setAdapter(adapter);
        ptrv_payment_trade_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing and notifying before the reload stops the adapter from showing stale
                // rows. Setting currentPage to 0 makes the next load a new generation, so
                // responses still in flight are ignored.
                dataList.clear();
                adapter.notifyDataSetChanged();
                currentPage = 0;
                resetPushAliasAndTags();
                // Called right away without waiting for the request; the rows appear later, when
                // the callback appends them.
                ptrv_payment_trade_list.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Asks only while pages remain. For example, after page 2 of 3 the check 2 < 3
                // fetches page 3, and after page 3 nothing is sent.
                if (currentPage < totalPages) {
                    resetPushAliasAndTags();
                }
                ptrv_payment_trade_list.onRefreshComplete();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Both the main radio buttons and the popup's buttons arrive here, because
        // initPopupWindowEducation registers this activity as their listener.
        switch (v.getId()) {
            case R.id.rb_payment_trade_all:
                requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradePath);
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_payment_trade_list.onRefreshComplete();
                currentPage = 0;
                resetPushAliasAndTags();
                // Clearing the pay button's selected state makes the next tap on it open the popup
                // rather than load outgo directly.
                rb_payment_trade_pay.setSelected(false);
                break;
            case R.id.rb_payment_trade_income:
                requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradeIncomeAltPath);
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_payment_trade_list.onRefreshComplete();
                currentPage = 0;
                resetPushAliasAndTags();
                rb_payment_trade_pay.setSelected(false);
                break;
            case R.id.rb_payment_trade_pay:
                // The selected state works as a toggle. When it is clear, the tap opens the popup.
                // When it is set, the tap loads the unfiltered outgo list. The line after the
                // branch flips the state either way.
                if (rb_payment_trade_pay.isSelected()) {
                    requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradeOutgoPath);
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    ptrv_payment_trade_list.onRefreshComplete();
                    currentPage = 0;
                    resetPushAliasAndTags();
                } else {
                    initPopupWindowEducation(rb_payment_trade_pay);
                }
                rb_payment_trade_pay.setSelected(!rb_payment_trade_pay.isSelected());
                break;
            case R.id.rb_pop_pay_and_trade_main_trade:
                // These ids belong only to popup buttons, which exist only after
                // initPopupWindowEducation has created popupWindow.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradeOutgoPath);
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_payment_trade_list.onRefreshComplete();
                currentPage = 0;
                resetPushAliasAndTags();
                rb_payment_trade_pay.setSelected(false);
                break;
            case R.id.rb_pop_pay_and_trade_main_problem:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // order_type goes before the page parameter, so the first request ends in
                // &order_type=0&page=1.
                requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradeOutgoPath) + "&order_type=" + 0;
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_payment_trade_list.onRefreshComplete();
                currentPage = 0;
                resetPushAliasAndTags();
                rb_payment_trade_pay.setSelected(false);
                break;
            case R.id.rb_pop_pay_and_trade_main_weike:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Same as the sub-filter above, but with order_type 7.
                requestUrl = ApiUrls.makeHttpUri(ApiUrls.tradeOutgoPath) + "&order_type=" + 7;
                dataList.clear();
                adapter.notifyDataSetChanged();
                ptrv_payment_trade_list.onRefreshComplete();
                currentPage = 0;
                resetPushAliasAndTags();
                rb_payment_trade_pay.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup view and window on the first call only and reuses them afterwards. Each
     * call toggles the popup between shown and dismissed.
     */
    public void initPopupWindowEducation(RadioButton v) {
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.payment_pop_main, null);
            popupWeikeButton = (RadioButton) popupView.findViewById(R.id.rb_pop_pay_and_trade_main_weike);
            popupProblemButton = (RadioButton) popupView.findViewById(R.id.rb_pop_pay_and_trade_main_problem);
            popupTradeButton = (RadioButton) popupView.findViewById(R.id.rb_pop_pay_and_trade_main_trade);
            popupWeikeButton.setOnClickListener(this);
            popupProblemButton.setOnClickListener(this);
            popupTradeButton.setOnClickListener(this);
            popupWindow = new PopupWindow(popupView, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // Drops down under the pay button, shifted 2 pixels to the right.
            popupWindow.showAsDropDown(v, 2, 0);
        }
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setTouchable(true); // 设置PopupWindow可触摸
        popupWindow.update();
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸  
        // popupWindow消失监听方法  
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rb_payment_trade_pay.setSelected(false);
            }
        });
    }

    private void resetPushAliasAndTags() {
        // Only a load that starts from page 0 begins a new generation; requests for further pages
        // keep the current one.
        if (currentPage == 0) {
            loadGeneration++;
        }
        // Captured for each request. For example, page 1 of generation 2 is pending and the user
        // switches filter, so the generation becomes 3. The old response then sees 2 != 3 and
        // returns before touching dataList.
        final int generation = loadGeneration;
        currentPage += 1;
        String pageToken = "&page=" + currentPage;
        OkHttpUtils.get(requestUrl + pageToken, ((BaseActivity) context).new ApiCallback() {

            @Override
            protected void onApiSuccess(Map<String, Object> datainfomap) {
                if (generation != loadGeneration) {
                    return;
                }
                Map<String, Object> mapData = (Map<String, Object>) datainfomap.get("data");
                dataList.addAll((List<Map<String, String>>) mapData.get("list"));
                // Tests the whole accumulated list, so the no-data view appears only when nothing
                // at all has loaded for this listing.
                if (dataList.size() > 0) {
                    if (mapData.get("total_page") != null && !"".equals(mapData.get("total_page"))) {
                        // For example, with total_page 3, page 1 sets BOTH, which enables pull-up,
                        // and page 3 sets PULL_FROM_START, which turns it off. With total_page 1,
                        // the equality branch runs first, so pull-up never turns on.
                        totalPages = Integer.parseInt(mapData.get("total_page").toString());
                        if (currentPage == totalPages) {
                            ptrv_payment_trade_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else if (currentPage == 1) {//第一页加载更多
                            ptrv_payment_trade_list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    ll_base_load_empty_network_id.setVisibility(View.GONE);
                    ll_mine_bill_no_data.setVisibility(View.GONE);
                    rl_mine_bill_data.setVisibility(View.VISIBLE);
                } else {
                    ll_base_load_empty_network_id.setVisibility(View.GONE);
                    rl_mine_bill_data.setVisibility(View.VISIBLE);
                    ll_mine_bill_no_data.setVisibility(View.VISIBLE);
                }
                // Runs after the visibility changes, on both the data and no-data paths.
                adapter.notifyDataSetChanged();
            }
        });
    }
}
