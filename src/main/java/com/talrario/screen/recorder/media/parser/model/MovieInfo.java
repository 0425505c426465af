package com.talrario.screen.recorder.media.parser.model;

/**
 * What MediaParser reads of one track of an MP4 file.
 */
public class MovieInfo {
    /** Track duration. */
    public long durationUs;
    /** Audio only. */
    public int channelCount;
    public int sampleRate;
    /** Average bits a second over the track, 0 when the duration is 0. */
    public int bitRate;
    public int frameCount;
    /** Times of the sync samples; null when the track has no stss (every sample is sync). */
    public long[] syncSamples;
    /** Times of all samples, in decoding order. */
    public long[] frames;
    public SampleTable samples;

    /**
     * Per sample: absolute file offset, size and time; sync samples by 1-based number.
     */
    public static class SampleTable {
        public int count;
        public long[] offsets;
        public int[] sizes;
        public long[] timesUs;
        public int[] syncSamples;
    }
}
