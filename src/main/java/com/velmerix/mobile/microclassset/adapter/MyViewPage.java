/*
 * A ViewPager with only the constructor that layout inflation calls; it adds no behaviour of its
 * own.
 */
package com.velmerix.mobile.microclassset.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 微课集首页的轮播图
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
