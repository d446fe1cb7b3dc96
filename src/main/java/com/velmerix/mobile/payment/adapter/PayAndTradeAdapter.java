/*
 * Feeds a pull-to-refresh list with trade records, each a map of string fields, and fills one row
 * per record. onCreateViewHolder inflates the row layout into a ContentViewHolder whose fields
 * ButterKnife fills. onBindViewHolder reads the record for the position, shifted by one when a
 * header view is set, and writes title, amount, source, order id and time into it. The record's
 * type decides the amount's sign and color and which label prefixes the time.
 */
package com.velmerix.mobile.payment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;

import java.util.List;
import java.util.Map;

public class PayAndTradeAdapter extends PullToRefreshAdapter implements View.OnClickListener {
    private Context context;
    /**
     * The list passed in is kept by reference, so later changes to it appear only after the
     * adapter is told to refresh.
     */
    private List<Map<String, String>> items;
    private boolean solve = false;

    public PayAndTradeAdapter(Context context, List<Map<String, String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.payment_pay_and_trade_item, parent, false);// + 自定义View
        return new ContentViewHolder(v);// + 自定义ViewHolder
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows rather than failing.
        return items != null ? items.size() : 0;// + 返回行数
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only view type 0 receives data here; any other type from getItemViewType is left as
        // inflated.
        int viewType = getItemViewType(position);// + 取位置视图
        switch (viewType) {// + 根据不同视图设置不同的值
            case 0://项
                if (headerView != null) {
                    // With a header present, adapter position 3 reads items.get(2).
                    position -= 1;// + 因为有Header，所以0位置实际也是头部
                }
                // Each of remark, nums, label, order_id and createtime must be present, because
                // calling toString on a missing value throws.
                Map<String, String> mapItem = items.get(position);
                ((ContentViewHolder) holder).tv_title.setText(mapItem.get("remark").toString());
                ((ContentViewHolder) holder).tv_coin.setText(mapItem.get("nums").toString());
                ((ContentViewHolder) holder).tv_come.setText(mapItem.get("label").toString());
                ((ContentViewHolder) holder).tv_order.setText(mapItem.get("order_id").toString());
                // The plain amount set above is overwritten here with a sign. Because the literal
                // is compared first, a null type falls to the else branch. For nums "20", a type
                // of "支出" shows "-20" in hooray_g with the shop-time label; any other type shows
                // "+20" in hooray_f with the time label.
                if ("支出".equals(mapItem.get("type"))) {
                    ((ContentViewHolder) holder).tv_coin.setText("-"+mapItem.get("nums").toString());
                    ((ContentViewHolder) holder).tv_coin.setTextColor(context.getResources().getColor(R.color.hooray_g));
                    ((ContentViewHolder) holder).tv_time.setText(context.getResources().getString(R.string.payment_trade_item_shoptime_text)
                            + mapItem.get("createtime").toString());
                }else{
                    ((ContentViewHolder) holder).tv_coin.setText("+"+mapItem.get("nums").toString());
                    ((ContentViewHolder) holder).tv_coin.setTextColor(context.getResources().getColor(R.color.hooray_f));
                    ((ContentViewHolder) holder).tv_time.setText(context.getResources().getString(R.string.payment_trade_item_time_text)
                            + mapItem.get("createtime").toString());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void setSolve(boolean solve) {
        this.solve = solve;
    }

    /**
     * 自定义ViewHolder
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each field is filled by the generated binder from the id in its annotation.
         */
        @Bind(R.id.tv_pay_and_trade_item_title)
        TextView tv_title;
        @Bind(R.id.tv_pay_and_trade_item_coin)
        TextView tv_coin;
        @Bind(R.id.tv_pay_and_trade_item_come)
        TextView tv_come;
        @Bind(R.id.ll_pay_and_trade_item_come)
        LinearLayout ll_come;
        @Bind(R.id.tv_pay_and_trade_item_order)
        TextView tv_order;
        @Bind(R.id.ll_pay_and_trade_item_order)
        LinearLayout ll_order;
        @Bind(R.id.tv_pay_and_trade_item_time)
        TextView tv_time;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
