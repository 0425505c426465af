package com.talrario.screen.recorder.main.videos.edit.activities.music;

class AudioRefreshTask implements Runnable {
    final BgmDialogShowTask owner;

    AudioRefreshTask(BgmDialogShowTask owner) {this.owner = owner;}

    @Override
    public void run() {
        // The video-audio row shows only with video audio, then the prepared dialog is shown.
        owner.dialog.setPanelVisible(owner.dialog.hasMusic);
        owner.dialog.showDialog();
    }
}
