/*
 * Throttles ImageReader arrivals to one bitmap per frameInterval. It grabs frames under the
 * reader's lock and drains the skipped images so the queue keeps flowing.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import com.talrario.screen.recorder.utils.Logger;

class FrameAvailableListener implements ImageReader.OnImageAvailableListener {
    final SurfaceImageReader surfaceReader;

    FrameAvailableListener(SurfaceImageReader surfaceReader) {
        this.surfaceReader = surfaceReader;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        Bitmap bitmap;
        Logger.info("SurfaceImageReader", "onImageAvailable");
        if (this.surfaceReader.lastCallbackTime == 0) {
            this.surfaceReader.lastCallbackTime = System.currentTimeMillis();
        }
        // Advancing by the interval rather than to now keeps a steady cadence: with interval 100
        // and last 1100, a frame at 1350 is grabbed and last becomes 1200, so a frame at 1360 is
        // grabbed too.
        if (System.currentTimeMillis() - this.surfaceReader.lastCallbackTime >= ((long) this.surfaceReader.frameInterval)) {
            this.surfaceReader.lastCallbackTime += (long) this.surfaceReader.frameInterval;
            try {
                synchronized (this.surfaceReader.lock) {
                    bitmap = this.surfaceReader.grabBitmap();
                }
            } catch (OutOfMemoryError e) {
                // Running out of memory ends capture through the callback instead of crashing.
                this.surfaceReader.frameCallback.onFinished();
                return;
            }
            if (this.surfaceReader.frameCallback != null && bitmap != null) {
                Logger.info("SurfaceImageReader", "onCallback");
                this.surfaceReader.frameCallback.onFrame(bitmap);
                return;
            }
            return;
        }
        // Skipped images must still be acquired and closed, or the reader's two buffers fill and
        // no more frames arrive.
        synchronized (this.surfaceReader.lock) {
            if (this.surfaceReader.reader != null) {
                Image image = this.surfaceReader.reader.acquireLatestImage();
                if (image != null) {
                    image.close();
                }
            }
        }
    }
}
