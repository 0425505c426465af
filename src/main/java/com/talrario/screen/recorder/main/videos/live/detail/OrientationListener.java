/*
 * After the user forces an orientation, watches device rotation and hands orientation control back
 * to the system. Two activity flags drive it: orientationLocked gates the check, and
 * orientationChanged makes the release happen only once. handleRotation clears orientationChanged
 * before calling setRequestedOrientation.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import com.talrario.screen.recorder.main.videos.live.detail.floating.RotationListener;
import com.talrario.screen.recorder.utils.Logger;

class OrientationListener implements RotationListener {

    final LiveDetailActivity2 activity;

    OrientationListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    public void onRotation(int rotation) {
        // Both flags must be true; if either is false, the rotation is ignored.
        if (this.activity.orientationLocked && this.activity.orientationChanged) {
            handleRotation(rotation);
        }
    }

    private void handleRotation(int rotation) {
        // Reads the orientation currently applied to the activity and pairs it with the rotation
        // in degrees.
        int orientation = this.activity.getResources().getConfiguration().orientation;
        // The lock is released at rotation 0 or 180 in landscape, and at 90 or 270 in portrait.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (rotation == 0 || rotation == 180) {
                Logger.info("lda", "手动横屏后，满足条件，将screenOrientation重新设置为unspecified");
                this.activity.orientationChanged = false;
                // UNSPECIFIED lets the system choose the orientation again.
                // The flag cleared just above stops later callbacks from acting.
                this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT && (rotation == 90 || rotation == 270)) {
            Logger.info("lda", "手动竖屏后，满足条件，将screenOrientation重新设置为unspecified");
            // Same one-shot release as the landscape branch. For example, portrait with rotation
            // 90 clears the flag and unlocks.
            this.activity.orientationChanged = false;
            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
