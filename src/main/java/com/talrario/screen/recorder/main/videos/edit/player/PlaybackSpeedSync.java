package com.talrario.screen.recorder.main.videos.edit.player;

class PlaybackSpeedSync implements SpeedChangeListener {
    final VideoRenderPlayer renderPlayer;

    PlaybackSpeedSync(VideoRenderPlayer videoRenderPlayer) {
        this.renderPlayer = videoRenderPlayer;
    }

    @Override
    public void onProgressChanged(int position, int duration) {
        // Applies only when flag 8 is set, using the speed at the reported position.
        if (this.renderPlayer.hasFlag(8)) {
            this.renderPlayer.setPlaybackSpeed(this.renderPlayer.rotateRender.getSpeedAt(position));
        }
    }
}
