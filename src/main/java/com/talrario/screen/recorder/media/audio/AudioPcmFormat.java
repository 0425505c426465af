/*
 * Holds the mutable PCM settings for one background track. BackgroundAudioMixer rewrites one
 * instance for each track it opens, and sets both range fields to -1 when a track has no range.
 */
package com.talrario.screen.recorder.media.audio;

public class AudioPcmFormat {
    public int sampleRate;
    public int channels;
    public long rangeStartUs;
    public long rangeEndUs;
    public float volume;
    public boolean loop;

    @Override
    public String toString() {
        return "AudioPCMProcessFormat:" + hashCode() + " <sampleRate:" + sampleRate + " channels:" + channels + " range:" + rangeStartUs + "~" + rangeEndUs + " volume:" + volume + " loop:" + loop + ">";
    }
}
