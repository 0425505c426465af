/*
 * Forwards a fixed position value to the poller's listener when run, and does nothing if the
 * poller's data field is null at that moment.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.dialog;

import com.talrario.screen.recorder.main.live.common.platform.poll.ViewerCountListener;

class DelayedPositionRunnable implements Runnable {
    final ViewerCountPoller owner;
    final int position;

    DelayedPositionRunnable(ViewerCountPoller viewerCountPoller, int position) {
        this.owner = viewerCountPoller;
        this.position = position;
    }

    @Override
    public void run() {
        // When data is set, it is cast to ViewerCountListener, so any other type stored there
        // would throw ClassCastException.
        if(owner.data != null) {
            ((ViewerCountListener) owner.data).onViewerCountChanged(position);
        }
    }
}
