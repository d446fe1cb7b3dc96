/*
 * A paint tool fixed to stroke style, so its shapes draw as outlines.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Paint;

public class PenTool extends PaintTool{

    public PenTool(float paintWidth,int paintColor){
        super(paintWidth,paintColor, Paint.Style.STROKE);

    }
}
