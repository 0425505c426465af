/*
 * Coordinates one live-streaming session through a process-wide singleton that holds the platform
 * controller, a LivePublisher, the donation listeners and a set of MuxerListener observers, and
 * tracks a RecorderState. prepare moves the state out of STOPPED, wires the controller and
 * publisher to listener objects built around this manager, and starts the controller. cancel acts
 * only while PREPARED. release either asks the publisher and controller to stop or, once the state
 * is already STOPPED, tears them down through reset. The notify methods fan each event out to
 * every registered MuxerListener, and setState mirrors whether a session is active into
 * RecordingState.liveActive.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talrario.screen.recorder.config.BuildFlags;
import com.talrario.screen.recorder.main.donation.info.DonationInfoListener;
import com.talrario.screen.recorder.main.donation.info.DonationInfoSource;
import com.talrario.screen.recorder.main.donation.goal.GoalDataHelper;
import com.talrario.screen.recorder.main.donation.goal.GoalDataListener;
import com.talrario.screen.recorder.main.donation.ui.floating.DonationWindowController;
import com.talrario.screen.recorder.main.donation.ui.floating.FloatingWindowManager;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.analytics.controller.BaseController;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.utils.Logger;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class LiveStreamManager {

    private static final String TAG = "LiveStreamManager";

    /**
     * Created lazily under the class lock in getInstance and shared by every caller afterwards.
     */
    private static LiveStreamManager instance;

    Context context;

    StreamConfig liveInfo;

    /**
     * Starting at STOPPED is what lets the first prepare call go ahead.
     */
    RecorderState state = RecorderState.STOPPED;

    private StreamManagerListener streamerListener;

    LivePublisher encoder;

    private PublishCallback encoderListener;

    DonationInfoListener donationListener;

    GoalDataListener donationStateListener;

    BaseController streamer;

    private ConnectionStatus resultCode;

    /**
     * Backed by a ConcurrentHashMap, so listeners can be added or removed while a notify loop is
     * iterating without a ConcurrentModificationException.
     */
    private Set<MuxerListener> listeners;

    public LiveStreamManager(Context context) {
        this.context = context;
        listeners = Collections.newSetFromMap(new ConcurrentHashMap<MuxerListener, Boolean>());
    }

    /**
     * Only the application context is stored, so the singleton keeps no reference to the caller's
     * context; a context passed after the first call is ignored.
     */
    public static LiveStreamManager getInstance(Context context) {
        context = context.getApplicationContext();
        synchronized (LiveStreamManager.class) {
            if (instance == null) {
                instance = new LiveStreamManager(context);
            }
        }
        return instance;

    }

    /**
     * PREPARED and STARTED count as an active session; every other state, including CANCELLED,
     * clears the global flag.
     */
    public void setState(RecorderState state) {
        this.state = state;
        if (state == RecorderState.PREPARED || state == RecorderState.STARTED) {
            RecordingState.liveActive = true;
        } else {
            RecordingState.liveActive = false;
        }
    }

    public void setLiveInfo(StreamConfig liveInfo) {
        this.liveInfo = liveInfo;
    }

    public StreamConfig getLiveInfo() {
        return this.liveInfo;
    }

    /**
     * Each part is built only when its field is null, so the controller argument is ignored while
     * a previous controller is still held; only reset clears these fields so the next call builds
     * fresh ones. The two donation listeners, by contrast, are replaced on every call.
     */
    private void initialize(BaseController controller) {
        if (streamer == null) {
            streamer = controller;
        }
        if (streamerListener == null) {
            // The listener is attached only when it is newly created, which keeps one listener per
            // controller until reset drops both.
            streamerListener = new StreamManagerListener(this);
            streamer.setListener(this.streamerListener);
        }
        if (encoder == null) {
            encoder = new LivePublisher();
        }
        if (encoderListener == null) {
            encoderListener = new PublishStateListener(this);
            encoder.setListener(encoderListener);
        }

        donationListener = new DonationResultListener(this);
        donationStateListener = new DonationSyncListener(this);
    }

    public void setMuted(boolean mute) {
        if (encoder != null) {
            encoder.setMute(mute);
        }
    }

    public void pause() {
        if (encoder != null) {
            encoder.pause();
        }
    }

    public void resume() {
        if (encoder != null) {
            encoder.resume();
        }
    }

    public boolean isStarted() {
        return this.state == RecorderState.STARTED;
    }

    public boolean isPrepared() {
        return (this.state == RecorderState.PREPARED);
    }

    /**
     * A no-op unless the state is STOPPED, so calling it twice in a row prepares only once.
     */
    public synchronized void prepare(BaseController controller) {
        if (this.state == RecorderState.STOPPED) {
            initialize(controller);
            setState(RecorderState.PREPARED);
            // Each new session starts with its connection status marked GOOD.
            resultCode = ConnectionStatus.GOOD;
            if (streamer != null) {
                streamer.onStart();
            }
        }
    }

    /**
     * Detaches the listeners from the controller and publisher before dropping them, so later
     * callbacks from those objects no longer come back through this manager.
     */
    final synchronized void reset() {
        if (streamer != null) {
            streamer.clearListener();
            streamer = null;
        }
        streamerListener = null;
        if (encoder != null) {
            encoder.stop();
            encoder.setListener(null);
            encoderListener = null;
            encoder = null;
        }
    }

    /**
     * 如果直播已停止，那么直接reset，否则进入停止直播流程
     */
    public synchronized void release() {
        // Only stop requests are sent here and the state is left unchanged; the actual teardown
        // needs a later release call after the state has become STOPPED.
        if (this.state != RecorderState.STOPPED) {
            if (encoder != null) {
                encoder.stop();
            }
            if (streamer != null) {
                streamer.onStop();
            }
        } else {
            Logger.info(TAG, "release:");
            reset();
        }
    }

    /**
     * 仅在准备阶段可以取消直播。
     */
    public synchronized void cancel() {
        if (this.state == RecorderState.PREPARED) {
            // CANCELLED clears RecordingState.liveActive, and the controller gets onFinish rather
            // than the onStop used by release.
            setState(RecorderState.CANCELLED);
            if (encoder != null) {
                encoder.stop();
            }
            if (streamer != null) {
                streamer.onFinish();
            }
        } else {
            Logger.info(TAG, "Live has started or stopped");
        }
    }

    final void notifyLiveStarted() {
        // Sent through LocalBroadcastManager, so only receivers in this process see it; the
        // boolean extra tells them whether live started or stopped.
        Intent statusChangeIntent = new Intent("com.talrario.rec.living");
        statusChangeIntent.putExtra("isLiveStart", true);
        LocalBroadcastManager.getInstance(context).sendBroadcast(statusChangeIntent);
    }

    final void notifyLiveStopped() {
        Intent statusChangeIntent = new Intent("com.talrario.rec.living");
        statusChangeIntent.putExtra("isLiveStart", false);
        LocalBroadcastManager.getInstance(context).sendBroadcast(statusChangeIntent);
    }

    /**
     * Removes both donation listeners and closes the floating window. The goal helper is stopped
     * only if it reports that it is running.
     */
    final void unregisterDonationListeners() {
        GoalDataHelper.getInstance().removeListener(donationStateListener);
        FloatingWindowManager.getInstance().dismiss();
        DonationInfoSource.getInstance().removeListener(donationListener);
        if (GoalDataHelper.getInstance().isRunning()) {
            GoalDataHelper.getInstance().stop();
        }
        DonationWindowController.clear();
    }

    /**
     * A null account name falls back to the 360p preset; any other name is used as-is as the key
     * into EncoderConfig.presets.
     */
    final EncoderConfig loadConfig() {
        String config = PlatformManager.getLiveSettings().getAccountName();
        Logger.info(TAG, "Get config :" + config);
        if (config == null) {
            return EncoderConfig.preset360p();
        } else {
            return EncoderConfig.presets.get(config);
        }
    }

    /**
     * The four values are read from the getters shown and logged only when BuildFlags.logEnabled
     * is set; listeners are told of the stop in either case.
     */
    void logLiveInfo(StreamConfig liveInfo) {
        String playUrl = liveInfo.getExtra();
        String thumbnail = liveInfo.getSession();
        int viewcount = liveInfo.getTargetBitrate();
        int chatcount = liveInfo.getFps();

        if (BuildFlags.logEnabled) {
            Logger.info(TAG, "LiveInfo \n" + "playUrl:" + playUrl + ";\n" + "thumbnail:" + thumbnail + ";\n" + "viewcount:" + viewcount + ";\n" + "chatcount:" + chatcount);
        }
        notifyLiveStop(liveInfo);
    }

    /**
     * Each notify method maps an event to one MuxerListener callback; for example, a login request
     * reaches listeners through onStart.
     */
    final void notifyNeedLogin() {
        Logger.info(TAG, "need login.");
        for (MuxerListener listener : listeners) {
            listener.onStart();
        }
    }

    final void notifyNeedMobilePermission() {
        Logger.info(TAG, "NEED MOBILE PERMISSION.");
        for (MuxerListener listener : listeners) {
            listener.onConnected();
        }
    }

    final void notifyConnectFailed() {
        Logger.info(TAG, "Failed to connect to server.");
        for (MuxerListener listener : listeners) {
            listener.onDisconnected();
        }
    }

    /**
     * Passes the current liveInfo, which may still be null if setLiveInfo was never called.
     */
    final void notifyLiveBegin() {
        Logger.info(TAG, "live begin.");
        for (MuxerListener listener : listeners) {
            listener.onFrame(liveInfo);
        }
    }

    void notifyStartFailed(int processId, Exception e) {
        Logger.info(TAG, "failed to start living.", e);
        for (MuxerListener listener : listeners) {
            listener.onError(processId, e);
        }
    }

    final void notifyStartCancelled() {
        Logger.info(TAG, "cancel start living");
        for (MuxerListener listener : listeners) {
            listener.onStopped();
        }
    }


    /**
     * Listeners receive the stop through onFrameSent, with the info that was passed in rather than
     * the field.
     */
    private void notifyLiveStop(StreamConfig liveInfo) {
        Logger.info(TAG, "live stop.");
        for (MuxerListener listener : listeners) {
            listener.onFrameSent(liveInfo);
        }
    }

    void notifyLiveStatus(ConnectionStatus code, String msg) {
        Logger.info(TAG, "notifyLiveStatus");
        for (MuxerListener listener : listeners) {
            listener.onStatus(code, msg);
        }
    }

    public void addListener(MuxerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MuxerListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    // report the reason of a failed connection for the current platform
    void reportErrorCode(int error) {
        String code = "";
        // Only codes 1, 3, 4 and 5 have labels; any other value, for example 2, returns before
        // anything is reported.
        switch (error) {
            case 1: {
                code = "NORMAL";
                break;
            }
            case 3: {
                code = "TIMEOUT";
                break;
            }
            case 4: {
                code = "EXCEPTION";
                break;
            }
            case 5: {
                code = "MEDIA";
                break;
            }
            default:
                return;
        }

        // Only YouTube, Facebook and Twitch are reported; other platforms fall through silently.
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            LiveEventReporter.reportConnectYoutubeFail(code);
        } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
            LiveEventReporter.reportConnectFacebookFail(code);
        } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
            LiveEventReporter.reportConnectTwitchFail(code);
        }
    }

    void reportError(String scene, Throwable throwable) {
        PlatformType platform = PlatformManager.getPlatform();
        String type = null;
        // Twitch and every other platform leave type null, and TextUtils.isEmpty(null) is true, so
        // nothing is reported for them.
        if (platform == PlatformType.YOUTUBE) {
            type = "YouTube";
        } else if (platform == PlatformType.FACEBOOK) {
            type = "Facebook";
        }

        if (!TextUtils.isEmpty(type)) {
            LiveEventReporter.reportErrorWithDetail(type, scene, throwable);
        }
    }

}
