/*
 * Reports the live stream as stopped, then handles the error according to the manager's state. In
 * PREPARED it becomes a start failure, reported under code 5 and as "pb_error". In CANCELLED it
 * confirms the cancellation. In STARTED it stops the streamer if there is one and reports a
 * connection failure. These three branches end in STOPPED; in any other state the state is left
 * unchanged. reset always runs last.
 */
package com.talrario.screen.recorder.main.live.common.publish;

import com.talrario.screen.recorder.utils.Logger;

class LiveErrorHandler implements Runnable {

    final PublishStateListener listener;
    final Exception error;

    LiveErrorHandler(PublishStateListener listener, Exception error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        listener.manager.notifyLiveStopped();
        if (listener.manager.state == RecorderState.PREPARED) {
            listener.manager.setState(RecorderState.STOPPED);
            listener.manager.notifyStartFailed(5, error);
            listener.manager.reportErrorCode(5);
            listener.manager.reportError("pb_error", error);
        } else if (listener.manager.state == RecorderState.CANCELLED) {
            listener.manager.setState(RecorderState.STOPPED);
            listener.manager.notifyStartCancelled();
        } else if (listener.manager.state == RecorderState.STARTED){
            Logger.info("LiveStreamManager","live request:" + listener.manager.streamer);
            if (listener.manager.streamer != null) {
                listener.manager.streamer.onStop();
            }
            listener.manager.setState(RecorderState.STOPPED);
            listener.manager.notifyConnectFailed();
        }
        listener.manager.reset();
    }
}
