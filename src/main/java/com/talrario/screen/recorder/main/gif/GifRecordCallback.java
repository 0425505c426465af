/*
 * Reacts to a GIF recorder's lifecycle callbacks by updating the owning GifFloatWindow, its two
 * progress windows, the shared RecordingState flag, FlagDispatcher and analytics. onStart and
 * onStop mirror each other: start sets manager.recording and RecordingState.active and shows the
 * recording window, while stop clears both flags, hides that window and shows savedProgressWindow.
 * onProgress, onFinished and onError then drive savedProgressWindow while the file is written.
 */
package com.talrario.screen.recorder.main.gif;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.main.gallery.FlagDispatcher;
import com.talrario.screen.recorder.main.gallery.RecordingState;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screenrecorder.R;

class GifRecordCallback implements GifCallback {

    private static final String TAG = "GifFloatWindowManager";

    final GifFloatWindow manager;
    final GifRecordingProgressWindow view;
    /**
     * Time of the previous onProgress call in milliseconds; 0 means none has arrived yet.
     */
    private long lastFrameTime;


    GifRecordCallback(GifFloatWindow manager, GifRecordingProgressWindow view) {
        this.manager = manager;
        this.view = view;
        lastFrameTime = 0;
    }

    @Override
    public void onStart() {
        Logger.info(TAG, "onRecordStart");
        manager.recording = true;
        manager.reportMove();
        RecordingState.active = true;
        FlagDispatcher.stop(38);

        view.show();

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
            "gif_start_suc", null);
        manager.runOnWorker(RecorderApplication.getAppContext());
    }

    @Override
    public void onTick(int count) {
        Logger.info(TAG, "progress:" + count);
        view.setProgress(count);
    }

    @Override
    public void onStop() {
        Logger.info(TAG, "onRecordEnd");
        // Both recording flags are cleared here, undoing onStart, before the saving window takes
        // over.
        manager.recording = false;
        RecordingState.active = false;
        view.hide();
        manager.savedProgressWindow.show();
        // Mode is read again from settings so the bundle below carries the current brush type.
        manager.mode = manager.readMode(manager.context);
        Bundle bundle = new Bundle();
        bundle.putBoolean("open_menu", false);
        bundle.putString("from", "gif");
        bundle.putString("brush_type", manager.mode);
        FlagDispatcher.start(38, bundle);
        FlagDispatcher.stop(8);
        manager.unregisterScreenOffReceiver();

        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
            "gif_finish", null);
        // Measured from manager.startTime, so the reported value is the whole session in
        // milliseconds.
        long recDuration = System.currentTimeMillis() - manager.startTime;
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportValueEvent("record_details", "gif_duration", null, recDuration);
    }

    @Override
    public void onProgress(int progress) {
        Logger.info(TAG, "onGifCreating" + progress);
        // The first call has no earlier time and reports 1000 ms; later calls report the real gap,
        // e.g. calls at 5000 and 5300 ms give 300.
        long delta = lastFrameTime > 0 ? System.currentTimeMillis() - lastFrameTime : 1000 ;
        manager.savedProgressWindow.updateProgress(progress, delta);
        lastFrameTime = System.currentTimeMillis();
    }

    @Override
    public void onFinished(String file, Bitmap firstFrame) {
        Logger.info(TAG, "onGifCreated");
        manager.savedProgressWindow.setLabel(file);
        // Forces the saving window to full progress once the file exists, whatever the last
        // onProgress value was.
        manager.savedProgressWindow.updateProgress(100, 100);
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent("record_details",
            "gif_finish_suc", null);
    }

    @Override
    public void onError(int errorCode) {
        manager.savedProgressWindow.hide();
        ToastUtils.showShort(R.string.durec_failed_save_gif);
        // Restarts the dispatcher entry that onStop stopped, since no file was saved.
        FlagDispatcher.start(8, null);
    }
}
