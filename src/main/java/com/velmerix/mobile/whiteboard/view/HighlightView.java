/*
 * Holds the frame around a selected whiteboard picture, kept twice: cropRect in picture
 * coordinates and drawRect in screen coordinates, which computeLayout rebuilds through the matrix
 * after each change. The owning view calls setup, then draws with draw, sorts touches with getHit,
 * and passes drags to handleMotion along with the getHit result. Moves and resizes turn screen
 * offsets into picture offsets with the inverse matrix, keep the frame inside imageRect and no
 * smaller than MIN_SIZE, and invalidate the owning view. A red square with a white cross in the
 * top-right corner marks the remove area.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * 白板上选中图片的边框:可拖动、拉伸,右上角的方块为删除区<br>
 * getHit 的返回值:1 框外,2/4/8/16 左/右/上/下边(可组合),32 框内移动,64 删除区
 */
public class HighlightView {
    /**
     * GROW_NONE is also the base bit that getHit ORs edge bits onto, so edge hits come back with
     * bit 1 set, e.g. the left edge gives 3.
     */
    public static final int GROW_NONE = 1;
    public static final int GROW_LEFT_EDGE = 2;
    public static final int GROW_RIGHT_EDGE = 4;
    public static final int GROW_TOP_EDGE = 8;
    public static final int GROW_BOTTOM_EDGE = 16;
    public static final int MOVE = 32;
    public static final int REMOVE = 64;

    /** 边线附近多少像素内算碰到边 */
    private static final float HYSTERESIS = 20f;
    /** 框的最小边长 */
    private static final float MIN_SIZE = 25f;

    public enum ModifyMode {
        None, Move, Grow, Remove
    }

    /**
     * The view that owns this frame; invalidated after each move, resize or mode change.
     */
    private View context;
    boolean hidden = false;
    private ModifyMode mode = ModifyMode.None;

    /**
     * Maps picture coordinates to screen; setup stores a copy.
     */
    private Matrix matrix = new Matrix();
    /** 框能移动的范围 */
    private Rect imageRect = new Rect();
    /** 框的位置(图片坐标) */
    private RectF cropRect = new RectF();
    /** 框的位置(屏幕坐标) */
    private Rect drawRect = new Rect();
    private boolean circle = false;
    private boolean maintainAspectRatio = false;
    private float aspectRatio = 1f;

    private Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint removePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 20 dp in pixels, the side of the remove square.
     */
    private float removeSize;

