package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener {
    final BgmDialog dialog;

    DismissHandler(BgmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // previewPlayer is expected to exist. bgmPlayer may be absent and is released only when
        // present.
        this.dialog.previewPlayer.stop();
        if (this.dialog.bgmPlayer != null) {
            this.dialog.bgmPlayer.reset();
        }
        //通知回调当前的播放状态
        if (this.dialog.listener != null) {
            this.dialog.listener.onPlayingChanged(this.dialog.loopEnabled);
        }
    }
}
