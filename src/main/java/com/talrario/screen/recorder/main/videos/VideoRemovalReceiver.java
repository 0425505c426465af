/*
 * Broadcast receiver that closes the edit-result activity when a delete-video or remove-image
 * broadcast names the path it is showing.
 */
package com.talrario.screen.recorder.main.videos;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class VideoRemovalReceiver extends BroadcastReceiver {

    final VideoEditResultActivity activity;

    VideoRemovalReceiver(VideoEditResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // TextUtils.equals accepts nulls, so a broadcast with no path extra matches only when
        // videoPath is also null.
        if (TextUtils.equals(action, "com.talrario.screen.recorder.action.DELETE_VIDEO")) {
            String path = intent.getStringExtra("key_video_path");
            if (TextUtils.equals(path, this.activity.videoPath)) {
                this.activity.finish();
            }
        } else if (TextUtils.equals(action, "com.talrario.screen.recorder.action.REMOVE_IMAGE")) {
            // The image path is compared with videoPath as well, since that one field holds the
            // shown file for either type.
            String path = intent.getStringExtra("key_image_path");
            if (TextUtils.equals(path, this.activity.videoPath)) {
                this.activity.finish();
            }
        }
    }
}
