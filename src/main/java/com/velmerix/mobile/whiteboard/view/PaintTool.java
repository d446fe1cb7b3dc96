/*
 * Records one stroke as a Path together with its first and last points. touchDown starts the path;
 * touchMove adds smoothed curve segments once the finger has moved far enough; touchUp closes with
 * a straight line to the exact last point. draw hands the Paint set up in the constructor to the
 * attached ShapeBase, so nothing is drawn until setShap is called.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 画笔工具基类:记录一笔的路径、起点和终点,由所设的图形(ShapeBase)画到画布上
 */
public class PaintTool {
    /** 小于该距离的移动不加入路径 */
    private static final float TOUCH_TOLERANCE = 2f;

    private Paint paint = null;
    private Path path = new Path();
    private ShapeBase shape = null;
    /**
     * The same object is returned by getFirstLastPoint, so callers see it change as the stroke
     * goes on.
     */
    private FirstLastPoint firstLastPoint = new FirstLastPoint();
    /** 路径上最后加入的点 */
    private float currentX = 0;
    private float currentY = 0;
    /** 是否已按下(路径已开始) */
    private boolean hasDraw = false;
    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    private boolean mbMoveMent = false;

    public PaintTool(float paintWidth, int paintColor, Paint.Style style) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(paintColor);
        paint.setStyle(style);
        paint.setStrokeWidth(paintWidth);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void touchDown(float x, float y) {
        // Any earlier stroke is discarded here, since the same Path is reused.
        path.reset();
        path.moveTo(x, y);
        firstLastPoint.firstX = x;
        firstLastPoint.firstY = y;
        firstLastPoint.lastX = x;
        firstLastPoint.lastY = y;
        currentX = x;
        currentY = y;
        hasDraw = true;
    }

    /** 没有按下就移动时,从该点开始新的一笔 */
    public void touchMove(float x, float y) {
        if (!hasDraw) {
            touchDown(x, y);
            return;
        }
        // Moves under 2 px in both axes add no segment, but the last point below still follows the
        // finger.
        if (Math.abs(x - currentX) >= TOUCH_TOLERANCE || Math.abs(y - currentY) >= TOUCH_TOLERANCE) {
            // 以中点为终点画二次曲线,使线条平滑
            path.quadTo(currentX, currentY, (x + currentX) / 2, (y + currentY) / 2);
            currentX = x;
            currentY = y;
        }
        firstLastPoint.lastX = x;
        firstLastPoint.lastY = y;
    }

    /** 没有按下就抬起时,什么也不画 */
    public void touchUp(float x, float y) {
        if (!hasDraw) {
            return;
        }
        // Midpoint curves stop halfway to the last touch, so this straight line reaches the actual
        // end point.
        path.lineTo(x, y);
        firstLastPoint.lastX = x;
        firstLastPoint.lastY = y;
    }

    public void draw(Canvas canvas) {
        if (canvas != null && shape != null) {
            // Draws nothing without a canvas or a shape.
            shape.draw(canvas, paint);
        }
    }

    public boolean hasDraw() {
        return hasDraw;
    }

    public Path getPath() {
        return path;
    }

    public FirstLastPoint getFirstLastPoint() {
        return firstLastPoint;
    }

    public void setShap(ShapeBase shape) {
        this.shape = shape;
    }

    public boolean isMbMoveMent() {
        return mbMoveMent;
    }

    public void setMbMoveMent(boolean mbMoveMent) {
        this.mbMoveMent = mbMoveMent;
    }

    /** 一笔的起点和终点 */
    public static class FirstLastPoint {
        public float firstX = 0;
        public float firstY = 0;
        public float lastX = 0;
        public float lastY = 0;
    }
}
