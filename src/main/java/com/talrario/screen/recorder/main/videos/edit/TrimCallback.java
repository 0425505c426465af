/*
 * Receives the stages of one trim job from TrimTaskLauncher.startTrim and turns them into UI, file
 * and analytics updates. onStart stamps the time that later stages subtract for the save-time
 * event. onSegment takes the finished output: it moves metadata from the source path to it,
 * schedules a media scan, logs success and, with a live Activity, opens the result screen. onStop
 * and onError log their outcome, hide the progress view and end the listener.
 */
package com.talrario.screen.recorder.main.videos.edit;

import android.app.Activity;
import android.content.Context;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.videos.VideoEditResultActivity;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.media.RecordCallback;
import com.talrario.screen.recorder.media.info.FileInfo;
import com.talrario.screen.recorder.media.util.NoSpaceException;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

final class TrimCallback implements RecordCallback {
    final ShareCuttingView progressView;
    final String path;
    final Context context;
    final EditSession config;
    final EditCallback listener;

    /**
     * Stays 0 until onStart runs; a stage arriving earlier would report the whole current epoch
     * time in milliseconds as the save duration.
     */
    private long startTime = 0;

    TrimCallback(ShareCuttingView progressView, String path, Context context, EditSession config, EditCallback listener) {
        this.progressView = progressView;
        this.path = path;
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void onStart() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onSegment(String outputPath, long dur) {
        if (progressView != null) {
            progressView.hide();
        }
        FileInfo.update(path, outputPath);

        // Calls clearAll first, then copies the class, package and app-name entries from the
        // source path to the output before clearing temporary info; this runs whether or not the
        // Activity still exists.
        FileAttachInfoManager.clearAll();
        FileAttachInfoManager.copyInfo(path, outputPath, "attach_classname_");
        FileAttachInfoManager.copyInfo(path, outputPath, "attach_pkgname_");
        FileAttachInfoManager.copyInfo(path, outputPath, "attach_appname_");
        FileAttachInfoManager.clearTempInfo();

        // The watermark flag is true only when config has a watermark that is shown; a null
        // watermark gives false.
        RecordingFileManager.scheduleScan(context, outputPath, config.watermark != null && config.watermark.show, false);

        TrimEventLogger.trackSaveSuccess();
        TrimEventLogger.trackSaveTime(System.currentTimeMillis() - startTime, "success");

        // A non-Activity context or a destroyed Activity skips the toast, the result screen and
        // the listener call.
        if (context instanceof Activity && !((Activity) context).isDestroyed()) {
            ToastUtils.showShort(context, R.string.durec_cut_toast_success);

            VideoEditResultActivity.launch(context, outputPath, 0);

            TrimTaskLauncher.notifyBegin(listener);
        }
    }

    @Override
    public void onStop() {
        TrimEventLogger.trackSaveCancel();
        TrimEventLogger.trackSaveTime(System.currentTimeMillis() - startTime, "cancel");

        if (progressView != null) {
            progressView.hide();
        }

        TrimTaskLauncher.notifyEnd(listener);
    }

    @Override
    public void onError(Exception e) {
        TrimEventLogger.trackSaveFailure();
        TrimEventLogger.trackSaveTime(System.currentTimeMillis() - startTime, "fail");

        if (progressView != null) {
            progressView.hide();
        }

        // Only NoSpaceException gets the storage message; any other exception gets the generic
        // failure text.
        if (e instanceof NoSpaceException) {
            ToastUtils.showShort(R.string.durec_cut_video_no_space);
        } else {
            ToastUtils.showShort(R.string.durec_common_video_fail);

        }
        TrimTaskLauncher.notifyEnd(listener);
    }

    @Override
    public void onProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }
}
