/*
 * Extracts still Bitmaps from a video at requested positions by driving a VideoDecoder whose
 * output surface belongs to a BitmapDrawThread. Setting a data source parses sample times (unless
 * skipped) and builds the decoder. Size requests made before the video size is known are stored
 * and applied once it is known; later requests recompute the grab size and rebuild the drawer.
 * getThumbnailBitmapAt seeks, asks the decoder to render or skip a frame, then blocks on stateLock
 * until decoderState leaves -1 through notifyState. lock serialises configuration, decoding and
 * release, while stateLock carries that handshake; releaseGrabber ends any pending wait and frees
 * decoder and drawer.
 */
package com.talrario.screen.recorder.media;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.util.Log;

import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.decoder.video.VideoDecoder;
import com.talrario.screen.recorder.media.parser.MediaParser;
import com.talrario.screen.recorder.media.parser.model.MovieInfo;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.media.util.ScaleType;
import com.talrario.screen.recorder.utils.Size;

import java.io.FileDescriptor;
import java.io.IOException;

@TargetApi(21)
public class VideoThumbnailGrabber {
    /**
     * Handed to each new decoder in setupDecoder, which detaches it from an old decoder by setting
     * a null callback before release.
     */
    private CodecCallback decoderCallback;
    private VideoDecoder decoder;
    /**
     * Compared in decodeFrameAt with the preceding sample time to choose between a flushing and a
     * continuing seek; starting at -1 makes the first accurate grab take the flushing path.
     */
    long lastPosition;
    private BitmapDrawThread drawer;
    /**
     * Guards configuration, decoder and drawer; decodeFrameAt keeps holding it while waiting on
     * stateLock, so setters and releases block until a grab finishes.
     */
    private final Object lock;
    /**
     * Display-oriented video size, null until setupDecoder reads the format; while null, the size
     * setters only record a pending request.
     */
    private Size videoSize;
    /**
     * Output size in pixels, -1 while unset; configureVideoSize defaults it to the video size.
     */
    private int grabWidth;
    private int grabHeight;
    /**
     * grabScale, maxSmallWidth, maxSize and grabInto are mutually exclusive pending requests: each
     * setter called before the video size is known resets the others to -1 or null, so only the
     * last one is applied.
     */
    private float grabScale;
    private int maxSmallWidth;
    private int maxSize;
    private Size grabInto;
    /**
     * How the drawer fits the frame into the grab size; grabInto forces it to UNKNOWN when the
     * video already fits.
     */
    private ScaleType scaleMode;
    private FileDescriptor fileDescriptor;
    private String dataSource;
    /**
     * Times used by findPrecedingSample: sync-sample times when the parser found any, otherwise
     * all frame times; not loaded when skipParse is set.
     */
    private long[] sampleTimes;
    // -1 while waiting for the decoder, 1 when a frame was drawn, 2 once released, 3 when the decoder must be rebuilt
    int decoderState;
    /**
     * Monitor for the decoderState handshake; it is taken either alone or inside lock, never
     * before lock, so the two monitors are always acquired in the same order.
     */
    private final Object stateLock;
    /**
     * When true, ensureParsed skips MediaParser, leaving accurate seeks with no preceding sample;
     * it must be set before setDataSource to have any effect.
     */
    private boolean skipParse;

    public VideoThumbnailGrabber() {
        this.grabScale = -1.0F;
        this.maxSmallWidth = -1;
        this.maxSize = -1;
        this.grabInto = null;
        this.scaleMode = ScaleType.UNKNOWN;
        this.grabWidth = -1;
        this.grabHeight = -1;
        this.lock = new Object();
        this.decoderState = -1;
        this.stateLock = new Object();
        this.skipParse = false;
        this.lastPosition = -1L;
        this.decoderCallback = new EncoderCallback(this);
    }

    public void setSkipParse(boolean skip) {
        this.skipParse = skip;
    }

    /**
     * Clears any file descriptor, then parses and builds the decoder at once; a failure escapes as
     * an IOException thrown unchecked, even though no throws clause is declared.
     */
    public void setDataSource(String path) {
        synchronized (this.lock) {
            this.dataSource = path;
            this.fileDescriptor = null;
            this.ensureParsed();
        }
    }

    public void setDataSource(FileDescriptor fd) {
        synchronized (this.lock) {
            this.fileDescriptor = fd;
            this.dataSource = null;
            this.ensureParsed();
        }
    }

