/*
 * Vertical wrapper holding a header hint, the refreshable child that fills the remaining height,
 * and a footer hint. onInterceptTouchEvent watches each gesture and takes it over once it moves
 * past the touch slop toward the edge the child has already reached, provided the mode allows
 * pulling that way. onTouchEvent then updates the hint, and on release past pullDistance sets
 * refreshing and calls the listener. Further pulls are ignored until onRefreshComplete clears
 * refreshing and hides both hints.
 */
package com.velmerix.mobile.customview.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;

/**
 * 下拉刷新、上拉加载的外壳:竖排 头部提示 + 可刷新的视图 + 底部提示。
 * 可刷新的视图滚到顶再往下拉(或滚到底再往上拉)超过一定距离后松手,即进入刷新状态并回调监听器,
 * 直到 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The mode decides which directions canPullStart and canPullEnd allow; DISABLED turns off
     * interception completely.
     */
    public enum Mode {
        /** 只能下拉刷新 */
        PULL_FROM_START,
        /** 只能上拉加载 */
        PULL_FROM_END,
        BOTH,
        DISABLED
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Declares nothing beyond OnRefreshListener; the setter accepts any OnRefreshListener.
     */
    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> onRefreshListener;
    /**
     * Set when a pull is released past the threshold; it stays true until onRefreshComplete, and
     * while it is true every touch goes to the child.
     */
    private boolean refreshing;
    /**
     * Y of the last ACTION_DOWN, in this layout's coordinates; every pull distance is measured
     * from it.
     */
    private float downY;
    /**
     * True once the current gesture has been taken over for pulling; reset on each ACTION_DOWN and
     * on release.
     */
    private boolean dragging;
    /** 拉动方向:1 下拉,-1 上拉 */
    private int pullDirection;
    private final int touchSlop;
    /**
     * Release threshold in pixels: 48dp, for example 144 px at a density of 3.0.
     */
    private final int pullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        headerView = createHint(context);
        footerView = createHint(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 makes the child fill whatever height the two hints leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createHint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        hint.setPadding(0, 16, 0, 16);
        // Hidden until a pull starts; a hidden hint takes no space, so the child gets the full
        // height.
        hint.setVisibility(GONE);
        return hint;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新的视图已在最上面 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新的视图已在最下面 */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 刷新结束,收起提示 */
    public void onRefreshComplete() {
        // Clearing refreshing lets the next gesture be intercepted again.
        refreshing = false;
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    private boolean canPullStart() {
        return mode == Mode.PULL_FROM_START || mode == Mode.BOTH;
    }

    private boolean canPullEnd() {
        return mode == Mode.PULL_FROM_END || mode == Mode.BOTH;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepts while disabled or refreshing, so the child receives the whole gesture.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts undecided; only the move checks below can start a pull.
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                // Example: with a slop of 8 px, moving down 10 px while the child is scrolled to
                // the top and the mode is BOTH starts a downward pull. A move inside the slop, or
                // toward an edge the child has not reached, leaves the gesture to the child.
                if (dy > touchSlop && canPullStart() && isReadyForPullStart()) {
                    dragging = true;
                    pullDirection = 1;
                } else if (dy < -touchSlop && canPullEnd() && isReadyForPullEnd()) {
                    dragging = true;
                    pullDirection = -1;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture away from the child; the following events
        // arrive in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events outside a pull are not consumed, so they bubble up to the parent.
        if (!dragging) {
            return false;
        }
        // Multiplying by the direction makes progress positive for both kinds of pull; an upward
        // move of 100 px with direction -1 gives 100.
        float pulled = (event.getY() - downY) * pullDirection;
        TextView hint = pullDirection > 0 ? headerView : footerView;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                hint.setVisibility(VISIBLE);
                // The text switches to the "release" prompt once progress reaches pullDistance and
                // switches back if the finger moves back below it.
                hint.setText(pulled >= pullDistance ? R.string.pull_to_refresh_release
                        : pullDirection > 0 ? R.string.pull_to_refresh_pull_down : R.string.pull_to_refresh_pull_up);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Only ACTION_UP past the threshold starts a refresh; ACTION_CANCEL always just
                // hides the hint.
                if (pulled >= pullDistance && event.getAction() == MotionEvent.ACTION_UP) {
                    // The hint stays visible showing the refreshing text until onRefreshComplete
                    // hides it.
                    refreshing = true;
                    hint.setText(R.string.pull_to_refresh_refreshing);
                    if (onRefreshListener != null) {
                        if (pullDirection > 0) {
                            onRefreshListener.onPullDownToRefresh(this);
                        } else {
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    hint.setVisibility(GONE);
                }
                return true;
            default:
                // Any other action during a pull is consumed so it does not reach the child.
                return true;
        }
    }
}
