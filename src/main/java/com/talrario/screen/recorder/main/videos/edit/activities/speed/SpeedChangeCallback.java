/*
 * Applies the result of a SpeedDialog opened for one clip, which is identified by clipKey in both
 * the snippet bar and speedMap.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;

class SpeedChangeCallback implements SpeedDialogCallback {
    final SpeedVideoActivity owner;
    final long startPos;
    final long endPos;
    final long clipKey;
    final boolean removeOnCancel;

    SpeedChangeCallback(SpeedVideoActivity owner, long startPos, long endPos, long clipKey, boolean removeOnCancel) {
        this.owner = owner;
        this.startPos=  startPos;
        this.endPos = endPos;
        this.clipKey = clipKey;
        this.removeOnCancel = removeOnCancel;
    }

    @Override
    public void onConfirm(float speed, long start, long end) {
        // Only times that differ from the range the dialog opened with are logged as a time edit.
        if(start != startPos || end != endPos) {
            TrimEventLogger.trackSpeedTime();
        }
        owner.snippetBar.updateSnippet(clipKey, start, end);
        // The speed is stored under clipKey, the same key used for the snippet just updated.
        owner.speedMap.put(clipKey, speed);
        owner.updateSpeedInfo();
        TrimEventLogger.trackSpeedOk();
    }

    @Override
    public void onCancel() {
        // Only a callback built with removeOnCancel drops the snippet; otherwise cancelling keeps
        // the clip as it was.
        if(removeOnCancel) {
            owner.snippetBar.removeSnippet(clipKey);
        }
    }
}
