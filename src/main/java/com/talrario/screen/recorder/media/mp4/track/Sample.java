package com.talrario.screen.recorder.media.mp4.track;

/**
 * One sample of a track: where it lies, counted from the start of the media data, and its size.
 */
public class Sample {
    /** Offset from the start of the mdat payload. */
    public long offset;
    /** Size in bytes. */
    public int size;

    public Sample(long offset, int size) {
        this.offset = offset;
        this.size = size;
    }
}
