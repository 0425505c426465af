/*
 * Background runnable that extracts metadata for the owner's video path and posts the result to
 * the UI thread as a ThumbnailUpdateTask.
 */
package com.talrario.screen.recorder.main.videos;

import java.util.Map;

class ThumbnailLoadTask implements Runnable {

    final VideoEditResultActivity owner;

    ThumbnailLoadTask(VideoEditResultActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Map<String, Object> m = this.owner.extractVideoInfo(this.owner.videoPath);
        this.owner.runOnUiThread(new ThumbnailUpdateTask(this, m));
    }

}
