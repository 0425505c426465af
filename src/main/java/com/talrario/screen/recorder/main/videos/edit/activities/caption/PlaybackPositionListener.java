package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import com.talrario.screen.recorder.main.videos.edit.ui.RangeSeekBarContainer;
import com.talrario.screen.recorder.main.videos.edit.ui.OnValueChangedListener;

class PlaybackPositionListener implements OnValueChangedListener {

    final CaptionEditorFragment fragment;

    PlaybackPositionListener(CaptionEditorFragment captionEditorFragment) {
        this.fragment = captionEditorFragment;
    }

    @Override
    public void onValueChanged(long time) {
        // Pauses before seeking so the player stays on the chosen time. Captions become editable
        // again because playback has stopped.
        int seekValue = (int) CaptionEditorFragment.toSeekValue(this.fragment, time);
        this.fragment.pause();
        this.fragment.seekTo(seekValue);
        this.fragment.timeLabel.setText(RangeSeekBarContainer.formatTime(time, this.fragment.duration));
        this.fragment.captionController.setInteractive(true);
    }
}
