/*
 * List whose rows, once a MenuCreator is set, are wrapped in SwipeMenuLayout by an inner adapter.
 * handleSwipe runs on both intercepted and direct touch events: a mostly horizontal drag past the
 * touch slop opens the touched row's menu on a leftward move or closes it on a rightward one. At
 * most one row is tracked as open, and pressing a different row closes it. A menu item tap reaches
 * the listener with the data position, and the menu closes unless the listener returns true.
 */
package com.velmerix.mobile.customview.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;
import android.database.DataSetObserver;

/**
 * 行可向左滑出菜单的列表(设了 MenuCreator 时);点菜单项回调 OnMenuItemClickListener,
 * 位置为数据下标(不算列表头)
 */
public class SwipeMenuListView extends ListView {

    /**
     * The position does not count list headers, because the list hands the wrapper adapter
     * positions after its headers.
     */
    public interface OnMenuItemClickListener {
        /** 返回 false 时菜单收起 */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private MenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * The one row tracked as open, or null; used to close it when a press lands on another row.
     */
    private SwipeMenuLayout openRow;
    /**
     * The row under the current press, or null when the press is outside any wrapped row.
     */
    private SwipeMenuLayout touchRow;
    private float downX;
    private float downY;
    /**
     * True once the current gesture has been recognized as a horizontal swipe; cleared on up or
     * cancel.
     */
    private boolean swiping;
    private final int touchSlop;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Each adapter is wrapped in a new SwipeMenuAdapter, and null is passed through as null.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int position, SwipeMenu menu, int index) {
        // With no listener, or a listener that returns false, the row closes.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            row.close();
            // Forgets the open row only if it is the one just closed, so another tracked row is
            // left alone.
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Running the check during interception lets a swipe take over even when a child view
        // inside the row started handling the touch.
        if (menuCreator != null && handleSwipe(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (menuCreator != null && handleSwipe(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /** 横向左滑一行打开它的菜单;按在另一行上时收起已打开的菜单 */
    private boolean handleSwipe(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index. An invalid position makes getChildAt
                // return null, and a header is not a SwipeMenuLayout, so both cases leave touchRow
                // null.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
                // Pressing the row that is already open leaves it open, so that row can be swiped
                // closed.
                if (openRow != null && openRow != touchRow) {
                    openRow.close();
                    openRow = null;
                }
                // Never consumes ACTION_DOWN, so ListView still gets it for clicks and scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                // A swipe starts only once the horizontal move beats both the slop and the
                // vertical move; for example dx -20, dy 5 with a slop of 8 starts one.
                if (!swiping && touchRow != null && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                }
                if (swiping) {
                    // The row snaps fully open or shut with no animation, based on which side of
                    // the press point the finger is now.
                    if (dx < 0) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                        openRow = null;
                    }
                }
                // Consuming the moves of a swipe keeps ListView from scrolling vertically at the
                // same time.
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Up or cancel is consumed only when it ends a swipe, so a plain tap still reaches
                // ListView as a click.
                boolean handled = swiping;
                swiping = false;
                return handled;
            default:
                return false;
        }
    }

    /**
     * 把每一行包进 SwipeMenuLayout
     */
    private class SwipeMenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Without a MenuCreator, rows come from the wrapped adapter unchanged.
            if (menuCreator == null) {
                return adapter.getView(position, convertView, parent);
            }
            SwipeMenuLayout row;
            View content;
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                // Closing the reused row keeps an open menu from showing on the item the row now
                // displays.
                row.close();
                // Hands the row's old content to the wrapped adapter as its convert view, so the
                // content is recycled too.
                content = adapter.getView(position, row.getContentView(), parent);
            } else {
                // Builds a fresh menu for each newly created row, so MenuCreator.create runs once
                // per new row, not once per position.
                SwipeMenu menu = new SwipeMenu(getContext());
                menuCreator.create(menu);
                row = new SwipeMenuLayout(getContext(), menu, SwipeMenuListView.this);
                content = adapter.getView(position, null, parent);
            }
            row.setContentView(content);
            // This position comes from the wrapped adapter's numbering, which is the data index a
            // menu click reports.
            row.setPosition(position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Forwarding the view types keeps recycled rows matched to content of the same type,
            // since the content is reused as the convert view.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
