/*
 * Handler that builds one timeline thumbnail per message on its own looper. The message carries
 * the strip position in what, the view holder in obj and the total thumbnail count in arg1. It
 * maps the position to a point in the edited video, converts that to source time and grabs a
 * frame. The bitmap is then handed back through the task runner for display.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.utils.AppExecutors;

class ThumbnailHandler extends Handler {
    final CaptionEditorFragment outer;

    ThumbnailHandler(CaptionEditorFragment outer, Looper looper) {
        super(looper);
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        int position = msg.what;
        ThumbnailViewHolder holder = (ThumbnailViewHolder) msg.obj;
        int thumbnailCount = msg.arg1;
        VideoThumbnailGrabber thumbnailGrabber = outer.thumbnailGrabber;
        if (thumbnailGrabber != null) {
            // Positions start at 1: with editedDuration 10000 and 5 thumbnails, position 1 maps to
            // 0 and position 3 to 4000.
            int indexInVideo = (int) (outer.editedDuration * (position - 1) / thumbnailCount);
            // The value from toSourceTime is multiplied by 1000 before being passed to the
            // grabber.
            long seconds = outer.toSourceTime(indexInVideo);
            Bitmap bitmap = thumbnailGrabber.getThumbnailBitmapAt(1000L * seconds, false);
            if (bitmap != null) {
                // If no frame can be grabbed, nothing is posted and the holder keeps its current
                // image.
                AppExecutors.TaskRunner.post(
                        new ThumbnailUpdateRunnable(this, holder, position, bitmap));
            }
        }
    }
}
