/*
 * Runs a VideoProcessor's pipeline work on one looper thread, driven by three message codes. Code
 * 0 sets the pipeline up and then wakes any thread waiting on the owner's monitor for ready. Code
 * 1 hands a buffer to processBuffer and may end the encoder's stream. Code 2 releases the pipeline
 * and wakes waiters on stopped. One looper runs every message, so they run in the order they were
 * sent.
 */
package com.talrario.screen.recorder.media.render;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.media.util.OutputBuffer;

class EncodeHandler extends Handler {
    final VideoProcessor owner;

    EncodeHandler(VideoProcessor owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    // 0: set up the pipeline, 1: process a buffer, 2: release the pipeline
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // stopped is cleared only when setup succeeds; after a failure it keeps its old
                // value, and that value decides whether a later code 2 releases anything.
                if (owner.setupPipeline()) {
                    owner.stopped = false;
                }
                // ready is set even when setup fails, so a waiting thread never blocks forever and
                // must judge the outcome itself.
                synchronized (owner) {
                    owner.ready = true;
                    owner.notifyAll();
                }
                break;
            case 1:
                boolean last = msg.arg1 == 1;
                if (last) {
                    // A null obj means the stream ends with no final buffer. Otherwise end of
                    // stream is signalled only when processBuffer returns true for the last
                    // buffer.
                    if (msg.obj == null || owner.processBuffer((OutputBuffer) msg.obj)) {
                        owner.encoder.signalEndOfStream();
                    }
                } else {
                    owner.processBuffer((OutputBuffer) msg.obj);
                }
                break;
            case 2:
                // This guard makes a second code 2 do nothing until a successful setup clears
                // stopped again.
                if (!owner.stopped) {
                    owner.releaseResources2();

                        synchronized (owner) {
                            owner.stopped = true;
                            owner.notifyAll();
                        }
                }
                break;
        }
    }
}
