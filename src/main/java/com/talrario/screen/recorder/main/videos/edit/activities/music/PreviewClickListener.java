/*
 * Toggles the music preview from the dialog's negative button. With bgmPlayer present, the preview
 * counts as running if either player plays, and a click stops both. Otherwise a click starts
 * bgmPlayer over musicRange (or over a loop window) and previewPlayer over the selected range.
 * Without bgmPlayer, only previewPlayer is toggled. Starting a preview disables the range panel,
 * which also pauses the panel's own player; stopping it re-enables the panel.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;
import android.util.Pair;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.ui.CustomDialog;
import com.talrario.screenrecorder.R;

class PreviewClickListener implements DialogInterface.OnClickListener {
    final BgmDialog dialog;

    PreviewClickListener(BgmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (dialog.bgmPlayer!=null){
            if (!dialog.bgmPlayer.isPlaying()&&!dialog.previewPlayer.isPlaying()){
                dialog.captureRange();
                if (dialog.loopEnabled){
                    // Loop window example: musicRange.first 2000 and loopLength 10000 give the
                    // range 2000–12000.
                    dialog.bgmPlayer.setRange(new Pair<>(dialog.musicRange.first, dialog.musicRange.first +dialog.loopLength));
                }else{
                    dialog.bgmPlayer.setRange(dialog.musicRange);
                }
                dialog.bgmPlayer.seekTo(dialog.musicRange.first);
                dialog.bgmPlayer.start();

                if (dialog.selectedRange !=null) {
                    dialog.previewPlayer.applyRange(dialog.selectedRange);
                }
                dialog.previewPlayer.seekTo(0);
                dialog.previewPlayer.start();
                ((CustomDialog) dialogInterface).setNegativeButtonText(R.string.durec_common_stop);
                TrimEventLogger.trackMusicPreview();
                dialog.rangePanel.setEnabled(false);
                // Scheduled only on this path because the ticker adjusts bgmPlayer, which the
                // other path does not have.
                dialog.handler.schedule(dialog.rangeTicker);
            }else {
                dialog.bgmPlayer.pause();
                dialog.previewPlayer.pause();
                ((CustomDialog) dialogInterface).setNegativeButtonText(R.string.durec_common_preview);
                dialog.rangePanel.setEnabled(true);
                dialog.handler.cancel(dialog.rangeTicker);
            }
        }else {
            if (dialog.previewPlayer.isPlaying()) {
                dialog.previewPlayer.pause();
                ((CustomDialog) dialogInterface).setNegativeButtonText(R.string.durec_common_preview);
                dialog.rangePanel.setEnabled(true);
            } else {
                dialog.captureRange();
                if (dialog.selectedRange !=null) {
                    dialog.previewPlayer.applyRange(dialog.selectedRange);
                }
                dialog.previewPlayer.seekTo(0);
                dialog.previewPlayer.start();
                ((CustomDialog) dialogInterface).setNegativeButtonText(R.string.durec_common_stop);
             TrimEventLogger.trackMusicPreview();
                dialog.rangePanel.setEnabled(false);
            }
        }
    }
}
