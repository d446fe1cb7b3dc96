/*
 * An EditText that keeps touch gestures for itself inside a scrolling parent. On a down or move
 * event it asks the parent not to intercept, so the parent does not take over the drag, and then
 * the normal EditText handling runs.
 */
package com.velmerix.mobile.problem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * this edittext is used to conflict with the scrollview move
 *
 */
public class XWEditText extends EditText {

    private XWEditText self = this;

    public XWEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XWEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XWEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 通知父控件不要干扰
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // 通知父控件不要干扰
            getParent().requestDisallowInterceptTouchEvent(true);

        } else if (event.getAction() == MotionEvent.ACTION_UP) {

        }
        // The normal EditText handling still runs for every action, so cursor placement and
        // selection keep working.
        return super.onTouchEvent(event);
    }
}
