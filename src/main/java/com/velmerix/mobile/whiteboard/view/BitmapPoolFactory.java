/*
 * Supplies Apache Commons Pool with fixed-size bitmaps. Each new object is a width-by-height
 * ARGB_4444 bitmap. Every object returned to the pool is wiped to transparent, and a destroyed
 * object frees its pixel memory.
 */
package com.velmerix.mobile.whiteboard.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;

public class BitmapPoolFactory extends BasePooledObjectFactory<Bitmap>{

    /**
     * Fixed at construction, so every bitmap this factory creates has the same dimensions.
     */
    private int width;
    private int height;
    public BitmapPoolFactory(int width,int height){
        this.width = width;
        this.height = height;
    }

    @Override
    public Bitmap create() throws Exception {
         return Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
    }

    @Override
    public PooledObject<Bitmap> wrap(Bitmap bitmap) {
        return new DefaultPooledObject<Bitmap>(bitmap);
    }

    @Override
    public void passivateObject(PooledObject<Bitmap> p) throws Exception {
        Bitmap bitmap = p.getObject();
        // Commons Pool calls this when a bitmap is returned, so the next borrower gets a blank
        // bitmap instead of the previous drawing.
        bitmap.eraseColor(Color.TRANSPARENT);
    }

    @Override
    public void destroyObject(PooledObject<Bitmap> p) throws Exception {
        Bitmap bitmap = p.getObject();
        if (bitmap != null) {
            // A bitmap that is already recycled is skipped, so it is never recycled twice.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
        }
    }
}
