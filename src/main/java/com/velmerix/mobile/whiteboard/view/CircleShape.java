/*
 * Draws a circle whose diameter is the segment from the first to the last point of the tool's
 * stroke.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleShape extends ShapeBase {

    public CircleShape(PaintTool basepaint){
        super(basepaint);
    }
    /**
     * 依据起点和终点画圆
     */
    @Override
    public void draw(Canvas canvas,Paint paint) {
        if (canvas == null || paint == null){
            return;
        }
        // This must run first, because it loads the start and end points from the tool.
        super.draw(canvas,paint);
        // The center is the midpoint and the radius is half the distance. From (0,0) to (6,8) this
        // gives center (3,4) and radius 5.
        float cx = (startX + endX) / 2;
        float cy = (startY + endY) / 2;
        float radius =(float) Math.sqrt(Math.pow((startX - endX),2) + Math.pow((startY - endY),2)) / 2;
        canvas.drawCircle(cx,cy,radius,paint);
    }
}
