// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the codec renderer base, with its counters (a), decoder init error and events.
package com.google.android.exoplayer;

import android.media.MediaCodec;

public abstract class MediaCodecTrackRenderer extends TrackRenderer {

    /** Decoder counters. */
    public final CodecCounters a = new CodecCounters();

    /** A decoder could not be set up. */
    public static class DecoderInitializationException extends Exception {
    }

    /** Decoder events. */
    public interface EventListener {
        void a(DecoderInitializationException e);

        void a(MediaCodec.CryptoException e);

        /** A decoder was set up: its name, when, and how long it took (ms). */
        void a(String decoderName, long initializedTimestampMs, long initializationDurationMs);
    }
}
