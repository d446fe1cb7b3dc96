/*
 * Wraps a scrollable child between a hidden header label and a hidden footer label. The intercept
 * and touch handlers share initialY and pulling: a vertical move past the touch slop starts a pull
 * from the start if the child is at its top, or from the end if it is at its bottom, as the mode
 * allows. While pulling, the child is shifted by half the finger distance and the matching label
 * says whether releasing would refresh. Releasing far enough marks the view as refreshing, shows
 * the refreshing label and calls the set listener; onRefreshComplete hides both labels and allows
 * new pulls.
 */
package com.velmerix.mobile.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmerix.mobile.R;

/**
 * 下拉刷新/上拉加载的容器: 包住一个可滚动的视图(getRefreshableView), 当它已滚到顶端时向下拉,
 * 或已滚到底端时向上拉, 拉够距离松手即通知监听器; 刷新中显示提示, onRefreshComplete 后收起.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * 允许的拉动方向
     */
    public enum Mode {
        /**
         * The order matters: ptrMode in the layout picks a value by its index here, 0 to 3.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * 下拉时调用 onPullDownToRefresh, 上拉时调用 onPullUpToRefresh
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * 同 OnRefreshListener
     */
    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    /**
     * 不分方向, 拉动即调用 onRefresh
     */
    public interface OnPullRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离与视图移动距离之比 */
    private static final float FRICTION = 2.0f;
    /** 松手即刷新所需的视图移动距离(dp) */
    private static final int REFRESH_DISTANCE_DP = 48;

    private final T refreshableView;
    private final TextView headerLabel;
    private final TextView footerLabel;
    private final int touchSlop;
    /**
     * 48 dp in pixels; at density 2 this is 96 px, which means 192 px of finger travel.
     */
    private final int refreshDistance;

    /** 布局中以 ptrMode 设定, 默认只可下拉 */
    private Mode mode;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullRefreshListener<T> onPullRefreshListener;
    /**
     * True from a successful release until onRefreshComplete; no new pull starts in between.
     */
    private boolean refreshing;
    private float initialY;
    /** 正在拉动的方向, 未拉动时为 null */
    private Mode pulling;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        // Defaults to PULL_FROM_START when the layout leaves ptrMode unset.
        mode = Mode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
        a.recycle();

        // Children are added top to bottom as header label, refreshable view and footer label; the
        // view's weight of 1 gives it all the height the labels leave.
        headerLabel = createLabel(context);
        addView(headerLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerLabel = createLabel(context);
        addView(footerLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 创建被包住的可滚动视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private TextView createLabel(Context context) {
        TextView label = new TextView(context);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(GONE);
        return label;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Each setter clears the other listener, so at most one is ever called.
        onRefreshListener = listener;
        onPullRefreshListener = null;
    }

    public void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        onPullRefreshListener = listener;
        onRefreshListener = null;
    }

    /**
     * 刷新结束: 收起提示, 可再次拉动
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerLabel.setVisibility(GONE);
        footerLabel.setVisibility(GONE);
    }

    private boolean isReadyForPullFromStart() {
        // canScrollVertically(-1) is false when the child can't scroll further up, that is, it is
        // at its top.
        return mode.permitsPullFromStart() && !refreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullFromEnd() {
        return mode.permitsPullFromEnd() && !refreshableView.canScrollVertically(1);
    }

    /**
     * 手指移动超过 touchSlop 时决定是否开始拉动
     */
    private boolean startPulling(float y) {
        // While refreshing, pulling stays null, so no pull starts; once a pull has started, its
        // direction is kept for the rest of the gesture.
        if (refreshing || pulling != null) {
            return pulling != null;
        }
        float dy = y - initialY;
        // Only movement beyond touchSlop counts: with a slop of 8 px, 10 px down at the top starts
        // a pull from the start, while 5 px starts nothing.
        if (dy > touchSlop && isReadyForPullFromStart()) {
            pulling = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && isReadyForPullFromEnd()) {
            pulling = Mode.PULL_FROM_END;
        }
        return pulling != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // The down event is never intercepted, so the child still gets ordinary taps and
            // scrolls.
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = null;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returns true once a pull starts; from then on the gesture comes to onTouchEvent
                // and the child stops receiving it.
                return startPulling(event.getY());
            default:
                return pulling != null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                pulling = null;
                // Asks for the rest of the gesture only when a pull could start, so touches are
                // otherwise left to parents.
                return !refreshing && (isReadyForPullFromStart() || isReadyForPullFromEnd());
            case MotionEvent.ACTION_MOVE:
                if (startPulling(event.getY())) {
                    showPull(pullDistance(event.getY()));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling == null) {
                    return false;
                }
                Mode pulled = pulling;
                pulling = null;
                // The child snaps back on release whether or not a refresh starts; only the label
                // stays visible while refreshing.
                refreshableView.setTranslationY(0);
                // Cancel never refreshes; a release needs the halved distance to reach
                // refreshDistance, otherwise the labels are just hidden.
                if (event.getActionMasked() == MotionEvent.ACTION_UP
                        && pullDistance(event.getY()) >= refreshDistance) {
                    startRefreshing(pulled);
                } else {
                    onRefreshComplete();
                }
                return true;
            default:
                return pulling != null;
        }
    }

    private float pullDistance(float y) {
        // Finger travel is halved, so 120 px of finger movement shifts the child 60 px.
        return Math.abs(y - initialY) / FRICTION;
    }

    private void showPull(float distance) {
        boolean fromStart = pulling == Mode.PULL_FROM_START;
        TextView label = fromStart ? headerLabel : footerLabel;
        label.setVisibility(VISIBLE);
        // Switches to the release text once the halved distance reaches refreshDistance.
        label.setText(distance >= refreshDistance ? R.string.pull_to_refresh_release_label
                : fromStart ? R.string.pull_to_refresh_pull_down_label : R.string.pull_to_refresh_pull_up_label);
        // Pulls from the start move the child down and pulls from the end move it up.
        refreshableView.setTranslationY(fromStart ? distance : -distance);
    }

    private void startRefreshing(Mode from) {
        refreshing = true;
        TextView label = from == Mode.PULL_FROM_START ? headerLabel : footerLabel;
        label.setVisibility(VISIBLE);
        label.setText(R.string.pull_to_refresh_refreshing_label);
        // The direction-free listener is tried first; otherwise the direction picks which method
        // of the two-way listener runs.
        if (onPullRefreshListener != null) {
            onPullRefreshListener.onRefresh(this);
        } else if (onRefreshListener != null) {
            if (from == Mode.PULL_FROM_START) {
                onRefreshListener.onPullDownToRefresh(this);
            } else {
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
    }
}
