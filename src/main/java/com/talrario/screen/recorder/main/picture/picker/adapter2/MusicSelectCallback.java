/*
 * Runs once the online music file at path has been checked for support. For a supported file it
 * saves the file name as the last music, fills in the entry's duration when it is missing, passes
 * the entry to the holder's audio listener and reports a success event under the online tag. For
 * an unsupported file it logs the fact and shows an unsupported-music toast.
 */
package com.talrario.screen.recorder.main.picture.picker.adapter2;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.main.picture.picker.fragment.MusicPickerFragment;
import com.talrario.screen.recorder.main.picture.picker.callback.OnlineMusicFileManager;
import com.talrario.screen.recorder.main.picture.picker.widget.PreparedCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.FileUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

/**
 * Music select callback
 */
class MusicSelectCallback implements PreparedCallback {

    final AudioViewHolder adapter;
    final String path;

    MusicSelectCallback(AudioViewHolder adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onPrepared(boolean isSupport) {
        if (isSupport) {
            // With no audio listener nothing is saved, reported or selected, even for a supported
            // file.
            if (adapter.audioListener != null) {
                AppSettings.setLastMusicName(OnlineMusicFileManager.getInstance()
                        .extractFileName(path)
                );
                // A duration of 0 is taken as unknown and read from the file at path before the
                // entry is handed on.
                if (adapter.music.getDuration() == 0) {
                    adapter.music.setDuration(FileUtils.getAudioDuration(path));
                }
                adapter.audioListener.onItemSelected(adapter.position2, adapter.music);
                adapter.reportEvent("music_select_suc",
                        MusicPickerFragment.ONLINE_TAG);
            }
        } else {
            Logger.info("AudioViewHolder",
                    "add music,type is not supported.");
            ToastUtils.showShort(R.string.durec_nonsupport_music);
        }
    }
}
