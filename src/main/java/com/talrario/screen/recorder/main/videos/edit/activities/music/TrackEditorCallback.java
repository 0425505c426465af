package com.talrario.screen.recorder.main.videos.edit.activities.music;

import android.util.Pair;

import com.talrario.screen.recorder.main.videos.edit.TrimEventLogger;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class TrackEditorCallback implements EditorCallback {
    final AddBgMusicActivity owner;
    final AudioTrack2 track;
    final int maxLength;
    final long startTime;

    TrackEditorCallback(AddBgMusicActivity owner, AudioTrack2 track, int maxLength, long startTime) {
        this.owner = owner;
        this.track = track;
        this.maxLength = maxLength;
        this.startTime = startTime;
    }

    @Override
    public void onRangeChanged(float volume, float speed, boolean looping, Pair<Integer, Integer> range) {
        owner.volume = volume;
        // The track start is converted to video time so it matches the snippet bar's time scale.
        int timelineStart = (int) owner.toVideoTime(track.positionLeft);
        // For example, range (2000, 7000) gives a trimmed span of 5000.
        int trimSpan = range.second - range.first;
        int trimmedEnd = timelineStart + trimSpan;
        int displayEnd;

        // Looping fills the whole allowed length. Otherwise the end is clamped: start 1000, span
        // 5000 and maxLength 3000 give an end of 4000.
        if (looping) {
            displayEnd = timelineStart + maxLength;
        } else {
            displayEnd = Math.min(trimmedEnd, timelineStart + maxLength);
        }

        owner.snippetBar.updateSnippet(startTime, timelineStart, displayEnd);
        // The bar takes video-time values, while updateMusic takes edit-time values, so both ends
        // are converted here.
        int editTimelineStart = (int) owner.toEditTime(timelineStart);
        int editTimelineEnd = (int) owner.toEditTime(displayEnd);
        owner.updateMusic(startTime, range.first, range.second, editTimelineStart, editTimelineEnd, speed, looping);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        TrimEventLogger.trackLoopMusic(isPlaying);
    }

    @Override
    public void onCancel() {
        // The track keyed by startTime is removed before the error toast is shown.
        owner.removeMusic(startTime);
        ToastUtils.showShort(R.string.durec_play_audio_error);
    }
}
