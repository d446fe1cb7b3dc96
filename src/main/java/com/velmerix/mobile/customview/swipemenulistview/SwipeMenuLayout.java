/*
 * One list row. It holds the content view at full row width and, laid out just past the right
 * edge, a horizontal strip of menu item views. Opening the row scrolls the whole layout left by
 * the menu width so the menu slides into view; closing scrolls it back. A menu tap reports the
 * row's current position and the item index to the owning SwipeMenuListView.
 */
package com.velmerix.mobile.customview.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表的一行:内容占满宽度,菜单排在内容右边屏幕外;打开时整行左移菜单的宽度
 */
class SwipeMenuLayout extends ViewGroup {
    private View contentView;
    private final LinearLayout menuView;
    /**
     * The sum of all item widths, fixed at construction; it is the scroll offset of an open row
     * and the width the menu is measured at.
     */
    private final int menuWidth;
    /**
     * Updated by the adapter on every getView, so it follows the row through recycling.
     */
    private int position;
    private boolean open;

    SwipeMenuLayout(Context context, final SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        // The order of items in the menu becomes left-to-right order on screen.
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView itemView = new TextView(context);
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.getTitle());
            itemView.setTextSize(item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            itemView.setBackground(item.getBackground());
            // Copies the loop index into a final variable so each listener reports its own item.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is read when the tap happens, so a recycled row reports the item it
                    // currently shows.
                    listView.onMenuItemClick(SwipeMenuLayout.this, position, menu, index);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        // For example, items 180 px and 200 px wide give a 380 px menu.
        menuWidth = width;
        addView(menuView);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        // Passing the same view again does nothing, which avoids removing and re-adding the
        // content when the adapter returns the reused view.
        if (contentView != view) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // Index 0 places the content before the menu among the children.
            addView(view, 0);
        }
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean isOpen() {
        return open;
    }

    void open() {
        open = true;
        // Scrolling by menuWidth shifts both children left, so the menu placed beyond the right
        // edge lands exactly in view.
        scrollTo(menuWidth, 0);
    }

    void close() {
        open = false;
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content gets the exact row width and any height it needs, and the row takes that
        // height; contentView has to be set before the first measure.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = contentView.getMeasuredHeight();
        // The menu is forced to match the content height, so the items fill the full row height.
        menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, b - t);
        // Places the menu directly after the content's right edge, so it stays off-screen until
        // the row scrolls.
        menuView.layout(width, 0, width + menuWidth, b - t);
    }
}
