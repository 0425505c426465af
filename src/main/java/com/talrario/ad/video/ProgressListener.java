/*
 * Receives position updates from the player and passes the position and duration to a runnable
 * that updates the circular progress view on the UI thread. It also checks the activity's shared
 * list of progress markers and reports progress once the first marker is passed.
 */
package com.talrario.ad.video;

import com.talrario.ad.video.views.CircularProgressView;
import com.talrario.ad.video.views.PositionListener;

class ProgressListener implements PositionListener {
    final FullScreenVideoActivity activity;
    final CircularProgressView adView;

    ProgressListener(FullScreenVideoActivity fullScreenVideoActivity, CircularProgressView adView) {
        this.activity = fullScreenVideoActivity;
        this.adView = adView;
    }

    @Override
    public void onPositionUpdate(int position, int progress, int duration) {
        this.activity.runOnUiThread(new ProgressUpdateRunnable(this, duration, position));
        // Only the head of the list is checked, so markers fire in list order, at most one per
        // position update.
        if (this.activity.progressMarkers != null && this.activity.progressMarkers.size() > 0) {
            ProgressMarker marker = this.activity.progressMarkers.get(0);
            if (marker.exceeds(position, duration)) {
                this.activity.progressMarkers.remove(0);
                this.activity.reportProgress(position, duration, marker.threshold);
            }
        }

    }
}
