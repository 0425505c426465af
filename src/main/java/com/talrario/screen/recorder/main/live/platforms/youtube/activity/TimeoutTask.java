/*
 * Logs the client's timeoutHandler and, when both it and the login web view exist, saves the
 * current page URL as fallbackUrl, stops loading and reports error 1011 with the tag "timeout".
 * Otherwise the run does nothing beyond the log line.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import com.talrario.screen.recorder.utils.Logger;

class TimeoutTask implements Runnable {

    final AuthWebViewClient client;

    TimeoutTask(AuthWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Logger.info("ytbwla", "timeout execute:" + client.timeoutHandler);
        // Remember where the page got stuck, then abort loading and report the timeout.
        if (client.timeoutHandler != null && client.loginActivity.webView != null) {
            client.loginActivity.fallbackUrl = client.loginActivity.webView.getUrl();
            client.loginActivity.webView.stopLoading();
            client.loginActivity.handleError(1011, "timeout", false);
        }
    }
}
