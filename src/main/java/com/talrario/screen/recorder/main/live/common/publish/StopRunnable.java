/*
 * Moves the manager to STOPPED, asks for mobile-network permission, then resets it. The state
 * change comes before the notification.
 */
package com.talrario.screen.recorder.main.live.common.publish;

class StopRunnable implements Runnable {
    final PublishStateListener listener;

    StopRunnable(PublishStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.manager.setState(RecorderState.STOPPED);
        listener.manager.notifyNeedMobilePermission();
        listener.manager.reset();
    }
}
