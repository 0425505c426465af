/*
 * Cycles a fixed set of same-sized ARGB_8888 bitmaps, five by default, between two concurrent
 * deques: acquireFrame takes a free one, queueFrame hands it on, takeQueued gets it at the other
 * end, and recycleFrame returns it to the free deque.
 */
package com.talrario.screen.recorder.media.graphics.util;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Bitmap pool - reuse bitmaps one by one
 */
public class BitmapPool {
    private volatile boolean enabled = false;
    private final ConcurrentLinkedDeque<Bitmap> freeBitmaps;
    private final ConcurrentLinkedDeque<Bitmap> usedBitmaps;

    public BitmapPool(int poolSize, int width, int height) {
        super();
        freeBitmaps = new ConcurrentLinkedDeque<Bitmap>();
        for(int i=0; i<poolSize; i++){
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setHasAlpha(true);
            freeBitmaps.add(bitmap);
        }
        usedBitmaps = new ConcurrentLinkedDeque<Bitmap>();
    }

    public BitmapPool(int width, int height) {
        this(5, width, height);
    }


    /**
     * Returns null when every bitmap is out; the pool never creates more.
     */
    public Bitmap acquireFrame(){
        return freeBitmaps.poll();
    }

    public void queueFrame(Bitmap bitmap){
        usedBitmaps.add(bitmap);
    }

    public Bitmap takeQueued(){
        return usedBitmaps.poll();
    }

    public void recycleFrame(Bitmap bitmap){
        freeBitmaps.add(bitmap);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    public boolean getEnabled(){
        return enabled;
    }
}
