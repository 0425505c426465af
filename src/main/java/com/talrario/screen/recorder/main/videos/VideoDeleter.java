/*
 * Deletes one video or a batch of videos after the user confirms. showDeleteConfirm shows the
 * dialog, and its positive button calls deleteSelected. That method chooses the single path, else
 * the list, else reports failure. File work runs in background tasks, and results come back on the
 * main thread through notifier runnables, which read callback and statusListener and call
 * sendDeleteBroadcast. Each constructor sets only one of videoPath and videoPaths; the other stays
 * null.
 */
package com.talrario.screen.recorder.main.videos;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrario.screen.recorder.analytics.events.FileAttachInfoManager;
import com.talrario.screen.recorder.main.recorder.permission.PermissionHelper;
import com.talrario.screen.recorder.ui.DialogBuilder;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class VideoDeleter {
    /**
     * Read on the main thread by the failure and single-delete notifiers; when it is null, no one
     * is told.
     */
    DeleteCallback callback;
    //视频路径
    String videoPath;
    //删除多个文件
    private ArrayList<String> videoPaths;
    private Context context;
    /**
     * Gets onSelectionCleared before a batch delete starts and onSelectionModeChanged(true) after
     * a batch succeeds; may be null.
     */
    OnSelectionListener statusListener;

    public VideoDeleter(Context context, String videoPath) {
        this.context = context;
        this.videoPath = videoPath;
    }

    public VideoDeleter(Context context, ArrayList<String> videoPaths) {
        this.context = context;
        this.videoPaths = videoPaths;
    }

    public void showDeleteConfirm() {
        DialogBuilder deleteConfirmBuilder;
        View confirmView = LayoutInflater.from(context).inflate(R.layout.durec_emoji_dialog_layout, null);
        confirmView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        ImageView emojiIcon = confirmView.findViewById(R.id.emoji_icon);
        emojiIcon.setImageResource(R.drawable.durec_delete_dialog_icon);
        confirmView.findViewById(R.id.emoji_title).setVisibility(View.GONE);
        TextView confirmMsg = confirmView.findViewById(R.id.emoji_message);
        confirmMsg.setText(R.string.durec_delete_local_video_prompt);
        deleteConfirmBuilder = new DialogBuilder(context).setTitle((String) null).setView(confirmView).setCancelable(true)
                .setPositiveButton(R.string.durec_common_delete, new DeleteConfirmListener(this))
                .setNegativeButton(R.string.durec_common_cancel, null);
        // An Activity context shows the dialog itself; any other context hands the builder to
        // PermissionHelper.showDialog.
        if (context instanceof Activity) {
            Dialog deleteConfirm = deleteConfirmBuilder.create(context);
            deleteConfirm.show();
        } else {
            PermissionHelper.showDialog(context, deleteConfirmBuilder, true, false, null,
                    "删除本地视频对话框");
        }
    }

    final void deleteSelected() {
        // A non-empty single path wins even when a list is also present. With neither set, failure
        // is reported on the main thread as a toast plus onDeleteFailed.
        if (!TextUtils.isEmpty(videoPath)) {
            deleteSingle();
        } else if (videoPaths != null && videoPaths.size() > 0) {
            deleteMultiple();
        } else {
            notifyDeleteFailed();
        }
    }

    /**
     * Synchronized on this VideoDeleter, like deleteMultiple.
     */
    private synchronized void deleteSingle() {
        TaskRunner.runInBackground(new VideoDeleteTask(this));
    }

    private synchronized void deleteMultiple() {
        // The listener hears about the cleared selection before any file is touched.
        if (statusListener != null) {
            statusListener.onSelectionCleared();
        }
        // The background task gets its own copy of the list, so later changes to the caller's list
        // do not change which paths are deleted.
        ArrayList cloneData = new ArrayList(videoPaths);
        TaskRunner.runInBackground(new DeleteFilesTask(this, cloneData));
    }

    /**
     * Posts DeletedPathNotifier, which broadcasts the path, shows the success toast and calls
     * onDeleted on the main thread.
     */
    void finishSingleDelete(String videoPath) {
        TaskRunner.runOnMainThread(new DeletedPathNotifier(this, videoPath));
    }

    /**
     * Drops the three attach-info entries stored for this path, one for each key prefix.
     */
    final void clearAttachInfo(String videoPath) {
        FileAttachInfoManager.removeInfo(videoPath, "attach_classname_");
        FileAttachInfoManager.removeInfo(videoPath, "attach_pkgname_");
        FileAttachInfoManager.removeInfo(videoPath, "attach_appname_");
    }

    final void notifyDeleteFailed() {
        TaskRunner.runOnMainThread(new DeleteFailedNotifier(this));
    }

    /**
     * The broadcast is local to this process; VideoEditResultActivity registers a receiver for
     * this action.
     */
    final void sendDeleteBroadcast(String videoPath) {
        Intent videoDeleteIntent = new Intent("com.talrario.screen.recorder.action.DELETE_VIDEO");
        videoDeleteIntent.putExtra("key_video_path", videoPath);
        LocalBroadcastManager.getInstance(context).sendBroadcast(videoDeleteIntent);
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public void setStatusListener(OnSelectionListener statusListener) {
        this.statusListener = statusListener;
    }
}
