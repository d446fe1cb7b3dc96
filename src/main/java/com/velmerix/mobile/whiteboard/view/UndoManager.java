/*
 * Keeps undo and redo stacks of drawn elements and rebuilds the PaintView bitmap by replaying
 * every PaintTool left on the undo stack. Callers push each finished element. Undo and redo move
 * the top element between the stacks, and only when that element is a PaintTool do they recreate
 * the canvas bitmap, redraw and invalidate the view. curentStateDraw replays the current stack
 * without moving anything.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Canvas;

import java.util.ArrayList;

/**
 * UndoManager：该类出undo,reddo管理
 * undo，redo实现核心机制是每次重新绘制
 */
public class UndoManager {
    private PaintView paintView = null;
    private ArrayList<Object> undoStack = new ArrayList<>();
    private ArrayList<Object> redoStack = new ArrayList<>();;

    public UndoManager(PaintView paintView) {
        this.paintView = paintView;
    }

    // 用法:
    // 在每一次画完之后就进行记录，但只记录引擎的元素，
    // 而诸如clear等引擎没有的操作，缺省默认就不需要记录
    public boolean canUndo() {
        return undoStack.size() > 0;
    }
    public boolean canRedo() {
        return redoStack.size() > 0;
    }
    /**
     * Null is ignored. Pushing does not clear the redo stack, so elements undone earlier can still
     * be redone after new drawing.
     */
    public void push(Object object) {
        if (object == null) {
            return;
        }
        undoStack.add(object);
    }
    public void remove(Object object) {
        if (object == null) {
            return;
        }
        // Removes the first equal element wherever it sits, and leaves the redo stack untouched.
        undoStack.remove(object);
    }

    public void clearAll() {
        redoStack.clear();
        undoStack.clear();
    }

    public void undo() {
        if (!canUndo()||paintView == null){
            return;
        }
        // 移到最后一个回滚记录
        Object object = undoStack.get(undoStack.size() - 1);
        // The top element moves to the redo stack before the redraw, so the replay below leaves it
        // out.
        redoStack.add(object);
        undoStack.remove(undoStack.size() - 1);
        // Elements that are not a PaintTool move between the stacks without any redraw.
        if (object instanceof PaintTool) {
            // The old bitmap is released first. If the width or height is zero or less, no new
            // bitmap is made and the replay is skipped.
            paintView.recycleMBitmap();
            if (paintView.getmBitmapWidth() <= 0 || paintView.getmBitmapHeight() <= 0) {
                return;
            }
            // The replay runs oldest first onto the fresh canvas, so later elements paint over
            // earlier ones.
            paintView.creatCanvasBitmap(paintView.getmBitmapWidth(), paintView.getmBitmapHeight());
            Canvas canvas = paintView.getmCanvas();
            //重新绘制
            for (Object paintTool : undoStack) {
                if (paintTool instanceof PaintTool) {
                    ((PaintTool) paintTool).draw(canvas);
                }
            }
            paintView.invalidate();
        }
    }

    public void redo() {
        if (!canRedo() || paintView == null) {
            return;
        }
        Object object = redoStack.get(redoStack.size() - 1);
        // The redone element goes back on top, so the replay draws it last.
        undoStack.add(object);
        redoStack.remove(redoStack.size() - 1);
        if (object instanceof PaintTool) {
            // This rebuilds the bitmap the same way as undo, with the same release, size check and
            // oldest-first replay.
            paintView.recycleMBitmap();
            if (paintView.getmBitmapWidth() <= 0 || paintView.getmBitmapHeight() <= 0) {
                return;
            }
            paintView.creatCanvasBitmap(paintView.getmBitmapWidth(), paintView.getmBitmapHeight());
            Canvas canvas = paintView.getmCanvas();
            //重新绘制
            for (Object paintTool : undoStack) {
                if (paintTool instanceof PaintTool) {
                    ((PaintTool) paintTool).draw(canvas);
                }
            }
            paintView.invalidate();
        }
    }

    /**
     * Unlike undo and redo, this does not release the old bitmap first and does not depend on the
     * type of the top element.
     */
    public void curentStateDraw() {
        if (paintView == null) {
            return;
        }
        Canvas canvas = paintView.getmCanvas();
        if (paintView.getmBitmapWidth() <= 0 || paintView.getmBitmapHeight() <= 0) {
            return;
        }
        paintView.creatCanvasBitmap(paintView.getmBitmapWidth(), paintView.getmBitmapHeight());
        //重新绘制
        for (Object paintTool : undoStack) {
            if (paintTool instanceof PaintTool) {
                ((PaintTool) paintTool).draw(canvas);
            }
        }
        paintView.invalidate();
    }
}
