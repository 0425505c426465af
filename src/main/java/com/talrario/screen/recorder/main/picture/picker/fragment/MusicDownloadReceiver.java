package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talrario.screen.recorder.utils.Logger;

class MusicDownloadReceiver extends BroadcastReceiver {
    final MusicPickerFragment fragment;

    MusicDownloadReceiver(MusicPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Download start shows screenShield and download end hides it; other actions are only
        // logged. TextUtils.equals accepts a null action.
        if (intent != null) {
            Logger.info("MusicPickerFragment", "action:" + intent.getAction());
            if (TextUtils.equals(intent.getAction(), "com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_START")) {
                fragment.screenShield.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(intent.getAction(), "com.talrario.screenrecorder.action.MUSIC_DOWNLOAD_END")) {
                fragment.screenShield.setVisibility(View.GONE);
            }
        }

    }
}
