/*
 * Draws a framing overlay on a transparent canvas. Each onDraw clears the view, strokes a rounded
 * frame and short tick marks in fillColor, then draws guideline lines across the crop bounds.
 * Frame size, crop bounds and the focusing flag are fixed by the constructor. While focusing,
 * onDraw posts a one-second callback that toggles blinking and invalidates, so the frame
 * alternates each second between a transparent stroke and the fill color.
 */
package com.velmerix.mobile.takephoto.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;

public class CropOverlayView extends View {
    /**
     * Frame rectangle in view pixels, given as an origin plus a size; onDraw adds width and height
     * to get the right and bottom edges.
     */
    private int frameTop, frameLeft, frameWidth, frameHeight;
    private int fillColor;
    /**
     * When true, the next onDraw strokes the frame transparent and then resets the flag, so only
     * one draw is affected.
     */
    private boolean blinking = false;
    /**
     * Keeps at most one delayed blink callback queued; without it, every draw caused by the
     * callback's own invalidate would queue another.
     */
    private boolean blinkPending = false;
    /**
     * Absolute bounds used only by drawGuidelines.
     */
    private float cropLeft, cropTop, cropRight, cropBottom;
    private boolean focusing;
    /**
     * Replaced on every onDraw and also written by the posted callback, so its color only lasts
     * until the next draw.
     */
    Paint paint;
    Thread blinkThread = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (focusing) {
                    paint.setColor(Color.parseColor("#00000000"));
                    invalidate();
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    });

    public CropOverlayView(Context context, int frameLeft, int frameTop, int frameWidth, int frameHeight
            , int fillColor, float cropLeft, float cropTop, float cropRight, float cropBottom, boolean focusing) {
        super(context);
        this.fillColor = fillColor;
        this.frameLeft = frameLeft;
        this.frameTop = frameTop;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.focusing = focusing;
    }

    @Override
    @SuppressLint("NewApi")
    protected void onDraw(Canvas canvas) {
        // A CLEAR-mode drawPaint wipes every pixel, so each draw starts fully transparent and no
        // strokes from the last frame remain.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(fillColor);
        // Records whether this draw is the transparent one, so the posted callback can choose the
        // opposite state for the draw after it.
        final boolean drewBlink = blinking;
        if (blinking) {
            this.paint.setColor(Color.parseColor("#00000000"));
            blinking = false;
        } else {
            this.paint.setColor(fillColor);
        }
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(2);
        // For example, frameLeft 50, frameTop 80, width 600 and height 400 give a RectF from (50,
        // 80) to (650, 480), rounded with a radius of 20.
        RectF oval = new RectF(frameLeft, frameTop, frameLeft + frameWidth, frameTop + frameHeight);// 设置个新的长方形
        canvas.drawRoundRect(oval, 20, 20, this.paint);
        // While focusing, a draw with none pending schedules another in one second, so the blink
        // repeats as long as the view is drawn.
        if (focusing && !blinkPending) {
            blinkPending = true;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    blinkPending = false;
                    CropOverlayView.this.paint.setColor(Color.parseColor("#00000000"));
                    invalidate();
                    // invalidate only queues a redraw, so setting blinking after it still reaches
                    // that onDraw, which runs after this callback on the same thread.
                    blinking = !drewBlink;
                }
            }, 1000);
        }

        /*left top*/
        canvas.drawLine(frameLeft, frameTop + 100, frameLeft + 20, frameTop + 100, this.paint);
        // Each tick sits 100 px in from a frame edge and is 20 px long, pointing inward from the
        // frame line.
        canvas.drawLine(frameLeft + 100, frameTop, frameLeft + 100, frameTop + 20, this.paint);

        /*right top*/
        canvas.drawLine(frameLeft + frameWidth - 20, frameTop + 100, frameLeft + frameWidth, frameTop + 100, this.paint);
        /*bottom*/
        canvas.drawLine(frameLeft + 100, frameTop + frameHeight - 20, frameLeft + 100, frameTop + frameHeight, this.paint);
        /*中间参考线*/
        drawGuidelines(canvas);
        super.onDraw(canvas);
    }

    /**
     * Draws two vertical and two horizontal lines across the crop bounds; for cropLeft 0 and
     * cropRight 300 the offset is 100, which puts the vertical lines at x = 100 and x = 200.
     */
    private void drawGuidelines(Canvas canvas) {

        // Draw vertical guidelines.
        final Paint mGuidelinePaint = new Paint();
        mGuidelinePaint.setColor(Color.parseColor("#AAFFFFFF"));
        mGuidelinePaint.setStyle(Paint.Style.FILL);
        mGuidelinePaint.setStrokeWidth(2);
        final float oneThirdCropWidth = cropRight / 3.0F;

        final float x1 = cropLeft + oneThirdCropWidth;
        canvas.drawLine(x1, cropTop, x1, cropBottom, mGuidelinePaint);

        final float x2 = cropRight - oneThirdCropWidth;
        canvas.drawLine(x2, cropTop, x2, cropBottom, mGuidelinePaint);

        // Draw horizontal guidelines.
        final float oneThirdCropHeight = cropBottom / 3.0F;

        final float y1 = cropTop + oneThirdCropHeight;
        canvas.drawLine(cropLeft, y1, cropRight, y1, mGuidelinePaint);

        final float y2 = cropBottom - oneThirdCropHeight;
        canvas.drawLine(cropLeft, y2, cropRight, y2, mGuidelinePaint);
    }
}
