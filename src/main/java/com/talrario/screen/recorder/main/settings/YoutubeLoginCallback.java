/*
 * LoadListener used for a login attempt. Completion shows a short toast with a success text plus
 * the chat title from LiveSettings. onProgress is shown as a failure carrying its number.
 */
package com.talrario.screen.recorder.main.settings;

import com.talrario.screen.recorder.main.live.common.platform.listener.LoadListener;
import com.talrario.screen.recorder.main.live.platforms.youtube.api.LiveSettings;
import com.talrario.screen.recorder.ui.ToastUtils;

class YoutubeLoginCallback implements LoadListener {

    final SettingsFragment settingsFragment;

    YoutubeLoginCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onComplete() {
        String content = "Login success." + LiveSettings.getInstance().getChatTitle();
        ToastUtils.showShort(content);
    }

    @Override
    public void onProgress(int next) {
        // The number is appended as it is, for example 3 gives "Login failed:3".
        ToastUtils.showShort("Login failed:" + next);
    }
}
