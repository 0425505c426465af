/*
 * Gives a thumbnail list its item count, which is the activity's total duration split into
 * two-second slots. On each bind it queues an image request on the activity's handler; the message
 * code is the item index, its object is the holder and arg1 is the item count.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.os.Message;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailAdapter;
import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;

class DelayedMessenger implements ThumbnailAdapter {
    final AddBgMusicActivity owner;

    DelayedMessenger(AddBgMusicActivity activity) {
        owner = activity;
    }

    // One thumbnail per two seconds of the total duration.
    @Override
    public int getCount() {
        return (int)Math.ceil((1.0f * ((float)owner.totalDuration)) / 2000.0f);
    }

    @Override
    public void bindViewHolder(ThumbnailViewHolder holder, int count) {
        // Before the holder takes its new index, pending requests for its old index are cancelled.
        // Older requests for the new index are cancelled too, so only the newest message per index
        // stays queued.
        owner.imageHandler.removeMessages(holder.position);
        holder.position = count;
        owner.imageHandler.removeMessages(count);
        Message message = owner.imageHandler.obtainMessage(count, holder);
        message.arg1 = this.getCount();
        message.sendToTarget();
    }
}
