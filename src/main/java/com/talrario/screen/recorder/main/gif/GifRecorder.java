/*
 * Configures a SurfaceImageReader and starts it by handing over a GifSurfaceCallback as the
 * surface consumer, which creates the reader. Size and handler are read only when the reader is
 * created, so setSize and setCallback must come before start. Stop releases any virtual display
 * and closes the reader on a TaskRunner thread.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.hardware.display.VirtualDisplay;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

public class GifRecorder {
    Context context;
    int densityDpi;
    VirtualDisplay display;
    SurfaceImageReader imageReader;
    int requestedHeight = -1;
    int requestedWidth = -1;

    public GifRecorder(Context context) {
        this.context = context;
        this.imageReader = new SurfaceImageReader(context);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        this.densityDpi = metrics.densityDpi;
    }

    public void setCallback(GifFrameCallback callback, Handler handler) {
        this.imageReader.setCallback(callback, handler);
    }

    public void start() {
        this.imageReader.setSurfaceConsumer(new GifSurfaceCallback(this));
    }

    private void releaseDisplay() {
        if (this.display != null) {
            this.display.release();
            // Nulling the field makes a second stop skip the release.
            this.display = null;
        }
    }

    public void setSize(int width, int height) {
        this.requestedWidth = width;
        this.requestedHeight = height;
        // The value is only stored; a reader that already exists keeps its size.
        this.imageReader.setSize(width, height);
    }

    public void setFrameInterval(int interval) {
        this.imageReader.setFrameInterval(interval);
    }

    public void stop() {
        releaseDisplay();
        // Closing runs off the calling thread, and close waits on the reader's lock while a frame
        // grab is in progress.
        TaskRunner.execute(new GifStopRunnable(this));
    }

    public void setRotationOffset(int offset) {
        this.imageReader.setRotationOffset(offset);
    }
}
