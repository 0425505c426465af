/*
 * Syncs a background-music player with the main video player and the edit session's volume
 * settings. The constructor hooks an error listener onto the music player and progress, completion
 * and state handlers onto the main player. Each edit change runs updateProgress, and
 * adjustNavigationMargin stops the music.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.config.VolumeConfig;
import com.talrario.screen.recorder.main.videos.edit.player.BgmPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;


public class AudioRenderer extends PlayerComponent {
    final BgmPlayer playerCore = new BgmPlayer();
    int volume = 1;

    public AudioRenderer(VideoRenderPlayer player) {
        super(player);
        playerCore.setErrorListener(new PlayErrorListener(this));
        this.player.addProgressListener(new ProgressSeekHandler(this));
        this.player.addCompletionListener(new FirstFrameHandler(this));
        this.player.addStateListener(new PlayerStateHandler(this));
    }

    @Override
    protected void onEditInfoChanged(EditSession oldEdit) {
        updateProgress();
    }

    @Override
    protected void adjustNavigationMargin() {
        playerCore.stop();
    }

    /**
     * Does nothing while disabled. With no volume config, the music stops, the main volume resets
     * to 1.0 and the clips are cleared. Otherwise the main volume follows audioVolume; null tracks
     * stop the music, and non-null tracks first get the session timeline before the clips are set.
     */
    private void updateProgress() {
        if (!enabled) {
            return;
        }
        VolumeConfig config = editInfo.volume;
        if (config == null) {
            playerCore.stop();
            player.setVolume(1.0f);
            playerCore.setClips(null);
            return;
        }

        player.setVolume(config.audioVolume);
        if (config.tracks == null) {
            playerCore.stop();
        } else {
            playerCore.setTimeline(editInfo);
        }
        playerCore.setClips(config.tracks);
    }
}
