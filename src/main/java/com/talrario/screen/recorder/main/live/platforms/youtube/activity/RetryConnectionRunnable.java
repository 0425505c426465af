/*
 * Retry action for a JsBridge: when the network is available it reloads the bridge's outer object,
 * and otherwise it shows a no-internet toast using that same object as context.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class RetryConnectionRunnable implements Runnable {
    final JsBridge owner;

    RetryConnectionRunnable(JsBridge jsBridge) {
        this.owner = jsBridge;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.owner.outer)) {
            this.owner.outer.reload();
        } else {
            ToastUtils.showShort(this.owner.outer, R.string.durec_no_internet_connection);
        }
    }
}
