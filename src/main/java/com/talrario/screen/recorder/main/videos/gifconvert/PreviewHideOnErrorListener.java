package com.talrario.screen.recorder.main.videos.gifconvert;

import android.view.View;

import com.talrario.screen.recorder.main.player.exo.ErrorListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;

/**
 * only a helper class to show the failure dialog and hide the loading view
 */

class PreviewHideOnErrorListener implements ErrorListener {
    final GifConvertActivity preview;

    PreviewHideOnErrorListener(GifConvertActivity preview) {
        this.preview = preview;
    }

    @Override
    public boolean onError(ExoMediaPlayer exoMediaPlayer, Exception e) {
        // The loading view is hidden first so it does not stay visible over the error dialog.
        preview.loadingView.setVisibility(View.GONE);
        preview.showErrorDialog();
        return true;
    }
}
