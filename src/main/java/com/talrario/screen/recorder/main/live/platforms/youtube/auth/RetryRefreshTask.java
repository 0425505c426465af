package com.talrario.screen.recorder.main.live.platforms.youtube.auth;

import com.talrario.screen.recorder.utils.thread.TaskRunner;

/**
 * Tries the token refresh of the listener's credential once more. The refresh is blocking, so it
 * is moved off the thread this runs on.
 */
class RetryRefreshTask implements Runnable {
    final TokenRefreshListener listener;

    RetryRefreshTask(TokenRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        TaskRunner.runInBackground(() -> listener.oauthCredential.reload());
    }
}
