/*
 * A GridView that, while expandHeight is true, measures to its full content height so it can sit
 * inside a ScrollView. Setting expandHeight to false restores the parent's height limit.
 */
package com.velmerix.mobile.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 可以在scrollview中完整实现滚动的控件
 *
 */
public class VipGridView extends GridView {
    public boolean expandHeight = true;

    public VipGridView(Context context) {
        this(context, null);
    }

    public VipGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public VipGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two bits
        // store the mode.
        if (expandHeight) {
            // 关键的代码
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
