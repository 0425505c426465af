/*
 * Object exposed to the login page's JavaScript. The page can ask for localized no-network and
 * reload labels from YoutubeLoginActivity2's resources. It can also request a reload, which is
 * posted as a RetryConnectionRunnable instead of running inside the JavaScript call.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.support.annotation.Keep;
import android.webkit.JavascriptInterface;

import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

@Keep
public class JsBridge {
    final YoutubeLoginActivity2 outer;

    JsBridge(YoutubeLoginActivity2 youtubeLoginActivity2) {
        outer = youtubeLoginActivity2;
    }

    @JavascriptInterface
    public void reload() {
        Logger.info("ytbwla", "reload start");
        TaskRunner.post(new RetryConnectionRunnable(this));
    }

    @JavascriptInterface
    public String getNoNetText() {
        Logger.info("ytbwla", "getNoNetText");
        return outer.getResources().getString(R.string.durec_youtube_login_error);
    }

    @JavascriptInterface
    public String getReloadText() {
        Logger.info("ytbwla", "getReloadText");
        return outer.getResources().getString(R.string.durec_reload);
    }
}
