// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the audio output's error types.
package com.google.android.exoplayer.audio;

public final class AudioTrack {

    private AudioTrack() {
    }

    /** The audio output could not be set up. */
    public static final class InitializationException extends Exception {
    }

    /** Writing to the audio output failed. */
    public static final class WriteException extends Exception {
    }
}
