/*
 * Receives the screen-capture permission result for GifStartRunnable: a null projection returns
 * the window to its drag icon, and a granted one starts recording.
 */
package com.talrario.screen.recorder.main.gif;

import com.talrario.screen.recorder.main.recorder.permission.MediaProjectionHolder;
import com.talrario.screen.recorder.main.recorder.permission.ResultCallback;

class ProjectionPermissionCallback implements ResultCallback {
    final GifStartRunnable owner;

    ProjectionPermissionCallback(GifStartRunnable gifStartRunnable) {
        this.owner = gifStartRunnable;
    }

    @Override
    public void onResult(MediaProjectionHolder mediaProjectionHolder) {
        // If GIF recording has been disabled in the meantime, the result is dropped.
        if (GifRecorderManager.isEnabled()) {
            if (mediaProjectionHolder.projection == null) {
                this.owner.manager.showDragView();
            } else {
                this.owner.manager.startRecording();
            }
        }
    }
}
