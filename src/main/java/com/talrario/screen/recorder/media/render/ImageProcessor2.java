/*
 * Encodes one still image as a video clip. prepareBitmap loads the bitmap, posts code 0 so
 * RenderHandler's thread runs startEncoder, and blocks on this object's monitor until initialized
 * is set. startProcessing then starts the encoder and posts code 1, which draws the bitmap again
 * and again, each frame stamped by accumulateTime. releaseResources posts code 2 and waits for
 * stopped. release quits the render looper. The flags initialized and stopped cross threads
 * through this monitor with wait and notifyAll, and seek and accumulateTime take the same lock.
 */
package com.talrario.screen.recorder.media.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.talrario.screen.recorder.media.ContextHolder;
import com.talrario.screen.recorder.media.encoder.video.VEncoder;
import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.compose.overlay.track.Track;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.render.Muxer;
import com.talrario.screen.recorder.media.extract.BaseProcessor;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.utils.Size;

public class ImageProcessor2 extends BaseProcessor {

    private String tag;
    VideoProcessor2 settings;
    private Track effectFilter;
    private DecorationList overlayFilter;
    private CropFilter cropFilter;
    private RenderHandler handler;

    Bitmap bitmap;
    long duration;
    boolean initialized = false;
    int frameRate;
    VEncoder encoder;
    EditSurface renderer;
    Muxer muxer;
    Surface surface;
    boolean running = false;

    /**
     * Offset added to each frame time by accumulateTime; seek replaces it while not running.
     */
    private long pausedUs = 0;
    /**
     * -1 means accumulateTime has not seen a time yet.
     */
    private long lastTime = -1;

    /**
     * Set by code 2 after releaseEncoder and cleared by code 0 after a good startEncoder;
     * releaseResources waits for it.
     */
    boolean stopped = false;

    private HandlerThread encoderThread;

    /**
     * Passed to the encoder in startEncoder, with a Handler on the encoder thread.
     */
    private MuxerEventListener surfaceListener = new KeyFrameCallback(this);

    public ImageProcessor2(String tag, VideoProcessor2 settings, DecorationList overlayFilter,
                           CropFilter cropFilter) {
        this.tag = tag;
        this.settings = settings;
        this.overlayFilter = overlayFilter;
        this.cropFilter = cropFilter;
        // Without settings.filter, effectFilter stays null when it is given to the renderer.
        if(this.settings.filter != null){
            this.effectFilter = new Track(this.settings.filter);
        }
        // Each instance starts its own render thread; release quits its looper.
        HandlerThread t = new HandlerThread("ImageProcessor");
        t.start();
        handler = new RenderHandler(this, t.getLooper());
    }

