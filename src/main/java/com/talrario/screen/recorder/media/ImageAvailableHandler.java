/*
 * When the ImageReader has a new image, this sets the ScreenShotter's imageReady flag and wakes
 * every thread waiting on its frameLock, all while holding that lock.
 */
package com.talrario.screen.recorder.media;

import android.media.ImageReader;

class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
    final ScreenShotter recorder;

    ImageAvailableHandler(ScreenShotter recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        synchronized (recorder.frameLock) {
            recorder.imageReady = true;
            recorder.frameLock.notifyAll();
        }
    }
}
