/*
 * Holds the sample rate, channel count, volume and time range for audio processing, plus an
 * optional list of SpeedClip entries.
 */
package com.talrario.screen.recorder.media.audio;

import com.talrario.screen.recorder.media.clip.speed.SpeedClip;

import java.util.List;

public class AudioProcessFormat {
    public int sampleRate;
    public int channels;
    public float volume;
    public long rangeStartUs;
    public long rangeEndUs;
    /**
     * The constructor does not set this field, so it stays null until assigned and toString then
     * prints "speeds:null".
     */
    public List<SpeedClip> speeds;

    public AudioProcessFormat(int sampleRate, int channels, long rangeStartUs, long rangeEndUs, float volume) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.rangeStartUs = rangeStartUs;
        this.rangeEndUs = rangeEndUs;
        this.volume = volume;
    }

    @Override
    public String toString() {
        return "AudioProcessFormat:" + hashCode() + " <sampleRate:" + sampleRate + " channels:" + channels + " range:" + rangeStartUs + "~" + rangeEndUs + " volume:" + volume + " speeds:" + speeds + ">";
    }
}