    @Override
    protected boolean isAudio() {
        return false;
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    /**
     * Runs on the caller's thread. A sourcePath of any type other than Bitmap, String or Integer
     * leaves bitmap as it was, and a null bitmap returns false.
     */
    private boolean prepareBitmap() {
        if (settings == null || settings.sourcePath == null) {
            return false;
        }

        if (settings.sourcePath instanceof Bitmap) {
            bitmap = (Bitmap) settings.sourcePath;
        } else if (settings.sourcePath instanceof String) {
            bitmap = BitmapFactory.decodeFile((String) settings.sourcePath);
        } else if(settings.sourcePath instanceof Integer){
            bitmap = BitmapFactory.decodeResource(ContextHolder.getContext().getResources(), (Integer)settings.sourcePath);
        }

        if (bitmap != null) {
            // Any earlier encoder is released first. On a fresh instance stopped is false, so code
            // 2 runs releaseEncoder on null fields, which does nothing, then sets stopped, and the
            // wait below can return.
            releaseResources();
            settings.startUs = Math.max(settings.startUs, 0);
            // Cleared before code 0 is posted, so the loop below waits for this setup and not an
            // earlier one.
            initialized = false;
            handler.sendEmptyMessage(0);

            synchronized (this) {
                try {
                    // An interrupt ends the wait early, and the result then depends on whatever
                    // encoder and surface hold at that moment.
                    while (!initialized) {
                        wait();
                    }
                } catch (InterruptedException e) {
                }
            }
            // startEncoder sets surface to null before it tries anything, so a failed setup
            // returns false here even though encoder has been created.
            return encoder != null && surface != null;
        }
        return false;
    }

    /**
     * Runs on the render thread through code 0. If endUs is at or before startUs, duration becomes
     * 2 s. For startUs 0 and endUs -1: duration is -1, so it becomes 2000000, and endUs becomes
     * 2000000. For startUs 1000000 and endUs 3000000: duration is 2000000, and endUs becomes
     * min(2000000, 3000000) = 2000000.
     */
    final boolean startEncoder() {

        duration = settings.endUs - settings.startUs;
        duration = duration <= 0 ? 2000000 : duration;
        settings.startUs = Math.max(settings.startUs, 0);
        settings.endUs = settings.endUs < 0 ? duration
                : Math.min(duration, settings.endUs);

        // This defaulted rate is what RenderHandler uses to space frames; the encoder below is
        // built from settings.frameRate as given.
        frameRate = settings.frameRate <= 0 ? 25 : settings.frameRate;

        encoder = new VEncoder(settings.width, settings.height, settings.bitRate, settings.frameRate,
                settings.profile, settings.level);

        surface = null;
        // Encoder callbacks arrive on a separate thread, kept so releaseEncoder can quit it.
        HandlerThread t = new HandlerThread("VideoProcessorEnc");
        encoderThread = t;
        t.start();
        encoder.setListener(surfaceListener, new Handler(t.getLooper()));

        try {
            if(encoder.prepare()){
                // The Muxer wraps the encoder's input surface and is made current before the
                // renderer is built. RenderHandler later calls setPresentationTime and swapBuffers
                // on it from this same thread.
                muxer = new Muxer(encoder.getInputSurface());
                muxer.makeCurrent();

                int rotation = settings.rotation;
                // At 90 or 270 degrees the renderer's source size swaps width and height, so
                // 1280x720 becomes 720x1280.
                boolean reverse = rotation == 90 || rotation == 270;

                Size size = encoder.getSize();
                renderer = new EditSurface(size.getWidth(), size.getHeight(),
                        reverse? settings.height : settings.width, reverse? settings.width : settings.height);
                renderer.setOverlay(overlayFilter);
                renderer.setCrop(cropFilter);
                renderer.setEffect(effectFilter);
                renderer.setScaleMode(settings.scaleMode);
                renderer.setRotation(settings.rotation);
                renderer.setCropRect(settings.cropRect, settings.cropInside);
                // RenderHandler draws the bitmap onto this surface with a Canvas.
                surface = renderer.getSurface();

                return true;
            }

        } catch (Exception e) {
            // Any exception during setup ends in a false return, with surface still null.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stops the encoder, quits its callback thread, then releases the muxer and destroys the
     * renderer.
     */
    final void releaseEncoder() {
        if (encoder != null) {
            encoder.stop();
        }
        if (encoderThread != null) {
            encoderThread.quitSafely();
            encoderThread = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
        if (renderer != null) {
            renderer.destroy();
            renderer = null;
        }
    }

    /**
     * Returns false only when prepareBitmap fails. Code 1 goes out with arg1 0, so the render loop
     * runs until duration has passed.
     */
    public boolean startProcessing() {
        if(prepareBitmap()){
            if(encoder != null){
                encoder.start();
                handler.obtainMessage(1, 0, 0).sendToTarget();
            }
            running = true;
        } else{
            return false;
        }
        return true;
    }

    @Override
    public void releaseResources() {
        // running is cleared first so seek can set pausedUs again. Messages run in order, so this
        // wait also lasts until any code 1 render loop already queued has finished.
        running = false;
        handler.sendEmptyMessage(2);
        synchronized (this) {
            try {
                while (!stopped) {
                    wait();
                }
            } catch (InterruptedException e) {
            }
        }
    }

    @Override
    public void release() {
        super.release();
        // quitSafely lets messages already due run before the render thread ends.
        handler.getLooper().quitSafely();
    }

    @Override
    protected boolean notifyStopped() {
        // The encoder is released before the base class is told of the stop.
        releaseResources();
        return super.notifyStopped();
    }

    /**
     * Adds the forward step since the last call. From lastTime -1 with pausedUs 0: a call with 0
     * adds nothing and sets lastTime to 0. A call with 40000 adds 40000 and returns 40000. A
     * newTime below lastTime changes nothing and returns the same value.
     */
    final synchronized long accumulateTime(long newTime) {
        if (newTime >= lastTime) {
            if (lastTime >= 0) {
                pausedUs += (newTime - lastTime);
            }
            lastTime = newTime;
        }
        return pausedUs;
    }

    @Override
    public synchronized void seek(long timeUs) {
        // Has effect only while not rendering; the value becomes the base that later frame times
        // build on.
        if(!running){
            pausedUs = timeUs;
        }
    }
}
