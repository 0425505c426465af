package com.talrario.screen.recorder.media.audio;

/**
 * Start and end times for the given AudioVolumePlayer.
 */
class TimeRange2 {
    final AudioVolumePlayer owner;
    long startUs;
    long endUs;

    TimeRange2(AudioVolumePlayer player, long startUs, long endUs) {
        this.owner = player;
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
