/*
 * Static helpers that test AudioTrack2 clips against a timeline time using their inclusive
 * positionLeft..positionRight bounds.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;

import java.util.List;

public class ClipUtils {
    /**
     * Returns the first matching clip in list order, so overlapping clips resolve to the earlier
     * entry; returns null when none match.
     */
    public static AudioTrack2 findClipAt(List<AudioTrack2> clips, int time) {
        for (AudioTrack2 track : clips) {
            if (containsTime(track, time)) {
                return track;
            }
        }
        return null;
    }

    public static boolean containsTime(AudioTrack2 track, int time) {
        return track != null && ((long) time) >= track.positionLeft && ((long) time) <= track.positionRight;
    }

    public static boolean isSameClip(AudioTrack2 track1, AudioTrack2 track2) {
        // Null never counts as the same clip, not even as null.
        return track1 != null && track2 != null && track1.positionLeft == track2.positionLeft && track1.positionRight == track2.positionRight;
    }
}
