/*
 * Listener for the YouTube player's initialisation result: a failure shows a toast with the error
 * name, logs it to LiveAnalytics as a load failure and hands the result to the activity's
 * handleInitError.
 */
package com.talrario.screen.recorder.main.videos.live.detail;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.talrario.screen.recorder.main.videos.live.analytics.LiveAnalytics;
import com.talrario.screen.recorder.main.videos.youtube.player.InitialResultListener;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

/**
 * 初始化google服务
 */
class YouTubeInitListener implements InitialResultListener {

    final LiveDetailActivity2 activity;

    YouTubeInitListener(LiveDetailActivity2 activity) {
        this.activity = activity;
    }

    /**
     * SUCCESS does nothing here. A null result gets no toast, logs a null reason and is still
     * passed to handleInitError.
     */
    @Override
    public void onInitialResult(YouTubeInitializationResult result) {
        if (result != YouTubeInitializationResult.SUCCESS) {
            String error = null;
            if (result != null) {
                // name() is the enum constant's name, used both in the toast text and as the
                // analytics reason.
                error = result.name();
                ToastUtils.showShort(activity.getString(R.string.durec_error_youtubeplayer, error));
                LiveAnalytics.logVideoLoadFail(error);
            } else {
                LiveAnalytics.logVideoLoadFail(null);
            }
            activity.handleInitError(result);
        }
    }
}
