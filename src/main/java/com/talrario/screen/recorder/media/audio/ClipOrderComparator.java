/*
 * Orders MusicClipInfo objects by where their range starts in the video, earliest first.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.TimeUtils;

import java.util.Comparator;

class ClipOrderComparator implements Comparator {
    final BackgroundAudioMixer mixer;

    ClipOrderComparator(BackgroundAudioMixer backgroundAudioMixer) {
        this.mixer = backgroundAudioMixer;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareByStart((MusicClipInfo) first, (MusicClipInfo) second);
    }

    public int compareByStart(MusicClipInfo first, MusicClipInfo second) {
        // The difference is clamped to the range -1 to 1 before the int cast. A 5,000,000 µs gap
        // gives 1 instead of a truncated or overflowed int.
        return (int) Math.max(Math.min(TimeUtils.startOf(first.rangeUsInVideo) - TimeUtils.startOf(second.rangeUsInVideo), 1L), -1L);
    }
}
