/*
 * Adapts the LoadListener callbacks from FacebookLoginActivity to FacebookLoginPlatform.
 * onComplete becomes onLoginSuccess, and the onProgress code becomes the failure code: 0 on cancel
 * or error, 103 when login could not start.
 */
package com.talrario.screen.recorder.main.live.platforms.facebook.account;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;

class LoginStateListener implements LoadListener {
    final FacebookLoginPlatform platform;

    LoginStateListener(FacebookLoginPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onComplete() {
        this.platform.onLoginSuccess();
    }

    @Override
    public void onProgress(int code) {
        this.platform.onLoginFailed(code);
    }
}
