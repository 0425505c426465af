/*
 * Runs the encoding side of a live stream. start() builds a screen-capture video source with the
 * watermark items, an optional app watermark and, on YouTube, donation bubble and goal overlays.
 * It pairs that source with an audio encoder fed by the shared PCM recorder or by a 44.1 kHz mono
 * fallback pool, then registers and resets both. suspend() prepares the sources and signals start
 * to the MuxerCallback, while pause, resume and setAudioEnabled drive the sources through onResume
 * and onFlush. Encoded samples and per-track millisecond timestamps reach the callback only after
 * every registered source has started, and a stop, timestamp or error is reported as the sources
 * wind down.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaCodec;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.donation.goal.AllCondition;
import com.talrario.screen.recorder.main.donation.goal.DonationStatus;
import com.talrario.screen.recorder.main.donation.goal.DonationViewLayer;
import com.talrario.screen.recorder.main.donation.goal.GoalOverlay;
import com.talrario.screen.recorder.main.donation.goal.VersionCondition;
import com.talrario.screen.recorder.main.donation.info.DonationOverlayRenderer;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkImageItem;
import com.talrario.screen.recorder.main.recorder.watermark.WatermarkSettings;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.ImageWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.TextWatermarkItem;
import com.talrario.screen.recorder.main.settings.watermarkpersonalize.a.WatermarkItem;
import com.talrario.screen.recorder.media.audio.AudioBufferPool;
import com.talrario.screen.recorder.media.audio.OutputBufferListener;
import com.talrario.screen.recorder.media.encoder.audio.AudioEncoder;
import com.talrario.screen.recorder.media.compose.overlay.background.AudioSource;
import com.talrario.screen.recorder.media.encoder.video.crop.CropFilter;
import com.talrario.screen.recorder.media.render.overlay.decoration.DecorationList;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.capture.ScreenRecordSource;
import com.talrario.screen.recorder.media.muxer.BaseMediaEncoder;
import com.talrario.screen.recorder.media.muxer.MuxerEventListener;
import com.talrario.screen.recorder.media.util.PcmRecorder;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.ScreenUtils;
import com.talrario.screenrecorder.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * video: display input surface to video encoder
 * audio: record<->encoder
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LiveEncoder {

    private final static String TAG = "LiveEncoder";
    MuxerCallback publishListener;
    //encoder sources
    private BaseMediaEncoder videoSource;
    /**
     * Holds the single audio source registered by addSource; release and onSourceError set it back
     * to null.
     */
    BaseMediaEncoder audioSource;
    /**
     * Written under the lock by pause and resume; setAudioEnabled reads it so that audio is not
     * toggled while paused.
     */
    private volatile boolean paused;
    //status
    boolean started = false;
    /**
     * Decides in onSourceStopped whether the final report goes to the callback as stop() or as a
     * timestamp.
     */
    private boolean stopRequested;
    private boolean audioEnabled = true;
    /**
     * Created only by startAudioEncoder on the fallback audio path; stopped and cleared in
     * release.
     */
    private AudioBufferPool audioEncoder;
    /**
     * Latched by onError so that only one error is reported and later samples are dropped; start
     * clears it.
     */
    private boolean failed = false;
    /**
     * Read by start and by the overlay sizing helpers, so setConfig must be called before start to
     * take effect.
     */
    private EncoderConfig config = EncoderConfig.preset480p();
    /**
     * True when start found no PCM recorder; suspend then starts the AudioBufferPool producer.
     */
    private boolean fallbackAudio = false;
    /**
     * -1 means no sample has been seen yet on that track; the first sample's presentation time
     * becomes that track's base.
     */
    private long videoBaseTimeUs = -1;
    private long audioBaseTimeUs = -1;
    /**
     * Last millisecond values sent to the callback; onSourceStopped reports the larger of the two.
     */
    private long videoTimeMs = -1;
    private long audioTimeMs = -1;


    /**
     * Consumer handed to the fallback buffer pool in startAudioEncoder.
     */
    private OutputBufferListener audioRecordListener = new AudioFrameForwarder(this);

    /**
     * Listener of source events.
     */
    private MuxerEventListener sourceListener = new EncoderListener(this);

    /**
     * Number of registered sources, 0 to 2, recomputed by addSource from the non-null references;
     * start does not reset it.
     */
    private int sourceCount = 0;
    /**
     * Incremented on each source start and decremented on each stop; start resets it to 0, and
     * onSourceError does too once both sources are gone.
     */
    private int startedCount = 0;
    /**
     * Shared by both donation bubbles and disposed in release.
     */
    private DonationViewLayer overlayGroup;

    /**
     * Create a live encoder.
     *
     * @param listener the publishListener.
     */
    public LiveEncoder(MuxerCallback listener) {
        publishListener = listener;
    }

    /**
     * Set custom encoder config. If not, default config will be used.
     *
     * @param config the config.
     */
    public void setConfig(EncoderConfig config) {
        this.config = config;
    }

    /**
     * Start the encoder. You need to call this method to start recording.
     *
     * @param context the context.
     * @return success or failed
     */
    public boolean start(Context context) {
        // Clears the per-run state so the instance can run again; the source references are not
        // cleared here, so sources left from an earlier run make addSource throw
        // IllegalStateException unless release has run first.
        started = false;
        stopRequested = false;
        released = false;
        failed = false;
        startedCount = 0;
        videoBaseTimeUs = -1;
        audioBaseTimeUs = -1;
        videoTimeMs = -1;
        audioTimeMs = -1;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        // The capture size, bitrate and frame rate all come from config; the projection comes from
        // the refreshed recording permission.
        MediaProjection projection = RecordPermissionManager.refreshProjection(context).projection;
        //create screen source
        ScreenRecordSource screenSource = new ScreenRecordSource(projection, config.resolution.width,
                config.resolution.height, densityDpi, config.bitrate, config.frameRate.frameRate);
        screenSource.prepare();

        List<Decoration> decorations = new ArrayList<>(1);
        List<WatermarkItem> items = WatermarkSettings.getLeftItems();
        int screenW = ScreenUtils.getScreenWidth(context);
        int screenH = ScreenUtils.getScreenHeight(context);
        // Sorting the edges makes the size correction below the same in either orientation.
        int shortEdge = Math.min(screenW, screenH);
        int longEdge = Math.max(screenW, screenH);
        if (items.size() > 0) {
            for (WatermarkItem item : items) {
                Decoration decoration;
                if (item instanceof ImageWatermarkItem) {
                    decoration = new Decoration<>();
                    decoration.src = ((ImageWatermarkItem) item).path;
                } else {
                    decoration = new Decoration<>();
                    decoration.src = new WatermarkBitmapProvider(this, context, (TextWatermarkItem) item);
                }
                decoration.enabled = true;
                decoration.centerX = item.vCenterX;
                decoration.centerY = item.vCenterY;
                // Width is multiplied by short/long edge and height by long/short; on a 1080x1920
                // screen that is widths times 0.5625 and heights times about 1.78.
                decoration.width = item.width * shortEdge / longEdge;
                decoration.height = item.height * longEdge / shortEdge;
                decorations.add(decoration);
            }
        }
        // The app watermark goes after the user items and is sized from the output aspect ratio.
        if (AppSettings.isWatermarkEnabled()) {
            decorations.add(new WatermarkImageItem(1.f * config.resolution.width / config.resolution.height,
                    R.drawable.durec_live_watermark));
        }

        // Donation overlays are built only for YouTube; otherwise overlays stays null, which
        // release handles.
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            //live donation
            PointF portraitLeftTop = LiveToolSettings.getPrimaryPortraitPosition();
            float pLeft = portraitLeftTop.x;
            float pTop = portraitLeftTop.y;
            int bubbleWidth = LiveToolSettings.getDonationBubbleSize(context);
            int bubbleHeight = LiveToolSettings.getDonationComponentHeight(context);
            overlayGroup = new DonationViewLayer(context, bubbleWidth, bubbleHeight);
            overlays = new ArrayList<>(2);
            // Relative width is taken over the long edge and relative height over the short edge,
            // so a 200x100 px bubble on a 1080x1920 screen becomes about 0.104 by 0.093.
            float relateBubbleW = bubbleWidth * 1.f / longEdge;
            float relateBubbleH = bubbleHeight * 1.f / shortEdge;
            // Stored positions are left-top corners. Adding half the relative size turns them into
            // the centre the renderer takes. Each bubble is gated by an AllCondition of its
            // orientation and DonationStatus.getInstance().
            overlays.add(new DonationOverlayRenderer(pLeft + relateBubbleW / 2, pTop + relateBubbleH / 2, bubbleWidth, bubbleHeight,
                    relateBubbleW, relateBubbleH, new AllCondition(new VersionCondition(Configuration.ORIENTATION_PORTRAIT),
                    DonationStatus.getInstance()), overlayGroup));

            //donation
            PointF landscapeLeftTop = LiveToolSettings.getPrimaryLandscapePosition();
            float lLeft = landscapeLeftTop.x;
            float lTop = landscapeLeftTop.y;
            overlays.add(new DonationOverlayRenderer(lLeft + relateBubbleW / 2, lTop + relateBubbleH / 2, bubbleWidth, bubbleHeight,
                    relateBubbleW, relateBubbleH, new AllCondition(new VersionCondition(Configuration.ORIENTATION_LANDSCAPE),
                    DonationStatus.getInstance()), overlayGroup));

            // The two goal overlays are gated only by their orientation condition, not by
            // DonationStatus; createDonationOverlay also records each one in goalOverlays so it
            // can be disposed.
            int goalWidth = context.getResources().getDimensionPixelOffset(R.dimen.donation_goal_progress_width);
            int goalHeight = context.getResources().getDimensionPixelOffset(R.dimen.donation_goal_group_height);
            overlays.add(createDonationOverlay(goalWidth, goalHeight, Configuration.ORIENTATION_LANDSCAPE, context));
            overlays.add(createDonationOverlay(goalWidth, goalHeight, Configuration.ORIENTATION_PORTRAIT, context));
            // The renderers are also kept in overlays so that release can stop them.
            decorations.addAll(overlays);
        }

        screenSource.setDecorations(new DecorationList(decorations));
        // The crop filter receives the pause-frame list built at the configured output size.
        screenSource.setFilter(new CropFilter(createAudioTrackOverlays(context)));
        // Registers the only video source; addSource throws if one is already registered.
        addSource(screenSource);

        PcmRecorder pcmRecorder = RecordAudioPermission.getRecorder();
        // This local shadows the audioSource field; addSource stores the object in the field,
        // which is why the reset further down goes through this.audioSource.
        AudioEncoder audioSource;
        if (pcmRecorder != null) {
            audioSource = new AudioEncoder(pcmRecorder);
            fallbackAudio = false;
            int sampleRate = pcmRecorder.getSampleRate();
            // Only sample rates other than 44100 are reported to analytics.
            if (sampleRate != 44100) {
                AnalyticsReporter.getInstance().reportLabelEvent("record_details", "live_audio_samplerate", "" + sampleRate);
            }
        } else {
            // Without a recorder the encoder is built for 44100 Hz mono, the same format as the
            // AudioBufferPool that suspend starts for it.
            audioSource = new AudioEncoder(44100, 1, false);
            fallbackAudio = true;
        }
        // The audio encoder has no separate prepare: reset() below configures it.

        addSource(audioSource);

        // Video is reset first and audio only if that succeeded, so a false result may leave audio
        // un-reset.
        boolean canStart = true;
        if (videoSource != null) {
            canStart = videoSource.reset();
        }
        if (canStart && this.audioSource != null) {
            canStart = this.audioSource.reset();
        }
        // The resolution is reported whether or not the reset succeeded, comparing the capture's
        // output size with the configured one.
        LiveEventReporter.reportLiveResolution(getPlatformName(), screenSource.getOutputSize().getWidth(),
                screenSource.getOutputSize().getHeight(),
                config.resolution.width, config.resolution.height);
        return canStart;
    }

    /**
     * Builds a one-element AudioSource list whose value is a pause frame rendered at the
     * configured output size; start hands it to the CropFilter.
     */
    private List<AudioSource> createAudioTrackOverlays(Context context) {
        List<AudioSource> audioTracks = new ArrayList<>(1);
        AudioSource source = new AudioSource();
        int targetWidth = config.resolution.width;
        int targetHeight = config.resolution.height;
        PauseFrameRenderer renderer = new PauseFrameRenderer(context, targetWidth, targetHeight);
        source.value = renderer.createPauseFrame();
        audioTracks.add(source);
        return audioTracks;
    }

    /**
     * Null unless the YouTube branch of start ran; release stops the renderers and clears the
     * list.
     */
    private ArrayList<DonationOverlayRenderer> overlays;
    /**
     * Every GoalOverlay made by createDonationOverlay; release disposes and clears them.
     */
    private final ArrayList<GoalOverlay> goalOverlays = new ArrayList<>(2);

    /**
     * Sizes and places a goal overlay for one orientation: the real screen size is rotated to
     * match, the pixel size is scaled by computeScale, and the stored left-top position is
     * remapped into the output frame and turned into a centre. Example with a 1280x720 output and
     * a 1080x1920 portrait screen: 1280*1920 >= 720*1080, so fixLeftScale = 720*1080/(1280*1920) ≈
     * 0.316, and a left of 0.5 maps to 0.158 + 0.342 = 0.5, plus half the relative width.
     */
    private DonationOverlayRenderer createDonationOverlay(int width, int height, int version, Context context) {
        Point screen = ScreenUtils.getRealScreenSize(context);
        int screenWidth;
        int screenHeight;
        // Landscape takes the longer real edge as width and the shorter as height; portrait takes
        // the reverse.
        if (version == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = Math.max(screen.x, screen.y);
        } else {
            screenWidth = Math.min(screen.x, screen.y);
        }
        if (version == Configuration.ORIENTATION_LANDSCAPE) {
            screenHeight = Math.min(screen.x, screen.y);
        } else {
            screenHeight = Math.max(screen.x, screen.y);
        }
        float widthScale = computeScale(screenWidth, screenHeight);
        // Both dimensions use the same scale, so the overlay keeps its aspect ratio; the results
        // are truncated to whole pixels.
        int realW = (int) (width * widthScale);
        int realH = (int) (height * widthScale);
        GoalOverlay overlay = new GoalOverlay(context, width, height, realW, realH);
        goalOverlays.add(overlay);
        // The relative size is a fraction of the output frame, used for centring and passed to the
        // renderer.
        float relateH = realH * 1.f / config.resolution.height;
        float relateW = realW * 1.f / config.resolution.width;
        PointF leftTop;
        if (version == Configuration.ORIENTATION_LANDSCAPE) {
            leftTop = LiveToolSettings.getGoalLandscapePosition();
        } else {
            leftTop = LiveToolSettings.getGoalPortraitPosition();
        }
        float top = leftTop.y;
        float left = leftTop.x;
        DonationOverlayRenderer videoOverlay;
        // This branch runs when the output is at least as wide, relative to its height, as the
        // screen: the left position is compressed by fixLeftScale, shifted by (1 -
        // fixLeftScale)/2, and the top is used as stored.
        if (config.resolution.width * screenHeight >= config.resolution.height * screenWidth) {
            float fixLeftScale = (float) config.resolution.height * screenWidth / config.resolution.width / screenHeight;
            float fixLeft = left * fixLeftScale + ((1 - fixLeftScale) / 2 + relateW / 2);
            videoOverlay = new DonationOverlayRenderer(fixLeft, top + relateH / 2,
                    realW, realH, relateW, relateH, new VersionCondition(version), overlay);
        } else {
            // Otherwise the top is remapped the same way with fixTopScale, and the left is used as
            // stored.
            float fixTopScale = (float) config.resolution.width * screenHeight / config.resolution.height / screenWidth;
            float fixTop = top * fixTopScale + relateH / 2 + (1 - fixTopScale) / 2;
            videoOverlay = new DonationOverlayRenderer(left + relateW / 2, fixTop,
                    realW, realH, relateW, relateH, new VersionCondition(version), overlay);
        }
        return videoOverlay;
    }

    /**
     * Picks the factor that fits the screen inside the output: by width when the output's aspect
     * is narrower than the screen's, else by height. With a 1280x720 output and a 2340x1080
     * screen, 1280*1080 < 720*2340, so the scale is 1280/2340 ≈ 0.547.
     */
    private float computeScale(int screenWidth, int screenHeight) {
        int resolutionHeight = config.resolution.height;
        int resolutionWidth = config.resolution.width;
        float widthScale;
        if (resolutionWidth * screenHeight < resolutionHeight * screenWidth) {
            widthScale = resolutionWidth * 1.f / screenWidth;
        } else {
            widthScale = resolutionHeight * 1.f / screenHeight;
        }
        return widthScale;
    }

    /**
     * Maps the selected platform to the label used in the resolution report; any other value gives
     * unselected.
     */
    private String getPlatformName() {
        PlatformType platform = PlatformManager.getPlatform();
        String platformName;
        if (platform == PlatformType.YOUTUBE) {
            platformName = "YouTube";
        } else if (platform == PlatformType.FACEBOOK) {
            platformName = "Facebook";
        } else if (platform == PlatformType.TWITCH) {
            platformName = "Twitch";
        } else if (platform == PlatformType.MULTICAST) {
            platformName = "multicast";
        } else {
            platformName = "unselected";
        }
        return platformName;
    }

    /**
     * Prepare the sources and notify the listener that encoding starts.
     */
    public synchronized void suspend() {
        // Acts only on sources registered by start. The fallback audio producer is started here
        // rather than in start, and the callback's start() follows, which PublishBridge passes on
        // to the publisher's listener.
        if (videoSource != null) {
            videoSource.onPrepare();
        }
        if (audioSource != null) {
            audioSource.onPrepare();
            if (fallbackAudio) {
                startAudioEncoder();
            }
        }
        if (publishListener != null) {
            publishListener.start();
        }
    }

    /**
     * Pause the encoder.
     */
    public synchronized void pause() {
        // Pausing goes through each source's onResume; audio is skipped while disabled, because
        // setAudioEnabled(false) already made the same call.
        paused = true;
        if (videoSource != null) {
            videoSource.onResume();
        }
        if (audioSource != null && audioEnabled) {
            audioSource.onResume();
        }
    }

    /**
     * Resume the encoder.
     */
    public synchronized void resume() {
        // Audio gets onFlush only while enabled, so disabled audio stays in the state that pause
        // or setAudioEnabled left it in.
        paused = false;
        if (videoSource != null) {
            videoSource.onFlush();
        }
        if (audioSource != null && audioEnabled) {
            audioSource.onFlush();
        }
    }

    /**
     * Stop the encoder. All sources will be stopped.
     */
    public synchronized void stop() {
        // The flag makes onSourceStopped report stop() instead of a timestamp once the sources
        // wind down.
        stopRequested = true;
        release();
    }

    boolean released;

    /**
     * Release all resources.
     */
    public synchronized void release() {
        // The sources are stopped and their references cleared so a later start can register new
        // ones; start resets this flag.
        released = true;

        if (videoSource != null) {
            videoSource.stop();
            videoSource = null;
        }
        if (audioSource != null) {
            audioSource.stop();
            audioSource = null;
        }
        // Stops the fallback audio producer if one was started.
        if (audioEncoder != null) {
            audioEncoder.stopProducer();
            audioEncoder = null;
        }
        if (overlays != null) {
            for (DonationOverlayRenderer overlay : overlays) {
                overlay.stop();
            }
            overlays = null;
        }
        // Goal overlays are disposed here, separately from the renderers stopped above.
        for (GoalOverlay goalOverlay : goalOverlays) {
            goalOverlay.dispose();
        }
        goalOverlays.clear();
        if (overlayGroup != null) {
            overlayGroup.dispose();
            overlayGroup = null;
        }
    }

    /**
     * Set audio status.
     *
     * @param enable true to enable audio, false to disable audio.
     */
    public synchronized void setAudioEnabled(boolean enable) {
        // The flag is always stored, but the source is toggled only while not paused: onFlush to
        // enable, onResume to disable. Otherwise resume applies the flag later.
        audioEnabled = enable;
        if (audioSource != null && !paused) {
            if (enable) {
                audioSource.onFlush();
            } else {
                audioSource.onResume();
            }
        }
    }

    /**
     * Add a video or audio source.
     *
     * @param source the source to add.
     */
    private void addSource(BaseMediaEncoder source) {
        if (source == null) {
            throw new IllegalArgumentException("source cannot be null");
        }
        if (!source.isAudio()) {
            if (videoSource != null) {
                throw new IllegalStateException("Video source already added.");
            } else {
                videoSource = source;
                videoSource.setListener(sourceListener);
            }
        } else if (source.isAudio()) {
            if (audioSource != null) {
                throw new IllegalStateException("Audio source already added.");
            } else {
                audioSource = source;
                audioSource.setListener(sourceListener);
            }
        } else {
            throw new IllegalArgumentException("unsupported source");
        }
        // Counts only the registered sources, so onSourceStarted waits for one or two starts.
        sourceCount = (videoSource == null ? 0 : 1) + (audioSource == null ? 0 : 1);
    }

    /**
     * Called once per source start. When the count reaches sourceCount, the encoder is marked
     * started, threads waiting on this object are woken by notifyAll, and setAudioEnabled
     * reapplies the audio state to the running source. Returns whether all sources have started.
     */
    final synchronized boolean onSourceStarted() {
        Logger.info(TAG, "start:" + startedCount);
        startedCount++;
        if (sourceCount > 0 && startedCount == sourceCount) {
            started = true;
            notifyAll();
            Logger.info(TAG, "MediaMuxer started:");
            setAudioEnabled(audioEnabled);
        }
        return started;
    }

    /**
     * Counts down source stops. On reaching zero it marks the encoder stopped and sends the
     * callback either stop(), when stop was requested, or setTimestamp with the larger last time,
     * e.g. 12000 when video last sent 12000 and audio 11980.
     */
    final synchronized void onSourceStopped() {
        Logger.info(TAG, "stop:mStartedCount=" + startedCount);
        startedCount--;
        if (sourceCount > 0 && startedCount <= 0) {
            Logger.info(TAG, "stop release!!!!!!");
            started = false;
            if (publishListener != null) {
                if (stopRequested) {
                    publishListener.stop();
                } else {
                    publishListener.setTimestamp(Math.max(videoTimeMs, audioTimeMs));
                }
            }
        }
    }

    /**
     * Drops one source reference according to the flag; once both references are null it resets
     * the counters and reports a cannot start error to the callback.
     */
    synchronized void onSourceError(boolean video) {
        if (!video) {
            videoSource = null;
        } else {
            audioSource = null;
        }
        if (videoSource == null && audioSource == null) {
            Logger.info(TAG, "softStop release!!!!!!");
            startedCount = 0;
            started = false;
            if (publishListener != null) {
                publishListener.onError(new RuntimeException("cannot start"));
            }
        }
    }

    /**
     * 编码后数据写入muxer
     *
     * @param isVideo  是否为video
     * @param buf      ByteBuffer
     * @param addition BufferInfo
     */
    final synchronized void onEncodedData(boolean isVideo, ByteBuffer buf, MediaCodec.BufferInfo addition) {
        // Samples are dropped until every source has started, and permanently after onError.
        if (started && !failed) {
            //data
            if (publishListener != null) {
                publishListener.writeSample(isVideo, buf, addition);
            }

            //timestamp
            if (isVideo == true) {
                // The first sample of each track sets its base, so timestamps start at 0; a base
                // of 5,000,000 us and a sample at 5,033,000 us give 33 ms.
                if (videoBaseTimeUs == -1) {
                    videoBaseTimeUs = addition.presentationTimeUs;
                }
                long ms = (addition.presentationTimeUs - videoBaseTimeUs) / 1000;
                // Only changed values are sent, so several samples within the same millisecond
                // produce one timestamp; video is tagged false and audio true.
                if (ms != videoTimeMs) {
                    videoTimeMs = ms;
                    publishListener.setTimestampWithKey(ms, false);
                }
            } else {
                if (audioBaseTimeUs == -1) {
                    audioBaseTimeUs = addition.presentationTimeUs;
                }
                long ms = (addition.presentationTimeUs - audioBaseTimeUs) / 1000;
                if (ms != audioTimeMs) {
                    audioTimeMs = ms;
                    publishListener.setTimestampWithKey(ms, true);
                }
            }
        }
    }

    /**
     * The failed flag lets only the first error reach the callback; start clears it.
     */
    void onError(Exception e) {
        if (!failed) {
            failed = true;
            publishListener.onError(e);
        }
    }

    /**
     * Used only when no audio recorder is available.
     */
    private void startAudioEncoder() {
        // Any earlier producer is stopped so that only one feeds the consumer. The time offset is
        // the current System.nanoTime in microseconds, and the pool's 44100 Hz mono format matches
        // the fallback AudioEncoder built in start.
        if (audioEncoder != null) {
            audioEncoder.stopProducer();
        }
        audioEncoder = new AudioBufferPool(44100, 1);
        audioEncoder.setConsumer(audioRecordListener);
        audioEncoder.setTimeOffset(System.nanoTime() / 1000);
        audioEncoder.startProducer();
    }
}
