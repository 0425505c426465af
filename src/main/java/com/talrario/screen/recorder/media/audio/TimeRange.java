package com.talrario.screen.recorder.media.audio;

/**
 * Start and end times for the given AudioVolumePlayer.
 */
class TimeRange {
    final AudioVolumePlayer owner;
    long startUs;
    long endUs;

    TimeRange(AudioVolumePlayer player, long startUs, long endUs) {
        this.owner = player;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
