/*
 * Screen opened by the video-edit home shortcut: it opens the media picker for one video, forwards
 * the chosen path to ShortcutEditActivity with source "shortcut", then closes itself. Each launch
 * logs a click event. createShortcut installs the shortcut in the background through
 * CreateShortcutTask and shows a confirmation toast.
 */
package com.talrario.screen.recorder.main.shortcut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrario.screen.recorder.ReportingActivity;
import com.talrario.screen.recorder.main.picture.picker.MediaPicker;
import com.talrario.screen.recorder.main.picture.picker.data.VideoItem;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screen.recorder.utils.thread.TaskRunner;
import com.talrario.screenrecorder.R;

import java.util.ArrayList;

public class VideoEditShortcutActivity extends ReportingActivity {
    /**
     * Lets onActivityResult tell the picker's result apart from other results.
     */
    private static final int REQUEST_EDIT_VIDEO = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picker is set to single selection with no camera entry and a minimum count of zero; data
        // type 0 is passed as is.
        MediaPicker.builder()
                .setShowCamera(false)
                .setDataType(0)
                .setMinCount(0)
                .setMultiSelect(false)
                .setToolbarTitle(getString(R.string.durec_select_video))
                .start(this, REQUEST_EDIT_VIDEO);
        this.reportShortcutClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_EDIT_VIDEO && data != null) {
            ArrayList<VideoItem> items = data.getParcelableArrayListExtra("SELECTED_MEDIAS");
            if (items != null && items.size() > 0) {
                ShortcutEditActivity.startEdit(this, items.get(0).getPath(), "shortcut");
            }
        }
        // Runs on every result, including cancel, another request code or an empty selection, so
        // this screen never stays on the back stack.
        finish();
    }

    private void reportShortcutClick() {
        com.talrario.screen.recorder.report.AnalyticsReporter.getInstance();
        com.talrario.screen.recorder.report.AnalyticsReporter.reportLabelEvent("trim_details", "editshortcut_click", null);
    }

    @Override
    public String getActivityAlias() {
        return "编辑功能快捷方式";
    }

    public static void createShortcut(Context context) {
        String label = context.getString(R.string.durec_video_edit_shortcut);
        // The toast is shown right after the task is queued, without waiting for the install to
        // finish.
        TaskRunner.execute(new CreateShortcutTask(context, label));
        ToastUtils.showShort(context.getResources().getString(
                R.string.durec_created_screen_videos_shortcut, label));
    }
}
