/*
 * A freehand drawing view that keeps strokes on a bitmap borrowed from
 * WhiteboardActivity.bitmapPool and draws live strokes over it. For the tracked pointer,
 * onTouchEvent builds a PenTool path and passes each down, move and up to the callback as a string
 * map with msgtype 1, 2 or 3. paintHandler replays such maps from other senders, keyed by the
 * "xmppusername" entry: a painter is created on 1, extended on 2, and written into the bitmap and
 * dropped on 3. Before a finished stroke that has drawn content is written to the bitmap, it is
 * pushed onto the parent WhiteboardView's stack. Size and visibility changes borrow the bitmap and
 * return it to the pool.
 */
package com.velmerix.mobile.whiteboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velmerix.mobile.whiteboard.activity.WhiteboardActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 画板view<br>
 */
public class PaintView extends View {

    /** 画画工具类 */
    private Paint paint = null;
    /** 画布cavas */
    private Canvas canvas = null;
    /** 画布位图 */
    private Bitmap bitmap = null;
    /** 是否初始化完毕 */
    boolean initialized = false;
    /** 画板的宽 */
    private int bitmapWidth = 0;
    /** 画板的高 */
    private int bitmapHeight = 0;

    /** 回调 */
    private WhiteboardView.ViewCallback callBack = null;

    /** 一次触摸事件是否结束 */
    private boolean allFinished = false;
    /** 当前画笔工具 */
    private PaintTool currentPainter = null;
    /** 当前绘制的图形 */
    private ShapeBase currentShape = null;
    /** 当前画笔使用的点id */
    private int pointerId = -1;
    /** 当前绘制的图形所占的矩形 */
    private RectF pathBounds = new RectF();
    /** 临时矩形框 */
    private Rect dirtyRect = new Rect();

    /** 发送端接收到广播后,会根据发送人的名字设置:画笔 */
    private Map<String, PaintTool> receivedPainters = new HashMap<String, PaintTool>();
    /** 发送端接收到广播后,据此设置:当前图形 */
    private ShapeBase receivedShape = null;

    /** 画笔颜色 */
    public int penColor = Colors.Palette.DEFAULT_PEN_COLOR;
    /** 画笔大小 */
    public float penSize = 2f;
    /** 临时的当前绘制图形所占的矩形 */
    private RectF tempBounds = new RectF();
    /** 临时的矩形框 */
    private Rect tempRect = new Rect();

    /** 是否可以动 */
    private boolean moveEnabled = false;

