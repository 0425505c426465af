/*
 * Runs on the main thread with the validation result and acts only if AudioPlayer still considers
 * the path current, so results for a stopped or replaced path are dropped.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.net.Uri;
import android.text.TextUtils;

class PrepareResultTask implements Runnable {
    final PrepareTask prepareTask;
    final boolean success;
    final String path;

    PrepareResultTask(PrepareTask prepareTask, boolean success, String path) {
        this.prepareTask = prepareTask;
        this.success = success;
        this.path = path;
    }

    @Override
    public void run() {
        if(!this.success) {
            if(this.prepareTask.player.isCurrent(this.path)) {
                Uri uri = Uri.parse(this.path);
                String scheme = uri.getScheme();
                if(scheme != null && TextUtils.equals(scheme.toLowerCase(), "http")) {
                    this.prepareTask.player.reportError("ERROR_FAILED_DOWNLOAD_MUSIC", 8);
                } else {
                    this.prepareTask.player.reportError("ERROR_IOEXCEPTION", 0);
                }

                this.prepareTask.player.path = null;
            }
        } else if(this.prepareTask.player.isCurrent(this.path)) {
            this.prepareTask.player.startPlayback(this.path);
        }

    }
}
