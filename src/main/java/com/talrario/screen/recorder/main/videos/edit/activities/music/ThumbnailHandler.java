/*
 * Decodes thumbnails for AddBgMusicActivity on the handler's Looper. Each message carries a slot
 * index, a view holder and a slot count, and the frame for that slot's time is bound on the UI
 * thread via ThumbnailBindTask.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;
import com.talrario.screen.recorder.media.VideoThumbnailGrabber;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class ThumbnailHandler extends Handler {
    final AddBgMusicActivity owner;

    ThumbnailHandler(AddBgMusicActivity owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        int index = message.what;
        ThumbnailViewHolder holder = (ThumbnailViewHolder) message.obj;
        int count = message.arg1;
        VideoThumbnailGrabber grabber = owner.audioDecoder;
        if (grabber != null) {
            // Subtracting 1 makes slot 1 start at time 0; e.g. duration 10000, count 5 and index 3
            // give 10000*2/5 = 4000.
            int timestamp = (int) (owner.totalDuration * (index - 1) / count);
            Bitmap bitmap = grabber.getThumbnailBitmapAt(owner.toEditTime(timestamp) * 1000L, false);
            // A frame that fails to decode posts nothing, so that slot keeps whatever it showed
            // before.
            if (bitmap != null) {
                TaskRunner.runOnUiThread(new ThumbnailBindTask(this, holder, index, bitmap));
            }
        }
    }
}
