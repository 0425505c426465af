/*
 * Produces an edited clip from a source video, either by re-encoding it or by copying its
 * compressed samples. prepare sends a message to the handler thread and blocks until ready.
 * setupPipeline reads the source format and uses needsProcessing to choose one of three paths:
 * copy everything through the extractor, re-encode up to the next key frame and copy the rest, or
 * decode every frame into an EditSurface that renders onto the encoder's input surface. Decoded
 * buffers go through processBuffer, where speed mapping and the frame-rate limit pick the frames
 * to draw, and accumulatePts keeps timestamps continuous. ProcessCallback handles encoder events
 * on a separate encoder thread.
 */
package com.talrario.screen.recorder.media.render;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.decoder.video.VideoDecoder;
import com.talrario.screen.recorder.media.encoder.video.VEncoder;
import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.compose.overlay.track.Track;
import com.talrario.screen.recorder.media.render.Muxer;
import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.extract.EncoderListener;
import com.talrario.screen.recorder.media.extract.MediaExtractorWrapper;
import com.talrario.screen.recorder.media.extract.speed.FrameChecker;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.media.report.ErrorReporter;
import com.talrario.screen.recorder.media.util.AvcProfileLevelUtil;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.OutputBuffer;
import com.talrario.screen.recorder.utils.Size;

import java.io.File;
import java.nio.ByteBuffer;

public class VideoProcessor extends BaseProcessor {

    private String srcPath;

    /**
     * Output settings and time range. startUs and endUs are rewritten during setup to the clamped
     * or key-frame-aligned range actually used.
     */
    ImageProcessor params;

    private DecorationList overlayFilter;

    private CropFilter cropFilter;

    private Track effectFilter;

    MediaFormat sourceFormat;

    /**
     * prepare clears this flag and waits on this object's monitor until it becomes true.
     */
    boolean ready = false;

    EncodeHandler handler;

    VideoDecoder decoder;

    VEncoder encoder;

    /**
     * Non-null when compressed samples are copied instead of re-encoded, either for the whole clip
     * or for the part after the next key frame.
     */
    MediaExtractorWrapper extractor;

    FrameChecker frameChecker;

    private EditSurface editSurface;

    private Muxer renderer;

    private FrameRateLimiter frameRateLimiter;

    private HandlerThread encoderThread;

    private int width;
    private int height;
    private String mimeType;
    private int srcProfile;
    private int srcLevel;

    /**
     * started gates buffer handling in ProcessCallback; stopped is what releaseResources waits
     * for.
     */
    boolean started = false;
    boolean stopped = false;
    /**
     * Output-timeline offset and the last source pts seen, both used by accumulatePts.
     */
    private long accumulatedUs = 0;
    private long lastUs = -1;
    private CodecCallback decoderListener = new SampleListener(this);
    private MuxerEventListener encoderListener = new ProcessCallback(this);
    private EncoderListener extractorListener = new SourceEncoderListener(this);
    /**
     * Pixels of the end-of-stream frame, kept for captureFrame.
     */
    private ByteBuffer pixelBuffer;

    public VideoProcessor(String srcPath, ImageProcessor params, DecorationList overlayFilter, CropFilter cropFilter) {
        this.srcPath = srcPath;
        this.params = params;
        this.overlayFilter = overlayFilter;
        this.cropFilter = cropFilter;
        if (this.params.filter != null) {
            effectFilter = new Track(this.params.filter);
        }
        HandlerThread thread = new HandlerThread("VideoProcessor");
        thread.start();
        handler = new EncodeHandler(this, thread.getLooper());
    }

    @Override
    protected boolean isAudio() {
        return false;
    }

