/*
 * Worker loop that turns decoded video frames into GIF frames. It builds an offscreen BaseRenderer
 * and hands its surface to the converter through attachSurface. It then takes OutputBuffers from
 * frameQueue, releases each one, reads the renderer's bitmap, appends it to gifWriter and reports
 * percent progress across startMs to endMs. Other threads steer it through volatile flags:
 * markInputDone lets the loop end once the queue drains, cancel stops it and cancels the writer,
 * and abortWithError marks it failed. Every path out of run goes through finishDrawing, which
 * releases resources and reports at most one outcome.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

import android.graphics.Bitmap;
import android.view.Surface;

import com.talrario.screen.recorder.main.gif.quant.GifEncodeException;
import com.talrario.screen.recorder.media.render.BaseRenderer;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

class SurfaceDrawingTask implements Runnable {

    private BaseRenderer outputSurface;
    final GifConverter owner;
    /**
     * Set by markInputDone or cancel. The loop exits once this is true and the queue is empty, so
     * frames queued before it was set still get drawn.
     */
    volatile boolean inputDone;
    private volatile boolean cancelled;
    /**
     * failed is the only flag that finishDrawing treats as an error after the loop; abortWithError
     * also sets cancelled so that the loop stops.
     */
    private volatile boolean failed;

    SurfaceDrawingTask(GifConverter converter) {
        this.owner = converter;
        this.inputDone = false;
        this.cancelled = false;
        this.failed = false;
    }

    public void markInputDone() {
        this.inputDone = true;
    }

    public void cancel() {
        // This also sets inputDone and tells the writer to cancel right away, rather than waiting
        // for the loop to notice the flag.
        this.inputDone = true;
        this.cancelled = true;
        if (owner.gifWriter != null) {
            owner.gifWriter.cancel();
        }
    }

    public void abortWithError() {
        this.failed = true;
        this.cancelled = true;
    }

    @Override
    public void run() {
        Logger.info("GifConverter", "SurfaceDrawingTask start.");
        // An empty range would make the progress division below divide by zero, so the task fails
        // before any renderer is built.
        if (owner.endMs == owner.startMs) {
            Logger.info("GifConverter", "range error");
            finishDrawing(0, true);
        } else {
            try {
                outputSurface = new BaseRenderer(owner.width, owner.height);
                outputSurface.setBitmapOutputEnabled(true);
            } catch (Exception e) {
                Logger.info("GifConverter", "init OutputSurface error");
                // outputSurface stays null if the constructor threw, so finishDrawing skips its
                // release.
                finishDrawing(0, true);
                return;
            }

            Surface surface = outputSurface.getSurface();
            if (surface == null) {
                Logger.info("GifConverter", "surface is null");
                finishDrawing(0, true);
            } else if (owner.attachSurface(surface)) {
                int generatedCount = 0;
                boolean hasGenerated = true;

                if (owner.progressListener != null) {
                    owner.progressListener.onPrepared();
                }

                do {
                    // Stops only when no more input is coming and the queue is drained; a cancel
                    // also sets inputDone but is caught by the next check.
                    if (inputDone && owner.frameQueue.size() == 0) {
                        break;
                    }

                    if (cancelled) {
                        break;
                    }

                    OutputBuffer buffer;
                    try {
                        // The 500 ms timeout makes the loop recheck inputDone and cancelled even
                        // when no buffer arrives.
                        buffer = owner.frameQueue.poll(500, TimeUnit.MILLISECONDS);
                        if (buffer == null) {
                            continue;
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop only when cancelled is set; otherwise polling
                        // simply resumes.
                        if (cancelled) {
                            break;
                        } else {
                            continue;
                        }
                    }

                    Logger.info("GifConverter", "buffer is taken");

                    // Converts microseconds to milliseconds for the progress math; for example,
                    // timeUs 3500000 gives 3500.
                    long presentationTimeMs = buffer.timeUs / 1000;
                    // The buffer is released here, before getFrame reads the renderer, and is not
                    // used again.
                    buffer.release(true);

                    // Check for cancellation again before the getFrame call
                    if (cancelled) {
                        break;
                    }

                    Bitmap bitmap = outputSurface.getFrame();
                    // A null bitmap is skipped without being counted, so generatedCount counts
                    // only frames that produced a bitmap.
                    if (bitmap == null) {
                        continue;
                    }
                    // Counted before addFrame, so a frame whose encoding throws below is still
                    // counted.
                    generatedCount++;

                    Logger.info("GifConverter", "bitmap:" + bitmap);

                    // cancelled is checked between each slow step, so a cancel takes effect before
                    // the next frame is written or progress is reported.
                    if (cancelled) {
                        break;
                    }

                    try {
                        owner.gifWriter.addFrame(bitmap);
                    } catch (GifEncodeException e) {
                        // An encoding error is logged and the loop moves on to the next buffer.
                        Logger.info("GifConverter", "" + e);
                    }

                    if (cancelled) {
                        break;
                    }

                    if (owner.progressListener != null) {
                        // Guards the division below against a zero-length range.
                        if (owner.endMs == owner.startMs) {
                            Logger.info("GifConverter", "range error");
                            break;
                        }

                        // Gives the percent of the range covered, in long arithmetic. startMs
                        // 2000, endMs 6000 and a frame at 3000 give 1000 * 100 / 4000 = 25; a
                        // frame before startMs gives a negative value.
                        owner.progressListener.onProgress(
                                (int) ((presentationTimeMs - owner.startMs) * 100 / (owner.endMs - owner.startMs)));
                    }
                } while (true);

                // Because hasGenerated starts true, this line reduces to !cancelled, and the next
                // line also requires at least one frame. For example, a cancel after 10 frames
                // leaves it false, so no final 100 is sent.
                hasGenerated &= hasGenerated && !cancelled;
                hasGenerated &= generatedCount > 0;

                if (hasGenerated && owner.progressListener != null) {
                    owner.progressListener.onProgress(100);
                }

                // Buffers left in the queue after a cancel or an early break are released before
                // the queue is cleared.
                if (owner.frameQueue.size() > 0) {
                    for (OutputBuffer buffer : owner.frameQueue) {
                        buffer.release();
                    }
                }
                owner.frameQueue.clear();

                final int finalFrameCount = generatedCount;

                // Only failed is passed as the error flag, so a plain cancel is reported as
                // canceled and an abortWithError as failed.
                finishDrawing(finalFrameCount, failed);

                Logger.info("GifConverter", "SurfaceDrawingTask end.");
            } else {
                // Reached when attachSurface returned false.
                finishDrawing(0, true);
            }
        }
    }

    /**
     * Releases the renderer if one was built, then stops the video source and finishes the writer
     * on every path. Only when a listener is set does it report one outcome, checked in this
     * order: failure, cancel, saved when at least one frame was counted, otherwise failure. Every
     * outcome other than saved deletes the output file.
     */
    private void finishDrawing(int generatedCount, boolean hasFailed) {
        Logger.info("GifConverter", "onSurfaceDrawingFinish");
        if (null != outputSurface) {
            outputSurface.release();
        }
        owner.videoSource.stop();

        owner.gifWriter.finish();

        if (owner.progressListener != null) {
            if (hasFailed) {
                FileUtils.delete(new File(owner.outputPath));
                owner.progressListener.onFailed();
            } else if (cancelled) {
                FileUtils.delete(new File(owner.outputPath));
                owner.progressListener.onCanceled();
            } else if (generatedCount > 0) {
                // Only a saved file is announced to the media scanner.
                FileUtils.notifyMediaScanner(owner.outputPath);
                owner.progressListener.onSaved();
            } else {
                FileUtils.delete(new File(owner.outputPath));
                owner.progressListener.onFailed();
            }
        }
    }
}
