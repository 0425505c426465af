/*
 * Orders AudioTrack2 items by positionLeft, smallest first, for AddBgMusicActivity.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.music;

import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;

import java.util.Comparator;

class TrackOrderComparator implements Comparator {
    final AddBgMusicActivity owner;

    TrackOrderComparator(AddBgMusicActivity owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTracks((AudioTrack2) o1, (AudioTrack2) o2);
    }

    public int compareTracks(AudioTrack2 track1, AudioTrack2 track2) {
        // Clamping to -1, 0 or 1 keeps the cast to int exact; e.g. 5000 - 200 = 4800 becomes 1,
        // and equal positions give 0.
        return (int) Math.max(Math.min(track1.positionLeft - track2.positionLeft, 1L), -1L);
    }
}
