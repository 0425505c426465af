package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener;
import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;

class SeekBarListener implements SpeedChangeListener {

    final CaptionEditorFragment fragment;

    SeekBarListener(CaptionEditorFragment captionEditorFragment) {
        this.fragment = captionEditorFragment;
    }

    @Override // com.talrario.screen.recorder.main.videos.edit.player.SpeedChangeListener
    public void onProgressChanged(int position, int duration) {
        // The seek position becomes a time, and then the label and the timeline center follow it.
        // duration is ignored.
        this.fragment.currentPosition = this.fragment.toEditedTime(position, true);
        this.fragment.centerTimeView.setText(RangeSeekBarContainer.formatTime(this.fragment.currentPosition, this.fragment.editedDuration));
        this.fragment.snippetBar.setSnippetSeekBarCenterValue(this.fragment.currentPosition);
    }
}
