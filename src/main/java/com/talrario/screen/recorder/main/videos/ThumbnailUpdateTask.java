/*
 * UI-thread step that shows the thumbnail and duration from the metadata map built by
 * ThumbnailLoadTask.
 */
package com.talrario.screen.recorder.main.videos;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.utils.TimeFormatter;
import com.talrario.screenrecorder.R;

import java.util.Map;

class ThumbnailUpdateTask implements Runnable {

    final ThumbnailLoadTask loadTask;
    final Map<String, Object> metadata;

    ThumbnailUpdateTask(ThumbnailLoadTask loadTask, Map<String, Object> metadata) {
        this.loadTask = loadTask;
        this.metadata = metadata;
    }

    @Override
    public void run() {
        // A missing "thumb" entry falls back to the placeholder drawable; a missing "durationMs"
        // entry is shown as a zero duration.
        Object thumbObj = this.metadata.get("thumb");
        Bitmap thumb = null;
        if (thumbObj != null) {
            thumb = (Bitmap) thumbObj;
        }
        Object durationObj = this.metadata.get("durationMs");
        long durationMs = 0;
        if (durationObj != null) {
            // The cast requires the value to be stored as a Long; any other boxed type throws
            // ClassCastException.
            durationMs = (Long) durationObj;
        }
        if (thumb != null) {
            this.loadTask.owner.thumbView.setImageBitmap(thumb);
        } else {
            this.loadTask.owner.thumbView.setImageResource(R.drawable.durec_local_video_placeholder);
        }
        this.loadTask.owner.durationView.setText(TimeFormatter.format(durationMs));
        // Emptying the map drops its reference to the bitmap once the view holds it.
        this.metadata.clear();
    }

}
