/*
 * Turns the crop view's gesture callbacks into updates of the activity's normalized crop
 * rectangle. Intermediate move and resize events are ignored, so the rectangle changes only when a
 * drag or handle adjustment finishes, and each change is followed by a tracking event.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.crop;

import com.talrario.screen.recorder.main.picture.crop.OnCropImageViewListener;
import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class CropViewListener implements OnCropImageViewListener {
    final VideoCropActivity activity;

    CropViewListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropMoving(final float x, final float y) {

    }

    @Override
    public void onCropMoved() {
        activity.normalizeCropRect(activity.cropView.getCropRect());
        TrimEventLogger.trackCropMove();
    }

    @Override
    public void onCropAdjusting(final float x, final float y) {

    }

    @Override
    public void onCropAdjusted() {
        activity.normalizeCropRect(activity.cropView.getCropRect());
        TrimEventLogger.trackCropAdjust();
    }
}
