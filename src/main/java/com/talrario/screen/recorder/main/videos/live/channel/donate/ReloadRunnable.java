/*
 * Retries the last failed donation page when the offline page asks for it. WebJsInterface.reload
 * posts this task, which loads the activity's reloadUrl if a network is available and otherwise
 * shows a no-connection toast.
 */
package com.talrario.screen.recorder.main.videos.live.channel.donate;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.NetworkUtils;
import com.talrario.screenrecorder.R;

class ReloadRunnable implements Runnable {
    final WebJsInterface jsInterface;

    ReloadRunnable(WebJsInterface webJsInterface) {
        this.jsInterface = webJsInterface;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkAvailable(this.jsInterface.activity)) {
            this.jsInterface.activity.webView.loadUrl(this.jsInterface.activity.reloadUrl);
        } else {
            ToastUtils.showShort(this.jsInterface.activity, R.string.durec_no_internet_connection);
        }
    }
}
