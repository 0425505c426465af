/*
 * Delivers one viewer count to every listener registered on a YouTubeViewerPollTask, packaged as a
 * Runnable; the count is fixed when the notifier is built.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.livetools;

import com.talrario.screen.recorder.main.live.common.platform.poll.ViewerCountListener;

class ListenerNotifier implements Runnable {
    final YouTubeViewerPollTask poller;
    final int viewerCount;

    ListenerNotifier(YouTubeViewerPollTask poller, int viewerCount) {
        this.poller = poller;
        this.viewerCount = viewerCount;
    }

    public void run() {
        for (ViewerCountListener listener : this.poller.listeners) {
            // Null entries in the list are skipped instead of failing the loop.
            if (listener != null) {
                listener.onViewerCountChanged(this.viewerCount);
            }
        }
    }
}
