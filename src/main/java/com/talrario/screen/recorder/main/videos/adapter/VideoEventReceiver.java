package com.talrario.screen.recorder.main.videos.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

/**
 * Keeps the fragment's list in step with video broadcasts: a created video is scanned in, a
 * deleted one is removed, and a save-location change updates the space text. Every broadcast is
 * ignored while fragment.batchMode is false, which VideoLoadCallback sets to true once the cards
 * have loaded.
 */
class VideoEventReceiver extends BroadcastReceiver {
    final LocalVideosFragment fragment;

    VideoEventReceiver(LocalVideosFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.batchMode) {
            String action = intent.getAction();
            if ("com.talrario.screen.recorder.action.VIDEO_CREATED".equals(action)) {
                String videoPath = intent.getStringExtra("key_video_path");
                Logger.info("LocalVideosFragment", "onReceive action=" + action + " videoPath=" + videoPath);
                // An empty or missing path is ignored, so no scan starts for it.
                if (!TextUtils.isEmpty(videoPath)) {
                    fragment.scanNewVideo(videoPath);
                }
            } else if ("com.talrario.screen.recorder.action.DELETE_VIDEO".equals(action)) {
                String videoPath = intent.getStringExtra("key_video_path");
                Logger.info("LocalVideosFragment", "onReceive action=" + action + " videoPath=" + videoPath);
                // A removal is tried only when the shown list exists and is not empty.
                if (!TextUtils.isEmpty(videoPath) && fragment.displayItems != null && fragment.displayItems.size() > 0) {
                    fragment.removeVideo(videoPath);
                }
            } else if ("com.talrario.screen.recorder.action.SAVE_LOCATION_CHANGED".equals(action)) {
                fragment.updateSpaceText();
            }
        }
    }
}