    public HighlightView(View context) {
        this.context = context;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f);
        removePaint.setStrokeWidth(3f);
        removeSize = 20 * context.getResources().getDisplayMetrics().density;
    }

    public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle, boolean maintainAspectRatio) {
        // Copies every argument, so later changes to the caller's objects don't move the frame.
        this.matrix = new Matrix(m);
        this.imageRect = new Rect(imageRect);
        this.cropRect = new RectF(cropRect);
        this.circle = circle;
        this.maintainAspectRatio = maintainAspectRatio;
        // A zero-height frame keeps the earlier aspectRatio, avoiding a division by zero.
        if (cropRect.height() > 0) {
            aspectRatio = cropRect.width() / cropRect.height();
        }
        drawRect = computeLayout();
        mode = ModifyMode.None;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setMode(ModifyMode mode) {
        // Redraws only on a real change, since the mode only affects the outline colour.
        if (mode != this.mode) {
            this.mode = mode;
            context.invalidate();
        }
    }

    /** 框的位置(图片坐标),取整 */
    public Rect getCropRect() {
        // Casting truncates toward zero, so a left edge of 10.9 becomes 10.
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    public void draw(Canvas canvas) {
        if (hidden) {
            return;
        }
        // 正在移动、拉伸或删除时换色
        outlinePaint.setColor(mode == ModifyMode.None ? Color.argb(255, 0, 153, 255) : Color.argb(255, 255, 136, 0));
        if (circle) {
            canvas.drawOval(new RectF(drawRect), outlinePaint);
        } else {
            canvas.drawRect(drawRect, outlinePaint);
        }
        // Derived from drawRect on each call, so it follows every move and resize.
        RectF removeRect = getRemoveRect();
        removePaint.setColor(Color.RED);
        removePaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(removeRect, removePaint);
        removePaint.setColor(Color.WHITE);
        removePaint.setStyle(Paint.Style.STROKE);
        // The cross starts a quarter of the square in from each side.
        float inset = removeSize / 4;
        canvas.drawLine(removeRect.left + inset, removeRect.top + inset, removeRect.right - inset, removeRect.bottom - inset, removePaint);
        canvas.drawLine(removeRect.right - inset, removeRect.top + inset, removeRect.left + inset, removeRect.bottom - inset, removePaint);
    }

    /** 屏幕坐标 (x, y) 落在框的哪一部分 */
    public int getHit(float x, float y) {
        Rect r = drawRect;
        // Checked first, so a touch in the remove square wins over the right and top edges it
        // overlaps.
        if (getRemoveRect().contains(x, y)) {
            return REMOVE;
        }
        int hit = GROW_NONE;
        // A touch counts as on an edge only near that edge's span; without these checks a point
        // level with the left edge but far above the frame would grab it.
        boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
        boolean horizontalCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
        // With drawRect from 100 to 300 across and 100 to 200 down, a touch at (105, 150) is 5 px
        // from the left edge, giving 1 | 2 = 3; at (105, 105) the top bit joins for 11.
        if (Math.abs(r.left - x) < HYSTERESIS && verticalCheck) {
            hit |= GROW_LEFT_EDGE;
        }
        if (Math.abs(r.right - x) < HYSTERESIS && verticalCheck) {
            hit |= GROW_RIGHT_EDGE;
        }
        if (Math.abs(r.top - y) < HYSTERESIS && horizontalCheck) {
            hit |= GROW_TOP_EDGE;
        }
        if (Math.abs(r.bottom - y) < HYSTERESIS && horizontalCheck) {
            hit |= GROW_BOTTOM_EDGE;
        }
        // Only a touch inside the frame and clear of every edge band becomes a move; anything else
        // keeps the value 1.
        if (hit == GROW_NONE && r.contains((int) x, (int) y)) {
            hit = MOVE;
        }
        return hit;
    }

    /** 按 getHit 的结果移动或拉伸框,dx、dy 为屏幕上的位移 */
    public void handleMotion(int edge, float dx, float dy) {
        // Outside touches and remove hits change nothing here.
        if (edge == GROW_NONE || edge == REMOVE) {
            return;
        }
        // 屏幕位移换算成图片坐标
        float[] delta = {dx, dy};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        // mapVectors ignores translation, so only scale and rotation apply; at scale 2 a 10 px
        // drag becomes 5 picture units.
        inverse.mapVectors(delta);
        if (edge == MOVE) {
            moveBy(delta[0], delta[1]);
            return;
        }
        // An edge that wasn't hit contributes nothing, so dragging only the bottom edge ignores
        // sideways motion.
        float xDelta = (edge & (GROW_LEFT_EDGE | GROW_RIGHT_EDGE)) == 0 ? 0 : delta[0];
        float yDelta = (edge & (GROW_TOP_EDGE | GROW_BOTTOM_EDGE)) == 0 ? 0 : delta[1];
        // 向左、向上拖动左边、上边是放大
        if ((edge & GROW_LEFT_EDGE) != 0) {
            // Dragging the left edge right by 10 becomes -10, which growBy applies to both sides,
            // so the width shrinks by 20.
            xDelta = -xDelta;
        }
        if ((edge & GROW_TOP_EDGE) != 0) {
            yDelta = -yDelta;
        }
        growBy(xDelta, yDelta);
    }

    /** 平移,不超出 imageRect */
    private void moveBy(float dx, float dy) {
        cropRect.offset(dx, dy);
        // First pushes the frame right or down if it starts before imageRect, e.g. a left of -5
        // shifts it by +5.
        cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
        // Then pulls it left or up if it ends past imageRect; growBy keeps the frame no larger
        // than imageRect, so this second step can't push it back out the other side.
        cropRect.offset(Math.min(0, imageRect.right - cropRect.right), Math.min(0, imageRect.bottom - cropRect.bottom));
        drawRect = computeLayout();
        context.invalidate();
    }

    /** 以中心为准,每边向外扩 dx、dy(负数为缩小),不小于 MIN_SIZE,不超出 imageRect */
    private void growBy(float dx, float dy) {
        // Whichever of dx and dy is non-zero sets the other: with aspectRatio 2 and dx 10, dy
        // becomes 5.
        if (maintainAspectRatio) {
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropRect);
        // A negative inset grows every side by dx and dy, keeping the centre.
        r.inset(-dx, -dy);
        if (r.width() < MIN_SIZE) {
            // A width of 20 is widened by 2.5 on each side to reach 25.
            r.inset(-(MIN_SIZE - r.width()) / 2, 0);
        }
        if (r.height() < MIN_SIZE) {
            r.inset(0, -(MIN_SIZE - r.height()) / 2);
        }
        // Too wide for imageRect is trimmed evenly on both sides.
        if (r.width() > imageRect.width()) {
            r.inset((r.width() - imageRect.width()) / 2, 0);
        }
        if (r.height() > imageRect.height()) {
            r.inset(0, (r.height() - imageRect.height()) / 2);
        }
        cropRect.set(r);
        // A zero move shifts the frame back inside imageRect, rebuilds drawRect and redraws.
        moveBy(0, 0);
    }

    private Rect computeLayout() {
        RectF r = new RectF(cropRect);
        // mapRect gives the bounding box of the mapped frame, so with rotation this rectangle is
        // larger than the frame.
        matrix.mapRect(r);
        return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
    }

    /** 删除区:框右上角内侧的方块 */
    private RectF getRemoveRect() {
        return new RectF(drawRect.right - removeSize, drawRect.top, drawRect.right, drawRect.top + removeSize);
    }
}
