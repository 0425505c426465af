package com.talrario.screen.recorder.main.videos.edit.activities.music;

class AudioRefreshTask implements Runnable {
    final BgmDialogShowTask owner;

    AudioRefreshTask(BgmDialogShowTask owner) {this.owner = owner;}

    @Override
    public void run() {
        // Music state is applied first, then the audio state is refreshed from it.
        owner.dialog.applyMusicState(owner.dialog.hasMusic);
        owner.dialog.refreshAudioState();
    }
}
