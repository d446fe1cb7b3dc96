/*
 * Adds an optional single header at position 0 in front of a subclass's content rows. getItemCount
 * adds one when a header is set, getItemViewType marks position 0 as type 1 in that case, and
 * onCreateViewHolder sends type 1 to the header factory and everything else to the subclass's
 * content factory. Setting or clearing the header triggers a full refresh.
 */
package com.velmerix.mobile.widget.pulltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView 的适配器, 可带一个头部视图(setCustomHeaderView): 有头部时它占位置 0, 内容行的数据下标为位置减 1.
 * getItemViewType: 0 为内容行, 1 为头部.
 */
public abstract class PullToRefreshAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_CONTENT = 0;
    private static final int VIEW_TYPE_HEADER = 1;

    /**
     * Null means no header; position 0 is then an ordinary content row.
     */
    protected View headerView;

    public void setCustomHeaderView(View headerView) {
        this.headerView = headerView;
        // A full refresh is needed because every content position shifts by one when the header
        // appears or goes.
        notifyDataSetChanged();
    }

    /**
     * 内容行的数量
     */
    public abstract int getAdapterItemCount();

    /**
     * 创建内容行
     */
    public abstract VH onCreateViewHolder(ViewGroup parent);

    /**
     * 创建头部行, 默认只包住头部视图
     */
    public VH onCreateHeaderViewHolder(View view) {
        // Wraps the view in an anonymous subclass because RecyclerView.ViewHolder is abstract.
        return (VH) new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * 创建底部行, 默认只包住底部视图 (本适配器不加底部行, 子类可覆写)
     */
    public VH onCreateFooterViewHolder(View view) {
        return (VH) new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            // Only reached when a header is set, since type 1 is given only then.
            return onCreateHeaderViewHolder(headerView);
        }
        return onCreateViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        // With a header and 5 content rows there are 6 positions, content at 1 to 6.
        return getAdapterItemCount() + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, position 0 is content like the rest.
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_CONTENT;
    }
}
