/*
 * Handles playback errors on the player screen: shows the error for the first code, reports an
 * analytics event whose label joins path, source, both codes and message with underscores, and
 * claims the error handled.
 */
package com.talrario.screen.recorder.main.player;

import android.media.MediaPlayer;

import com.talrario.screen.recorder.report.AnalyticsReporter;

class PlayErrorCallback implements PlaybackErrorListener {
    final PlayerActivity host;

    PlayErrorCallback(PlayerActivity host) {
        this.host = host;
    }

    @Override
    public boolean onError(MediaPlayer mp, int arg1, int arg2, String errorMsg) {
        host.showLocalPlayError(arg1);
        AnalyticsReporter.getInstance().reportFlaggedEvent("video_details", "play_erro",
                host.videoPath + "_" + host.from + "_" + arg1 + "_" + arg2 + "_" + errorMsg, true);
        return true;
    }
}
