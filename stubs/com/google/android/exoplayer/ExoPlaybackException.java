// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the error the MediaPlayer-backed player reports.
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message) {
        super(message);
    }

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
