/*
 * Runs on the UI thread after the intent is parsed. With no video path it closes the player and
 * shows an error toast. Otherwise it reads the file's video dimensions to choose the screen
 * orientation, then wires up the controls and starts playback.
 */
package com.talrario.screen.recorder.main.player;

import android.text.TextUtils;

import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Size;
import com.talrario.screen.recorder.utils.FileUtils;

class PrepareTask implements Runnable {
    final IntentLoader loader;

    PrepareTask(IntentLoader intentLoader) {
        this.loader = intentLoader;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(this.loader.activity.videoPath)) {
            this.loader.activity.finish();
            ToastUtils.showShort(this.loader.activity, android.R.string.VideoView_error_text_unknown);
            return;
        }
        Size videoSize = FileUtils.getVideoSize(this.loader.activity.videoPath);
        this.loader.activity.setOrientation(videoSize.getWidth(), videoSize.getHeight());
        this.loader.activity.bindControlsAndPlay();
    }
}
