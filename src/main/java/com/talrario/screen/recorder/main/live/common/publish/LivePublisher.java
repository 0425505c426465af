/*
 * Drives a live stream from permission requests through RTMP publishing and reconnection. publish
 * marks the session active, starts the FlvMuxer on the session and runs PublishTask on its own
 * thread; encoder output and connection events come back through PublishBridge and RtmpListener.
 * Connection errors reach handleConnectError, which retries through reconnect or gives up through
 * handleDisconnect. The shared publishing flag gates starting, pausing, resuming and reconnecting.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.content.Context;
import android.media.MediaFormat;
import android.os.Handler;
import android.text.TextUtils;

import com.c.a.a.c_2;
import com.c.a.a.d_2;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.recorder.permission.RecordAudioPermission;
import com.talrario.screen.recorder.main.recorder.permission.RecordPermissionManager;
import com.talrario.screen.recorder.utils.Logger;

public class LivePublisher {
    /**
     * Delay before the first bad-network warning, counted from the first reconnect attempt of a
     * run.
     */
    private static final int NET_CHECK_DELAY = 30000;
    /**
     * reconnect starts a new attempt only while reconnectCount is below this, and
     * handleConnectError switches to handleDisconnect once the count reaches it.
     */
    private static final int RECONNECT_MAX_TIMES = 9;
    private Handler handler;
    private MuxerCallback encoderCallback;
    FlvMuxer flvMuxer;
    private LiveEncoder liveEncoder;
    PublishCallback listener;
    boolean publishing;
    /**
     * addTrack treats video index 100 together with audio index 101 as a muxer that has already
     * started.
     */
    int videoTrackIndex;
    int audioTrackIndex;
    boolean reconnecting;
    int reconnectCount;
    private c_2.a_2 connectListener;
    d_2 session;
    TimestampCallback config;
    long reconnectStartTime;
    public LivePublisher() {
        this.publishing = false;
        this.reconnecting = false;
        this.reconnectStartTime = 0L;
        this.encoderCallback = new PublishBridge(this);
        this.connectListener = new RtmpListener(this);
        this.flvMuxer = new FlvMuxer(new c_2(this.connectListener));
        this.liveEncoder = new LiveEncoder(this.encoderCallback);
        this.handler = new PublishHandler(this);
    }
    /**
     * Posts message 255 after delayMs. PublishHandler re-posts it every 10 s while publishing, so
     * only resetNetworkCheck ends that cycle.
     */
    private void scheduleBadNetworkCheck(final long delayMs) {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(255), delayMs);
    }
    /**
     * Clears every pending message, including the self-repeating 255, then posts 254 so the
     * handler can report the network as good again if it had flagged it bad.
     */
    final void resetNetworkCheck() {
        this.handler.removeCallbacksAndMessages(null);
        this.handler.sendMessage(this.handler.obtainMessage(254));
    }

    public void requestStart(final Context context) {
        // A start request while publishing is ignored; otherwise any listener is told onStop
        // before the audio permission request goes out.
        if (this.publishing) {
            return;
        }
        if (this.listener != null) {
            this.listener.onStop(this);
        }
        RecordAudioPermission.requestAudioPermission(FlvMuxer.SAMPLE_RATES, context, new PermissionCallback(this,context));
    }

    void requestCapturePermission(final Context context) {
        RecordPermissionManager.requestPermission(context, new ProjectionResultHandler(this));
    }


    void startEncoding(final Context context) {
        Logger.info("LivePublish", "start encode.");
        // Releasing first discards any encoder left from an earlier run. On failure the audio
        // permission is released and the listener gets onFailure; on success the encoder is left
        // suspended instead of running.
        this.liveEncoder.release();
        if (!this.liveEncoder.start(context)) {
            Logger.info("LivePublish", "live encoder prepared failed");
            RecordAudioPermission.release();
            if (this.listener != null) {
                this.listener.onFailure(this, new RuntimeException("Prepare LiveEncoder failed!"));
            }
            return;
        }
        this.liveEncoder.suspend();
    }

    public void setMute(final boolean audioInput) {
        this.liveEncoder.setAudioEnabled(audioInput);
    }

    public void publish(final d_2 session, final Context context) {
        if (this.publishing) {
            return;
        }
        // The flag is set before the muxer and PublishTask thread start, so a later publish call
        // returns at the guard above.
        this.publishing = true;
        this.session = session;
        this.flvMuxer.start(session);
        new Thread(new PublishTask(this,context), "Live Publisher").start();
    }

    /**
     * Backoff doubles for the first three attempts and then stays flat: attempt 0 gives 2000 ms, 1
     * gives 4000 ms, 2 gives 8000 ms, and 3 or more also gives 8000 ms.
     */
    long getRetryDelay(final int attempt) {
        if (attempt < 3) {
            return (long) Math.pow(2.0, attempt + 1) * 1000L;
        }
        return 8000L;
    }

    private void reconnect() {
        Logger.info("LivePublish", "reconnect,publishing:" + this.publishing + ", waiting for reconnect:" + this.reconnecting + ",reconnect nums:" + this.reconnectCount);
        // Nothing happens when not publishing, when a reconnect is already running or when the
        // limit is reached. The first attempt of a run records its start time and arms the 30 s
        // bad-network check.
        if (this.publishing && !this.reconnecting) {
            if (this.reconnectCount < RECONNECT_MAX_TIMES) {
                if (this.reconnectCount == 0) {
                    this.reconnectStartTime = System.currentTimeMillis();
                    this.scheduleBadNetworkCheck(NET_CHECK_DELAY);
                }
                this.flvMuxer.stop();
                this.reconnecting = true;
                this.reportReconnect();
                new Thread(new ReconnectTask(this), "reconnect_" + this.reconnectCount).start();
            }
        }
    }

    private void stopInternal() {
        Logger.info("LivePublish", "publishing:" + this.publishing + ",waiting for reconnect:" + this.reconnecting);
        // Only a publishing session is torn down; unlike stop, the encoder is stopped rather than
        // released.
        if (this.publishing) {
            this.liveEncoder.stop();
            this.flvMuxer.stop();
            this.publishing = false;
        }
    }


    public void stop() {
        this.liveEncoder.release();
        this.flvMuxer.stop();
        this.publishing = false;
    }


    public void pause() {
        if (this.publishing) {
            this.liveEncoder.pause();
        }
    }


    public void resume() {
        if (this.publishing) {
            this.liveEncoder.resume();
        }
    }

    synchronized void addTrack(final MediaFormat mediaFormat) {
        // Fails once the indices hold 100 and 101. A MIME type starting with video sets the video
        // index from the muxer; every other format sets the audio index.
        if (this.videoTrackIndex == 100 && this.audioTrackIndex == 101) {
            throw new IllegalStateException("FlvMuxer has started.");
        }
        if (mediaFormat.getString("mime").startsWith("video")) {
            this.videoTrackIndex = this.flvMuxer.setMediaFormat(mediaFormat);
            Logger.info("LivePublish", "trackIx=[" + this.videoTrackIndex + "],format=" + mediaFormat);
        } else {
            this.audioTrackIndex = this.flvMuxer.setMediaFormat(mediaFormat);
            Logger.info("LivePublish", "trackIx=[" + this.audioTrackIndex + "],format=" + mediaFormat);
        }
    }

    public void applyEncodeConfig(final EncoderConfig encoderConfig) {
        // The muxer buffers are sized from the target width and height, then the encoder receives
        // the same config.
        this.flvMuxer.setBufferSizes(encoderConfig.resolution.width, encoderConfig.resolution.height);
        this.liveEncoder.setConfig(encoderConfig);
    }

    public void setListener(final PublishCallback listener) {
        this.listener = listener;
    }

    void handleConnectError(final Exception obj) {
        Logger.info("LivePublish", "handle connect exception, reconnect nums:" + this.reconnectCount);
        // With the count at 9 or more the session is ended as a failure; below that a reconnect is
        // tried. The error is reported in both cases.
        if (this.reconnectCount >= RECONNECT_MAX_TIMES) {
            this.handleDisconnect(obj);
        } else {
            this.reconnect();
        }
        this.reportConnectError(obj);
    }

    private void handleDisconnect(final Exception ex) {
        if (this.publishing) {
            this.stopInternal();
            if (this.listener != null) {
                this.listener.onFailure(this, ex);
            }
            final String platformName = this.getPlatformName();
            if (!TextUtils.isEmpty(platformName)) {
                LiveEventReporter.reportLiveState(platformName, "disconnect");
            }
        }
    }

    private void reportConnectError(final Exception obj) {
        final String platformName = this.getPlatformName();
        if (!TextUtils.isEmpty(platformName)) {
            LiveEventReporter.reportErrorWithDetail(platformName, "NetConnect", new Exception(platformName, obj));
        }
    }

    /**
     * Any platform other than the four listed yields null, and every reporting method then skips
     * its event through the TextUtils.isEmpty check.
     */
    private String getPlatformName() {
        final PlatformType platform = PlatformManager.getPlatform();
        String name = null;
        if (platform == PlatformType.YOUTUBE) {
            name = "YouTube";
        } else if (platform == PlatformType.FACEBOOK) {
            name = "Facebook";
        } else if (platform == PlatformType.TWITCH) {
            name = "Twitch";
        } else if (platform == PlatformType.MULTICAST) {
            name = "multicast";
        }
        return name;
    }

    private void reportReconnect() {
        final String platformName = this.getPlatformName();
        if (!TextUtils.isEmpty(platformName)) {
            LiveEventReporter.reportLiveInterrupt(platformName);
        }
    }

    /**
     * reportStart and reportStop send the reconnect start and reconnect success events rather than
     * stream start and stop events.
     */
    final void reportStart() {
        final String platformName = this.getPlatformName();
        if (!TextUtils.isEmpty(platformName)) {
            LiveEventReporter.reportLiveReconStart(platformName);
        }
    }

    final void reportStop() {
        final String platformName = this.getPlatformName();
        if (!TextUtils.isEmpty(platformName)) {
            LiveEventReporter.reportLiveReconSuccess(platformName);
        }
    }

    void reportStreamTime(final long durationMs) {
        final String platformName = this.getPlatformName();
        if (!TextUtils.isEmpty(platformName)) {
            LiveEventReporter.reportLiveReconSuccessWithDuration(platformName, durationMs);
        }
    }
}
