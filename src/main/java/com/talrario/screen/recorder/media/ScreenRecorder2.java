/*
 * Runs one screen recording at a time through one of three recording paths chosen by encoder
 * level, and reports its lifecycle to registered listeners. Settings such as size, bit rate, frame
 * rate, key-frame interval and audio flags are stored first. startRecording reads them to build
 * either a ScreenRecorder (level 2) or a MediaMuxerWrapper fed by a screen source and an optional
 * microphone AudioEncoder (levels 0 and 1). A StorageWatchdog thread runs alongside each
 * recording, and both stop paths stop it. Collaborators report back through the package-private
 * notify and handleError methods, which forward to the listeners and clear the decoration list
 * once a recording ends, saves or fails.
 */
package com.talrario.screen.recorder.media;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.talrario.screen.recorder.media.encoder.audio.AudioEncoder;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.capture.CaptureMarker;
import com.talrario.screen.recorder.media.capture.ScreenEncoder;
import com.talrario.screen.recorder.media.capture.ScreenRecordSource;
import com.talrario.screen.recorder.media.muxer.MediaMuxerWrapper;
import com.talrario.screen.recorder.media.muxer.MuxerListener;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.media.util.PcmRecorder;
import com.talrario.screen.recorder.utils.Size;

import java.util.ArrayList;
import java.util.List;

public class ScreenRecorder2 {
    /**
     * Encoder levels that setEncoderLevel accepts: 0 starts the advanced muxer path with
     * decorations, 1 the default muxer path with ScreenEncoder, and 2 the stable ScreenRecorder
     * path.
     */
    public static final int[] supportedLevels = new int[]{0, 1, 2};
    /**
     * Built by getInstance and cleared by release, so the next getInstance after release builds a
     * fresh recorder with default settings.
     */
    private static ScreenRecorder2 instance = null;
    /**
     * Decorations are handed to ScreenRecordSource only on level 0 starts. They are cleared after
     * a recording ends, saves or fails, so they must be added again before each recording.
     */
    private List<Decoration> listeners = new ArrayList<>();
    private CutCallback recordListener;
    private CutMarker frameListener;
    private TimeListener progressListener;
    /**
     * A new watchdog is created for each recording in startRecorder. Both stop paths call
     * stopWatch on it, which relies on it being set whenever recording is true.
     */
    private StorageWatchdog recordThread;
    /**
     * At most one of mainRecorder (levels 0 and 1) and stableRecorder (level 2) is set during a
     * recording. Pause, resume, release and the stop paths act on whichever is non-null.
     */
    private MediaMuxerWrapper mainRecorder;
    private ScreenRecorder stableRecorder;
    private Context context;
    /**
     * True from the first step of startRecorder until a stop path clears it. It blocks a second
     * start and turns both stop paths into no-ops when idle.
     */
    private boolean recording;
    /**
     * Set by stopInternal and later reported through onWarning in notifyFileSaved; handleError
     * sets 6. stopRecording leaves the previous value in place.
     */
    private int stopReason;
    private int videoWidth;
    private int videoHeight;
    private int bitRate;
    private int frameRate;
    private int keyFrameInterval;
    private boolean microphoneEnabled;
    /**
     * Passed to the muxer through configureVideo. It is forced to 0 unless volumeLevel is 100, and
     * each stop resets it to 0.
     */
    private int audioGain;
    private int volumeLevel;
    private boolean systemAudioEnabled;
    private int encoderLevel;
    String outputPath;

    /**
     * These adapters hold this recorder and are passed to the recorders built in startRecorder.
     * encoderCallback is attached only when a frame listener has been set.
     */
    private CaptureMarker encoderCallback = new WebProviderAdapter(this);

    private SegmentListener stableRecorderCallback = new RecorderStateListener(this);

    private MuxerListener recorderCallback = new CutListenerAdapter(this);

