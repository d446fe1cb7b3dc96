/*
 * Shows a list of micro-lessons in a pull-to-refresh RecyclerView and opens a lesson's detail page
 * when its row is tapped. For each item map, onBindViewHolder loads the image with Picasso, shows
 * or hides the price, fills in name, teacher and buyer count, and stores the whole map as the
 * row's tag. The holder's click listener reads that tag back and asks the hosting activity, which
 * must be a BaseActivity, to open MicroDetailActivity with it. Positions shift by one when the
 * base adapter has a header view.
 */
package com.velmerix.mobile.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class VipChTeaMicroAdapter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {
    /**
     * Each non-null entry must be a Map<String, Object>. A null entry skips filling, so its row
     * keeps whatever it last showed.
     */
    public List<Object> items;
    public Context context;

    public VipChTeaMicroAdapter(Context context, List<Object> microDetailList) {
        this.context = context;
        this.items = microDetailList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.microcatgitemlayout, parent, false);
        // The cast to VH assumes the adapter was declared with a VH that accepts this ViewHolder.
        VipChTeaMicroAdapter<VH>.ViewHolder vh = new ViewHolder(v);
        return (VH) vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The header shift happens before the type check, so it applies to every row, but only
        // type-0 rows read items.
        int viewType = getItemViewType(position);
        if (headerView != null){
            position = position - 1;
        }
        if (viewType == 0) {//正常的内容
            // Later reads expect string values under video_big_image, price, name, username and
            // buynums. The price is shown unless it starts with 0 and has no digit 1-9. For
            // example, "0" and "0.00" hide it, while "0.5" and "12" show it.
            Map<String, Object> itemMap = (Map<String, Object>) items.get(position);
            //数据为null时不加载
            if (null != itemMap) {
                // Picasso rejects an empty path, so a missing image address becomes a bare scheme.
                // That request cannot load, and the error drawable is shown instead.
                String imageUrl = (String) itemMap.get("video_big_image");
                if(StringUtils.isEmpty(imageUrl)){
                    imageUrl = "http://";
                }
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.icon_micro_listview_bg)
                        .error(R.drawable.icon_micro_listview_bg).into(((ViewHolder) holder).iv_micro_item_image_id);

                //价格不以0开头或含非0数字时才显示价格
                if (!StringUtils.startsWithIgnoreCase((String) itemMap.get("price"), "0") || ((String) itemMap.get("price")).matches(".*[1-9].*")) {
                    ((ViewHolder) holder).tv_micro_item_price_id.setText((String) itemMap.get("price"));
                    ((ViewHolder) holder).tv_micro_item_price_id.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_micro_item_price_id.setVisibility(View.GONE);
                }
                //设置名字、老师名字、购买人数，并把数据放入tag
                ((ViewHolder) holder).tv_micro_item_name_id.setText((String) itemMap.get("name"));
                ((ViewHolder) holder).tv_micro_item_teacher_id.setText((String) itemMap.get("username"));
                ((ViewHolder) holder).tv_micro_item_count_id.setText((String) itemMap.get("buynums"));
                ((ViewHolder) holder).ll_micro_deail_id.setTag(itemMap);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts content rows only; a null list gives zero.
        return items != null ? items.size() : 0;
    }

    /**
     * Inner class so onClick can reach the adapter's context. The listener is set once at
     * construction, while the tag changes on each bind, so a tap reads the map of the row's
     * current item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.ll_micro_deail_id)
        protected LinearLayout ll_micro_deail_id;
        @Bind(R.id.iv_micro_item_image_id)
        protected ImageView iv_micro_item_image_id;
        @Bind(R.id.tv_micro_item_price_id)
        protected TextView tv_micro_item_price_id;
        @Bind(R.id.tv_micro_item_name_id)
        protected TextView tv_micro_item_name_id;
        @Bind(R.id.tv_micro_item_teacher_id)
        protected TextView tv_micro_item_teacher_id;
        @Bind(R.id.tv_micro_item_count_id)
        protected TextView tv_micro_item_count_id;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setupListeners must follow ButterKnife.bind, because ll_micro_deail_id is null until
            // bound.
            setupListeners();
        }

        private void setupListeners() {
            ll_micro_deail_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opening the detail page needs context to be a BaseActivity. accessNextPage receives
            // the tapped row's map as stored in onBindViewHolder.
            switch (v.getId()) {
                case R.id.ll_micro_deail_id:
                    //一条微课详情点击
                    Map<String, Object> itemMap = (Map<String, Object>) v.getTag();
                    ((BaseActivity) context).accessNextPage(itemMap, MicroDetailActivity.class);
                    break;
            }
        }
    }
}