    private boolean prepare() {
        boolean ret = false;
        // Any earlier pipeline is torn down first. Message 0 is then sent to the handler and this
        // thread blocks until ready is true; an interrupt ends the wait early.
        if (!TextUtils.isEmpty(srcPath) && new File(srcPath).exists() && params != null) {
            releaseResources();
            params.startUs = Math.max(params.startUs, 0L);
            ready = false;
            handler.sendEmptyMessage(0);
            synchronized (this) {
                try {
                    while (!ready) {
                        wait();
                    }
                } catch (InterruptedException ignored) {
                }
            }
            // && binds tighter than ||, so setup succeeds with a decoder and encoder pair, or with
            // an extractor alone for stream copying.
            if (decoder != null && encoder != null || extractor != null) {
                ret = true;
            }
        }
        return ret;
    }

    final boolean setupPipeline() {
        boolean ret = true;
        long end = params.endUs;
        extractor = new MediaExtractorWrapper(srcPath, false);
        MediaFormat format = extractor.prepare();
        sourceFormat = format;
        if (format != null) {

            boolean needProcess;
            frameChecker = new FrameChecker(params.effects);
            frameRateLimiter = new FrameRateLimiter(params.frameRate);
            width = format.getInteger(MediaFormat.KEY_WIDTH);
            height = format.getInteger(MediaFormat.KEY_HEIGHT);
            mimeType = format.getString(MediaFormat.KEY_MIME);
            if (format.containsKey("csd-0")) {
                int[] profileAndLevel = AvcProfileLevelUtil.parseProfileLevel(format.getByteBuffer("csd-0"));
                srcProfile = profileAndLevel[0];
                srcLevel = profileAndLevel[1];
            } else {
                srcProfile = -1;
                srcLevel = -1;
            }

            Logger.debug("vpsr", "mSrcProfile:" + srcProfile
                    + " mSrcLevel:" + srcLevel);

            long duration = MediaFormatUtil.getLong(format, "durationUs", 0L);
            params.startUs = Math.max(params.startUs, 0L);
            // A negative endUs means the full duration; any other value is capped at the duration.
            params.endUs = params.endUs >= 0 ? Math.min(duration, params.endUs) : duration;
            needProcess = needsProcessing();
            Logger.debug("vpsr", "This video need" + (needProcess ? " " : " not ") + "process");
            if (!needsProcessing()) {
                extractor.setListener(extractorListener);
                long requestedStartUs = params.startUs;
                // Copying must start at a key frame. If the closest one is within 0.5 s of the
                // requested start, the clip simply starts there and only the extractor is used.
                long resultStart = extractor.seekTo(requestedStartUs, params.endUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                if (Math.abs(resultStart - requestedStartUs) <= 500000) {
                    params.startUs = resultStart;
                    return ret;
                } else {
                    Logger.debug("vpsr", "need precise seek");
                    // Otherwise the next key frame decides. Inside the range, the decoder
                    // re-encodes only up to it and the extractor copies from there. At or before
                    // the requested start, the whole range is re-encoded. Past the end, the
                    // extractor is kept and the decoder runs to the end.
                    resultStart = extractor.seekTo(requestedStartUs, params.endUs, MediaExtractor.SEEK_TO_NEXT_SYNC);
                    long newEnd = params.endUs;
                    if (resultStart > requestedStartUs && resultStart < params.endUs) {
                        // re-encode only up to the next key frame, then copy the rest
                        end = resultStart;
                    } else if (resultStart <= requestedStartUs) {
                        needProcess = true;
                        end = newEnd;
                    } else {
                        end = newEnd;
                    }
                }
            }
            // Full re-encoding needs no extractor.
            if (needProcess) {
                extractor.setListener(null);
                extractor.stop();
                extractor = null;
            }

            encoder = new VEncoder(params.width, params.height,
                    params.bitRate, params.frameRate,
                    params.profile, params.level
            );

            // The encoder thread is created once and reused by later setups, and encoder
            // callbacks, including ProcessCallback, run on it.
            if (encoderThread == null) {
                encoderThread = new HandlerThread("VideoProcessorEnc");
                encoderThread.start();
            }
            encoder.setListener(encoderListener, new Handler(encoderThread.getLooper()));
            try {
                if (encoder.prepare()) {
                    renderer = new Muxer(encoder.getInputSurface());
                    renderer.makeCurrent();

                    decoder = new VideoDecoder();
                    decoder.setDataSource(srcPath);
                    int rotation = MediaFormatUtil.getInt(format, MediaFormat.KEY_ROTATION, 0);
                    // Rotation metadata of 90 or 270 swaps the source width and height given as
                    // the frame size. params.rotation is applied separately by EditSurface.
                    boolean flip = rotation == 90 || rotation == 270;
                    Size size = encoder.getSize();
                    editSurface = new EditSurface(size.getWidth(), size.getHeight(),
                            flip ? height : width, flip ? width : height
                    );
                    editSurface.setOverlay(overlayFilter);
                    editSurface.setCrop(cropFilter);
                    editSurface.setEffect(effectFilter);
                    editSurface.setScaleMode(params.scaleMode);
                    editSurface.setRotation(params.rotation);
                    editSurface.setCropRect(params.cropRect, params.cropInside);
                    decoder.setSurface(editSurface.getSurface());
                    decoder.setCallback(decoderListener);

                    if (decoder.prepare()) {
                        // Decoding covers startUs up to end, where end is the next key frame when
                        // the rest is copied.
                        decoder.setRange(params.startUs, end);
                        return ret;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On any setup failure the codecs are dropped. If an extractor remains, the job falls
            // back to copying from the key frame closest to the start; otherwise setup fails.
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            if (encoder != null) {
                encoder.release();
                encoder = null;
            }

            if (extractor != null) {
                params.startUs = extractor.seekTo(params.startUs, params.endUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
            } else {
                ret = false;
            }
        } else {
            extractor.stop();
            extractor = null;
            ret = false;
        }
        return ret;
    }

    /**
     * Stops the codecs and the extractor and releases the renderer and surface; only renderer and
     * editSurface are cleared.
     */
    final void releaseResources2() {
        if (decoder != null) {
            decoder.release();
        }
        if (encoder != null) {
            encoder.release();
        }
        if (extractor != null) {
            extractor.stop();
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (editSurface != null) {
            editSurface.destroy();
            editSurface = null;
        }
    }

    public boolean start() {
        boolean ret = true;
        // With both codecs, decoding drives encoding, and any extractor is started later by
        // ProcessCallback.onFinish. Without them, the extractor copies the whole range now.
        if (prepare()) {
            if (encoder != null && decoder != null) {
                encoder.start();
                decoder.start();
            } else {
                extractor.start();
            }
            started = true;
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void releaseResources() {
        // Clearing started first makes ProcessCallback release further buffers. Message 2 then
        // goes to the handler, and this thread blocks until stopped becomes true.
        started = false;
        handler.sendEmptyMessage(2);
        synchronized (this) {
            try {
                while (!stopped) {
                    wait();
                }
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public void release() {
        // Quits the encoder thread and the handler thread after the base release. With quitSafely,
        // messages already due still run.
        super.release();
        if (encoderThread != null) {
            encoderThread.quitSafely();
            encoderThread = null;
        }
        handler.getLooper().quitSafely();
    }

    public ImageProcessor getParams() {
        return params;
    }

    @Override
    protected boolean notifyStopped() {
        // Tears the pipeline down before the base class reports the stop.
        releaseResources();
        return super.notifyStopped();
    }

    private boolean needsProcessing() {
        // The range is on the output timeline: it starts at accumulatedUs and spans the clip
        // length, and the overlays and crop filter are checked against it.
        Pair<Long, Long> range = new Pair<>(accumulatedUs, accumulatedUs + params.endUs - params.startUs);

        Logger.debug("vpsr", "needToProcess:<" + width + ", " + params.width + ">, <" + height
                + " " + params.height + ">, <" + mimeType + ">, <" + srcProfile + " "
                + params.profile + ">, <" + srcLevel + " " + params.level + ">, <" + params.rotation
                + ">, <need rebuild fr:" + frameChecker.needsRebuild(range.first, range.second)
                + ">");

        // Any difference from the output settings, any edit touching the range, or a non-AVC
        // source forces re-encoding. Only a matching AVC stream with no active edits is copied.
        return width != params.width || height != params.height
                || !TextUtils.equals(mimeType, MediaFormat.MIMETYPE_VIDEO_AVC)
                || srcProfile != params.profile
                || !AvcProfileLevelUtil.isSameProfileGroup(srcLevel, params.level)
                || params.rotation != 0
                || (params.cropRect != null && params.cropRect.width() > 0
                && params.cropRect.height() > 0)
                || (overlayFilter != null && overlayFilter.containsRange(range))
                || (cropFilter != null && cropFilter.containsRange(range))
                || (frameChecker.needsRebuild(params.startUs, params.endUs))
                || effectFilter != null && effectFilter.isActive();
    }

    /**
     * Example: after seek(5000000), pts 1000000 returns 5000000 and pts 1033333 returns 5033333. A
     * pts below lastUs returns the current value unchanged.
     */
    synchronized long accumulatePts(long pts) {
        if (pts >= lastUs) {
            if (lastUs >= 0) {
                accumulatedUs += (pts - lastUs);
            }
            lastUs = pts;
        }
        return accumulatedUs;
    }

    @Override
    public synchronized void seek(long ms) {
        if (!started) {
            accumulatedUs = ms;
        }
    }

    boolean processBuffer(OutputBuffer outputBuffer) {
        boolean ret = true;
        // Empty buffers are released with false and nothing is drawn.
        if (outputBuffer.info.size <= 0) {
            outputBuffer.release(false);
        } else {
            boolean isEOS = (outputBuffer.info.flags
                    & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;

            // frameChecker maps the source time onto the edited timeline and gives its rate there.
            // When rateAt gives 1 or less every frame is kept; above that, frames over the
            // frame-rate limit are dropped, except the end-of-stream frame.
            long pts = frameChecker.mapTime(outputBuffer.timeUs);
            float timePerFrame = frameChecker.rateAt(outputBuffer.timeUs);
            if (timePerFrame <= 1f || !frameRateLimiter.shouldDrop(pts) || isEOS) {
                frameRateLimiter.recordFrame(pts);
                pts = accumulatePts(pts);
                outputBuffer.release(true);
                try {
                    if (editSurface != null && renderer != null) {
                        // Draws the frame at the output pts and keeps the pixels of the
                        // end-of-stream frame. It then stamps the frame in nanoseconds (pts *
                        // 1000) and swaps it into the encoder's input surface.
                        editSurface.updateFrame();
                        editSurface.render(pts);
                        if (isEOS) {
                            pixelBuffer = editSurface.readPixels();
                        }
                        renderer.setPresentationTime(pts * 1000);
                        renderer.swapBuffers();
                        encoder.signalFrameAvailable();
                    }
                } catch (Exception e) {
                    // A render failure is reported and returns false; every other path returns
                    // true.
                    ErrorReporter.report("edit error", e);
                    notifyError(e);
                    ret = false;
                }
            } else {
                outputBuffer.release(false);
            }
        }
        return ret;
    }

    public Bitmap captureFrame() {
        Bitmap result = null;
        // Returns null until an end-of-stream frame has been read. The bitmap uses the encoder's
        // output size, the size EditSurface renders at.
        if (encoder != null && pixelBuffer != null && pixelBuffer.remaining() > 0) {
            result = Bitmap.createBitmap(encoder.getSize().getWidth(), encoder.getSize().getHeight(),
                    Bitmap.Config.ARGB_8888);
            result.copyPixelsFromBuffer(pixelBuffer);
        }
        return result;
    }

}
