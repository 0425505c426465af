package com.talrario.screen.recorder.main.live.platforms.youtube.api;

import android.app.Activity;
import android.content.Intent;

import com.talrario.screen.recorder.main.live.platforms.youtube.activity.YoutubeLoginActivity;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screenrecorder.R;

/**
 * Shown when the channel cannot stream yet: it leads to the YouTube page that enables live
 * streaming. The page returns RESULT_OK to request code 1 once the live dashboard has loaded.
 */
public class VerifiedAccountDialog {

    public static void showVerifyDialog(Activity activity) {
        new DialogBuilder(activity)
                .setTitle(R.string.durec_youtube_live_enable_title)
                .setMessage(R.string.durec_youtube_live_enable_prompt)
                .setPositiveButton(R.string.durec_youtube_live_enable_go, (dialog, which) -> {
                    dialog.dismiss();
                    startLoginActivity(activity);
                })
                .setNegativeButton(R.string.durec_common_cancel, (dialog, which) -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    public static void startLoginActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, YoutubeLoginActivity.class), 1);
    }
}