    /**
     * Java precedence reads the test as (!skipParse && !loadSampleTimes()) || !setupDecoder(): a
     * failed parse throws without building a decoder, while a parsed movie with no samples still
     * counts as success.
     */
    private void ensureParsed() {
        try {
            if (!this.skipParse && !this.loadSampleTimes() || !this.setupDecoder()) {
                throw new IOException("Video " + (this.dataSource != null ? this.dataSource : this.fileDescriptor) + " cannot be parsed.");
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw statement only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    /**
     * Values at or below zero are ignored. Example: 1920x1080 at 0.5 gives 960x540, rounded to
     * 960x544. Once the video size is known, grabScale itself is not updated; only the grab size
     * changes.
     */
    public void setGrabScale(float scale) throws IOException {
        if (!(scale <= 0.0F)) {
            synchronized (this.lock) {
                if (this.videoSize == null) {
                    this.grabScale = scale;
                    this.maxSmallWidth = this.maxSize = this.grabHeight = this.grabWidth = -1;
                    this.grabInto = null;
                } else {
                    int w = (int) ((float) this.videoSize.getWidth() * scale);
                    int h = (int) ((float) this.videoSize.getHeight() * scale);
                    // (x + 15) & -16 rounds a non-negative x up to the next multiple of 16: 540
                    // becomes 544, 960 stays 960.
                    this.grabWidth = w + 15 & -16;
                    this.grabHeight = h + 15 & -16;
                    // The drawer is rebuilt only while a decoder exists; during setupDecoder the
                    // decoder field is still null, so the new size is simply used by the drawer
                    // created there.
                    if (this.decoder != null && !this.rebuildDrawer()) {
                        throw new IOException("Scale " + scale + " cannot be set");
                    }

                    Logger.log( "dtgr", "[setGrabScale]: " + this.grabWidth + "x" + this.grabHeight);
                }
            }
        }

    }

    /**
     * Caps the shorter side. Example: 1920x1080 with width 720 is landscape, so height becomes 720
     * and width 1920/1080*720 = 1280. A video whose shorter side already fits keeps its current
     * grab size.
     */
    public void setGrabMaxSmallWidth(int width) throws IOException {
        if (width >= 0) {
            synchronized (this.lock) {
                if (this.videoSize == null) {
                    this.maxSmallWidth = width;
                    this.maxSize = -1;
                    this.grabScale = -1.0F;
                    this.grabWidth = this.grabHeight = -1;
                    this.grabInto = null;
                } else {
                    int w = this.videoSize.getWidth();
                    int h = this.videoSize.getHeight();
                    if (Math.min(w, h) > width) {
                        this.computeGrabSize(w, h, width, w > h);
                        if (this.decoder != null && !this.rebuildDrawer()) {
                            throw new IOException("Max small width " + width + " cannot be set");
                        }
                    }

                    Logger.log( "dtgr", "[setGrabMaxSmallWidth]: " + this.grabWidth + "x" + this.grabHeight);
                }
            }
        }

    }

    /**
     * Caps the longer side; passing w < h picks the computeGrabSize branch that clamps height for
     * portrait video. Example: 1080x1920 with maxSize 1280 gives 720x1280.
     */
    public void setGrabMaxSize(int maxSize) throws IOException {
        if (maxSize >= 0) {
            synchronized (this.lock) {
                if (this.videoSize == null) {
                    this.maxSize = maxSize;
                    this.maxSmallWidth = -1;
                    this.grabScale = -1.0F;
                    this.grabWidth = this.grabHeight = -1;
                    this.grabInto = null;
                } else {
                    int w = this.videoSize.getWidth();
                    int h = this.videoSize.getHeight();
                    if (Math.max(w, h) > maxSize) {
                        this.computeGrabSize(w, h, maxSize, w < h);
                        if (this.decoder != null && !this.rebuildDrawer()) {
                            throw new IOException("Max size " + maxSize + " cannot be set");
                        }
                    }

                    Logger.log( "dtgr",
                                            "[setGrabMaxSize]: " + this.grabWidth + "x" + this.grabHeight);
                }
            }
        }

    }

    /**
     * A non-positive width or height is ignored entirely.
     */
    public void grabInto(int width, int height, ScaleType scaleMode) throws IOException {
        if (width > 0 && height > 0) {
            synchronized (this.lock) {
                if (this.videoSize == null) {
                    this.grabInto = new Size(width, height);
                    this.scaleMode = scaleMode;
                    this.maxSmallWidth = this.maxSize = -1;
                    this.grabWidth = this.grabHeight = -1;
                    this.grabScale = -1.0F;
                } else {
                    int w = this.videoSize.getWidth();
                    int h = this.videoSize.getHeight();
                    // The grab size is the box rounded up, not aspect-fitted; the drawer applies
                    // scaleMode. A video that already fits gets ScaleType.UNKNOWN.
                    if (w > width || h > height) {
                        this.grabWidth = (width + 15) & -16;
                        this.grabHeight = (height + 15) & -16;
                        this.scaleMode = scaleMode;
                        if (this.decoder != null && !this.rebuildDrawer()) {
                            throw new IOException("Grab into " + width + "x" + height + " cannot be set");
                        }
                    } else {
                        this.scaleMode = ScaleType.UNKNOWN;
                    }

                    Logger.log("dtgr", "[grabInto]: " + this.grabWidth + "x" + this.grabHeight + " " + width + "x" + height);
                }
            }
        }

    }

    /**
     * Returns null when there is no decoder, the grabber was released, or the decoder did not
     * report a drawn frame; otherwise the bitmap comes from drawer.awaitFrame.
     */
    public Bitmap getThumbnailBitmapAt(long posMs, boolean accurate) {
        Bitmap thumb = null;
        long start = System.currentTimeMillis();
        synchronized (this.lock) {
            if (this.decodeFrameAt(posMs, accurate)) {
                thumb = this.drawer.awaitFrame();
                Logger.log("dtgr", "getThumbnailBitmapAt cost " + (System.currentTimeMillis() - start) + "ms");
            }

            return thumb;
        }
    }

    /**
     * Releases the decoder before stopping the drawer that owns its output surface; both fields
     * become null, so later grabs and rebuildDrawer return false.
     */
    public void releaseDecoder() {
        synchronized (this.lock) {
            Logger.log( "dtgr", "release video decoder and draw wrapper");
            if (this.decoder != null) {
                this.decoder.release();
                this.decoder = null;
            }

            if (this.drawer != null) {
                this.drawer.stop();
                this.drawer = null;
            }

        }
    }

    public void releaseGrabber() {
        Logger.log("dtgr", "release thumb grabber");
        // notifyState runs before lock is taken: a thread waiting in decodeFrameAt holds lock, so
        // setting state 2 first wakes it and lets it return false, rather than leaving this call
        // blocked until the decoder reports.
        this.notifyState(2);
        synchronized (this.lock) {
            // Clearing videoSize makes later size setters store pending requests again.
            this.videoSize = null;
        }

        this.releaseDecoder();
    }

    /**
     * landscape selects which side is clamped: true clamps height and derives width from the
     * aspect ratio, false clamps width; maxSize only ever shrinks a side.
     */
    private void computeGrabSize(int vw, int vh, int maxSize, boolean landscape) {
        int gw;
        int gh;
        // Sizes are rounded up to a multiple of 16
        if (landscape) {
            gh = vh <= maxSize ? vh : maxSize;
            gw = (int) ((float) vw / (float) vh * (float) gh);
            gw = gw + 15 & -16;
            gh = gh + 15 & -16;
        } else {
            gw = vw <= maxSize ? vw : maxSize;
            gh = (int) ((float) vh / (float) vw * (float) gw);
            gw = gw + 15 & -16;
            gh = gh + 15 & -16;
        }

        this.grabWidth = gw;
        this.grabHeight = gh;
    }

    /**
     * Returns true whenever the parser yields a movie, even one with neither sync samples nor
     * frames, in which case sampleTimes keeps its previous value.
     */
    private boolean loadSampleTimes() {
        boolean ret = false;

        try {
            MediaParser parser = new MediaParser();
            if (this.dataSource != null) {
                parser.setDataSource(this.dataSource);
            } else {
                parser.setDataSource(this.fileDescriptor);
            }

            MovieInfo movie = parser.parse();
            if (movie != null) {
                long[] syncs = movie.syncSamples;
                long[] frames = movie.frames;
                if (syncs != null && syncs.length > 0) {
                    this.sampleTimes = syncs;
                    Logger.log( "dtgr", "syncs.length:" + syncs.length + " frames.length:" + (frames != null ? frames.length : 0));
                } else if (frames != null && frames.length > 0) {
                    this.sampleTimes = frames;
                    Logger.log( "dtgr", "frames.length:" + frames.length);
                }

                ret = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Rotations other than 0, 180 and the -1 default, such as 90 or 270, swap width and height so
     * videoSize is in display orientation. Example: a 1920x1080 stream with rotation 90 becomes
     * 1080x1920.
     */
    private void configureVideoSize(int vw, int vh, int rotation) throws IOException {
        if (rotation != 0 && rotation != 180 && rotation != -1) {
            this.videoSize = new Size(vh, vw);
        } else {
            this.videoSize = new Size(vw, vh);
        }

        Log.i("dtgr", "video size:" + this.videoSize + " rotationDegree:" + rotation);
        // The defaults are set before the pending request so that a request leaving the size
        // unchanged, such as a max size the video already meets, still yields a valid grab size.
        if (this.grabWidth == -1) {
            this.grabWidth = this.videoSize.getWidth();
        }

        if (this.grabHeight == -1) {
            this.grabHeight = this.videoSize.getHeight();
        }

        // Calling the public setters again now that videoSize is set turns the stored request into
        // an actual grab size; at most one of these branches is active.
        if (this.grabScale > 0.0F) {
            this.setGrabScale(this.grabScale);
        }

        if (this.maxSmallWidth > 0) {
            this.setGrabMaxSmallWidth(this.maxSmallWidth);
        }

        if (this.maxSize > 0) {
            this.setGrabMaxSize(this.maxSize);
        }

        if (this.grabInto != null) {
            this.grabInto(this.grabInto.getWidth(), this.grabInto.getHeight(), this.scaleMode);
        }

        Log.i("dtgr", "grab size:" + this.grabWidth + "x" + this.grabHeight);
    }

    /**
     * Tears down the previous decoder and drawer, opens the source, reads the format and starts a
     * fresh decoder that renders to a new drawer surface. Returns false on any failure; a failed
     * start also releases the whole grabber.
     */
    public boolean setupDecoder() {
        // State 2 first wakes any waiting grab; the state is reset to -1 only after a successful
        // start.
        this.notifyState(2);
        synchronized (this.lock) {
            if (this.drawer != null) {
                this.drawer.stop();
            }

            Log.i("dtgr", "setupDecoder videoSize:" + this.videoSize + " grabSize:" + this.grabWidth + "x" + this.grabHeight);
            if (this.decoder != null) {
                // The callback is detached before release so the old decoder no longer holds this
                // grabber's callback.
                this.decoder.setCallback((CodecCallback) null);
                this.decoder.release();
                this.decoder = null;
            }

            VideoDecoder decoder = new VideoDecoder();
            if (this.dataSource != null) {
                if (!decoder.setDataSource(this.dataSource)) {
                    decoder.release();
                    return false;
                }
            } else if (!decoder.setDataSource(this.fileDescriptor)) {
                decoder.release();
                return false;
            }

            MediaFormat format = decoder.getFormat();

            try {
                // getInteger throws when width or height is missing; the catch turns that into a
                // false return after releasing the new decoder.
                int vw = format.getInteger("width");
                int vh = format.getInteger("height");
                int rotation = MediaFormatUtil.getInt(format, "rotation-degrees", -1);
                this.configureVideoSize(vw, vh, rotation);
            } catch (Exception e) {
                decoder.release();
                return false;
            }

            decoder.setCallback(this.decoderCallback);
            // The drawer is built after configureVideoSize so it gets the final grab size and
            // scale mode; its surface becomes the decoder's output.
            this.drawer = BitmapDrawThread.create(this.grabWidth, this.grabHeight, this.videoSize.getWidth(), this.videoSize.getHeight(), this.scaleMode);
            decoder.setSurface(this.drawer.awaitSurface());
            decoder.setRenderEnabled(false);
            if (!decoder.start()) {
                decoder.release();
                // The local decoder is already released and this.decoder is still null, so
                // releaseGrabber only stops the drawer and marks the state as released.
                this.releaseGrabber();
                return false;
            } else {
                // Only here can state 2 be cleared, which re-enables grabs after a rebuild.
                this.decoderState = -1;
                this.decoder = decoder;
                return true;
            }
        }
    }

    /**
     * Swaps in a drawer of the current grab size and restarts the decoder on its surface; the old
     * drawer is stopped first.
     */
    private boolean rebuildDrawer() {
        synchronized (this.lock) {
            if (this.decoder == null) {
                return false;
            } else {
                if (this.drawer != null) {
                    this.drawer.stop();
                }

                this.drawer = BitmapDrawThread.create(this.grabWidth, this.grabHeight, this.videoSize.getWidth(), this.videoSize.getHeight(), this.scaleMode);
                this.decoder.setSurface(this.drawer.awaitSurface());
                return this.decoder.restart();
            }
        }
    }



    /**
     * Runs one seek-and-render cycle and waits for its outcome. Returns true only when
     * decoderState ends at 1; a released grabber, a missing decoder or an interrupted wait gives
     * false.
     */
    private boolean decodeFrameAt(long posMs, boolean accurate) {
        synchronized (this.lock) {
            if (this.decoder == null) {
                return false;
            } else {
                boolean syncReady;
                synchronized (this.stateLock) {
                    // A released grabber refuses new work; otherwise the state is set back to -1
                    // before the seek so an earlier result is not mistaken for this one.
                    if (this.decoderState == 2) {
                        return false;
                    }

                    this.decoderState = -1;
                }

                if (accurate) {
                    // Example: with samples {0, 2000, 4000} and posMs 3000, preferPts is 2000; a
                    // lastPosition of 2500 lies between that sample and the target, so syncReady
                    // is false and the seek continues without a flush, while 1500 or 3500 gives
                    // true.
                    long preferPts = this.findPrecedingSample(posMs);
                    syncReady = preferPts < 0L || this.lastPosition < preferPts || this.lastPosition >= posMs;
                    if (syncReady) {
                        this.decoder.seek(posMs, -1L, true);
                    } else {
                        this.decoder.seek(posMs, -1L, true, false);
                    }
                } else {
                    syncReady = true;
                    // A non-accurate grab always counts as sync-ready, so a ready decoder is
                    // flushed.
                    this.decoder.seek(posMs, -1L, false);
                }

                // A decoder that is not ready skips a frame instead of rendering one; either way
                // the outcome is awaited through decoderState.
                if (this.decoder.isReady()) {
                    if (syncReady) {
                        this.decoder.flush();
                    }

                    this.decoder.renderFrame();
                } else {
                    this.decoder.skipFrame();
                }

                synchronized (this.stateLock) {
                    try {
                        // The loop guards against spurious wake-ups; notifyState's single notify
                        // is enough because lock lets only one thread wait here.
                        while (this.decoderState == -1) {
                            this.stateLock.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early; decoderState may still be -1, which
                        // makes the call return false.
                        e.printStackTrace();
                    }
                }

                // State 3 rebuilds the decoder while lock is still held; setupDecoder leaves the
                // state at -1 on success or 2 on failure, so this call returns false either way.
                if (this.decoderState == 3) {
                    this.releaseDecoder();
                    this.setupDecoder();
                }
            }
        }

        return this.decoderState == 1;
    }

    /**
     * Returns the last sample time not after posMs, or -1 when there are no samples or all lie
     * after it; the early break relies on ascending order. Example: {0, 2000, 4000} and 3000 give
     * 2000.
     */
    private long findPrecedingSample(long posMs) {
        long preferPts = -1L;
        if (this.sampleTimes != null && this.sampleTimes.length > 0) {
            long[] samples = this.sampleTimes;
            int count = samples.length;

            for (int index = 0; index < count; ++index) {
                long sample = samples[index];
                if (sample > posMs) {
                    break;
                }

                preferPts = sample;
            }
        }

        return preferPts;
    }

    /**
     * Once state 2 is set, later notifications are ignored until setupDecoder resets the state to
     * -1.
     */
    final void notifyState(int state) {
        synchronized (this.stateLock) {
            if (this.decoderState != 2) {
                this.decoderState = state;
                this.stateLock.notify();
            }

        }
    }

    /**
     * grabInto is called before setDataSource, so the box is stored and applied during setup with
     * CENTER_CROP; parsing is skipped because a non-accurate grab never reads sample times. The
     * finally block releases the grabber on every path, including the return inside try.
     */
    public static Bitmap getThumbnail(FileDescriptor fd, long posMs, int tw, int th) {
        VideoThumbnailGrabber grabber = new VideoThumbnailGrabber();
        Bitmap result;
        try {
            grabber.setSkipParse(true);
            grabber.grabInto(tw, th, ScaleType.CENTER_CROP);
            grabber.setDataSource(fd);
            return grabber.getThumbnailBitmapAt(posMs, false);
        } catch (Exception e) {
            result = null;
        } finally {
            grabber.releaseGrabber();
        }

        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original exception propagates unchanged; at the
        // call site T is inferred as RuntimeException.
        throw (T) thrown;
    }

}
