/*
 * Lists any number of header views ahead of the content rows. getItemCount adds the header count
 * to the subclass's content count, and getItemViewType gives header i the type Integer.MIN_VALUE +
 * i and every content row 0. onCreateViewHolder uses that type to pick the header or content
 * factory, and onBindViewHolder binds only content rows, passing their index within the content.
 * Each header added triggers a full refresh.
 */
package com.velmerix.mobile.widget.pulltorefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的适配器, 可带多个头部视图(addHeaderView), 排在内容行之前.
 * 第 i 个头部的 viewType 为 HEADER_VIEW_TYPE + i, 内容行为 0; bindItem 收到的是内容行自己的下标.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types start at the lowest int so they can't clash with the content type 0 for any
     * practical header count.
     */
    private static final int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
    private static final int CONTENT_VIEW_TYPE = 0;

    private final List<View> headerViews = new ArrayList<View>();

    public void addHeaderView(View headerView) {
        headerViews.add(headerView);
        // A full refresh is needed because every content row's position shifts by one.
        notifyDataSetChanged();
    }

    /**
     * 按 viewType 取头部视图
     */
    public View getHeaderView(int headerViewType) {
        // Reverses getItemViewType: type Integer.MIN_VALUE + 1 gives the second header.
        return headerViews.get(headerViewType - HEADER_VIEW_TYPE);
    }

    /**
     * 内容行的数量
     */
    protected abstract int getContentItemCount();

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int headerViewType);

    protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int contentViewType);

    /**
     * 绑定内容行, realPosition 为内容行的下标
     */
    protected abstract void bindItem(RecyclerView.ViewHolder viewHolder, int realPosition);

    @Override
    public int getItemCount() {
        // With 2 headers and 5 content rows, positions 0 and 1 are headers and 2 to 6 are content.
        return headerViews.size() + getContentItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return HEADER_VIEW_TYPE + position;
        }
        return CONTENT_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types in the header range go to the header factory; anything else, which here is always
        // 0, goes to the content factory.
        if (viewType >= HEADER_VIEW_TYPE && viewType < HEADER_VIEW_TYPE + headerViews.size()) {
            return createHeaderViewHolder(parent, viewType);
        }
        return createContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows are never bound; at position 2 with 2 headers, bindItem gets 0.
        if (position >= headerViews.size()) {
            bindItem(holder, position - headerViews.size());
        }
    }
}
