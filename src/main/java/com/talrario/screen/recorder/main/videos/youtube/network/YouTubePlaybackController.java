/*
 * Classifies the network on each connectivity broadcast as Wi-Fi, mobile or unavailable and
 * dispatches to the matching subclass callback. While inactive, callbacks are held back and only
 * the latest type is kept; setActive(true) replays that one callback and clears it. One receiver
 * is created per controller, and it must be registered before it is unregistered.
 */
package com.talrario.screen.recorder.main.videos.youtube.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screen.recorder.utils.Logger;

public abstract class YouTubePlaybackController {
    protected static final String TAG = "CustomYouTubePlayer";
    protected static final int COARSE_NETWORK_TYPE_WIFI = 1;
    protected static final int COARSE_NETWORK_TYPE_MOBILE = 4;
    protected static final int COARSE_NETWORK_TYPE_INVALID = -1;

    private BroadcastReceiver receiver = new ConnectivityReceiver(this);
    /**
     * Starts active, so checks before any setActive call dispatch directly.
     */
    private boolean active = true;
    /**
     * null means no change was seen while inactive. Later checks overwrite earlier ones, e.g.
     * Wi-Fi then mobile while inactive replays only onMobileConnected.
     */
    private Integer lastNetworkType;

    public void checkNetwork(Context context) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.info(TAG, "Current net is available");
            Logger.info(TAG, "current net :" + NetworkUtils.getCoarseNetworkType(context));
            // An available network of any other coarse type matches neither branch and is neither
            // dispatched nor stored.
            if (NetworkUtils.getCoarseNetworkType(context) == COARSE_NETWORK_TYPE_WIFI) {
                Logger.info(TAG, "Wifi net");
                if (active) {
                    onWifiConnected();
                } else {
                    lastNetworkType = COARSE_NETWORK_TYPE_WIFI;
                }
            } else if (NetworkUtils.getCoarseNetworkType(context) == COARSE_NETWORK_TYPE_MOBILE) {
                Logger.info(TAG, "Mobile net");
                if (active) {
                    onMobileConnected();
                } else {
                    lastNetworkType = COARSE_NETWORK_TYPE_MOBILE;
                }
            }
        } else {
            Logger.info(TAG, "Current net is invalid!");
            if (active) {
                onNetworkUnavailable();
            } else {
                lastNetworkType = COARSE_NETWORK_TYPE_INVALID;
            }
        }
    }

    protected abstract void onMobileConnected();

    protected abstract void onWifiConnected();

    protected abstract void onNetworkUnavailable();

    public void setActive(boolean active) {
        // Replay happens only on an inactive-to-active transition; calling setActive(true) while
        // already active adds nothing, and the stored type is cleared so it can't be replayed
        // twice.
        if (!this.active && active) {
            if (lastNetworkType == null) {
                Logger.info(TAG, "No network changed before");
            } else if (lastNetworkType == COARSE_NETWORK_TYPE_WIFI) {
                onWifiConnected();
            } else if (lastNetworkType == COARSE_NETWORK_TYPE_MOBILE) {
                onMobileConnected();
            } else if (lastNetworkType == COARSE_NETWORK_TYPE_INVALID) {
                onNetworkUnavailable();
            }
            lastNetworkType = null;
        }
        this.active = active;
    }

    public void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, filter);
    }

    public void unregisterNetworkReceiver(Context context) {
        // Android throws IllegalArgumentException if this receiver is not registered with the
        // given context.
        context.unregisterReceiver(receiver);
    }

}
