/*
 * Holds the added music tracks and the audioVolume level, and copies both from another
 * VolumeConfig.
 */
package com.talrario.screen.recorder.main.videos.edit.config;

import java.util.ArrayList;
import java.util.List;

public class VolumeConfig {
    public List<AudioTrack2> tracks;
    /**
     * Starts at 1f, and a config keeps that value until copyFrom overwrites it.
     */
    public float audioVolume = 1f;

    public void copyFrom(VolumeConfig info) {
        // A null track list stays null. Otherwise each AudioTrack2 is copied into a new object in
        // a fresh list. audioVolume is copied in either case.
        if (info.tracks == null) {
            tracks = null;
        } else {
            List<AudioTrack2> list = new ArrayList<>();
            for (AudioTrack2 soundTrack : info.tracks) {
                AudioTrack2 track = new AudioTrack2();
                track.copyFrom(soundTrack);
                list.add(track);
            }
            tracks = list;
        }
        this.audioVolume = info.audioVolume;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(">>MusicInfo \n");
        builder.append("audioVolume:").append(audioVolume).append("\n");
        if (tracks != null) {
            for (AudioTrack2 soundTrack : tracks) {
                builder.append(soundTrack).append("\n");
            }
        }
        return builder.toString();
    }
}
