/*
 * Moves captured bitmaps from a producer to a GIF writer on a worker thread. addFrame queues
 * frames under the frames lock and wakes run, which takes them oldest first, stores a scaled
 * thumbnail of each on the recorder and passes the frame to the writer. Clearing running stops new
 * frames, but run still drains the queue before leaving. On exit it finishes the recorder's
 * encoder and marks it stopped. It keeps the file and sends message 5 only when droppedFrames
 * exceeds two; that count rises once per dequeued frame. Otherwise it deletes the file and sends
 * message 6.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gif.quant.GifEncodeException;
import com.talrario.screen.recorder.main.gif.quant.GifEncoder;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.util.LinkedList;

class GifEncoderThread implements Runnable {
    final GifRecorder2 recorder;
    GifEncoder frameWriter;
    final LinkedList<Bitmap> frames;
    /**
     * Volatile because addFrame and run also read it outside the lock.
     */
    volatile boolean running;

    GifEncoderThread(GifRecorder2 recorder, GifEncoder gifEncoder) {
        this.recorder = recorder;
        this.frames = new LinkedList<>();
        this.frameWriter = gifEncoder;
        this.running = true;
    }

    /**
     * Frames that arrive after stop or trimAndStop are neither counted in recordedFrames nor
     * queued.
     */
    void addFrame(Bitmap bitmap) {
        if (this.running) {
            this.recorder.recordedFrames++;
            synchronized (this.frames) {
                this.frames.add(bitmap);
                this.frames.notifyAll();
            }
        }
    }

    void stop() {
        this.running = false;
    }

    // Drops the newest third of the queued frames, then stops.
    void trimAndStop() {
        synchronized (this.frames) {
            // Keeps two thirds, rounded down: 5 queued frames keep 3, and a single frame keeps 0.
            int size = (this.frames.size() * 2) / 3;
            while (this.frames.size() > size) {
                this.frames.removeLast();
            }
            // Cleared under the same lock, so run sees the trimmed queue and the stop together.
            this.running = false;
        }
    }

    @Override
    public void run() {
        while (true) {
            Bitmap frame;
            synchronized (this.frames) {
                if (this.frames.size() == 0) {
                    if (!this.running) {
                        break;
                    }
                    try {
                        // stop does not notify, so the 100 ms timeout is what lets an idle loop
                        // notice the stop.
                        this.frames.wait(100);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                Logger.info("GifRecorder", "addFrame:" + this.frames.size());
                // The frame is removed inside the lock, while scaling and encoding happen outside
                // it, so addFrame is not blocked during the slow work.
                frame = this.frames.removeFirst();
            }
            int dimensionPixelSize = RecorderApplication.getAppContext().getResources().getDimensionPixelSize(R.dimen.durec_cn_icon_size);
            this.recorder.lastBitmap = Bitmap.createScaledBitmap(frame, dimensionPixelSize, dimensionPixelSize, false);
            this.recorder.droppedFrames++;
            // Once stopped, each frame still draining sends message 4.
            if (!this.running) {
                this.recorder.uiHandler.sendEmptyMessage(4);
            }
            try {
                this.frameWriter.addFrame(frame);
            } catch (GifEncodeException e) {
                // A frame that fails to encode is logged and skipped, and the loop goes on.
                Logger.info("GifRecorder", "" + e);
            }
        }
        this.recorder.encoder.finish();
        this.recorder.stopped = true;
        if (this.recorder.droppedFrames > 2) {
            this.recorder.uiHandler.sendEmptyMessage(5);
            FileUtils.notifyMediaScan(this.recorder.outputPath);
        } else {
            new File(this.recorder.outputPath).delete();
            this.recorder.uiHandler.sendEmptyMessage(6);
        }
        this.recorder.recordedFrames = 0;
        this.recorder.droppedFrames = 0;
        Logger.info("GifRecorder", "finish");
    }
}
