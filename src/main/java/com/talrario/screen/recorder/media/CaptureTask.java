/*
 * Takes one screenshot on a worker thread. After a short pause it starts capture on the
 * ScreenShotter with the image format at the shared formatIndex, then produces a bitmap, a frame
 * buffer or a saved file according to the requested SourceType. A format that throws
 * UnsupportedOperationException is skipped by advancing formatIndex, so later tasks begin at the
 * first format that worked. The result, or null, is posted through ScreenShotter.postResult with
 * the given handler and callback.
 */
package com.talrario.screen.recorder.media;

import android.media.projection.MediaProjection;
import android.os.Handler;

class CaptureTask implements Runnable {
    final MediaProjection projection;
    final SourceType outputType;
    final String filePath;
    final Handler handler;
    final ValueCallback callback;
    final ScreenShotter controller;

    CaptureTask(ScreenShotter controller, MediaProjection projection, SourceType outputType,
                String filePath, Handler handler, ValueCallback callback) {
        this.controller = controller;
        this.projection = projection;
        this.outputType = outputType;
        this.filePath = filePath;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(300L);
        } catch (InterruptedException ignored) {
        }

        Object result = null;

        // Ends after one successful capture or once every format is tried; in that case result
        // stays null.
        while (controller.formatIndex < ScreenShotter.imageFormats.length) {
            try {
                controller.startCapture(ScreenShotter.imageFormats[controller.formatIndex], projection);
                if (outputType == SourceType.BITMAP) {
                    result = controller.acquireBitmap();
                } else if (outputType == SourceType.BUFFER) {
                    result = controller.acquireFrame();
                } else if (outputType == SourceType.FILE) {
                    result = controller.saveBitmap(filePath);
                }
            } catch (UnsupportedOperationException unsupported) {
                // this image format is not supported, try the next one
                controller.release();
                ++controller.formatIndex;
                continue;
            } catch (Exception error) {
                // Any other failure stops the search, releases the capture and posts the
                // still-null result.
                controller.release();
                ScreenShotter.postResult(handler, callback, result);
                return;
            } catch (Throwable throwable) {
                controller.release();
                throw throwable;
            }
            controller.release();
            break;
        }

        ScreenShotter.postResult(handler, callback, result);
    }
}
