/*
 * Callbacks an editing dialog uses to report a range, playback state and cancellation.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.util.Pair;

public interface EditorCallback {
    void onRangeChanged(float start, float end, boolean trimmed, Pair<Integer, Integer> range);
    void onPlayingChanged(boolean play);

	void onCancel();
}
