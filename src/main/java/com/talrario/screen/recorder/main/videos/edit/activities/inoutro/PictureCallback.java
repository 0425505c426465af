/*
 * Receives the picture from the dialog. A non-null bitmap clears every selection and becomes the
 * selected local entry, with a save request sent to the listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.inoutro;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class PictureCallback implements BitmapCallback {
    final IntroOutroView owner;
    final String path;

    PictureCallback(IntroOutroView owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        if (bitmap != null) {
            owner.clearSelection(true);
            owner.applyPicture(path, bitmap, true);
        }

        // The adjust event is logged even when no bitmap arrived.
        if (owner.mode == 0) {
            TrimEventLogger.trackIntroOutroAdjustOk("intro");
        } else {
            TrimEventLogger.trackIntroOutroAdjustOk("outro");
        }
    }
}
