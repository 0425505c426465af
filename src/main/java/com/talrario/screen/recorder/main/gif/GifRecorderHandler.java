/*
 * Drives GifRecorder2 through messages on the constructing thread's looper. A stop message tears
 * down capture, worker and encoder. A self-repeating tick paces the recording, and the other codes
 * relay progress, completion and errors to the listener.
 */
package com.talrario.screen.recorder.main.gif;

import android.os.Handler;
import android.os.Message;

class GifRecorderHandler extends Handler {
    final GifRecorder2 recorder;

    GifRecorderHandler(GifRecorder2 recorder) {
        this.recorder = recorder;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Clearing pending ticks and stops first keeps the tick loop from running after
                // teardown.
                removeMessages(2);
                removeMessages(1);
                if (this.recorder.capture != null) {
                    this.recorder.capture.stop();
                }
                if (this.recorder.workerHandler != null) {
                    // quitSafely lets messages already due on the worker finish before its looper
                    // ends.
                    this.recorder.workerHandler.getLooper().quitSafely();
                }
                if (this.recorder.encodeTask != null) {
                    this.recorder.encodeTask.stop();
                }
                this.recorder.status = 1;
                if (this.recorder.listener != null) {
                    this.recorder.listener.onStop();
                    return;
                }
                return;
            case 2:
                if (this.recorder.listener != null) {
                    this.recorder.listener.onTick(this.recorder.frameIndex);
                }
                this.recorder.frameIndex++;
                long time = System.currentTimeMillis();
                // Tick n targets startTime plus n hundredths of maxDuration. With maxDuration
                // 10000, ticks fall 100 ms apart, and a late tick shortens the next wait. The 5 ms
                // floor keeps a tick that is behind from firing at once.
                int interval = (int) (this.recorder.startTime + this.recorder.frameIndex * this.recorder.maxDuration / 100 - time);
                if (interval < 5) {
                    interval = 5;
                }
                sendEmptyMessageDelayed(2, interval);
                return;
            case 4:
                if (this.recorder.listener != null) {
                    // Zero recordedFrames reports 0 instead of dividing by zero. Otherwise 30 of
                    // 40 gives 75, and 40 of 40 is capped at 99.
                    if (this.recorder.recordedFrames == 0) {
                        this.recorder.listener.onProgress(0);
                        return;
                    } else {
                        this.recorder.listener.onProgress(Math.min((this.recorder.droppedFrames * 100) / this.recorder.recordedFrames, 99));
                        return;
                    }
                }
                return;
            case 5:
                if (this.recorder.listener != null) {
                    this.recorder.listener.onFinished(this.recorder.outputPath, this.recorder.lastBitmap);
                    return;
                }
                return;
            case 6:
                if (this.recorder.listener != null) {
                    this.recorder.listener.onError(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
