/*
 * Feeds favourited micro lessons into a pull-to-refresh RecyclerView. Each entry in items is read
 * as a map of string fields. onBindViewHolder fills a row with its image, price, name, teacher and
 * purchase count, and stores the map as the row's tag. The ViewHolder's click handler hands that
 * tag to the hosting activity to open the detail page. items is the list the caller passes in, so
 * whoever changes it must call notifyDataSetChanged afterwards.
 */
package com.velmerix.mobile.minecollect.adapter;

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

public class MicroCollectAdapter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {
    public Context context;
    /**
     * Kept as the caller's list reference. Entries are cast to Map in onBindViewHolder, so an
     * entry of another type throws ClassCastException.
     */
    public List<Object> items;

    public MicroCollectAdapter(Context context, List<Object> contentList) {
        this.context = context;
        this.items = contentList;
    }

    @Override
    public VH onCreateHeaderViewHolder(View headView)
    {
        // Unchecked cast; the header and footer holders only wrap the views the base adapter
        // supplies.
        return (VH) new HeaderViewHolder(headView);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent for its layout params, but not attached, because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.microcatgitemlayout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return (VH) vh;
    }

    @Override
    public VH onCreateFooterViewHolder(View footView) {
        return (VH) new FooterViewHolder(footView);
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The type is taken from the unshifted adapter position, before the header offset below is
        // applied.
        int viewType=getItemViewType(position);
        // the header occupies the first row
        if(headerView!=null)
        position--;
        // Only rows of view type 0 are filled, so header and footer rows are left as they are.
        if(viewType==0){
            // The shifted position indexes items directly: with a header present, adapter position
            // 3 reads items.get(2).
            Map<String, Object> itemMap = (Map<String, Object>) items.get(position);
            if (itemMap != null) {
                String imageUrl = (String) itemMap.get("video_big_image");
                // The placeholder shows while the image loads and stays if loading fails.
                Picasso.with(context).load(ImageHelper.getDefaultImagePath(imageUrl)).placeholder(R.drawable.micro_listview_bg)
                        .error(R.drawable.micro_listview_bg)
                        .into(((ViewHolder) holder).iv_micro_item_image_id);
                // A price equal to "0", compared ignoring case, hides the price view. Any other
                // value is shown as given.
                if (!StringUtils.equalsIgnoreCase((String) itemMap.get("price"),"0")) {
                    ((ViewHolder) holder).tv_micro_item_price_id.setText((String) itemMap.get("price"));
                    ((ViewHolder) holder).tv_micro_item_price_id.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_micro_item_price_id.setVisibility(View.GONE);
                }
                ((ViewHolder) holder).tv_micro_item_name_id.setText((String) itemMap.get("name"));
                ((ViewHolder) holder).tv_micro_item_teacher_id.setText((String) itemMap.get("username"));
                ((ViewHolder) holder).tv_micro_item_count_id.setText((String) itemMap.get("buynums"));
                ((ViewHolder) holder).ll_micro_deail_id.setTag(itemMap);

            }
        }
    }



    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    /**
     * Binds its fields through ButterKnife in the constructor, then registers itself as the click
     * listener of the row container. The binding has to run first, because initListeners uses a
     * bound field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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
        @Bind(R.id.ll_micro_deail_id)
        protected LinearLayout ll_micro_deail_id;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            initListeners();
        }

        private void initListeners() {
            ll_micro_deail_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the row opens the lesson's detail page with the row's map.
            switch (v.getId()) {
                // context must be a BaseActivity, or the cast fails when a row is tapped.
                case R.id.ll_micro_deail_id:
                    ((BaseActivity) context).accessNextPage((Map<String, Object>) v.getTag(), MicroDetailActivity.class);
                    break;
            }
        }
    }
}