    /** 界面刷新 */
    private Handler paintHandler = new Handler() {
        @Override
        public synchronized void handleMessage(Message msg) {
            // Cleared on every message, so the painter created in case 1 is flagged for live
            // drawing by onDraw; only case 3 sets it back to true, and only once no sender has a
            // stroke in progress.
            moveEnabled = false;
            // msg.obj must be a Map; this cast is outside any try block.
            Map<String, Object> typeMap = (Map<String, Object>) msg.obj;
            String xmppusername = (String) typeMap.get("xmppusername");
            PaintTool recvPaint;
            // 1 down , 2 move , 3 up
            float x;
            float y;
            float size;
            int color;
            int msgType;
            // A missing msgtype (null toString) or a non-numeric one drops the whole message here.
            try {
                msgType = Integer.parseInt(typeMap.get("msgtype").toString());
            } catch (RuntimeException e) {
                return;
            }
            switch (msgType) {

            case 1:
                try {
                    // pensize must parse as an int, so a value like "2.5" fails and the message is
                    // skipped. Size and X scale by the width ratio and Y by the height ratio; with
                    // a width ratio of 0.5, an X of "400" becomes 200.
                    size = Integer.parseInt((String) typeMap.get("pensize")) * WhiteboardActivity.getmWidthRatio(typeMap);
                    color = Integer.parseInt((String) typeMap.get("pencolor"));
                    x = Float.parseFloat((String) typeMap.get("X")) * WhiteboardActivity.getmWidthRatio(typeMap);
                    y = Float.parseFloat((String) typeMap.get("Y")) * WhiteboardActivity.getmHeightRatio(typeMap);
                } catch (RuntimeException e) {
                    break;
                }
                // These public fields are how createPainter gets the received size and colour, so
                // after a message they hold the last received values, not the local pen.
                penSize = size;
                penColor = color;
                recvPaint = createPainter();

                // put replaces any unfinished painter from the same sender, and that stroke is
                // dropped without being written to the bitmap.
                receivedPainters.put(xmppusername, recvPaint);
                recvPaint.touchDown(x, y);
                recvPaint.setMbMoveMent(moveEnabled);
                // The repaint area is the path bounds widened by 180 px on each side; bounds of
                // 100..150 on x give -80..330.
                recvPaint.getPath().computeBounds(tempBounds, true);
                // 设置更新的矩形
                tempRect.set((int) tempBounds.left - 180, (int) tempBounds.top - 180, (int) tempBounds.right + 180,
                        (int) tempBounds.bottom + 180);
                invalidate(tempRect);
                break;
            case 2:
                try {
                    size = Integer.parseInt((String) typeMap.get("pensize")) * WhiteboardActivity.getmWidthRatio(typeMap);
                    color = Integer.parseInt((String) typeMap.get("pencolor"));
                    x = Float.parseFloat((String) typeMap.get("X")) * WhiteboardActivity.getmWidthRatio(typeMap);
                    y = Float.parseFloat((String) typeMap.get("Y")) * WhiteboardActivity.getmHeightRatio(typeMap);
                } catch (RuntimeException e) {
                    break;
                }
                penSize = size;
                penColor = color;

                // Unlike case 1, a painter that already exists keeps the size and colour it was
                // created with, though the fields above are still overwritten.
                recvPaint = receivedPainters.get(xmppusername);
                if (recvPaint == null) {// 没有收到按下消息时新建画笔
                    recvPaint = createPainter();
                    receivedPainters.put(xmppusername, recvPaint);
                }
                recvPaint.touchMove(x, y);
                recvPaint.getPath().computeBounds(tempBounds, true);
                // 设置更新的矩形
                tempRect.set((int) tempBounds.left - 180, (int) tempBounds.top - 180, (int) tempBounds.right + 180,
                        (int) tempBounds.bottom + 180);
                invalidate(tempRect);
                break;
            case 3:
                try {
                    x = Float.parseFloat((String) typeMap.get("X")) * WhiteboardActivity.getmWidthRatio(typeMap);
                    y = Float.parseFloat((String) typeMap.get("Y")) * WhiteboardActivity.getmHeightRatio(typeMap);
                } catch (RuntimeException e) {
                    break;
                }

                // An up from a sender with no painter in progress is ignored.
                recvPaint = receivedPainters.get(xmppusername);
                if (recvPaint != null) {
                    if (recvPaint.hasDraw()) {
                        // Any failure here, including a parent that is not a WhiteboardView, is
                        // swallowed so the stroke is still drawn below.
                        try {
                            if (((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this) != null) {
                                ((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this).push(recvPaint);
                            }
                        } catch (Exception e) {

                        }
                    }
                    recvPaint.touchUp(x, y);
                    // Drawing onto the backing canvas writes the finished stroke into the bitmap,
                    // so onDraw still shows it after the painter leaves the map.
                    recvPaint.draw(canvas);
                    receivedPainters.remove(xmppusername);
                    // moveEnabled returns to true only when this was the last remote stroke in
                    // progress.
                    if (receivedPainters.size() == 0) {
                        moveEnabled = true;
                    }
                    // The painter is already out of the map, so this flag only reaches the object
                    // that may have been pushed on the stack.
                    recvPaint.setMbMoveMent(moveEnabled);
                    recvPaint.getPath().computeBounds(tempBounds, true);
                    // 设置更新的矩形
                    tempRect.set((int) tempBounds.left - 180, (int) tempBounds.top - 180, (int) tempBounds.right + 180,
                            (int) tempBounds.bottom + 180);
                    invalidate(tempRect);
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * Unlike the three-argument constructor, this one does not call setFocusable.
     */
    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
    }

    public PaintView(Context context) {
        this(context, null);
    }

    /** 初始化画笔工具 */
    void initCurrentPainter() {
        // Always replaces the current painter with a fresh PenTool from WhiteboardActivity's pen
        // settings, discarding any unfinished local path. The Paint used to draw the bitmap is
        // made only once.
        if (currentPainter != null)
            currentPainter = null;
        currentPainter = new PenTool(WhiteboardActivity.penSize, WhiteboardActivity.paintMode);
        currentShape = new PathShape(currentPainter);
        currentPainter.setShap(currentShape);
        if (paint == null) {
            paint = new Paint(Paint.DITHER_FLAG);
        }
    }

    /** 创建一个画笔 */
    private PaintTool createPainter() {
        // Relies on penSize and penColor having just been set by paintHandler. receivedShape is
        // overwritten on each call, so it holds only the most recent remote shape.
        PaintTool recvPainterBasePaint;
        recvPainterBasePaint = new PenTool(penSize, penColor);
        receivedShape = new PathShape(recvPainterBasePaint);
        recvPainterBasePaint.setShap(receivedShape);
        return recvPainterBasePaint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // While gestures are disabled nothing is drawn or sent and the event is reported as not
        // consumed.
        if (WhiteboardActivity.gestureEnabled) {
            int action;
            allFinished = false;

            float x;
            float y;
            action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:

                // pointerId is always reset to the pointer at index 0. A stroke starts only when
                // the pointer going down is at that index. The first finger starts one; a second
                // finger at index 1 is ignored.
                pointerId = event.getPointerId(0);
                int eventPointerindex = event.getActionIndex();
                int eventPointerId = event.getPointerId(eventPointerindex);

                if (eventPointerId == pointerId) {
                    x = event.getX(0);
                    y = event.getY(0);

                    sendPenDownMessage(x, y);

                    // Each matching down restarts the local stroke, after the down message has
                    // already been sent.
                    initCurrentPainter();
                    currentPainter.touchDown(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:

                eventPointerindex = event.getActionIndex();
                eventPointerId = event.getPointerId(eventPointerindex);
                // Only the tracked pointer's up, or a cancel for it, ends the stroke. The up
                // message is sent first, then the stroke is pushed if it drew anything, finished,
                // and written into the bitmap.
                if (eventPointerId == pointerId) {
                    x = event.getX(eventPointerindex);
                    y = event.getY(eventPointerindex);

                    sendPenUpMessage(x, y);
                    if (currentPainter == null) {
                        initCurrentPainter();
                    }
                    if (currentPainter.hasDraw()) {
                        if (((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this) != null) {
                            ((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this).push(currentPainter);
                        }
                    }

                    currentPainter.touchUp(x, y);
                    currentPainter.draw(canvas);
                    // allFinished tells onDraw to skip the local painter, but only when no remote
                    // strokes are still in progress.
                    if (receivedPainters.size() == 0) {
                        allFinished = true;
                    }
                    if (currentPainter != null) {
                        currentPainter = null;
                    }
                    // With -1, findPointerIndex finds nothing, so later moves are ignored until
                    // the next down.
                    pointerId = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                int pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1) {

                    x = event.getX(pointerIndex);
                    y = event.getY(pointerIndex);

                    sendPenMoveMessage(x, y);
                    if (currentPainter == null) {
                        initCurrentPainter();
                    }
                    currentPainter.touchMove(x, y);

                }
                break;
            }

            // While a stroke is active only its padded bounds are repainted; after an up the
            // painter is null and the whole view is repainted.
            if (currentPainter != null) {
                // 设置更新的矩形框
                currentPainter.getPath().computeBounds(pathBounds, true);
                dirtyRect.set((int) pathBounds.left - 180, (int) pathBounds.top - 180, (int) pathBounds.right + 180,
                        (int) pathBounds.bottom + 180);
                invalidate(dirtyRect);
            } else {
                invalidate();
            }
            // Returning true keeps move and up events coming to this view.
            ret = true;
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas cv) {

        try {
            // The committed bitmap is drawn first, then strokes that are not yet written into it.
            cv.drawBitmap(bitmap, 0, 0, paint);
            if (!allFinished && currentPainter != null) {
                currentPainter.draw(cv);
            }
            for (Iterator<Entry<String, PaintTool>> iterator = receivedPainters.entrySet().iterator(); iterator
                    .hasNext();) {
                Entry<String, PaintTool> itemEntry = iterator.next();

                PaintTool recvPainter = itemEntry.getValue();
                // Remote painters flagged as moving are skipped here.
                if (recvPainter != null && recvPainter.isMbMoveMent() == false) {
                    recvPainter.draw(cv);
                }
            }
        } catch (Exception e) {
            // If drawing fails while no bitmap is held, one is borrowed again so a later frame can
            // draw.
            if (bitmap == null) {
                creatCanvasBitmap(bitmapWidth, bitmapHeight);
            }
            e.printStackTrace();
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs only for the first size; later changes keep the first width, height and bitmap.
        if (!initialized) {
            this.bitmapWidth = w;
            this.bitmapHeight = h;
            // The canvas must exist before creatCanvasBitmap calls setBitmap on it.
            canvas = new Canvas();
            recycleMBitmap();
            creatCanvasBitmap(w, h);
            initialized = true;
        }
    }

    public void creatCanvasBitmap(int w, int h) {
        // Points the canvas at the borrowed bitmap, so strokes drawn to canvas land in it. On any
        // error it is logged and the previous bitmap reference stays.
        try {
            bitmap = (Bitmap) WhiteboardActivity.bitmapPool.borrowObject();
            canvas.setBitmap(bitmap);
        } catch (OutOfMemoryError e1) {
            Log.e("pgaipc", "------------------------------------->" + e1);
            e1.printStackTrace();
        } catch (Exception e1) {
            Log.e("pgaipc", "------------------------------------->" + e1);
            e1.printStackTrace();
        }
    }

    public void recycleMBitmap() {
        // The canvas is detached and replaced with an empty one, so later draws to it cannot touch
        // a bitmap already back in the pool.
        if (canvas != null) {
            canvas.setBitmap(null);
            canvas = null;
            canvas = new Canvas();
        }
        try {
            WhiteboardActivity.bitmapPool.returnObject(bitmap);
            // Cleared only when returnObject succeeds.
            bitmap = null;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Hidden windows give their bitmap back to the pool. On becoming visible without one, the
        // stack redraws its current state if it can undo. Otherwise a new bitmap is borrowed, but
        // only once sizes are known.
        if (visibility != View.VISIBLE) {
            recycleMBitmap();
        } else {
            if (bitmap == null) {
                if (((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this) != null && ((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this).canUndo()) {
                    ((WhiteboardView) getParent()).getWhiteboardStack(PaintView.this).curentStateDraw();
                } else if (initialized) {
                    creatCanvasBitmap(bitmapWidth, bitmapHeight);
                    invalidate();
                }
            }
        }
    }

    public void setCallBack(WhiteboardView.ViewCallback callBack) {
        this.callBack = callBack;
    }

    public int getmBitmapWidth() {
        return bitmapWidth;
    }

    public int getmBitmapHeight() {
        return bitmapHeight;
    }

    /**
     * Returns the live canvas; drawing into it writes into the current bitmap.
     */
    public Canvas getmCanvas() {
        return canvas;
    }

    public Bitmap getmBitmap() {
        return bitmap;
    }

    // 消息传递
    private void sendPenDownMessage(float x, float y) {
        // 笔的大小，颜色，X坐标，Y坐标
        Map<String, String> typeMap = new HashMap<String, String>();
        if (typeMap != null) {
            // Keys match what paintHandler reads, though msgmode is not read there and no
            // xmppusername is added. X and Y are raw view pixels that the receiver scales.
            // pencolor carries WhiteboardActivity.paintMode, the same value initCurrentPainter
            // gives PenTool as its second argument.
            typeMap.put("msgmode", "paintmode");
            typeMap.put("msgtype", "1");
            typeMap.put("pensize", "" + WhiteboardActivity.penSize);
            typeMap.put("pencolor", "" + WhiteboardActivity.paintMode);
            typeMap.put("X", "" + x);
            typeMap.put("Y", "" + y);
            // Without a callback the message is dropped.
            if (callBack != null) {
                callBack.sendMessageToQueue(typeMap);
            }
        }

    }

    // 消息传递
    private void sendPenMoveMessage(float x, float y) {
        // 笔的大小，颜色，X坐标，Y坐标
        Map<String, String> typeMap = new HashMap<String, String>();
        if (typeMap != null) {
            typeMap.put("msgmode", "paintmode");
            typeMap.put("msgtype", "2");
            typeMap.put("pensize", "" + WhiteboardActivity.penSize);
            typeMap.put("pencolor", "" + WhiteboardActivity.paintMode);
            typeMap.put("X", "" + x);
            typeMap.put("Y", "" + y);

            if (callBack != null) {
                callBack.sendMessageToQueue(typeMap);
            }
        }
    }

    // 消息传递
    private void sendPenUpMessage(float x, float y) {
        // 笔的大小，颜色，X坐标，Y坐标
        Map<String, String> typeMap = new HashMap<String, String>();
        if (typeMap != null) {
            typeMap.put("msgmode", "paintmode");
            typeMap.put("msgtype", "3");
            typeMap.put("pensize", "" + WhiteboardActivity.penSize);
            typeMap.put("pencolor", "" + WhiteboardActivity.paintMode);
            typeMap.put("X", "" + x);
            typeMap.put("Y", "" + y);
            if (callBack != null) {
                callBack.sendMessageToQueue(typeMap);
            }
        }
    }

    /**
     * Incoming maps are posted to this handler as msg.obj. It was built with the no-argument
     * Handler constructor, so it runs on the looper of the thread that created the view.
     */
    public Handler getPaintviewHandler() {
        return paintHandler;
    }

    public Bitmap getPaintviewBitmap() {
        return bitmap;
    }

}
