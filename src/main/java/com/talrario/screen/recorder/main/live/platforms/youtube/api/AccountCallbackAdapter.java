/*
 * Bridges a load listener to the token callback held by a TokenFetchThread: completion reports the
 * ID token stored in LiveSettings, and progress reports failure.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;

class AccountCallbackAdapter implements LoadListener {
    final TokenFetchThread holder;

    AccountCallbackAdapter(TokenFetchThread params) {
        holder = params;
    }

    @Override // com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener
    public void onComplete() {
        holder.callback.onTokenReceived(LiveSettings.getInstance().getIdToken());
    }

    @Override // com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener
    public void onProgress(int code) {
        // The code is ignored; any progress report is treated as a failed token fetch.
        this.holder.callback.onTokenFailed();
    }
}
