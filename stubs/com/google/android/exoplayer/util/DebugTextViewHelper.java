// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the source of the figures a debug overlay shows.
package com.google.android.exoplayer.util;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.upstream.BandwidthMeter;

public final class DebugTextViewHelper {

    private DebugTextViewHelper() {
    }

    public interface Provider {
        /** The video format being played. */
        Format f();

        BandwidthMeter g();

        CodecCounters h();

        /** The current position in ms. */
        long i();
    }
}
