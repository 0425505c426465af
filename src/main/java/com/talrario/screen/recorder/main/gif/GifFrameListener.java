/*
 * Feeds captured bitmaps to the recorder's encode task; on the out-of-memory signal it trims and
 * stops encoding, then stops the recorder.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.utils.Logger;

class GifFrameListener implements GifFrameCallback {
    final GifRecorder2 recorder;

    GifFrameListener(GifRecorder2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        this.recorder.encodeTask.addFrame(bitmap);
    }

    @Override
    public void onFinished() {
        this.recorder.encodeTask.trimAndStop();
        this.recorder.stop();
        Logger.info("GifRecorder", "oom, stop");
    }
}
