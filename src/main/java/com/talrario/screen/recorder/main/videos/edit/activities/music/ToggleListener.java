/*
 * Copies the loop switch state into both the dialog's loopEnabled flag and the preview player's
 * looping setting, keeping the two in agreement.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.ui.OnCheckedChangeListener;

class ToggleListener implements OnCheckedChangeListener {
    final BgmDialog owner;

    ToggleListener(BgmDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        owner.loopEnabled = checked;
        owner.previewPlayer.setLooping(checked);
    }
}
