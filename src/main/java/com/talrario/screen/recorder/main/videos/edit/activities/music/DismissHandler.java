package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener {
    final BgmDialog dialog;

    DismissHandler(BgmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // previewPlayer is expected to exist. audioPlayer may be absent and is released only when
        // present. Saved state is restored last.
        this.dialog.previewPlayer.stop();
        if (this.dialog.audioPlayer != null) {
            this.dialog.audioPlayer.release();
        }
        //通知回调当前的播放状态
        if (this.dialog.listener != null) {
            this.dialog.listener.onPlayingChanged(this.dialog.playing);
        }
        if (this.dialog.stateListener != null) {
            this.dialog.stateListener.restoreState(this.dialog.savedState);
        }
    }
}
