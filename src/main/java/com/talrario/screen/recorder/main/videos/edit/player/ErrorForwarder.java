/*
 * Sends an ExoMediaPlayer error to every listener in renderPlayer.mErrorListeners and reports
 * whether any of them handled it.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.exo.ErrorListener;
import com.talrario.screen.recorder.main.player.exo.ExoMediaPlayer;

class ErrorForwarder implements ErrorListener {
    final VideoRenderPlayer renderPlayer;

    ErrorForwarder(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public boolean onError(ExoMediaPlayer mp, Exception error) {
        boolean errorHandled = false;
        if (this.renderPlayer.mErrorListeners != null) {
            // Every listener is notified; the error counts as handled once any of them handled it
            for (ErrorListener errorListener : this.renderPlayer.mErrorListeners) {
                // Every listener is called even after an earlier one handled the error, because
                // onError runs before the accumulated flag is checked.
                boolean handled = errorListener.onError(mp, error);
                if (errorHandled) {
                    handled = true;
                }
                errorHandled = handled;
            }
        }
        // False when the list is null or empty.
        return errorHandled;
    }
}
