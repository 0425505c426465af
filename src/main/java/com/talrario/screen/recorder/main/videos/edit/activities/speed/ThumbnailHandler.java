/*
 * Loads timeline thumbnails on the looper it is given, one message per slot, and posts each
 * decoded bitmap to ThumbnailSetTask through TaskRunner.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class ThumbnailHandler extends Handler {
    final SpeedVideoActivity owner;

    ThumbnailHandler(SpeedVideoActivity owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message layout: what holds the slot number, arg1 the slot total and obj the view holder.
        int count = msg.what;
        ThumbnailViewHolder holder = (ThumbnailViewHolder) msg.obj;
        int totalNum = msg.arg1;
        VideoThumbnailGrabber thumbnailProvider = owner.thumbnailGrabber;
        if (thumbnailProvider != null) {
            // Evenly spaced over the trimmed duration; example: duration 10000, slot 3 of 10 gives
            // 2000.
            int position = (int) ((owner.totalDuration * (count - 1)) / totalNum);
            long thumbnailPosition = owner.mapToOriginalTime(position) * 1000L;
            Bitmap bitmap = thumbnailProvider.getThumbnailBitmapAt(thumbnailPosition, false);
            // A missing grabber or a null bitmap posts nothing, so that slot is left as it was.
            if (bitmap != null) {
                TaskRunner.post(new ThumbnailSetTask(this, holder, count, bitmap));
            }
        }
    }
}
