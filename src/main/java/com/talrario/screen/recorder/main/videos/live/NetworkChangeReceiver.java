/*
 * Broadcast receiver that sets the fragment's hasNetwork flag from the connectivity check each
 * time a broadcast arrives; it only records the state and starts no loading.
 */
package com.talrario.screen.recorder.main.videos.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.NetworkUtils;

class NetworkChangeReceiver extends BroadcastReceiver {
    final LiveVideoFragment fragment;

    NetworkChangeReceiver(LiveVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Passes the same true argument as the refresh listener, so both judge connectivity alike.
        if (NetworkUtils.isNetworkAvailable(context, true)) {
            fragment.hasNetwork = true;
            Logger.info("lvideeftgo", "net avaialble...");
        } else {
            fragment.hasNetwork = false;
            Logger.info("lvideeftgo", "net not avaialble...");
        }
    }
}
