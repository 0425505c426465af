/*
 * Answers a readiness check by pausing the activity's video and hiding its end card, then always
 * reports ready.
 */
package com.talrario.ad.video;

class PauseOnBackListener implements ReadyCheck {
    final FullScreenVideoActivity activity;

    PauseOnBackListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isReady() {
        this.activity.videoView.pause();
        this.activity.hideEndCard();
        return true;
    }
}
