/*
 * A SyncImageView subclass that adds no behaviour and only passes each of its three constructors
 * through to the superclass.
 */
package com.velmerix.mobile.whiteboard.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ppt演示 view
 */
public class PresentationView extends SyncImageView {

    public PresentationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PresentationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresentationView(Context context) {
        super(context);
    }

}
