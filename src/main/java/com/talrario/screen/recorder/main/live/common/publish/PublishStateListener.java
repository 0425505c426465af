/*
 * Reacts to LivePublisher callbacks on behalf of LiveStreamManager. A status report decides
 * whether the stream goes live, which applies the encoder config, starts publishing, updates
 * manager state and, for YouTube, attaches the donation listeners and floating window. Encoder
 * stop and failure detach those listeners and hand the rest to posted tasks. Connection-quality
 * changes pass straight through to notifyLiveStatus.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.donation.goal.GoalDataHelper;
import com.talrario.screen.recorder.main.donation.info.DonationInfoSource;
import com.talrario.screen.recorder.main.donation.ui.floating.FloatingWindowManager;
import com.talrario.screen.recorder.main.live.common.analytics.controller.ConnectionStatus;
import com.talrario.screen.recorder.main.live.common.analytics.LiveEventReporter;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformType;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;

class PublishStateListener implements PublishCallback {
    final LiveStreamManager manager;

    PublishStateListener(final LiveStreamManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onEncoderStopped(final LivePublisher livePublisher, final int bitrate, final long time) {
        // Donation listeners are detached right away; the remaining stop handling runs later as a
        // SessionStopTask posted to TaskRunner.
        this.manager.unregisterDonationListeners();
        TaskRunner.post(new SessionStopTask(this));
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onFailure(final LivePublisher livePublisher, final Exception ex) {
        this.manager.unregisterDonationListeners();
        // The exception is carried into a posted LiveErrorHandler, so the failure is handled after
        // this callback returns.
        TaskRunner.post(new LiveErrorHandler(this, ex));
    }

    @Override
    public void onStart(final LivePublisher livePublisher) {
    }

    @Override
    public void onStatusChanged(final LivePublisher livePublisher, final int status) {
        final StreamConfig liveInfo = this.manager.liveInfo;
        // Starts only when app and stream name are both set and status is 0. Any other case queues a
        // stop.
        if (!TextUtils.isEmpty(liveInfo.getApp()) && !TextUtils.isEmpty(liveInfo.getStreamName()) && status == 0) {
            // A successful status that arrives after the manager has left PREPARED is not
            // published; the manager is set to STOPPED, told the start was cancelled and reset.
            if (this.manager.state != RecorderState.PREPARED) {
                this.manager.setState(RecorderState.STOPPED);
                this.manager.notifyStartCancelled();
                this.manager.reset();
                return;
            }
            final EncoderConfig loadConfig = this.manager.loadConfig();
            Logger.info("LiveStreamManager", "rtmp url:" + liveInfo.getPath() + ",resolution:" + loadConfig);
            // The config is applied before publish so the muxer buffers and encoder settings are
            // in place when the PublishTask thread starts; with no encoder the state still moves
            // to STARTED.
            if (this.manager.encoder != null) {
                this.manager.encoder.applyEncodeConfig(loadConfig);
                this.manager.encoder.publish(liveInfo.getRequest(), RecorderApplication.getAppContext());
            }
            this.manager.setState(RecorderState.STARTED);
            this.manager.notifyLiveBegin();
            this.manager.notifyLiveStarted();
            // Only YouTube attaches the donation source, floating window and goal tracker; the
            // goal helper is given a listener and started only if it is not already running, which
            // avoids a second start on the same helper.
            if (PlatformManager.getPlatform() == PlatformType.YOUTUBE) {
                DonationInfoSource.getInstance().addListener(this.manager.donationListener);
                FloatingWindowManager.getInstance().show();
                if (!GoalDataHelper.getInstance().isRunning()) {
                    GoalDataHelper.getInstance().addListener(this.manager.donationStateListener);
                    GoalDataHelper.getInstance().start();
                }
                LiveEventReporter.reportLiveStartTrue("YouTube");
            } else if (PlatformManager.getPlatform() == PlatformType.FACEBOOK) {
                LiveEventReporter.reportLiveStartTrue("Facebook");
            } else if (PlatformManager.getPlatform() == PlatformType.TWITCH) {
                LiveEventReporter.reportLiveStartTrue("Twitch");
            }
        } else {
            TaskRunner.post(new StopRunnable(this));
        }
    }

    @Override
    public void onStop(final LivePublisher livePublisher) {
    }

    @Override
    public void onEncoderError(final ConnectionStatus connectionStatus, final String message) {
        this.manager.notifyLiveStatus(connectionStatus, message);
    }
}
