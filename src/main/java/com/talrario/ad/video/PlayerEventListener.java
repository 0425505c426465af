package com.talrario.ad.video;

import com.talrario.ad.video.views.PlaybackState;
import com.talrario.ad.video.views.VideoStateListener;

/**
 * Forwards player state changes to the activity. Only PREPARED and PLAYBACK_COMPLETED are acted
 * on; every other state is ignored.
 */
class PlayerEventListener implements VideoStateListener {
    final FullScreenVideoActivity activity;

    PlayerEventListener(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoStateChanged(PlaybackState state, PlaybackState prevState) {
        switch (state) {
            case PREPARED:
                activity.onVideoPrepared(prevState);
                break;
            // On completion playback counts as ended, the user may skip, "RVE" is tracked twice
            // (with and without data), and the end card is hidden.
            case PLAYBACK_COMPLETED:
                activity.isEnded = true;
                activity.canSkip = true;
                activity.trackEventWithData("RVE", null);
                activity.trackEvent("RVE");
                activity.hideEndCard();
        }

    }

    /**
     * Seek results are not used.
     */
    @Override
    public void onSeekCompleted(int requested, int reported) {
    }
}
