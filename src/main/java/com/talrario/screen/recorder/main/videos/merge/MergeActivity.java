/*
 * Merges several picked videos into one MP4 while showing a progress screen. start passes the list
 * through the intent, and onCreate either finishes at once or builds the progress view and calls
 * startMerge. startMerge merges directly, or first shows a warning dialog when the frame sizes
 * differ. mergeVideos drives VideoStitcher2, whose events come back through MergeTaskCallback.
 * Failures go to handleError, which reopens the picker, and the picker's result in
 * onActivityResult either restarts the cycle with a new selection or ends the activity. The
 * package-private fields are shared with the listener classes.
 */
package com.talrario.screen.recorder.main.videos.merge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.gallery.StorageException;
import com.talrario.screen.recorder.main.gallery.VideoEditPaths;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.main.videos.ui.ShareCuttingView;
import com.talrario.screen.recorder.media.CutSegment;
import com.talrario.screen.recorder.media.RecorderListener;
import com.talrario.screen.recorder.media.VideoStitcher2;
import com.talrario.screen.recorder.media.info.FileInfo;
import com.talrario.screen.recorder.media.util.NoSpaceException;
import com.talrario.screen.recorder.media.util.UnsupportedMediaException;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MergeActivity extends ReportingActivity {
    /**
     * The list most recently given to startMerge. reopenPicker uses it as the preselection and the
     * callback reads its source paths.
     */
    ArrayList<VideoItem> selectedItems;
    /**
     * Created lazily on the first mergeVideos and then reused for retries, so it is null until
     * then and every cancel path checks for null.
     */
    VideoStitcher2 merger;
    ShareCuttingView progressView;
    /**
     * A value of -1 means the current run has not reported onStart. Duration reports fall back to
     * -1 in that case.
     */
    long mergeStartTime = -1;
    /**
     * A single listener instance, attached to the merger only once, when the merger is created.
     */
    private RecorderListener mergeCallback = new MergeTaskCallback(this);

    public static void start(Context ctx, ArrayList<VideoItem> medias) {
        Intent intent = new Intent(ctx, MergeActivity.class);
        intent.putParcelableArrayListExtra("extra_video_paths", medias);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        Intent intent = getIntent();
        ArrayList<VideoItem> paths = intent.getParcelableArrayListExtra("extra_video_paths");
        // A missing or empty list ends the activity before any view is set. An empty list would
        // also make hasDifferentSizes throw.
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        progressView = new ShareCuttingView(this);
        setContentView(progressView);
        // Runs before startMerge because mergeVideos calls progressView.show, and the cancel
        // listener has to be in place by then.
        setupProgressView();
        startMerge(paths);
    }

    private void setupProgressView() {
        progressView.setOnCancelClickListener(new CancelClickListener(this));
        progressView.setProgress(0);
        progressView.setProgressText(R.string.durec_share_saving);
    }

    private void startMerge(ArrayList<VideoItem> paths) {
        // Hidden while the method decides, so it stays hidden while the size dialog is up.
        // mergeVideos shows it again once merging really begins.
        progressView.hide();
        selectedItems = paths;
        if (hasDifferentSizes(paths)) {
            showSizeDifferentDialog(paths);
        } else {
            mergeVideos(paths);
        }
    }

    /**
     * Returns true as soon as an item differs from the reference size. For example, 1280x720,
     * 1280x720, 720x1280 returns true on the third item, while identical sizes throughout return
     * false.
     */
    private boolean hasDifferentSizes(List<VideoItem> selectedMedias) {
        if(selectedMedias == null || selectedMedias.isEmpty()){
            throw new IllegalArgumentException("path list is empty!");
        }
        int width = -1;
        int height = -1;
        for(VideoItem videoItem : selectedMedias){
            int tmpWidth = videoItem.getWidth();
            int tmpHeight = videoItem.getHeight();
            // A reference that is zero or negative is replaced by the current item's value. So for
            // items 0x0 then 1280x720, neither counts as different; the first positive size
            // becomes the reference.
            if(width <=0){
                width = tmpWidth;
            }
            if(height <=0){
                height = tmpHeight;
            }
            if((width != tmpWidth) || (height != tmpHeight)){
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a warning dialog whose positive button merges anyway and whose cancel returns to the
     * picker. The title is hidden and the top padding is set to zero.
     */
    private void showSizeDifferentDialog(final ArrayList<VideoItem> paths) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.durec_emoji_dialog_layout, null);
        contentView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ((ImageView)contentView.findViewById(R.id.emoji_icon)).setImageResource(R.drawable.durec_video_merge_size_different_dialog_icon);
        ((TextView)contentView.findViewById(R.id.emoji_message)).setText(R.string.durec_video_size_different_dialog_msg);
        contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(), contentView.getPaddingBottom());
        new DialogBuilder(this).setView(contentView).setCancelable(true).setPositiveButton(R.string.durec_common_confirm, new MergeConfirmListener(this, paths))
                .setOnCancelListener(new DialogCancelListener(this)).show();
        trackEvent("merge_dialog_show", null);
    }

    final void mergeVideos(ArrayList<VideoItem> paths) {
        String dstFile;
        // If the output path can't be made, the error is reported and the method returns before
        // any merger is created or shown.
        try {
            dstFile = createOutputPath();
        } catch (StorageException e) {
            handleError(e);
            return;
        }

        if (merger == null) {
            merger = new VideoStitcher2();
            merger.setListener(mergeCallback);
        }
        progressView.show();
        // One segment per picked item, in list order, with the same fixed arguments apart from the
        // path.
        List<CutSegment> segments = new ArrayList<>(paths.size());
        for (VideoItem path: paths){
            segments.add(new CutSegment(path.getPath(), -1L, -1L, 1.0f, 0, null, false, null));
        }
        mergeStartTime = -1;
        // 1 means one of the source files could not be found
        if(merger.start(dstFile, segments) == 1){
            handleError(new FileNotFoundException("File not found"));
        }
    }

    /**
     * The name is the edit directory plus a yyyyMMdd_HHmmss timestamp plus "_edited.mp4". Because
     * it only has second resolution, two merges started in the same second get the same path.
     */
    private String createOutputPath() throws StorageException {
        final String editDir = VideoEditPaths.getVideoEditDir();

        final String formatTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        return editDir + File.separator + formatTime + "_edited.mp4";
    }

    /**
     * Shows a message for the first matching exception type. Only unsupported media and the
     * generic fallback are also sent to the error reporter.
     */
    void handleError(Exception e) {
        if (e instanceof UnsupportedMediaException) {
            //format not supported;
            ToastUtils.showShort(getApplicationContext(), R.string.durec_merge_video_fail_by_not_available);
            AnalyticsReporter.getInstance();
            com.talrario.screen.recorder.report.AnalyticsReporter.reportError("merge error: ", e);
        } else if (e instanceof NoSpaceException) {
            ToastUtils.showShort(R.string.durec_cut_video_no_space);
        } else if (e instanceof FileNotFoundException) {
            ToastUtils.showShort(getApplicationContext(), R.string.durec_video_not_found);
        } else if (e instanceof StorageException) {
            ToastUtils.showShort(R.string.durec_cut_video_no_space);
        } else {
            ToastUtils.showShort(getApplicationContext(), R.string.durec_common_video_fail);
            AnalyticsReporter.getInstance();
            com.talrario.screen.recorder.report.AnalyticsReporter.reportError("merge error: ", e);
        }
        // After every error the picker reopens so the user can change the selection. Its result
        // arrives in onActivityResult.
        reopenPicker();
        trackEventWithFlag("save_video_fail", e != null ? e.getMessage() : "", true);
        // Reports -1 when the failure came before onStart, for example an output-path error or a
        // missing source file.
        long duration = mergeStartTime > 0 ? System.currentTimeMillis() - mergeStartTime : -1;
        trackDuration("fail", duration);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running merge when the activity is destroyed, whatever the reason.
        if (merger != null) {
            merger.cancel();
        }
    }

    /**
     * Copies the file's current modification time into the FileInfo stored for it. Any exception
     * is only printed, so the success path in the callback continues.
     */
    static void updateFileTime(final String path) {
        final File file = new File(path);
        final FileInfo info = new FileInfo();
        info.setLastModified(file.lastModified());
        try {
            FileInfo.save(file, info, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 4 is what onActivityResult matches. The picker allows a minimum of zero items
     * and starts with selectedItems preselected.
     */
    final void reopenPicker() {
        com.talrario.screen.recorder.main.picture.picker.MediaPicker.builder().setDataType(0).setShowCamera(false).setShowGif(false)
                .setDoneText(R.string.__picker_done_without_count).setMinCount(0).setPreviewEnabled(false).setOriginalMedias(selectedItems).start(this, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Only an OK result with a non-empty selection starts a new merge. Cancelling the picker
        // or returning nothing finishes the activity.
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            if (resultData != null) {
                ArrayList<VideoItem> selected = resultData.getParcelableArrayListExtra("SELECTED_MEDIAS");
                if (selected != null && selected.size() > 0) {
                    startMerge(selected);
                    return;
                }
            }
        }
        finish();
    }

    @Override
    public String getActivityAlias() {
        return "视频拼接页";
    }


    /**
     * Logs under "merge_details" with the flag fixed to false. trackEventWithFlag lets the caller
     * choose the flag.
     */
    void trackEvent(String key, String value) {
        AnalyticsReporter.getInstance();
        com.talrario.screen.recorder.report.AnalyticsReporter.reportFlaggedEvent("merge_details", key, value, false);
    }

    final void trackEventWithFlag(String key, String value, boolean must) {
        AnalyticsReporter.getInstance();
        com.talrario.screen.recorder.report.AnalyticsReporter.reportFlaggedEvent("merge_details", key, value, must);
    }

    /**
     * endType is "success", "fail" or "cancel". duration is in milliseconds, or -1 when no start
     * time was recorded.
     */
    void trackDuration(String endType, long duration) {
        AnalyticsReporter.getInstance();
        com.talrario.screen.recorder.report.AnalyticsReporter.reportValueEvent("merge_details", "merge_save_time", endType, duration);
    }
}
