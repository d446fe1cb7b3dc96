/*
 * Shows a bitmap scaled to fit and centred, with a crop rectangle kept in bitmap pixels and mapped
 * to the screen through the image matrix on each draw and touch. Setting or rotating the bitmap
 * resets the crop to the image inset by a tenth on each side. Touches near an edge resize the
 * rectangle and touches inside move it. Each move is converted back to bitmap pixels and clamped,
 * so the crop stays inside the bitmap and at least MIN_CROP pixels wide and high. getCroppedImage
 * cuts that region from the current bitmap.
 */
package com.velmerix.mobile.takephoto.cropperimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可裁剪的图片控件:图片按比例居中显示,上面一个裁剪框(初始为图片内缩十分之一),
 * 拖动框的边可调整大小,拖动框内部可移动;可旋转图片,取裁剪框内的图片
 */
public class CropImageView extends ImageView {

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        private final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }

        public int getDegrees() {
            return degrees;
        }
    }

    /** 边的触摸范围(像素) */
    private static final float TOUCH_SLOP = 40f;
    /** 裁剪框最小边长(图片像素) */
    private static final int MIN_CROP = 10;

    /**
     * Current bitmap, including rotated copies; while it is null, drawing, touch handling and
     * cropping do nothing.
     */
    private Bitmap bitmap;
    /** 裁剪框,图片坐标 */
    private final Rect cropRect = new Rect();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * Previous touch point in view pixels, used to turn each move event into a delta.
     */
    private float lastX, lastY;
    /**
     * Edges the current gesture resizes; two can be set at once, which drags a corner.
     */
    private boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        shadePaint.setColor(0x88000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetCropRect();
    }

    /** 旋转图片,裁剪框复位 */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getDegrees());
        // Rotation creates a new bitmap and goes through setImageBitmap, so the crop resets to the
        // new size. For example, 400x300 rotated 90 degrees becomes 300x400 with crop
        // (30,40,270,360).
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** 裁剪框内的图片;没有图片时为 null */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        // The clamping in onTouchEvent keeps this region within the bitmap, as createBitmap
        // requires.
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    /** 裁剪框(图片坐标) */
    public Rect getCropRect() {
        // Returns a copy, so callers cannot alter the live crop.
        return new Rect(cropRect);
    }

    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        // Integer tenths: for example, a 1000x600 bitmap gives crop (100,60,900,540).
        int dx = bitmap.getWidth() / 10;
        int dy = bitmap.getHeight() / 10;
        cropRect.set(dx, dy, bitmap.getWidth() - dx, bitmap.getHeight() - dy);
        invalidate();
    }

    /** 图片在控件中的显示区域 */
    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The matrix is relative to the content area, so the padding is added to get view
        // coordinates.
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    private float scale() {
        // Screen pixels per bitmap pixel, which is the same on both axes because FIT_CENTER keeps
        // the aspect ratio.
        return imageBounds().width() / bitmap.getWidth();
    }

    private RectF cropOnScreen() {
        RectF bounds = imageBounds();
        float s = scale();
        return new RectF(bounds.left + cropRect.left * s, bounds.top + cropRect.top * s,
                bounds.left + cropRect.right * s, bounds.top + cropRect.bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF bounds = imageBounds();
        RectF crop = cropOnScreen();
        // Four bands shade the image outside the crop: full-width strips above and below, then
        // side strips between them, so no area is darkened twice.
        canvas.drawRect(bounds.left, bounds.top, bounds.right, crop.top, shadePaint);
        canvas.drawRect(bounds.left, crop.bottom, bounds.right, bounds.bottom, shadePaint);
        canvas.drawRect(bounds.left, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, bounds.right, crop.bottom, shadePaint);
        canvas.drawRect(crop, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                RectF crop = cropOnScreen();
                boolean inY = y > crop.top - TOUCH_SLOP && y < crop.bottom + TOUCH_SLOP;
                boolean inX = x > crop.left - TOUCH_SLOP && x < crop.right + TOUCH_SLOP;
                // An edge is hit when the touch is within TOUCH_SLOP of it and inside the
                // slop-widened span of the other axis. For example, with crop left 100, top 50 and
                // bottom 300, a touch at (120,200) sets only dragLeft.
                dragLeft = inY && Math.abs(x - crop.left) < TOUCH_SLOP;
                dragRight = inY && Math.abs(x - crop.right) < TOUCH_SLOP;
                dragTop = inX && Math.abs(y - crop.top) < TOUCH_SLOP;
                dragBottom = inX && Math.abs(y - crop.bottom) < TOUCH_SLOP;
                // The whole rectangle moves only when no edge was hit and the touch lies inside
                // it.
                dragMove = !(dragLeft || dragRight || dragTop || dragBottom) && crop.contains(x, y);
                lastX = x;
                lastY = y;
                // Returning false lets the touch pass on, and the rest of that gesture then goes
                // elsewhere.
                return dragLeft || dragRight || dragTop || dragBottom || dragMove;
            }
            case MotionEvent.ACTION_MOVE: {
                float s = scale();
                // Converts the finger delta to bitmap pixels: at scale 0.5, a 20 px drag gives dx
                // 40.
                int dx = Math.round((x - lastX) / s);
                int dy = Math.round((y - lastY) / s);
                lastX = x;
                lastY = y;
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (dragMove) {
                    // Limits the shift so the rectangle keeps its size and stays within 0..w and
                    // 0..h.
                    dx = Math.max(-cropRect.left, Math.min(w - cropRect.right, dx));
                    dy = Math.max(-cropRect.top, Math.min(h - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                } else {
                    if (dragLeft) {
                        // Each dragged edge stays inside the bitmap and at least MIN_CROP away
                        // from its opposite edge.
                        cropRect.left = Math.max(0, Math.min(cropRect.right - MIN_CROP, cropRect.left + dx));
                    }
                    if (dragRight) {
                        cropRect.right = Math.min(w, Math.max(cropRect.left + MIN_CROP, cropRect.right + dx));
                    }
                    if (dragTop) {
                        cropRect.top = Math.max(0, Math.min(cropRect.bottom - MIN_CROP, cropRect.top + dy));
                    }
                    if (dragBottom) {
                        cropRect.bottom = Math.min(h, Math.max(cropRect.top + MIN_CROP, cropRect.bottom + dy));
                    }
                }
                invalidate();
                return true;
            }
            default:
                // Up, cancel and every other action end the gesture, so the next move does nothing
                // until a new down.
                dragLeft = dragRight = dragTop = dragBottom = dragMove = false;
                return true;
        }
    }
}
