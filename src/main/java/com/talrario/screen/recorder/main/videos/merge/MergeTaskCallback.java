/*
 * Receives VideoStitcher2 events for MergeActivity and writes results back into its shared fields.
 * onStart records the start time and onProgress updates the bar. onFileSaved records the file's
 * details, schedules a media scan, finishes the activity and opens the result screen. onStop
 * finishes and reports a cancel. Every error is passed to handleError, which picks the message and
 * reopens the picker.
 */
package com.talrario.screen.recorder.main.videos.merge;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.gallery.RecordingFileManager;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.videos.VideoEditResultActivity;
import com.talrario.screen.recorder.media.RecorderListener;
import com.talrario.screen.recorder.media.util.UnsupportedMediaException;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;
import java.util.List;

class MergeTaskCallback implements RecorderListener {
    final MergeActivity activity;

    MergeTaskCallback(final MergeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // mergeVideos resets mergeStartTime to -1 just before starting, so durations are only measured
        // from this point.
        activity.mergeStartTime = System.currentTimeMillis();
        activity.progressView.setProgress(0);
    }

    @Override
    public void onFileSaved(final String path, final long duration) {
        // The bar is forced to 100 because the last progress event may have reported less.
        activity.progressView.setProgress(100);
        // Done before the attach info and the scan, so the stored FileInfo carries the saved
        // file's modification time.
        MergeActivity.updateFileTime(path);
        final List<String> info = new ArrayList<String>();
        for (final VideoItem videoItem : activity.selectedItems) {
            info.add(videoItem.getPath());
        }
        // Old entries are cleared first, then each attach key maps the output file path to all source
        // paths.
        FileAttachInfoManager.clearAll();
        // Sources come from selectedItems, the list this run was started with.
        FileAttachInfoManager.putInfoList(info, path, "attach_classname_");
        FileAttachInfoManager.putInfoList(info, path, "attach_pkgname_");
        FileAttachInfoManager.putInfoList(info, path, "attach_appname_");
        FileAttachInfoManager.clearTempInfo();
        RecordingFileManager.scheduleScan(activity.getApplicationContext(), path, false, false);
        // The activity is finished before the result screen launches, so going back from the
        // result screen does not return to the progress view.
        activity.finish();
        ToastUtils.showShort(activity.getApplicationContext(), R.string.durec_cut_toast_success);
        activity.trackEventWithFlag("save_video_suc", null, true);
        activity.trackDuration("success", System.currentTimeMillis() - activity.mergeStartTime);
        VideoEditResultActivity.launch(this.activity, path, 0);
    }

    @Override
    public void onStop() {
        activity.finish();
        final MergeActivity activity = MergeTaskCallback.this.activity;
        long duration;
        // A cancel that arrives before onStart still has mergeStartTime at -1 and reports -1 instead
        // of a bogus duration.
        if (activity.mergeStartTime > 0L) {
            duration = System.currentTimeMillis() - MergeTaskCallback.this.activity.mergeStartTime;
        } else {
            duration = -1L;
        }
        activity.trackDuration("cancel", duration);
    }

    @Override
    public void onError(final Exception ex) {
        // Both branches pass the exception to handleError, which chooses the toast and the
        // reporting by exception type.
        if (ex instanceof UnsupportedMediaException) {
            activity.handleError(ex);
        } else {
            activity.handleError(ex);
        }
    }

    @Override
    public void onProgress(final int progress) {
        // Progress values are passed straight to the view with no scaling or bounds checks.
        activity.progressView.setProgress(progress);
    }
}
