/*
 * Turns images from an ImageReader into bitmaps for a GifFrameCallback. setSurfaceConsumer creates
 * the reader, trying pixel formats in order and handing its surface to the consumer.
 * FrameAvailableListener then throttles arrivals by frameInterval and calls grabBitmap under lock.
 * close takes the same lock to release the reader. Size and handler are read only at creation, so
 * setSize and setCallback belong before setSurfaceConsumer.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.talrario.screen.recorder.utils.Logger;

import java.nio.ByteBuffer;

public class SurfaceImageReader {
    /**
     * Formats tried in order when creating the reader; configForFormat gives each one's bitmap
     * config.
     */
    private static int[] imageFormats = new int[]{1, 2, 4, 5};
    private Context context;
    private Handler handler;
    int frameInterval = 100;
    private int requestedHeight = -1;
    private int requestedWidth = -1;
    ImageReader reader;
    /**
     * Rows that grabBitmap cuts from the top of each frame.
     */
    private int rotationOffset;
    private SurfaceConsumer surfaceConsumer;

    GifFrameCallback frameCallback;
    /**
     * 0 means no frame has arrived since the last setFrameInterval, so the listener starts the
     * schedule at the current time.
     */
    long lastCallbackTime;
    final Object lock = new Object();

    private ImageReader.OnImageAvailableListener listener = new FrameAvailableListener(this);
    /**
     * Index into imageFormats of the format the reader was created with, and the first one tried
     * on the next creation.
     */
    private int formatIndex = 0;

    public SurfaceImageReader(Context context) {
        this.context = context;
    }

    private void releaseReader() {
        if (this.reader != null) {
            this.reader.close();
            this.reader = null;
        }
    }

    public void setFrameInterval(int interval) {
        this.frameInterval = interval;
        // Resetting keeps the new interval from being measured from a time set under the old one.
        this.lastCallbackTime = 0;
    }

    public void setSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (width != this.requestedWidth || height != this.requestedHeight) {
                this.requestedWidth = width;
                this.requestedHeight = height;
            }
        }
    }

    public void setCallback(GifFrameCallback frameCallback, Handler handler) {
        this.frameCallback = frameCallback;
        // The callback is read on every frame, but the handler only when the reader is created.
        this.handler = handler;
    }

    private static Bitmap.Config configForFormat(int format) {
        Bitmap.Config config = null;
        switch (format) {
            case 1:
                config = Bitmap.Config.ARGB_8888;
                break;
            case 2:
                config = Bitmap.Config.ARGB_8888;
                break;
            case 4:
                config = Bitmap.Config.RGB_565;
                break;
            case 5:
                config = Bitmap.Config.ARGB_8888;
                break;
        }
        return config;
    }

    // Swaps the red and blue channels of the bitmap in place.
    private static void applySepiaFilter(Bitmap bitmap) {
        // Drawing a bitmap onto a canvas over itself needs a mutable bitmap, which grabBitmap
        // ensures before calling.
        ColorMatrix colorMatrix = new ColorMatrix(new float[]{0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixColorFilter);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        canvas.save();
    }

    /**
     * Returns null when there is no reader, no config for the format or no pending image.
     */
    final Bitmap grabBitmap() {
        Bitmap bitmap = null;
        if (this.reader != null) {
            long begin = System.currentTimeMillis();
            if (this.formatIndex >= imageFormats.length) {
                Logger.info("SurfaceImageReader", "mImageFormatIndex is not exist");
            } else {
                int imageFormat = imageFormats[this.formatIndex];
                Bitmap.Config bitmapConfig = configForFormat(imageFormat);
                if (bitmapConfig == null) {
                    Logger.info("SurfaceImageReader", "getBitmapConfig return null.");
                } else {
                    Image image = this.reader.acquireLatestImage();
                    if (image != null) {
                        int imageWidth = image.getWidth();
                        int imageHeight = image.getHeight();
                        Image.Plane[] planes = image.getPlanes();
                        ByteBuffer buffer = planes[0].getBuffer();
                        int pixelStride = planes[0].getPixelStride();
                        int rowStride = planes[0].getRowStride();
                        // Rows may be padded past the image width, so the bitmap first takes
                        // rowStride/pixelStride columns to match the buffer: width 1080, pixel
                        // stride 4 and row stride 4352 give 1088 columns.
                        Bitmap paddedBitmap = Bitmap.createBitmap(rowStride / pixelStride, imageHeight, bitmapConfig);
                        paddedBitmap.copyPixelsFromBuffer(buffer);
                        image.close();
                        // Padding or an offset needs a cropped copy of imageWidth columns; offset
                        // 24 on 1920 rows keeps rows 24 to 1919, 1896 in all.
                        if (imageWidth * pixelStride != rowStride || this.rotationOffset > 0) {
                            bitmap = Bitmap.createBitmap(paddedBitmap, 0, this.rotationOffset, imageWidth, imageHeight - this.rotationOffset);
                        } else {
                            bitmap = paddedBitmap;
                        }
                        if (!(bitmap == paddedBitmap || paddedBitmap.isRecycled())) {
                            paddedBitmap.recycle();
                        }
                        if (imageFormat == 2) {
                            bitmap.setHasAlpha(false);
                        } else if (imageFormat == 5) {
                            // A crop can be immutable, so it is copied as mutable before the
                            // in-place color filter.
                            if (!bitmap.isMutable()) {
                                Bitmap cropped = bitmap;
                                bitmap = cropped.copy(bitmapConfig, true);
                                cropped.recycle();
                            }
                            applySepiaFilter(bitmap);
                        }
                        Logger.info("SurfaceImageReader", "cost " + (System.currentTimeMillis() - begin) + "ms");
                    } else {
                        Logger.info("SurfaceImageReader", "image reader is null.");
                    }
                }
            }
        } else {
            Logger.info("SurfaceImageReader", "image reader is null.");
        }
        return bitmap;
    }

    public void close() {
        synchronized (this.lock) {
            releaseReader();
        }
    }

    public void setSurfaceConsumer(SurfaceConsumer consumer) {
        this.surfaceConsumer = consumer;
        tryCreateReader();
    }

    private void tryCreateReader() {
        // Resumes at formatIndex. An UnsupportedOperationException moves on to the next format,
        // and any other exception stops the search. If every format fails, the reader stays null.
        for (int i = this.formatIndex; i < imageFormats.length; i++) {
            try {
                createReader(imageFormats[i]);
                this.formatIndex = i;
                return;
            } catch (UnsupportedOperationException e) {
                Logger.info("SurfaceImageReader", "UnsupportedOperationException, try next" + e);
            } catch (Exception e) {
                Logger.info("SurfaceImageReader", "Exception, exit" + e);
                return;
            }
        }
    }

    private void createReader(int format) {
        // An existing reader is kept, so a repeat call neither recreates it nor notifies the
        // consumer again.
        if (this.reader == null) {
            try {
                int width = this.requestedWidth;
                int height = this.requestedHeight;
                if (width <= 0 || height <= 0) {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
                    width = metrics.widthPixels;
                    height = metrics.heightPixels;
                }
                // At most 2 images can be held at once, which is why skipped images are drained.
                this.reader = ImageReader.newInstance(width, height, format, 2);
                this.reader.setOnImageAvailableListener(this.listener, this.handler);
                if (this.surfaceConsumer != null) {
                    this.surfaceConsumer.onSurfaceReady(this.reader.getSurface());
                }
            } catch (SecurityException e) {
                Logger.error("SurfaceImageReader", e.getMessage());
                // The reader is released before rethrowing so a failed attempt leaves none half
                // set up.
                close();
                throw e;
            } catch (Exception e) {
                Logger.error("SurfaceImageReader", "Invalid image format " + format);
                close();
                // Rewrapping lets tryCreateReader try the next format, while a SecurityException
                // is rethrown as it is and ends the search.
                throw new UnsupportedOperationException("Invalid image format " + format);
            }
        }
    }

    public void setRotationOffset(int offset) {
        this.rotationOffset = offset;
    }
}
