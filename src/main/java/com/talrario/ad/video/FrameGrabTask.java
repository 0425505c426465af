/*
 * Picks a still frame from the activity's video view, retries with other times when the frame is
 * unusable, and passes the result to processFrame.
 */
package com.talrario.ad.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.talrario.ad.video.manager.VideoAdManager;
import com.talrario.ad.video.cache2.Transformer;

class FrameGrabTask implements Transformer {
    final FullScreenVideoActivity activity;

    FrameGrabTask(FullScreenVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object transform(Object t) {
        // Clamp: key 20000 with duration 15000 becomes 14000. Key 800 with duration 500 becomes
        // -500, and the second check then makes it 1000.
        int keyMillis = this.activity.ad.keyFrameMillis;
        int duration = this.activity.videoView.getDuration();
        VideoAdManager.log(FullScreenVideoActivity.TAG, "keyMillis->" + keyMillis + ",duration->" + duration);
        if (keyMillis > duration) {
            keyMillis = duration - 1000;
        }
        if (keyMillis <= 0) {
            keyMillis = 1000;
        }
        // Milliseconds are multiplied by 1000 for getFrameAtTime.
        Bitmap frameBitmap = this.activity.videoView.getFrameAtTime(keyMillis * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (this.activity.isBitmapInvalid(frameBitmap) || this.activity.isDarkFrame(frameBitmap)) {
            VideoAdManager.log(FullScreenVideoActivity.TAG, "frameBitmap 2nd trial");
            // The second try moves one second toward the middle of the clip. Example: 14000
            // becomes 13000, and 1500 becomes 2500.
            if (keyMillis > 2000) {
                keyMillis -= 1000;
            } else {
                keyMillis += 1000;
            }
            frameBitmap = this.activity.videoView.getFrameAtTime(keyMillis * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        }
        // A dark frame is accepted here; only an invalid one triggers the third try, which moves
        // two more seconds.
        if (this.activity.isBitmapInvalid(frameBitmap)) {
            VideoAdManager.log(FullScreenVideoActivity.TAG, "frameBitmap 3rd trial");
            if (keyMillis > 3000) {
                keyMillis -= 2000;
            } else {
                keyMillis += 2000;
            }
            frameBitmap = this.activity.videoView.getFrameAtTime(keyMillis * 1000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
        }
        VideoAdManager.log(FullScreenVideoActivity.TAG, "frameBitmap finally ok? --> " + this.activity.isBitmapInvalid(frameBitmap));
        // The frame is passed on even if every try failed, so processFrame must handle an invalid
        // bitmap.
        this.activity.processFrame(frameBitmap);
        return null;
    }
}
