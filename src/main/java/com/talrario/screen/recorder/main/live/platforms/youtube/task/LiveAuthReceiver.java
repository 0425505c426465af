/*
 * Handles the "LIVE_AUTH" broadcast sent from "avatar_manager". A true auth_result starts
 * YouTubeChannelLoader.executeAsync with the loader's shared callback, while false calls that
 * callback's onCompleted directly.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;

final class LiveAuthReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "LIVE_AUTH")) {
                String from = intent.getStringExtra("from");
                Logger.info("mcir", "action_live_auth:" + from);
                if (TextUtils.equals(from, "avatar_manager")) {
                    // A missing auth_result extra counts as false.
                    boolean result = intent.getBooleanExtra("auth_result", false);
                    Logger.info("mcir", "request live auth,result:" + result);
                    if (result) {
                        // A new thread keeps the channel load off the thread that runs onReceive.
                        new Thread(() -> {
                            YouTubeChannelLoader.executeAsync(YouTubeChannelLoader.callback);
                        }).start();
                    } else {
                        YouTubeChannelLoader.callback.onCompleted();
                    }
                }
            }

            // Runs for any non-null intent, whatever its action or sender.
            YouTubeChannelLoader.release();
        }
    }
}
