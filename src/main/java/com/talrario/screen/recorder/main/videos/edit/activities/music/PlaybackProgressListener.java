/*
 * On each progress callback from the video player, converts the raw position to edit-timeline time
 * with owner.toEditTime and shows it in the center label and snippet bar. While the video plays
 * and owner.playbackState is 4, it also seeks player2 to the raw position, not to the converted
 * time.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;

class PlaybackProgressListener implements SpeedChangeListener {
    final AddBgMusicActivity owner;
    final EditVideoPlayer player;

    PlaybackProgressListener(AddBgMusicActivity owner, EditVideoPlayer player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public void onProgressChanged(int position, int duration) {
        long editTime = this.owner.toEditTime(position);
        this.owner.centerTimeText.setText(RangeSeekBarContainer.formatTime(editTime, this.owner.totalDuration));
        this.owner.snippetBar.setSnippetSeekBarCenterValue(editTime);
        if (this.player.isPlaying() && this.owner.playbackState == 4) {
            this.owner.player2.seekTo(position);
        }
    }
}