    /**
     * Keeps the application context rather than the passed one. Once the instance exists, later
     * context arguments are ignored; synchronization makes concurrent first calls build a single
     * instance.
     */
    public static synchronized ScreenRecorder2 getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRecorder2(context.getApplicationContext());
        }
        return instance;
    }

    private ScreenRecorder2(Context context) {
        this.stopReason = 0;
        this.recording = false;
        this.audioGain = 0;
        this.volumeLevel = 100;
        this.microphoneEnabled = false;
        this.context = context;
        this.encoderLevel = 0;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * A running muxer recording gets the new value at once. A running stable recorder keeps the
     * value it was started with.
     */
    public void setMicrophoneEnabled(boolean microphoneEnabled) {
        this.microphoneEnabled = microphoneEnabled;
        if (this.mainRecorder != null) {
            this.mainRecorder.setAudioEnabled(microphoneEnabled);
        }
    }

    public boolean isMicrophoneEnabled() {
        return this.microphoneEnabled;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * The requested size is not kept as given: resizeToScreen stretches one side to the screen's
     * aspect ratio and rounds both sides up to multiples of 16.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        resizeToScreen();
    }

    public Size getVideoSize() {
        return new Size(this.videoWidth, this.videoHeight);
    }

    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    public void setSystemAudioEnabled(boolean systemAudioEnabled) {
        this.systemAudioEnabled = systemAudioEnabled;
    }

    /**
     * Returns 0 whether a recording was started or one was already running. Start failures reach
     * the record listener's onFailure through handleError instead.
     */
    public synchronized int startRecording(MediaProjection mediaProjection, PcmRecorder pcmRecorder) {
        if (!this.recording) {
            startRecorder(mediaProjection, pcmRecorder);
        }
        return 0;
    }

    /**
     * Stops with a caller-chosen reason, which notifyFileSaved later reports.
     */
    public void stopWithReason(int reason) {
        stopInternal(reason);
    }

    /**
     * Unlike stopInternal, this cancels the muxer instead of stopping it, leaves stopReason
     * unchanged and logs nothing. It does nothing when not recording.
     */
    public synchronized void stopRecording() {
        if (this.recording) {
            this.recordThread.stopWatch();
            this.recording = false;
            this.audioGain = 0;
            if (this.mainRecorder != null) {
                this.mainRecorder.cancel();
                this.mainRecorder = null;
            }
            if (this.stableRecorder != null) {
                this.stableRecorder.stop();
                this.stableRecorder = null;
            }
        }
    }

    public synchronized boolean isRecording() {
        return this.recording;
    }

    public synchronized boolean isPaused() {
        // True only while recording and at least one active recorder reports paused.
        return this.recording &&
                ((this.mainRecorder != null && this.mainRecorder.isPaused())
                        || (this.stableRecorder != null && this.stableRecorder.isPaused()));
    }

    /**
     * Forwards to whichever recorder exists without checking the recording flag, and does nothing
     * when neither exists.
     */
    public synchronized void pauseRecording() {
        if (this.mainRecorder != null) {
            this.mainRecorder.pause();
        }
        if (this.stableRecorder != null) {
            this.stableRecorder.pause();
        }
    }

    public synchronized void resumeRecording() {
        if (this.mainRecorder != null) {
            this.mainRecorder.resume();
        }
        if (this.stableRecorder != null) {
            this.stableRecorder.resume();
        }
    }

    /**
     * Any level other than 100 also clears the gain, both locally and on a running muxer.
     */
    public synchronized void setVolumeLevel(int level) {
        this.volumeLevel = level;
        if (this.volumeLevel != 100) {
            setAudioGain(0);
        }
    }

    /**
     * Example: with volumeLevel 80, setAudioGain(5) stores 0 and sends 0 to configureVideo; at 100
     * it stores and sends 5.
     */
    public synchronized void setAudioGain(int gain) {
        if (this.volumeLevel != 100) {
            gain = 0;
        }
        this.audioGain = gain;
        if (this.mainRecorder != null) {
            this.mainRecorder.configureVideo(gain);
        }
    }

    /**
     * Stops both recorders and clears the singleton, so getInstance builds a new one; listeners
     * set on this instance stay with it.
     */
    public synchronized void release() {
        Logger.log("DuRecorder", "release");
        if (this.mainRecorder != null) {
            this.mainRecorder.stop();
            this.mainRecorder = null;
        }
        if (this.stableRecorder != null) {
            this.stableRecorder.stop();
            this.stableRecorder = null;
        }
        instance = null;
    }

    /**
     * Scans supportedLevels linearly. For example, 3 matches nothing and throws
     * IllegalArgumentException, leaving the previous level in place.
     */
    public void setEncoderLevel(int level) {
        for (int i : supportedLevels) {
            if (level == i) {
                this.encoderLevel = level;
                return;
            }
        }
        throw new IllegalArgumentException("unsupported encoder level " + level);
    }

    private void resizeToScreen() {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(metrics);
        int maxVal = Math.max(metrics.widthPixels, metrics.heightPixels);
        int minVal = Math.min(metrics.widthPixels, metrics.heightPixels);
        // A landscape or square request keeps the height and derives the width from the screen's
        // long/short ratio; a portrait request keeps the width and derives the height.
        if (this.videoWidth >= this.videoHeight) {
            // Example: on a 2400x1080 screen, setVideoSize(1280, 720) gives a width of 720 *
            // 2400/1080 = 1600. Rounding leaves 1600x720, while a derived width of 1000 would
            // become 1008.
            this.videoWidth = (int) (((float) this.videoHeight) * (((float) maxVal) * 1.0f / (((float) minVal) * 1.0f)));
        } else {
            this.videoHeight = (int) (((float) this.videoWidth) * (((float) maxVal) * 1.0f / (((float) minVal) * 1.0f)));
        }
        // round up to a multiple of 16
        this.videoWidth = (this.videoWidth + 15) & -16;
        this.videoHeight = (this.videoHeight + 15) & -16;
        Logger.log("DuRecorder", "resize to [" + this.videoWidth + "x" + this.videoHeight + "] based on screen size [" + maxVal + "x" + minVal + "]");
    }

    /**
     * Sets the flag and starts the watchdog before anything can fail. stopInternal, reached
     * through handleError, acts only while recording is true and calls stopWatch.
     */
    private void startRecorder(MediaProjection mediaProjection, PcmRecorder pcmRecorder) {
        this.recording = true;
        this.recordThread = new StorageWatchdog(this);
        this.recordThread.start();
        Exception e;
        try {
            int densityDpi = this.context.getResources().getDisplayMetrics().densityDpi;
            // Level 2 releases the PcmRecorder at once and only remembers whether one was given.
            // Audio on ScreenRecorder is enabled when that is true and the microphone is on.
            if (this.encoderLevel == 2) {
                Logger.log("DuRecorder", "start stable recording");
                boolean hasPcmRecorder = pcmRecorder != null;
                if (pcmRecorder != null) {
                    pcmRecorder.release();
                }
                this.stableRecorder = new ScreenRecorder(mediaProjection, this.videoWidth, this.videoHeight, densityDpi, this.frameRate, this.keyFrameInterval);
                this.stableRecorder.setOutputPath(this.outputPath);
                this.stableRecorder.setAudioEnabled(this.microphoneEnabled && hasPcmRecorder);
                this.stableRecorder.setCallback(this.stableRecorderCallback);
                // Returns on success; a false prepare falls through to the "startRecord fail"
                // exception below.
                if (this.stableRecorder.prepare()) {
                    this.stableRecorder.start();
                    return;
                }
            } else {
                this.mainRecorder = new MediaMuxerWrapper(this.recorderCallback);
                this.mainRecorder.setOutputPath(this.outputPath);
                if (this.encoderLevel == 0) {
                    Logger.log("DuRecorder", "start advanced recording");
                    ScreenRecordSource screenRecordSource = new ScreenRecordSource(mediaProjection, this.videoWidth, this.videoHeight, densityDpi, this.frameRate, this.keyFrameInterval);
                    screenRecordSource.setDecorations(new DecorationList(this.listeners));
                    screenRecordSource.setSystemAudioEnabled(this.systemAudioEnabled);
                    // Frame events are wired only when a frame listener was set before starting.
                    if (this.frameListener != null) {
                        screenRecordSource.setFrameListener(this.encoderCallback);
                    }
                    this.mainRecorder.addSource(screenRecordSource);
                } else {
                    Logger.log("DuRecorder", "start default recording");
                    this.mainRecorder.addSource(new ScreenEncoder(mediaProjection, this.videoWidth, this.videoHeight, densityDpi, this.frameRate, this.keyFrameInterval));
                }
                // The PcmRecorder goes to an AudioEncoder only when the microphone is enabled;
                // otherwise it is released here.
                if (this.microphoneEnabled && pcmRecorder != null) {
                    this.mainRecorder.addSource(new AudioEncoder(pcmRecorder));
                } else if (pcmRecorder != null) {
                    pcmRecorder.release();
                }
                // A gain set before the start is applied to the new muxer; the default of 0 is
                // skipped.
                if (this.audioGain != 0) {
                    this.mainRecorder.configureVideo(this.audioGain);
                }
                if (this.mainRecorder.prepare()) {
                    this.mainRecorder.setAudioEnabled(this.microphoneEnabled);
                    this.mainRecorder.start();
                    return;
                }
            }
            // Reached only when prepare returned false on either path.
            e = new RuntimeException("startRecord fail");
        } catch (Exception e2) {
            e = e2;
            Logger.log("DuRecorder", "startScreenRecord:", e);
        }
        // Every failure, whether thrown or from prepare, releases the PcmRecorder and goes through
        // handleError, which stops with reason 6 and calls onFailure.
        if (pcmRecorder != null) {
            pcmRecorder.release();
        }
        handleError(e);
    }

    public void addListener(Decoration decoration) {
        this.listeners.add(decoration);
    }

    public void clearListeners() {
        this.listeners.clear();
    }

    /**
     * Used by stopWithReason and handleError: records the reason and stops, rather than cancels,
     * the muxer. It is a no-op when not recording, so repeated calls do nothing further.
     */
    final synchronized void stopInternal(int reason) {
        if (this.recording) {
            Log.i("DuRecorder", "stopRecord reason:" + reason);
            this.recordThread.stopWatch();
            this.stopReason = reason;
            this.recording = false;
            this.audioGain = 0;
            if (this.mainRecorder != null) {
                this.mainRecorder.stop();
                this.mainRecorder = null;
            }
            if (this.stableRecorder != null) {
                this.stableRecorder.stop();
                this.stableRecorder = null;
            }
        }
    }

    private void resetListeners() {
        this.listeners.clear();
    }

    final void notifyRecordStart() {
        if (this.recordListener != null) {
            this.recordListener.onStarted();
        }
    }

    /**
     * Calls the record listener's onResumed, then clears the decorations.
     */
    final void notifyRecordEnd() {
        if (this.recordListener != null) {
            this.recordListener.onResumed();
        }
        resetListeners();
    }

    /**
     * Forwards to the record listener's onFinished callback.
     */
    final void notifyPaused() {
        if (this.recordListener != null) {
            this.recordListener.onFinished();
        }
    }

    /**
     * Forwards to the record listener's onStopped callback.
     */
    final void notifyResumed() {
        if (this.recordListener != null) {
            this.recordListener.onStopped();
        }
    }

    /**
     * Reports the last stopReason with the saved path and duration through onWarning, then clears
     * the decorations.
     */
    void notifyFileSaved(String path, long duration) {
        if (this.recordListener != null) {
            this.recordListener.onWarning(this.stopReason, path, duration);
        }
        resetListeners();
    }

    /**
     * Stops with reason 6 before calling onFailure, so the listener sees recording already false.
     */
    void handleError(Exception exc) {
        stopInternal(6);
        if (this.recordListener != null) {
            this.recordListener.onFailure(exc);
        }
        resetListeners();
    }

    void notifyProgress(long time) {
        if (this.progressListener != null) {
            this.progressListener.onTimeChanged(time);
        }
    }

    public void setRecordListener(CutCallback cutCallback) {
        this.recordListener = cutCallback;
    }

    public void setProgressListener(TimeListener timeListener) {
        this.progressListener = timeListener;
    }

    public void setFrameListener(CutMarker cutMarker) {
        this.frameListener = cutMarker;
    }
}
