/*
 * Pull-to-refresh list whose refreshable child is a SwipeMenuListView with an empty,
 * non-selectable header row. The header makes item-click positions one greater than data indexes.
 * The two readiness checks report whether the list is scrolled fully to its top or bottom edge,
 * which is when the base class lets a pull begin.
 */
package com.velmerix.mobile.customview.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.velmerix.mobile.customview.swipemenulistview.SwipeMenuListView;

/**
 * 可下拉刷新、上拉加载的列表,里面是可侧滑出菜单的 SwipeMenuListView。
 * 列表顶上有一行头部(下拉的提示位),所以条目点击的位置比数据下标大 1
 */
public class PullToRefreshListView extends PullToRefreshBase<SwipeMenuListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context);
        // Gives the inner list the standard list id android.R.id.list.
        listView.setId(android.R.id.list);
        // Passing false makes the header unselectable, but it still takes adapter position 0, so
        // the data row at index i is clicked as position i + 1.
        listView.addHeaderView(new android.view.View(context), null, false);
        return listView;
    }

    public SwipeMenuListView getLv() {
        return getRefreshableView();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        SwipeMenuListView listView = getRefreshableView();
        // Ready when the list has no children, or when position 0 (the header) is visible and its
        // top is not above the top padding.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        SwipeMenuListView listView = getRefreshableView();
        int count = listView.getChildCount();
        // getCount includes the header, so the last position is the final data row. Ready when
        // that row is visible and its bottom lies within the bottom padding, or when there are no
        // children.
        return count == 0 || (listView.getLastVisiblePosition() == listView.getCount() - 1
                && listView.getChildAt(count - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
    }
}
