/*
 * UI-thread task that sets its owner's owner's negative button back to the preview label.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screenrecorder.R;

class PreviewButtonTask implements Runnable {
    final MediaReadyListener owner;

    PreviewButtonTask(MediaReadyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.setNegativeButtonText(R.string.durec_common_preview);
    }
}
