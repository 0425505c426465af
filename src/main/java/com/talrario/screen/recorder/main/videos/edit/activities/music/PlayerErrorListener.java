/*
 * Handles a background-music player error for AddBgMusicActivity. It keeps the activity and its
 * EditVideoPlayer and posts an ErrorRunnable to the UI thread with this listener.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.player.bgm.ErrorListener;
import com.talrario.screen.recorder.main.player.bgm.BgmPlayer;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class PlayerErrorListener implements ErrorListener {

    final AddBgMusicActivity outer;
    final EditVideoPlayer player;

    PlayerErrorListener(AddBgMusicActivity trimActivity, EditVideoPlayer editVideoPlayer) {
        outer = trimActivity;
        player = editVideoPlayer;
    }

    @Override
    public void onError(BgmPlayer bgmPlayer, Exception e) {
        TaskRunner.runOnUiThread(new ErrorRunnable(this));
    }
}
