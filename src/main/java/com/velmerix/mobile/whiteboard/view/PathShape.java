/*
 * Draws the freehand path recorded by the paint tool. super.draw copies the tool's current path
 * into the field before drawPath uses it.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public class PathShape extends ShapeBase {


    public PathShape(PaintTool paintTool) {
        super(paintTool);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (canvas == null || paint == null){
            return;
        }
        super.draw(canvas, paint);
        canvas.drawPath(path, paint);
    }
}
