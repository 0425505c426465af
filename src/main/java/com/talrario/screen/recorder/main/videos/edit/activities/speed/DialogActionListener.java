/*
 * Refreshes the activity's speed display through updateSpeedInfo whenever the snippet at the
 * timeline centre is selected or cleared; the snippet argument itself is not read.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.speed;

import com.talrario.screen.recorder.main.videos.edit.ui.CenterSnippetListener;
import com.talrario.screen.recorder.main.videos.edit.ui.Snippet;

class DialogActionListener implements CenterSnippetListener {
    final SpeedVideoActivity owner;

    DialogActionListener(SpeedVideoActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCenterSnippetSelected(Snippet snippet) {
        owner.updateSpeedInfo();
    }

    @Override
    public void onCenterSnippetCleared(Snippet snippet) {
        owner.updateSpeedInfo();
    }
}
