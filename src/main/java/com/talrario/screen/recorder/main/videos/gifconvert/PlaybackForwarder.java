/*
 * Passes conversion UI callbacks to the GIF conversion activity: progress seeks its player, start
 * begins the GIF conversion, and end runs its save handling.
 */
package com.talrario.screen.recorder.main.videos.gifconvert;

class PlaybackForwarder implements ConvertUiCallback {

    final GifConvertActivity activity;

    PlaybackForwarder(GifConvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.playerView.seekTo(progress);
    }

    @Override
    public void onStart() {
        activity.startGifConversion();
    }

    @Override
    public void onEnd() {
        activity.onSaveClicked();
    }
}
