/*
 * Handles a player error for a BgmDialog by posting an ErrorDismissTask to the UI thread. The
 * failing player and the exception are not inspected.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.media.audio.PlayerErrorListener;
import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class ErrorDialogListener implements PlayerErrorListener {
    final BgmDialog dialog;

    ErrorDialogListener(BgmDialog dialog) {this.dialog = dialog;}
    @Override
    public void onError(AudioVolumePlayer player, Exception e) {
        TaskRunner.runOnUiThread(new ErrorDismissTask(this));
    }
}
