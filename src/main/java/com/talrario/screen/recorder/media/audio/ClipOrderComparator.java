package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.util.TimeUtils;

import java.util.Comparator;

/**
 * Orders clips by the start of rangeUsInVideo.
 */
class ClipOrderComparator implements Comparator {
    final BackgroundAudioMixer mixer;

    ClipOrderComparator(BackgroundAudioMixer backgroundAudioMixer) {
        this.mixer = backgroundAudioMixer;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareByStart((MusicClipInfo) obj, (MusicClipInfo) obj2);
    }

    public int compareByStart(MusicClipInfo musicClipInfo, MusicClipInfo musicClipInfo2) {
        // Clamped to -1..1 before the int cast. A 3,000,000,000 µs gap cast directly would turn
        // negative and flip the order.
        return (int) Math.max(Math.min(TimeUtils.startOf(musicClipInfo.rangeUsInVideo) - TimeUtils.startOf(musicClipInfo2.rangeUsInVideo), 1L), -1L);
    }
}
