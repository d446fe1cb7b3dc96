/*
 * Shows a list of personal messages in a pull-to-refresh RecyclerView, where each row has a time,
 * a text and a collapsible detail panel. `onBindViewHolder` turns the adapter position into an
 * index into `dataList`, fills the row from that map and adds an arrow listener based on the row's
 * "status". At most one row is expanded at a time: the index is held in `selectedPosition`, and
 * every rebind shows or hides the panels by comparing against it. Tapping the arrow of an unread
 * ("0") row posts a status update to the server. A successful reply flips the row to "1" locally
 * and sends a message to the owner's Handler. Taps on the whole row go to an optional listener,
 * which receives the data index.
 */
package com.velmerix.mobile.message.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velmerix.mobile.R;
import com.velmerix.mobile.base.ApiUrls;
import com.velmerix.mobile.base.BaseActivity;
import com.velmerix.mobile.widget.pulltorefresh.PullToRefreshAdapter;
import com.velmerix.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Header and footer views come from PullToRefreshAdapter. Only view type 0 is a message row.
 */
public class PersonalInfoMessageNewAdapter extends PullToRefreshAdapter {

    /**
     * Can stay null. ContentViewHolder checks it before forwarding a row click.
     */
    private OnRecyclerViewListener itemClickListener;

    public void setOnRecyclerViewListener(
            OnRecyclerViewListener mItemClickListener) {
        itemClickListener = mItemClickListener;
    }

    /**
     * The caller's own list is assigned here, so edits made on either side are seen by both. Each
     * map is read for "reg_date", "message", "status" and "id".
     */
    public List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private Context context;
    /**
     * Overwritten at the start of every content bind, so between binds it holds the row bound
     * last.
     */
    private Map<String, String> currentItem = new HashMap<String, String>();
    /**
     * This is a `dataList` index, not an adapter position. It stays at -1 while no row is
     * expanded.
     */
    private int selectedPosition = -1;// 选中的位置
    /**
     * Keyed by data index. Each value chooses between the row's two background drawables.
     */
    public Map<Integer, Boolean> selectedMap = new HashMap<Integer, Boolean>();

    /**
     * Shared by every update request. Only "status" is ever put in it, always with the value "1".
     */
    Map<String, Object> requestParams = new HashMap<String, Object>();

    /**
     * Gets a message with `what` = 1 each time a row is marked read on the server.
     */
    private Handler handler;

