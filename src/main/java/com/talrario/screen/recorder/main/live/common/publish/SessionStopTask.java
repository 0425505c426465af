/*
 * Ends a live session. It announces that the live stopped, moves the manager to STOPPED according
 * to its prior state, then resets the manager. A started session logs its live info, a prepared
 * one reports start failure code 5, and a cancelled one reports the cancel. Any other state skips
 * straight to reset.
 */
package com.talrario.screen.recorder.main.live.common.publish;

class SessionStopTask
        implements Runnable
{
    final PublishStateListener session;

    SessionStopTask(PublishStateListener listener)
    {
        this.session = listener;
    }

    @Override
    public void run()
    {
        // Runs before the state checks, so the stop is announced whatever the prior state.
        this.session.manager.notifyLiveStopped();
        if (this.session.manager.state == RecorderState.STARTED)
        {
            this.session.manager.setState(RecorderState.STOPPED);
            this.session.manager.logLiveInfo(this.session.manager.liveInfo);
        }
        else if (this.session.manager.state == RecorderState.PREPARED)
        {
            this.session.manager.setState(RecorderState.STOPPED);
            this.session.manager.notifyStartFailed(5, null);
            this.session.manager.reportErrorCode(5);
        }
        else if (this.session.manager.state == RecorderState.CANCELLED)
        {
            this.session.manager.setState(RecorderState.STOPPED);
            this.session.manager.notifyStartCancelled();
        }
        this.session.manager.reset();
    }
}
