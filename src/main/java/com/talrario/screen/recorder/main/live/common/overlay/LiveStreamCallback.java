/*
 * Reacts to stream events for the floating window. onStart, onConnected and onStopped do nothing.
 * onStatus shows a toast for poor or recovered connections, and onError only calls
 * FlagDispatcher.start(2) with a "from" extra of "live". onFrameSent and onDisconnected make the
 * same call, reset the center view and refresh expanded controls, then call finishStream.
 * finishStream stops the elapsed-time ticks and the YouTube tools, then runs resetLiveState.
 * resetLiveState tears down the panel, comment box and pollers, calls stop and then startStream on
 * the live platform, and reports duration and quota per platform. It then unregisters the
 * listeners and logs out.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.os.Bundle;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.LivePlatform;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.main.live.common.publish.LiveStreamManager;
import com.talrario.screen.recorder.main.live.common.publish.MuxerListener;
import com.talrario.screen.recorder.main.live.common.publish.StreamConfig;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.main.live.common.comment.CommentBoxManager;
import com.talrario.screen.recorder.main.live.common.floatpanel.LivePanelManager;
import com.talrario.screen.recorder.main.live.platforms.youtube.livetools.LiveToolsUtils;
import com.talrario.screen.recorder.main.live.platforms.youtube.livetools.YouTubeLiveTools;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.CostTracker;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class LiveStreamCallback implements MuxerListener {

    final LiveFloatWindowManager presenter;

    LiveStreamCallback(LiveFloatWindowManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onFrame(StreamConfig config) {
        // Only YouTube has a tools listener to detach here. Clearing paused lets
        // ElapsedTimeHandler count elapsed time again.
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            YouTubeLiveTools.getInstance().setListener(null);
        }
        presenter.paused = false;
    }

    @Override
    public void onFrameSent(StreamConfig config) {
        Bundle extras = new Bundle();
        extras.putString("from", "live");
        FlagDispatcher.start(2, extras);
        if (presenter.controllerView != null) {
            // Restores the bubble image and hides the time text before teardown.
            presenter.controllerView.updatePosition();
            if (presenter.floatLayout.isExpanded()) {
                presenter.updateControls(true);
            }
        }
        finishStream(config);
    }

    @Override
    public void onStatus(ConnectionStatus status, String desc) {
        if (status == ConnectionStatus.BAD) {
            ToastUtils.showShort(R.string.durec_network_status_poor);
        } else if (status == ConnectionStatus.GOOD) {
            Logger.info("LiveFloatWindowManager", "REC SUCCESS.");
            ToastUtils.showShort(R.string.durec_live_recon_success);
        }
    }

    @Override
    public void onDisconnected() {
        Bundle extras = new Bundle();
        extras.putString("from", "live");
        FlagDispatcher.start(2, extras);
        if (presenter.controllerView != null) {
            presenter.controllerView.updatePosition();
            // Unlike onFrameSent, a disconnect also re-shows the center layout at scale 0.8 with
            // an edge snap.
            presenter.controllerView.showCenter();
            if (presenter.floatLayout.isExpanded()) {
                presenter.updateControls(true);
            }
        }
        // No config is passed on disconnect, so the manager's current live info is used instead.
        finishStream(LiveStreamManager.getInstance(presenter.context).getLiveInfo());
    }

    private void finishStream(StreamConfig config) {
        // Stops the 200 ms timer loop, so unusedTime keeps the last elapsed value for the duration
        // report in resetLiveState.
        if (presenter.handler != null) {
            presenter.handler.removeMessages(69);
        }
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            YouTubeLiveTools.getInstance().stop();
            LiveToolsUtils.release(config.getServer());
        }
        presenter.paused = false;
        FlagDispatcher.pause(16);
        resetLiveState(config);
    }

    @Override
    public void onError(int errorCode, Exception ex) {
        Bundle extras = new Bundle();
        extras.putString("from", "live");
        FlagDispatcher.start(2, extras);
    }

    private void resetLiveState(StreamConfig config) {
        // Hide live status panel
        LivePanelManager.getInstance().hide(RecorderApplication.getAppContext());
        // Stop comment box
        CommentBoxManager.getInstance().stop(RecorderApplication.getAppContext());
        // Release live status panel
        LivePanelManager.reset();
        // Release comment box
        CommentBoxManager.release();
        // Release viewer poller
        if (!PlatformType.UNSELECTED.equals(PlatformManager.getPlatform())) {
            PlatformManager.getViewerPoller().release();
        }
        // Release chat poller
        if (!PlatformType.UNSELECTED.equals(PlatformManager.getPlatform())) {
            PlatformManager.getChatPoller().release();
        }
        // Extra, session, bitrate and fps from the ended stream's config are passed to startStream
        // after stop.
        String extra = config.getExtra();
        String session = config.getSession();
        int bitrate = config.getTargetBitrate();
        int fps = config.getFps();
        LivePlatform livePlatform = PlatformManager.getLivePlatform();
        livePlatform.stop();
        livePlatform.startStream(presenter.context, extra, session, bitrate, fps);
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            // The duration is the last value computed by ElapsedTimeHandler, which excludes paused
            // time. Platforms other than these three report nothing.
            LiveEventReporter.reportLiveDuration("YouTube", presenter.unusedTime);
        } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
            LiveEventReporter.reportLiveDuration("Facebook", presenter.unusedTime);
        } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
            LiveEventReporter.reportLiveDuration("Twitch", presenter.unusedTime);
        }
        if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
            // stopTag ends the per-platform cost tag. A zero or negative result is not reported.
            int quota = CostTracker.stopTag(CostTracker.youtubeLiveKey);
            if (quota > 0) {
                LiveEventReporter.reportLiveQuota("YouTube", quota);
            }
        } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
            int quota = CostTracker.stopTag(CostTracker.facebookLiveKey);
            if (quota > 0) {
                LiveEventReporter.reportLiveQuota("Facebook", quota);
            }
        } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
            int quota = CostTracker.stopTag(CostTracker.twitchLiveKey);
            if (quota > 0) {
                LiveEventReporter.reportLiveQuota("Twitch", quota);
            }
        }
        // Unregister live state listener
        PlatformManager.getPlatformListeners().removeListener(presenter.liveStateListener);
        // Remove muxer listeners
        LiveStreamManager.getInstance(presenter.context).clearListeners();
        // Log out of the platform
        PlatformManager.logout(presenter.context);
    }
}
