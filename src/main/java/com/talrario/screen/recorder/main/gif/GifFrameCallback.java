/*
 * Receiver of a frame source's output: onFrame gets each bitmap and onFinished marks the end.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Bitmap;

public interface GifFrameCallback {
    void onFinished();

    void onFrame(Bitmap bitmap);
}
