package com.talrario.screen.recorder.main.videos.live.detail.floating;

/**
 * When live, the listener gets liveLabel, the concurrent viewer count. Otherwise it gets
 * offlineLabel, the view count.
 */
class StatusNotifier implements Runnable {

    final LiveStatusChecker checker;

    final boolean live;

    final String liveLabel;

    final String offlineLabel;

    StatusNotifier(LiveStatusChecker liveStatusChecker, boolean onLive, String on, String off) {
        checker = liveStatusChecker;
        live = onLive;
        liveLabel = on;
        offlineLabel = off;
    }

    @Override
    public void run() {
        if (live) {
            checker.listener.onStatusChanged(liveLabel, true);
        } else {
            checker.listener.onStatusChanged(offlineLabel, false);
        }
    }
}
