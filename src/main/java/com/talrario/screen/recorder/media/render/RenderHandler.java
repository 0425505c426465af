/*
 * Does ImageProcessor2's encoder work on its own looper thread, chosen by message code. Code 0
 * builds the encoder and sets initialized under the processor's monitor. Code 1 draws the bitmap
 * as a run of timed frames, then ends the stream. Code 2 releases the encoder and sets stopped.
 * Messages run one at a time, so a release posted during rendering runs only after the loop ends.
 */
package com.talrario.screen.recorder.media.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RenderHandler extends Handler {

    final ImageProcessor2 processor;

    RenderHandler(ImageProcessor2 processor, Looper loop) {
        super(loop);
        this.processor = processor;
    }

    // 0: set up the encoder, 1: render the bitmap frames, 2: release the encoder
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (processor.startEncoder()) {
                    processor.stopped = false;
                }
                synchronized (processor) {
                    processor.initialized = true;
                    processor.notifyAll();
                }
                break;
            case 1:
                boolean last = msg.arg1 == 1;
                // Frame spacing in microseconds, e.g. 1000000 / 25 = 40000; startEncoder has made
                // frameRate positive.
                long delta = 1000000 / processor.frameRate;
                // At 90 or 270 degrees the renderer's frame has width and height swapped, as in
                // startEncoder, and the picture fills it so.
                boolean reverse = processor.settings.rotation == 90 || processor.settings.rotation == 270;
                Rect rect = new Rect(0, 0, reverse ? processor.settings.height : processor.settings.width,
                        reverse ? processor.settings.width : processor.settings.height);
                // t steps 0, 40000, 80000 and so on. With duration 2000000 at 25 fps, the frame at
                // t = 2000000 is still drawn, then t becomes 2040000 and the loop stops: 51
                // frames. With arg1 1 no frame is drawn.
                long t = 0;
                while (!last) {
                    // Frame time in microseconds, offset by pausedUs; setPresentationTime below
                    // gets it in nanoseconds.
                    long time = processor.accumulateTime(t);

                    try {
                        if (processor.renderer != null && processor.muxer != null) {
                            // Each frame is cleared to black, then the whole bitmap is scaled into
                            // rect, since the source rect is null.
                            Canvas canvas = processor.surface.lockCanvas(null);
                            canvas.drawColor(Color.BLACK);
                            canvas.drawBitmap(processor.bitmap, null, rect, null);
                            processor.surface.unlockCanvasAndPost(canvas);
                            // After the canvas is posted, the renderer updates and renders at this
                            // time, the muxer takes the time and swaps, and then the encoder is
                            // told a frame is ready.
                            processor.renderer.updateFrame();
                            processor.renderer.render(time);
                            processor.muxer.setPresentationTime(time * 1000);
                            processor.muxer.swapBuffers();
                            processor.encoder.signalFrameAvailable();
                            t += delta;
                            if(t > processor.duration){
                                last = true;
                            }
                        } else {
                            last = true;
                        }
                    } catch (Exception e) {
                        // Any exception is reported and ends the loop; end of stream is still
                        // signalled below.
                        processor.notifyError(e);
                        last = true;
                    }
                }
                // Runs after every code 1, even when no frame was drawn.
                processor.encoder.signalEndOfStream();
                break;
            case 2:
                // A second code 2 does nothing until a successful code 0 clears stopped again.
                if (!processor.stopped) {
                    processor.releaseEncoder();
                        synchronized (processor) {
                            processor.stopped = true;
                            processor.notifyAll();
                        }
                }
                break;
        }
    }
}
