/*
 * Broadcast receiver that closes the player when a DELETE_VIDEO action names the video currently
 * playing.
 */
package com.talrario.screen.recorder.main.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class DeleteVideoReceiver extends BroadcastReceiver {
    final PlayerActivity host;

    DeleteVideoReceiver(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.talrario.screen.recorder.action.DELETE_VIDEO".equals(intent.getAction())) {
            String videoPath = intent.getStringExtra("key_video_path");
            // TextUtils.equals treats two nulls as equal, so a missing extra also closes a player
            // without a path.
            if (TextUtils.equals(videoPath, host.videoPath)) {
                host.finish();
            }
        }
    }
}
