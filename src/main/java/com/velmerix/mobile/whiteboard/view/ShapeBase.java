/*
 * Base for drawable shapes. Each draw call copies the tool's path and its first and last points
 * into fields that subclasses read after calling super.draw.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class ShapeBase {
    protected PaintTool         tool      = null;
    protected float             startX    = 0;
    protected float             startY    = 0;
    protected float             endX      = 0;
    protected float             endY      = 0;
    protected Path              path;
    ShapeBase(PaintTool paintTool){
        tool =paintTool;
    }
    public void draw(Canvas canvas,Paint paint){
        // The fields are refreshed on every draw, so a shape always reflects the tool's latest
        // stroke rather than a snapshot.
        path =tool.getPath();
        startX=tool.getFirstLastPoint().firstX;
        startY=tool.getFirstLastPoint().firstY;
        endX =tool.getFirstLastPoint().lastX;
        endY =tool.getFirstLastPoint().lastY;
    }
}
