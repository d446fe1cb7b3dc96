/*
 * Shows a list of recommended courses with the same row layout as the category list. Here each
 * dataList element is itself the map of row fields, not a holder of them under "feed". Binding
 * fills the image, price, name, teacher and count views and tags the row with its map. A tap wraps
 * that map in a BaseMapParcelable and starts MicroDetailActivity with it. Only data rows get a
 * holder created here, but binding still shifts positions when PullToRefreshAdapter's headerView
 * is set.
 */
package com.velmerix.mobile.micro.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.velmerix.mobile.base.BaseApplication;
import com.velmerix.mobile.base.BaseMapParcelable;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.micro.ui.MicroDetailActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * <p/>
 * Description： recycleview的适配器，用来进行小课界面的显示 <br>
 */
public class MicroDetailRecomdAdpter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {
    /**
     * Used for Picasso loads and, cast to BaseActivity, to start the detail screen, so it must be
     * an activity of that type.
     */
    public Context context;
    /**
     * Elements are maps read by the keys "video_big_image", "price", "name", "username" and
     * "buynums"; a null list yields no rows.
     */
    public List<Object> dataList;

    /**
     * 构造方法
     */
    public MicroDetailRecomdAdpter(Context context, List<Object> contentList) {
        this.context = context;
        this.dataList = contentList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.microcatgitemlayout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return (VH) vh;
    }


    /**
     * Only rows of view type 0 are filled. When a header is present, adapter position 1 reads
     * dataList.get(0).
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            Map<String, Object> itemMap = null;
            // the header takes the first row, so shift to the data index
            if (headerView != null) {
                itemMap = (Map<String, Object>) dataList.get(position - 1);
            } else {
                itemMap = (Map<String, Object>) dataList.get(position);
            }
            if (itemMap != null && itemMap != null) {
                String imageUrl = (String) itemMap.get("video_big_image");
                // An empty URL becomes a bare scheme so that Picasso gets a non-empty path and
                // falls back to the shared placeholder and error drawable.
                if (StringUtils.isEmpty(imageUrl)) {
                    imageUrl = "http://";
                }
                Picasso.with(context).load(imageUrl).placeholder(R.drawable.icon_micro_listview_bg).error(R.drawable.icon_micro_listview_bg).into(((ViewHolder) holder).iv_micro_item_image_id);
                // Prices starting with "0" with no non-zero digit hide the label, and both
                // branches reset its visibility for recycled rows.
                if (!StringUtils.startsWithIgnoreCase((String) itemMap.get("price"), "0") || ((String) itemMap.get("price")).matches(".*[1-9].*")) {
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

    /**
     * Counts only dataList entries; a null list counts as zero.
     */
    @Override
    public int getAdapterItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * item  class，用来点击事件的处理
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

        /**
         * Binding has to happen first, because bindListeners uses the ll_micro_deail_id field that
         * ButterKnife fills.
         */
        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            bindListeners();
        }

        private void bindListeners() {
            ll_micro_deail_id.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_micro_deail_id:
                    // The map read here is the one stored by onBindViewHolder, and it travels to
                    // the detail screen inside a BaseMapParcelable under ApiUrls.intentMapKey.
                    Map<String, Object> itemMap = (Map<String, Object>) v.getTag();
                    // The intent is built on the application context but started from the hosting
                    // activity.
                    Intent intent = new Intent(BaseApplication.getContext(), MicroDetailActivity.class);
                    BaseMapParcelable hmp = new BaseMapParcelable();
                    hmp.setParcelMap(itemMap);
                    intent.putExtra(ApiUrls.intentMapKey, hmp);
                    // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing
                    // MicroDetailActivity in the task are closed before the new detail screen is
                    // shown, so detail screens opened from recommendations do not pile up.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((BaseActivity) context).startActivity(intent);
                    break;
            }
        }
    }
}
