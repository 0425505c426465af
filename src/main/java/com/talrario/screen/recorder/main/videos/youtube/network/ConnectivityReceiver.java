/*
 * Connectivity broadcast receiver owned by a YouTubePlaybackController. On each broadcast it logs
 * the action and has the controller re-read the network state with the receiving context.
 */
package com.talrario.screen.recorder.main.videos.youtube.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.Logger;

class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TAG = "CustomYouTubePlayer";

    final YouTubePlaybackController controller;

    ConnectivityReceiver(YouTubePlaybackController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info(TAG, "action:" + intent.getAction());
        // The intent's extras are ignored; the current state is read fresh.
        controller.checkNetwork(context);
    }
}
