/*
 * Takes single screenshots from a MediaProjection by mirroring the display into an ImageReader
 * through a virtual display. It turns the latest image into a Bitmap, a raw FrameBuffer or an
 * image file. startCapture must run first to build the reader, its handler thread and the virtual
 * display, and release tears all three down. The acquire methods wait on frameLock for imageReady
 * before reading a frame. Screenshot requests run a CaptureTask on a new thread, and results are
 * posted through CallbackRunnable on the caller's looper, or on the main looper when the caller
 * has none.
 */
package com.talrario.screen.recorder.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ScreenShotter {
    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;
    private Context context;
    private int densityDpi;
    private Handler handler;
    /**
     * Non-positive values make startCapture use the display's real size instead.
     */
    private int customWidth = -1;
    private int customHeight = -1;
    /**
     * Reset to false by each startCapture and read under frameLock by the acquire methods; the
     * image-available listener is given this instance.
     */
    boolean imageReady = false;
    final Object frameLock = new Object();
    /**
     * Index into imageFormats. It picks the Bitmap config and post-processing in acquireBitmap and
     * the value stored by acquireFrame; an index past the end makes both return null.
     */
    int formatIndex = 0;

    // image reader pixel formats, selected by formatIndex
    static int[] imageFormats = {1, 2, 4, 5};

    public ScreenShotter(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        // Read once here and reused for every virtual display.
        this.densityDpi = metrics.densityDpi;
    }

    /**
     * Releases any earlier reader, display and handler thread first, so each call starts with a
     * fresh set. The format goes straight to ImageReader.newInstance.
     */
    synchronized void startCapture(int format, MediaProjection projection) {
        int width;
        int height;
        try {
            release();
            width = this.customWidth;
            height = this.customHeight;
            if (width <= 0 || height <= 0) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealMetrics(metrics);
                width = metrics.widthPixels;
                height = metrics.heightPixels;
            }
            // Image-available callbacks run on this dedicated thread; release quits its looper.
            HandlerThread handlerThread = new HandlerThread("image reader");
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper());
            this.imageReady = false;
            // Holds up to 2 images; acquireLatestImage in the acquire methods skips older ones.
            this.imageReader = ImageReader.newInstance(width, height, format, 2);
            this.imageReader.setOnImageAvailableListener(this.imageListener, this.handler);
            // With a null projection the reader exists but has no display feeding it, so the
            // acquire methods wait their 200 ms and return null.
            if (projection != null) {
                if (this.virtualDisplay != null) {
                    this.virtualDisplay.release();
                }
                this.virtualDisplay = projection.createVirtualDisplay("DuScreenShot", width, height,
                        this.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        this.imageReader.getSurface(), null, null);
            }
        } catch (SecurityException e) {
            // A SecurityException is rethrown unchanged after cleanup; every other failure is
            // reported as an invalid image format.
            Logger.error("dsst", e.getMessage());
            release();
            throw e;
        } catch (Exception e2) {
            Logger.error("dsst", "Invalid image format " + format);
            release();
            throw new UnsupportedOperationException("Invalid image format " + format);
        }
    }

    private synchronized void releaseVirtualDisplay() {
        if (this.virtualDisplay != null) {
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
    }

    public synchronized void requestScreenshot(MediaProjection mediaProjection, ValueCallback valueCallback) {
        requestScreenshotOn(mediaProjection, valueCallback, null);
    }

    /**
     * Passes SourceType.BITMAP with no file path; a null handler is resolved to the caller's
     * looper.
     */
    public synchronized void requestScreenshotOn(MediaProjection mediaProjection, ValueCallback valueCallback, Handler handler) {
        startScreenshot(SourceType.BITMAP, null, mediaProjection, valueCallback, handler);
    }

    private synchronized void startScreenshot(SourceType sourceType, String filePath, MediaProjection mediaProjection, ValueCallback valueCallback, Handler handler) {
        Handler resolveHandler = resolveHandler(handler);
        // Without a projection, the callback gets null at once through the handler and no thread
        // is started.
        if (mediaProjection == null) {
            postResult(resolveHandler, valueCallback, null);
        } else {
            new Thread(new CaptureTask(this, mediaProjection, sourceType, filePath, resolveHandler, valueCallback)).start();
        }
    }

    /**
     * Does nothing when either the handler or the callback is null.
     */
    static void postResult(Handler handler, ValueCallback callback, Object value) {
        if (handler != null && callback != null) {
            handler.post(new CallbackRunnable(callback, value));
        }
    }

    /**
     * Prefers the calling thread's looper and falls back to the main looper for threads without
     * one.
     */
    private static Handler resolveHandler(Handler handler) {
        if (handler == null) {
            Looper myLooper = Looper.myLooper();
            if (myLooper != null) {
                handler = new Handler(myLooper);
            } else {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        return handler;
    }

    /**
     * Returns null for any value outside imageFormats, which makes acquireBitmap return null.
     */
    private static Bitmap.Config toBitmapConfig(int pixelFormat) {
        switch (pixelFormat) {
            case 1:
                return Bitmap.Config.ARGB_8888;
            case 2:
                return Bitmap.Config.ARGB_8888;
            case 4:
                return Bitmap.Config.RGB_565;
            case 5:
                return Bitmap.Config.ARGB_8888;
            default:
                return null;
        }
    }

    /**
     * Draws the bitmap onto itself through a color matrix whose first row takes blue into red and
     * third row takes red into blue, keeping green and alpha. The bitmap must be mutable.
     */
    private static void swapRedBlue(Bitmap bitmap) {
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.save();
    }

    /**
     * Waits up to 200 ms on frameLock when no image is ready; an interrupt ends the wait early and
     * is otherwise ignored. Returns null when there is no reader, no frame arrives in time,
     * formatIndex is out of range or no image is available.
     */
    final synchronized Bitmap acquireBitmap() {
        Bitmap bitmap = null;
        if (this.imageReader != null) {
            long currentTimeMillis = System.currentTimeMillis();
            synchronized (this.frameLock) {
                if (!this.imageReady) {
                    try {
                        this.frameLock.wait(200);
                    } catch (InterruptedException e) {
                    }
                    if (!this.imageReady) {
                        return null;
                    }
                }
            }
            if (this.formatIndex < imageFormats.length) {
                int i = imageFormats[this.formatIndex];
                Bitmap.Config bitmapConfig = toBitmapConfig(i);
                if (bitmapConfig != null) {
                    Image acquireLatestImage = this.imageReader.acquireLatestImage();
                    if (acquireLatestImage != null) {
                        int width = acquireLatestImage.getWidth();
                        int height = acquireLatestImage.getHeight();
                        Image.Plane[] planes = acquireLatestImage.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // The bitmap is as wide as the padded row, so copyPixelsFromBuffer takes
                        // the whole buffer, and it is cropped afterwards. Example: width 1080,
                        // pixelStride 4 and rowStride 4352 give a 1088-wide bitmap, cropped to
                        // 1080.
                        bitmap = Bitmap.createBitmap(rowStride / pixelStride, height, bitmapConfig);
                        bitmap.copyPixelsFromBuffer(buffer);
                        if (width * pixelStride != rowStride) {
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height);
                        }
                        if (i == 2) {
                            bitmap.setHasAlpha(false);
                        } else if (i == 5) {
                            // Cropping can return an immutable bitmap, and swapRedBlue draws into
                            // it, so a mutable copy is made first.
                            if (!bitmap.isMutable()) {
                                bitmap = bitmap.copy(bitmapConfig, true);
                            }
                            swapRedBlue(bitmap);
                        }
                        // The Image is closed only after its pixels are copied into the bitmap.
                        acquireLatestImage.close();
                        long currentTimeMillis2 = System.currentTimeMillis();
                        Logger.log("dsst", "cost " + (currentTimeMillis2 - currentTimeMillis) + "ms");
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Has the same wait and null cases as acquireBitmap, but returns the plane's bytes without
     * building a Bitmap.
     */
    final synchronized FrameBuffer acquireFrame() {
        FrameBuffer frameBuffer = null;
        if (this.imageReader != null) {
            long currentTimeMillis = System.currentTimeMillis();
            synchronized (this.frameLock) {
                if (!this.imageReady) {
                    try {
                        this.frameLock.wait(200);
                    } catch (InterruptedException e) {
                    }
                    if (!this.imageReady) {
                        return null;
                    }
                }
            }
            if (this.formatIndex < imageFormats.length) {
                Image acquireLatestImage = this.imageReader.acquireLatestImage();
                if (acquireLatestImage != null) {
                    int width = acquireLatestImage.getWidth();
                    int height = acquireLatestImage.getHeight();
                    Image.Plane[] planes = acquireLatestImage.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // Example: width 1080, height 1920, pixelStride 4 and rowStride 4352 allocate
                    // 1080*1920*4 bytes and copy 4320 bytes from offset i*4352 for each row i.
                    if (width * pixelStride != rowStride) {
                        // copy rows without the row padding
                        byte[] rowData = new byte[buffer.capacity()];
                        buffer.get(rowData);
                        buffer = ByteBuffer.allocate(width * height * pixelStride);
                        for (int i = 0; i < height; i++) {
                            buffer.put(rowData, i * rowStride, width * pixelStride);
                        }
                        ((Buffer) buffer).clear();
                    }
                    FrameBuffer frame = new FrameBuffer();
                    // Stores the format value from imageFormats, not a byte count.
                    frame.size = imageFormats[this.formatIndex];
                    frame.width = width;
                    frame.height = height;
                    frame.buffer = buffer;
                    acquireLatestImage.close();
                    long currentTimeMillis2 = System.currentTimeMillis();
                    Logger.log("dsst", "cost " + (currentTimeMillis2 - currentTimeMillis) + "ms");
                    frameBuffer = frame;
                }
            }
        }
        return frameBuffer;
    }

    /**
     * Uses PNG for a path ending in ".png" (case-sensitive) and JPEG otherwise, at quality 100.
     * Returns the path on success, and null for an empty path, a missing bitmap or a write error.
     */
    synchronized String saveBitmap(String filePath) {
        String result = null;
        if (!TextUtils.isEmpty(filePath)) {
            Bitmap acquireBitmap = acquireBitmap();
            if (acquireBitmap != null) {
                try {
                    Bitmap.CompressFormat compressFormat;
                    if (filePath.endsWith(".png")) {
                        compressFormat = Bitmap.CompressFormat.PNG;
                    } else {
                        compressFormat = Bitmap.CompressFormat.JPEG;
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                    acquireBitmap.compress(compressFormat, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Called only after the stream is flushed and closed.
                    FileUtils.onFileSaved(filePath);
                    result = filePath;
                } catch (IOException e) {
                    Logger.error("dsst", "failed to write image content");
                }
            }
        }
        return result;
    }

    /**
     * Each step checks for null, so repeated calls do nothing further. quitSafely lets messages
     * already due run before the handler thread ends.
     */
    public synchronized void release() {
        releaseVirtualDisplay();
        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }
        if (this.handler != null) {
            this.handler.getLooper().quitSafely();
            this.handler = null;
        }
    }

    /**
     * Created with this instance and registered on each new reader in startCapture.
     */
    private ImageReader.OnImageAvailableListener imageListener = new ImageAvailableHandler(this);
}
