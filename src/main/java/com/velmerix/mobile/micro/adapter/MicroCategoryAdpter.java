/*
 * Feeds a pull-to-refresh RecyclerView with a filter header, course rows and a footer. The header
 * holds radio buttons whose clicks are passed by view id to an OnSubjectClickListener, and
 * setonSubjectCheckId lets the caller check one of them again. Each data row reads the inner
 * "feed" map from its dataList element, fills the image, price, name, teacher and count views, and
 * stores that map as the row's tag. Tapping a row reads the tag and opens MicroDetailActivity
 * through the hosting BaseActivity.
 */
package com.velmerix.mobile.micro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

/**
 * <p/>
 * Description： recycleview的适配器，用来进行小课界面分类的显示 <br>
 */
public class MicroCategoryAdpter<VH extends RecyclerView.ViewHolder> extends PullToRefreshAdapter<VH> {
    /**
     * Set through setOnListenerSubjectClick; while it is null, header clicks do nothing.
     */
    public OnSubjectClickListener subjectClickListener;
    /**
     * Used for Picasso image loads, and cast to BaseActivity when a row is tapped, so it must be a
     * BaseActivity.
     */
    public Context context;
    /**
     * Each element is expected to be a Map whose "feed" entry is the map of row fields; a null
     * list yields no data rows.
     */
    public List<Object> dataList;

    /**
     * 构造方法
     */
    public MicroCategoryAdpter(Context context, List<Object> contentList) {
        this.context = context;
        this.dataList = contentList;
    }

    @Override
    public VH onCreateHeaderViewHolder(View headView) {
        return (VH) new HeaderViewHolder(headView);
    }

    /**
     * Data rows inflate microcatgitemlayout with attachToRoot false, so the parent supplies layout
     * parameters but the RecyclerView does the attaching.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.microcatgitemlayout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return (VH) vh;
    }

    @Override
    public VH onCreateFooterViewHolder(View footView) {
        return (VH) new FooterViewHolder(footView);
    }

    /**
     * Only rows of view type 0 are filled here; every other type is left as created. With a header
     * present, adapter position 3 reads dataList.get(2).
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        int viewType = getItemViewType(position);
        // the header takes the first row, so shift to the data index
        if (headerView != null) {
            position -= 1;
        }
        // The tag is cleared before anything else, so a recycled row whose element or feed map is
        // null keeps no earlier item and does nothing when tapped.
        if (viewType == 0) {
            ((ViewHolder) holder).ll_micro_deail_id.setTag(null);
            Map<String, Object> itemMapContent = (Map<String, Object>) dataList.get(position);
            if (itemMapContent != null) {
                Map<String, Object> itemMap = (Map<String, Object>) itemMapContent.get("feed");
                if (itemMap != null) {
                    // An empty URL is replaced with a bare scheme so that Picasso always gets a
                    // non-empty path. The same drawable serves as the placeholder while loading
                    // and as the image shown on error.
                    String imageUrl = (String) itemMap.get("video_big_image");
                    if (StringUtils.isEmpty(imageUrl)) {
                        imageUrl = "http://";
                    }
                    Picasso.with(context).load(imageUrl).placeholder(R.drawable.icon_micro_listview_bg).error(R.drawable.icon_micro_listview_bg).into(((ViewHolder) holder).iv_micro_item_image_id);
                    // Any price starting with "0" with no non-zero digit, such as "0" or "0.00",
                    // hides the price label; a row that is recycled with a paid price shows it
                    // again.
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
    }

    /**
     * Counts only dataList entries; a null list counts as zero.
     */
    @Override
    public int getAdapterItemCount() {
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * Replaces any earlier listener; passing null turns header clicks off.
     */
    public void setOnListenerSubjectClick(OnSubjectClickListener onListenerSubjectClick) {
        subjectClickListener = onListenerSubjectClick;
    }

    /**
     * header类，用来点击事件处理
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.rg_micro_categ_first_line_id)
        protected RadioGroup rg_micro_categ_first_line_id;
        @Bind(R.id.rg_micro_categ_third_line_id)
        protected RadioGroup rg_micro_categ_third_line_id;
        @Bind(R.id.rb_micro_categ_all_id)
        protected RadioButton rb_micro_categ_all_id;
        @Bind(R.id.rb_micro_categ_one_id)
        protected RadioButton rb_micro_categ_one_id;
        @Bind(R.id.rb_micro_categ_two_id)
        protected RadioButton rb_micro_categ_two_id;
        @Bind(R.id.rb_micro_categ_thr_id)
        protected RadioButton rb_micro_categ_thr_id;
        @Bind(R.id.rb_micro_categ_price_all_id)
        protected RadioButton rb_micro_categ_price_all_id;
        @Bind(R.id.rb_micro_categ_price_free_id)
        protected RadioButton rb_micro_categ_price_free_id;
        @Bind(R.id.rb_micro_categ_price_fee_id)
        protected RadioButton rb_micro_categ_price_fee_id;

        /**
         * ButterKnife.bind has to run before bindListeners, because the radio fields stay null
         * until it fills them.
         */
        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            bindListeners();
        }

        /**
         * Only the seven RadioButtons get this holder as their listener; the two RadioGroups get
         * none here.
         */
        private void bindListeners() {
            rb_micro_categ_all_id.setOnClickListener(this);
            rb_micro_categ_one_id.setOnClickListener(this);
            rb_micro_categ_two_id.setOnClickListener(this);
            rb_micro_categ_thr_id.setOnClickListener(this);
            rb_micro_categ_price_all_id.setOnClickListener(this);
            rb_micro_categ_price_free_id.setOnClickListener(this);
            rb_micro_categ_price_fee_id.setOnClickListener(this);
        }

        /**
         * The listener receives the clicked button's resource id, for example
         * R.id.rb_micro_categ_price_free_id, and has to map it to a filter itself.
         */
        @Override
        public void onClick(View v) {
            if (subjectClickListener != null)
                subjectClickListener.onSubjectClick(v.getId());
        }
    }

    /**
     * Checks a header radio button by resource id, such as one received earlier through
     * onSubjectClick. The id must name a RadioButton inside the header, and the call does nothing
     * while there is no header.
     */
    public void setonSubjectCheckId(int id) {
        if (headerView != null)
            ((RadioButton) headerView.findViewById(id)).setChecked(true);
    }

    /**
     * Callback for header radio clicks; subjectID is the view's resource id, not a data value.
     */
    public interface OnSubjectClickListener {
        void onSubjectClick(int subjectID);
    }

    /**
     * The footer only wraps the view it is given; no fields of its own are bound.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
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
         * The whole LinearLayout row is the click target, and its listener is attached only after
         * ButterKnife has set that field.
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
            // Hands the row's map and MicroDetailActivity to accessNextPage on the hosting
            // activity, so the detail screen gets the same map used to fill the row.
            switch (v.getId()) {
                case R.id.ll_micro_deail_id:
                    // The tag is the item map set during bind; a row bound without data has a
                    // null tag here.
                    Map<String, Object> itemMap = (Map<String, Object>) v.getTag();
                    if (itemMap == null)
                        break;
                    ((BaseActivity) context).accessNextPage(itemMap, MicroDetailActivity.class);
                    break;
            }
        }
    }
}
