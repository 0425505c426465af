/*
 * Adapter for the thumbnail strip that sizes the strip from the edited duration and queues one
 * grab request per bound holder on the fragment's thumbnail handler.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.os.Message;

import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailAdapter;
import com.talrario.screen.recorder.main.videos.edit.ui.ThumbnailViewHolder;

class ThumbnailScheduler implements ThumbnailAdapter {
    final CaptionEditorFragment outer;

    ThumbnailScheduler(CaptionEditorFragment outer) {
        this.outer = outer;
    }

    @Override
    public int getCount() {
        // One thumbnail per 2000 units of edited duration, rounded up: 9000 gives 4.5, so 5
        // thumbnails.
        return (int) Math.ceil( (1.0f * outer.editedDuration) / 2000.0f);
    }

    @Override
    public void bindViewHolder(ThumbnailViewHolder holder, int position) {
        // A recycled holder's old request is cancelled first, so its stale thumbnail is not
        // grabbed.
        outer.thumbnailHandler.removeMessages(holder.position);
        holder.position = position;
        // Any request still pending for the new position is also dropped, leaving one message per
        // position.
        outer.thumbnailHandler.removeMessages(position);
        Message message = outer.thumbnailHandler.obtainMessage(position, holder);
        message.arg1 = getCount();
        message.sendToTarget();
    }
}
