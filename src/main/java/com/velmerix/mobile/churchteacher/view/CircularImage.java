/*
 * Subclass of CircleImageView that draws its image clipped to a circle; its only constructor is
 * the one used when the view is inflated from XML with attributes.
 */
package com.velmerix.mobile.churchteacher.view;

import android.content.Context;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 圆形头像(圆形图片库的 CircleImageView)
 */
public class CircularImage extends CircleImageView {

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
