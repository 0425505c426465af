/*
 * Runs a BaseRenderer on its own thread and passes single frames back to callers through a
 * handshake on one shared lock. create starts the thread. run builds and configures the renderer,
 * then sets ready even if setup failed, leaving the renderer null in that case. awaitSurface and
 * awaitFrame block until ready. awaitFrame then raises requested, and the render thread answers by
 * filling frame and setting frameReady. stop clears running and wakes every waiter, so blocked
 * calls return null and the render loop ends and releases the renderer.
 */
package com.talrario.screen.recorder.media;

import android.graphics.Bitmap;
import android.view.Surface;

import com.talrario.screen.recorder.media.render.BaseRenderer;
import com.talrario.screen.recorder.media.util.ScaleType;

class BitmapDrawThread implements Runnable {
    /**
     * Monitor that callers and the render thread wait and notify on.
     */
    private final Object lock;
    boolean running;
    private boolean ready;
    private boolean requested;
    private Bitmap frame;
    private boolean frameReady;
    private BaseRenderer encoder;
    private int width;
    private int height;
    private int bitRate;
    private int frameRate;
    private ScaleType settings;

    private BitmapDrawThread(int width, int height, int bitRate, int frameRate, ScaleType settings) {
        lock = new Object();
        running = true;
        ready = false;
        requested = false;
        frame = null;
        frameReady = false;

        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.settings = settings;
    }

    public static BitmapDrawThread create(int width, int height, int bitRate, int frameRate, ScaleType settings) {
        BitmapDrawThread drawThread = new BitmapDrawThread(width, height, bitRate, frameRate, settings);
        Thread renderThread = new Thread(drawThread, "draw wrapper");
        renderThread.start();
        return drawThread;
    }

    /**
     * Returns null when stopped, when setup failed, when interrupted, or when the renderer threw
     * while drawing. Clearing frame and frameReady before raising requested keeps an earlier frame
     * from being returned for this request.
     */
    public Bitmap awaitFrame() {
        try {
            synchronized(lock) {
                while(running && !ready) {
                    lock.wait();
                }

                if(!running || !ready || encoder == null) {
                    return null;
                }

                frame = null;
                frameReady = false;
                requested = true;
                lock.notifyAll();

                while(running && !frameReady) {
                    lock.wait();
                }

                if(!running || !frameReady) {
                    return null;
                }

                return frame;
            }
        }
        catch(InterruptedException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void stop() {
        synchronized(lock) {
            running = false;
            lock.notifyAll();
        }
    }

    public Surface awaitSurface() {
        synchronized(lock) {
            while(running && !ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return !running || !ready || encoder == null?null: encoder.getSurface();
        }
    }

    public void run() {
        try {
            encoder = new BaseRenderer(width, height);
            encoder.setBitmapOutputEnabled(true);
            encoder.configure(bitRate, frameRate, settings);
        }
        catch(Exception e) {
            if(encoder != null) {
                encoder.release();
                encoder = null;
            }
        }

        // ready is set even when setup failed so waiters do not block forever; they then see a
        // null encoder and return null.
        synchronized(lock) {
            ready = true;
            lock.notifyAll();
        }

        if(encoder == null) {
            return;
        }
        else {
            try {
                while (running) {
                    synchronized (lock) {
                        while (running && !requested) {
                            lock.wait();
                        }
                        // Woken by stop rather than by a request; continue re-checks running and
                        // leaves the loop.
                        if (!running || !requested) {
                            continue;
                        }

                        try {
                            frame = encoder.getFrame();
                        } catch (RuntimeException ex) {
                            frame = null;
                        }

                        // Set even when getFrame threw, so the waiting caller gets a null frame
                        // instead of waiting on.
                        frameReady = true;
                        lock.notifyAll();

                        // The next frame is drawn only after another awaitFrame call raises this
                        // flag again.
                        requested = false;
                    }
                }
            }
            catch(InterruptedException ignored) {
            }

            // Reached after stop or an interrupt; the renderer is released on this thread.
            encoder.release();
        }
    }
}
