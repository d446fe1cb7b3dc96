/*
 * Lists micro items as cards, using the same row layout and binding rules as the lesson list, each
 * built from the "feed" map of one element in items. Cover URLs go through
 * ImageHelper.getDefaultImagePath before Picasso loads them. A tap on a card reads the feed map
 * from the container's tag, copies its "micro_id" value into "id" and opens MicroDetailActivity
 * with it. Because the tag holds the same map object that sits in items, that copy also changes
 * the list data. The context must be a BaseActivity.
 */
package com.velmerix.mobile.micro.adapter;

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

import com.velmerix.util.ImageHelper;
import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MyMicroAdpter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {

    public Context context;

    /**
     * Elements must be maps with a nested "feed" map; a row whose element or feed is null gets no
     * tag, so taps on it are ignored.
     */
    public List<Object> items;

    public MyMicroAdpter(Context context, List<Object> contentList) {

        this.context = context;
        this.items = contentList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.microcatgitemlayout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return (VH) vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // The view type uses the adapter position before the header shift, while items is read
        // with the shifted index: with a header, position 2 reads items.get(1).
        int viewType = getItemViewType(position);

        // the header, when present, occupies the first row
        if (headerView != null) {
            position = position - 1;
        }

        if (viewType == 0) {

            ((ViewHolder) holder).ll_micro_deail_id.setTag(null);
            Map<String, Object> itemMapContent = (Map<String, Object>) items.get(position);
            if (itemMapContent != null) {

                Map<String, Object> itemMap = (Map<String, Object>) itemMapContent.get("feed");
                // For a non-null feed, a price of "0.00" hides the price label and "25" shows it,
                // under the rule below.
                if (itemMap != null) {

                    String imageUrl = (String) itemMap.get("video_big_image");

                    if (StringUtils.isEmpty(imageUrl))
                        imageUrl = "http://";

                    Picasso.with(context).load(ImageHelper.getDefaultImagePath(imageUrl))
                            .placeholder(R.drawable.icon_micro_listview_bg).error
                            (R.drawable.icon_micro_listview_bg).into(((ViewHolder) holder).iv_micro_item_image_id);

                    // A price that starts with "0" and has no non-zero digit hides the label; any
                    // other value, including null, shows it.
                    if (!StringUtils.startsWithIgnoreCase((String) itemMap.get("price"), "0") || ((String) itemMap.get("price")).matches(".*[1-9].*")) {

                        ((ViewHolder) holder).tv_micro_item_price_id.setText((String) itemMap.get("price"));
                        ((ViewHolder) holder).tv_micro_item_price_id.setVisibility(View.VISIBLE);
                    }
                    else {

                        ((ViewHolder) holder).tv_micro_item_price_id.setVisibility(View.GONE);
                    }

                    ((ViewHolder) holder).tv_micro_item_name_id.setText((String) itemMap.get("name"));
                    ((ViewHolder) holder).tv_micro_item_teacher_id.setText((String) itemMap.get("username"));
                    ((ViewHolder) holder).tv_micro_item_count_id.setText((String) itemMap.get("buynums"));

                    ((ViewHolder) holder).ll_micro_deail_id.setTag(itemMap);
                }
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list gives a count of zero instead of failing.
        return items != null ? items.size() : 0;
    }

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

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // setListeners must follow bind, because it uses ll_micro_deail_id.
            setListeners();
        }

        private void setListeners() {

            ll_micro_deail_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_micro_deail_id:

                    // The tag holds the feed map of this row's most recently bound element, or
                    // null when that element had none.
                    Map<String, Object> itemMap = (Map<String, Object>) v.getTag();
                    if (itemMap == null)
                        break;
                    // The map is changed in place, so the element in items keeps the added "id"
                    // key, and the detail page gets the micro_id value under both keys.
                    itemMap.put("id", itemMap.get("micro_id"));
                    ((BaseActivity)context).accessNextPage(itemMap, MicroDetailActivity.class);
                    break;
                default:
                    break;
            }

        }
    }
}
