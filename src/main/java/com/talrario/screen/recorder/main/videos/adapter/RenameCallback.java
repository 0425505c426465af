package com.talrario.screen.recorder.main.videos.adapter;

import com.talrario.screen.recorder.main.videos.adapter.card.LocalVideoInfo;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

/**
 * Handles the rename dialog's confirm step. It renames the video through VideoRenameHelper and
 * maps the result code to a toast. The dialog stays open only on code 2, so the user can pick
 * another name.
 */
final class RenameCallback implements OnRenameListener {
    final LocalVideoInfo video;
    final ArrayList list;
    final OnPositionSelectedListener listener;
    final RenameDialog dialog;

    RenameCallback(LocalVideoInfo video, ArrayList list, OnPositionSelectedListener listener, RenameDialog dialog) {
        this.video = video;
        this.list = list;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onRename(String name) {
        int result = VideoRenameHelper.renameVideo(video.path, name, list, listener);
        // Code 2 shows the name-taken toast and leaves the dialog open for another try.
        if (result == 2) {
            ToastUtils.showShort(R.string.durec_rename_video_name_exist);
        } else {
            // Code 1 shows the failure toast and code 0 the success toast; any other code shows no
            // toast. In each of these cases the dialog then closes.
            if (result == 1) {
                ToastUtils.showShort(R.string.durec_rename_video_failed);
            } else if (result == 0) {
                ToastUtils.showShort(R.string.durec_rename_video_success);
            }
            dialog.dismiss();
        }
        // The confirm report is sent on every call, whatever the result.
        LocalVideoReporter.reportRenameConfirm();
    }
}
