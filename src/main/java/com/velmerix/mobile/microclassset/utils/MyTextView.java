/*
 * A TextView the user can drag inside a FrameLayout. A touch that moves more than 8 pixels moves
 * the view by rewriting its margins and brings it to the front. Shorter touches fall through to
 * normal TextView handling, such as clicks.
 */
package com.velmerix.mobile.microclassset.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MyTextView extends TextView {

    private int action;
    private final int enabledFlag = 1;
    private final int disabledFlag = 0;
    private int touchX = 0;
    private int touchY = 0;
    private int downX = 0;
    private int downY = 0;
    /**
     * Set to enabledFlag once the current gesture becomes a drag. The int default 0 already equals
     * disabledFlag for constructors that leave it unset.
     */
    private int dragging;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragging = disabledFlag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        action = event.getAction();
        touchX = (int) event.getX();
        touchY = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragging = disabledFlag;
                downX = touchX;
                downY = touchY;
                break;
            case MotionEvent.ACTION_MOVE:
                int detelX = touchX - downX;
                int detelY = touchY - downY;
                int mTop = getTop();
                int mLeft = getLeft();
                //移动距离大,说明是拖动，而不是点击
                if (Math.abs(detelX) > 8 || Math.abs(detelY) > 8) {
                    dragging = enabledFlag;
                    //将当前的view置前
                    getParent().bringChildToFront(this);
                    // This cast needs a FrameLayout parent; any other parent makes it throw
                    // ClassCastException.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
                    //设置新的位置
                    layoutParams.leftMargin = mLeft + detelX;
                    layoutParams.topMargin = mTop + detelY;
                    //设置新的位置
                    this.setLayoutParams(layoutParams);
                    requestLayout();
                }
                //获得现在的触摸位置，当滑走一定位置后，这里能保证能对新位置进行新的相关计算
                downX = touchX - detelX;
                downY = touchY - detelY;

                break;
        }
        // dragging stays set until the next ACTION_DOWN. The ACTION_UP that ends a drag is
        // therefore consumed here and never reaches TextView, so a drag does not also fire a
        // click.
        return dragging == enabledFlag ?  true: super.onTouchEvent(event);
    }

}
