/*
 * Exposes three methods to JavaScript in the donate WebView. The offline page can ask for a reload
 * and fetch the localized no-network and reload texts from the app's resources.
 */
package com.talrario.screen.recorder.main.videos.live.channel.donate;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

@Keep
public class WebJsInterface {
    final DonateActivity activity;

    WebJsInterface(DonateActivity donateActivity) {
        this.activity = donateActivity;
    }

    @JavascriptInterface
    public void reload() {
        Logger.log("doweact", "reload start");
        // The reload is handed to TaskRunner as a ReloadRunnable rather than touching the WebView
        // from the JavaScript bridge thread.
        TaskRunner.post(new ReloadRunnable(this));
    }

    @JavascriptInterface
    public String getNoNetText() {
        Logger.log("doweact", "getNoNetText");
        return this.activity.getResources().getString(R.string.durec_no_internet_connection);
    }

    @JavascriptInterface
    public String getReloadText() {
        Logger.log("doweact", "getReloadText");
        return this.activity.getResources().getString(R.string.durec_reload);
    }
}
