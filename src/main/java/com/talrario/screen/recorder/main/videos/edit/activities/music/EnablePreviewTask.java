/*
 * Runnable that, when run, sets the dialog's negative button back to the preview text and enables
 * its range panel again.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screenrecorder.R;

class EnablePreviewTask implements Runnable {
    final BgmDialog musicFragment;

    EnablePreviewTask(BgmDialog musicFragment) {
        this.musicFragment = musicFragment;
    }

    @Override
    public void run() {
        this.musicFragment.setNegativeButtonText(R.string.durec_common_preview);
        this.musicFragment.rangePanel.setEnabled(true);
    }
}
