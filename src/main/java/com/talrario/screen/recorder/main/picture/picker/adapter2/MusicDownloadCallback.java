package com.talrario.screen.recorder.main.picture.picker.adapter2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talrario.screen.recorder.main.picture.picker.widget.PreparedCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * Music download callback
 */
class MusicDownloadCallback implements PreparedCallback {

    final AudioViewHolder adapter;

    MusicDownloadCallback(AudioViewHolder adapter) {
        this.adapter = adapter;
    }

    /**
     * If the file is supported, the download starts. If not, a toast is shown, switchViews is
     * called with false, and an intent with the download-end action is passed to LocalBroadcastManager.
     */
    @Override
    public void onPrepared(boolean isSupport) {
        if (isSupport) {
            adapter.createDownloadRequest().start();
        } else {
            ToastUtils.showShort(R.string.durec_nonsupport_music);
            adapter.switchViews(adapter.addButton, adapter.addLoading, false);
            LocalBroadcastManager
                    .getInstance(adapter.context)
                    .sendBroadcast(new Intent("com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_END"));
        }
    }

}
