/*
 * Supplies the snippet bar's thumbnail strip. It sizes the strip from the activity's totalDuration
 * and asks the activity's thumbnail handler to load each bound position.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import android.os.Message;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailAdapter;
import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;

class ThumbnailDecoration implements ThumbnailAdapter {
    final SpeedVideoActivity activity;

    ThumbnailDecoration(SpeedVideoActivity speedVideoActivity) {
        this.activity = speedVideoActivity;
    }

    // One thumbnail for every two seconds of video
    @Override
    public int getCount() {
        // Rounds up, so 5000 ms gives ceil(2.5) = 3 thumbnails, and 0 ms gives none.
        return (int) Math.ceil(1.0F * (float) this.activity.totalDuration / 2000.0F);
    }

    @Override
    public void bindViewHolder(ThumbnailViewHolder holder, int position) {
        // Cancels the holder's old pending request before rebinding it; arg1 carries the total
        // count.
        this.activity.thumbnailHandler.removeMessages(holder.position);
        holder.position = position;
        this.activity.thumbnailHandler.removeMessages(position);
        Message message = this.activity.thumbnailHandler.obtainMessage(position, holder);
        message.arg1 = this.getCount();
        message.sendToTarget();
    }
}
