package com.talrario.screen.recorder.main.videos.edit.activities;

import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.VideoEditReporter;
import com.talrario.screen.recorder.main.videos.edit.player.EditVideoPlayer;

import java.util.Arrays;

/**
 * Opens the preview with a watermark render stage added after the activity's current render
 * stages, then reports the click.
 */
class WaterMarkClickListener implements View.OnClickListener {
    final VideoEditActivity activity;
    final EditVideoPlayer sectionView;

    WaterMarkClickListener(VideoEditActivity videoEditActivity, EditVideoPlayer player) {
        this.activity = videoEditActivity;
        this.sectionView = player;
    }
    @Override
    public void onClick(View v) {
        // The back-state index is reset to 0 before the preview opens.
        activity.backState.index = 0;
        // The names are copied into an array one slot longer, so the activity's own array stays
        // unchanged; ["A","B"] becomes ["A","B","WaterMarkRender"].
        String[] copyOf = Arrays.copyOf(activity.renderNames, activity.renderNames.length + 1);
        copyOf[activity.renderNames.length] = "WaterMarkRender";
        // The preview receives the extended list and the current progress of every section, and is
        // launched with an offset of 0.
        VideoEditPreviewActivity.launchWithOffset(activity, activity.editorState, copyOf, 0, sectionView.getAllSectionProgress(), "videoEdit", 30);
        VideoEditReporter.reportWaterMarkClick();
    }
}
