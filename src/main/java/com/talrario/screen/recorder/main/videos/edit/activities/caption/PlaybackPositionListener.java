/*
 * Reacts to a new timeline value by converting the edited time to a source-video position and
 * calling play, then seekTo. It shows the time, formatted against the edited duration, in the
 * centre label and makes caption items touchable again.
 */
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
        int seekValue = (int) this.fragment.toSourceTime(time);
        this.fragment.play();
        this.fragment.seekTo(seekValue);
        this.fragment.centerTimeView.setText(RangeSeekBarContainer.formatTime(time, this.fragment.editedDuration));
        this.fragment.captionController.setInteractive(true);
    }
}