    public PersonalInfoMessageNewAdapter(Context context,
                                         List<Map<String, String>> mapList, Map<Integer, Boolean> isSelected, Handler mHandler) {
        this.context = context;
        this.dataList = mapList;
        this.selectedMap = isSelected;
        handler = mHandler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(View headView) {
        return new HeaderViewHolder(headView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(View footView) {
        return new FooterViewHolder(footView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.personal_info_message_main_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only content rows (type 0) are filled here. Header and footer holders are left as they
        // were created.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // Turns the adapter position into a data index. With a header, position 3 maps to
            // `dataList` index 2.
            int i = position;
            // a header shifts the data positions by one
            if (headerView != null) {
                i = position - 1;

            }
            // `"" + value` turns a missing key into the text "null". The row's tag is set to the
            // data index, and ContentViewHolder.onClick reads it back.
            currentItem = dataList.get(i);
            ((ContentViewHolder) holder).tv_personal_info_message_main_title
                    .setText(R.string.personnalinfo_systemmessage);
            // 时间
            ((ContentViewHolder) holder).tv_personal_info_message_main_item_time
                    .setText("" + currentItem.get("reg_date"));
            // content
            ((ContentViewHolder) holder).tv_personal_info_message_main_content
                    .setText("" + currentItem.get("message"));
            // detail content
            ((ContentViewHolder) holder).tv_personal_info_message_main_detail_content
                    .setText("" + currentItem.get("message"));
            ((ContentViewHolder) holder).rl_personal_info_message_main_item
                    .setTag(i);
            // "status" must be present in the map, because `equals` is called on it. For a value
            // other than "0" or "1", neither branch runs, and a recycled holder keeps its earlier
            // red dot, tag and listener.
            if (currentItem.get("status").equals("0")) {

                ((ContentViewHolder) holder).iv_personal_info_message_main_red_img
                        .setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).iv_personal_info_message_main_more
                        .setTag(i);
                ((ContentViewHolder) holder).iv_personal_info_message_main_more
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The tag holds this row's data index. Tapping the row that is
                                // already expanded resets the selection to -1.
                                if (Integer.parseInt(v.getTag().toString()) == selectedPosition) {
                                    selectedPosition = -1;
                                } else {
                                    selectedPosition = Integer.parseInt(v
                                            .getTag().toString());
                                    // A final copy of the index, so the callback marks the row
                                    // that was tapped even if `selectedPosition` changes before
                                    // the reply arrives.
                                    final int clickedPosition = selectedPosition;
                                    // No request is made for a row without an "id".
                                    if (dataList.get(selectedPosition).get(
                                            "id") != null) {
                                        String id = dataList.get(
                                                selectedPosition).get("id");
                                        requestParams.put("status", "1");
                                        // The id goes into the URL after "&id=", and the JSON body
                                        // carries status "1". The callback is an inner class of
                                        // BaseActivity, so `context` must be a BaseActivity or
                                        // this cast throws.
                                        OkHttpUtils.postJson(
                                                ApiUrls.makeHttpUri(ApiUrls.passportMessagesUpdatePath)
                                                        + "&id=" + id,
                                                requestParams, ((BaseActivity) context).new ResultCallback() {

                                                    @Override
                                                    protected void onResult(Map<String, Object> datainfomap) {
                                                        // The row is changed locally only if the reply is
                                                        // non-empty, its "code" is "200" and its "data"
                                                        // renders as an empty string.
                                                        if (datainfomap != null
                                                                && datainfomap
                                                                .size() > 0) {
                                                            if (datainfomap
                                                                    .get(
                                                                            "code")
                                                                    .toString()
                                                                    .equals("200")) {
                                                                if (datainfomap != null
                                                                        && datainfomap
                                                                        .size() > 0) {
                                                                    if (datainfomap
                                                                            .get(
                                                                                    "data")
                                                                            .toString()
                                                                            .equals(
                                                                                    "")) {
                                                                        // Once the row is "1", the next bind hides its red
                                                                        // dot and installs the read-branch listener, so a
                                                                        // later tap does not post again.
                                                                        dataList.get(
                                                                                clickedPosition)
                                                                                .put(
                                                                                        "status",
                                                                                        "1");
                                                                        Message message = new Message();
                                                                        message.what = 1;
                                                                        handler
                                                                                .sendMessage(message);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Runs whatever the reply was. For an unread row,
                                                        // the expanded panel appears only when this refresh
                                                        // arrives.
                                                        notifyDataSetChanged();
                                                    }
                                                });

                                    }
                                }

                            }
                        });
            } else if (currentItem.get("status").equals("1")) {

                ((ContentViewHolder) holder).iv_personal_info_message_main_red_img
                        .setVisibility(View.GONE);
                ((ContentViewHolder) holder).iv_personal_info_message_main_more
                        .setTag(i);
                ((ContentViewHolder) holder).iv_personal_info_message_main_more
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For read rows the toggle is the same, but the list is refreshed
                                // at once, with no request.
                                if (Integer.parseInt(v.getTag().toString()) == selectedPosition) {
                                    selectedPosition = -1;
                                } else {
                                    selectedPosition = Integer.parseInt(v
                                            .getTag().toString());
                                }
                                notifyDataSetChanged();
                            }
                        });
            }
            // Because `selectedPosition` is a single index, opening one row closes the row that
            // was open before on the next refresh.
            if (i != selectedPosition) {
                ((ContentViewHolder) holder).ll_personal_info_message_main_item_detail
                        .setVisibility(View.GONE);
                ((ContentViewHolder) holder).iv_personal_info_message_main_more
                        .setBackgroundResource(R.drawable.icon_personal_info_message_more_down_img);
            } else {
                ((ContentViewHolder) holder).ll_personal_info_message_main_item_detail
                        .setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).iv_personal_info_message_main_more
                        .setBackgroundResource(R.drawable.icon_personal_info_message_more_up_img);
            }
            // A size is never negative, so only the null check matters here. When the map is
            // present, it needs a Boolean for every index `i`, because `get(i)` is unboxed.
            if (selectedMap != null && selectedMap.size() >= 0) {
                if (selectedMap.get(i)) {
                    ((ContentViewHolder) holder).rl_personal_info_message_main_item
                            .setBackgroundResource(R.drawable.icon_vip_church_teacher_module_down);
                } else if (!selectedMap.get(i)) {
                    ((ContentViewHolder) holder).rl_personal_info_message_main_item
                            .setBackgroundResource(R.drawable.personal_info_message_main_item_bg_select);
                }
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // Counts data rows only. The header and footer are handled by the base class.
        return dataList != null ? dataList.size() : 0;
    }

    /**
     * A row click is forwarded with the tag set during bind, so the listener receives a `dataList`
     * index rather than an adapter position.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @Bind(R.id.rl_personal_info_message_main_item)
        RelativeLayout rl_personal_info_message_main_item;
        @Bind(R.id.iv_personal_info_message_main_head_img)
        ImageView iv_personal_info_message_main_head_img;
        @Bind(R.id.iv_personal_info_message_main_red_img)
        ImageView iv_personal_info_message_main_red_img;
        @Bind(R.id.tv_personal_info_message_main_title)
        TextView tv_personal_info_message_main_title;
        @Bind(R.id.tv_personal_info_message_main_item_time)
        TextView tv_personal_info_message_main_item_time;
        @Bind(R.id.tv_personal_info_message_main_content)
        TextView tv_personal_info_message_main_content;
        @Bind(R.id.rl_personal_info_message_main_item_center_layout_right)
        RelativeLayout rl_personal_info_message_main_item_center_layout_right;
        @Bind(R.id.iv_personal_info_message_main_more)
        ImageView iv_personal_info_message_main_more;
        @Bind(R.id.ll_personal_info_message_main_item_detail)
        LinearLayout ll_personal_info_message_main_item_detail;
        @Bind(R.id.tv_personal_info_message_main_detail_content)
        TextView tv_personal_info_message_main_detail_content;

        public ContentViewHolder(View v) {
            super(v);
            // Fills the @Bind fields through the ViewBinder. This must run before the next line
            // uses the row field.
            ButterKnife.bind(this, v);
            rl_personal_info_message_main_item.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Unboxes the Integer data index that `onBindViewHolder` stores on the row before
                // the row can be shown.
                itemClickListener.onItemClick(v, (int) v.getTag());
            }
        }
    }

    public interface OnRecyclerViewListener {
        /**
         * `position` is an index into `dataList`, already adjusted for the header.
         */
        void onItemClick(View view, int position);
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the footer view. No row data is bound to it.
         */
        public FooterViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Wraps the header view, whose presence shifts each data index down by one.
         */
        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
