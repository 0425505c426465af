/*
 * Callback pair through which a RangeSeekBar reports seek progress and the end of a seek.
 */
package com.talrario.screen.recorder.main.videos.edit.ui;

public interface SeekListener {

    void onSeek(RangeSeekBar rangeSeekBar, long progress, boolean fromUser);

    void onSeekStop(RangeSeekBar rangeSeekBar, long progress, boolean fromUser);
}
