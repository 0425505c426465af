/*
 * Exposes renderPlayer through the ProgressController interface so timer code can drive it.
 * Progress and duration are read from renderPlayer, start seeks to the start, pause pauses the
 * video, reset releases the player, and isRunning reports whether the video view is playing.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressController;
import com.talrario.screen.recorder.main.videos.edit.player.timer.ProgressListener;

class PlayerControlAdapter implements ProgressController {
    final VideoRenderPlayer renderPlayer;

    PlayerControlAdapter(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void setProgress(int progress) {
        this.renderPlayer.seekToProgress(progress);
    }

    @Override
    public int getDuration() {
        return this.renderPlayer.getMaxProgress();
    }

    @Override
    public int getProgress() {
        return this.renderPlayer.getProgress();
    }

    @Override
    public void start() {
        this.renderPlayer.seekToStart();
    }

    @Override
    public void pause() {
        this.renderPlayer.pauseVideo();
    }

    @Override
    public void reset() {
        this.renderPlayer.release();
    }

    @Override
    public boolean isRunning() {
        return this.renderPlayer.isVideoViewPlaying();
    }

    /**
     * Registration is ignored; this adapter never calls a listener passed here.
     */
    @Override
    public void setListener(ProgressListener listener) {
    }
}
