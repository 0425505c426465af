/*
 * Hands the shared edit session's source path to the preview player reached through the held
 * PreviewRunnable.
 */
package com.talrario.screen.recorder.main.videos.edit.activities;

class SetVideoPathTask implements Runnable {
    final PreviewRunnable callback;

    SetVideoPathTask(PreviewRunnable previewRunnable) {
        callback = previewRunnable;
    }

    @Override
    public void run() {
        callback.activity.player.setVideoPath(VideoEditPreviewActivity.editInfo.source);
    }
}
