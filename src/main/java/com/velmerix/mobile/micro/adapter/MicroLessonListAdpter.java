/*
 * Lists lesson cards in a RecyclerView, each built from the "feed" map inside one element of
 * items. onBindViewHolder fills cover, price, name, teacher and purchase count, and stores the
 * feed map as the tag of the row container. A tap on that container reads the tag back and opens
 * MicroDetailActivity with the map, so the tag is the only link between a bound row and its data.
 * The context must be a BaseActivity, since the click handler casts it.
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

import com.velmerix.util.StringUtils;
import com.velmerix.mobile.R;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

public class MicroLessonListAdpter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {

    public Context context;

    /**
     * Each element is cast to Map<String, Object> and read through its "feed" key.
     */
    public List<Object> items;

    public MicroLessonListAdpter(Context context, List<Object> contentList) {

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

        // The view type is taken from the unshifted adapter position, as RecyclerView's type
        // lookup expects; only the index into items is shifted.
        int viewType = getItemViewType(position);

        // the header, when present, occupies the first row
        if (headerView != null) {
            // With a header, adapter position 1 becomes items index 0.
            position = position - 1;
        }

        if (viewType == 0) {

            ((ViewHolder) holder).ll_micro_deail_id.setTag(null);
            Map<String, Object> itemMapContent = (Map<String, Object>) items.get(position);
            if (itemMapContent != null) {

                Map<String, Object> itemMap = (Map<String, Object>) itemMapContent.get("feed");
                // For a non-null feed every field of the card is set; under the price rule below,
                // "0.00" or "00" hides the label and "10" shows it.
                if (itemMap != null) {

                    String imageUrl = (String) itemMap.get("video_big_image");

                    if (StringUtils.isEmpty(imageUrl))
                        imageUrl = "http://";

                    Picasso.with(context).load(imageUrl)
                            .placeholder(R.drawable.icon_micro_listview_bg).error
                            (R.drawable.icon_micro_listview_bg).into(((ViewHolder) holder).iv_micro_item_image_id);

                    // A price beginning with "0" with no non-zero digit is treated as free and
                    // hides the price label. Values such as "0.5" are shown.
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
        // A null list counts as zero items instead of failing.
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

                    // The tag is reset on every bind of a row type 0, so it holds that row's feed
                    // map, or null when the row has none.
                    Map<String, Object> itemMap = (Map<String, Object>) v.getTag();
                    // A tap on a row whose last bind found no feed map does nothing.
                    if (itemMap == null)
                        break;
                    ((BaseActivity)context).accessNextPage(itemMap, MicroDetailActivity.class);
                    break;
                default:
                    break;
            }

        }
    }
}
