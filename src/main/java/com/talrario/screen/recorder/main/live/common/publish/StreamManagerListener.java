/*
 * Drives LiveStreamManager through the StreamListener callbacks. onStart treats the event as an
 * authentication failure: it stops, asks for login, resets, then tells the status controller false
 * followed by onOpen. onStop finishes a cancellation or, when PREPARED with an encoder, starts
 * that encoder. onFinish only finishes a cancellation. onError acts only while PREPARED, stopping
 * the manager and reporting a start failure.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.main.live.common.analytics.LiveSettings;
import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;
import com.talrario.screen.recorder.main.live.common.analytics.controller.StreamListener;
import com.talrario.screen.recorder.utils.Logger;

class StreamManagerListener implements StreamListener {

    final LiveStreamManager manager;

    StreamManagerListener(LiveStreamManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStart() {
        Logger.info("LiveStreamManager","Failed to auth.");
        manager.setState(RecorderState.STOPPED);
        manager.notifyNeedLogin();
        manager.reset();
        StatusListener statusController = PlatformManager.getStatusController(manager.context);
        statusController.onStatusChanged(false);
        statusController.onOpen();
    }

    @Override
    public void onStop() {
        Logger.info("LiveStreamManager","start live");
        if (manager.state == RecorderState.CANCELLED) {
            manager.setState(RecorderState.STOPPED);
            manager.notifyStartCancelled();
            manager.reset();
        } else if (manager.state == RecorderState.PREPARED) {
            if (manager.encoder != null) {
                LiveSettings liveSettings = PlatformManager.getLiveSettings();
                manager.encoder.setMute(liveSettings.isLoggedIn());
                manager.encoder.requestStart(manager.context);
            }
        }
    }

    @Override
    public void onError(int errorType, Throwable throwable) {
        Throwable error = null;
        if (manager.state == RecorderState.PREPARED) {
            // Error types map to stop reasons. Types 1 and 3 stay 1 and 3 with no exception, type
            // 2 becomes 4 with the throwable, and any other type passes through unchanged with the
            // throwable, so 7 stays 7.
            int stopReason = errorType;
            if (errorType == 1) {
                Logger.info("LiveStreamManager","failed to start live");
                stopReason = 1;
                manager.setState(RecorderState.STOPPED);
            } else if (errorType == 3) {
                Logger.info("LiveStreamManager","Live start live TimeOut");
                stopReason = 3;
                manager.setState(RecorderState.STOPPED);
            } else if (errorType == 2) {
                stopReason = 4;
                error = throwable;
                manager.setState(RecorderState.STOPPED);
            } else {
                Logger.info("LiveStreamManager","live life exception");
                manager.setState(RecorderState.STOPPED);
                error = throwable;
            }

            // The throwable is cast to Exception, and types 1 and 3 pass null.
            manager.notifyStartFailed(stopReason, (Exception) error);
            manager.reportErrorCode(stopReason);
            manager.reset();
        }
    }

    @Override
    public void onFinish() {
        // Any other state is ignored here.
        if (manager.state == RecorderState.CANCELLED) {
            manager.setState(RecorderState.STOPPED);
            manager.notifyStartCancelled();
        }
    }
}
