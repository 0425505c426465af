// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the decoder counters a codec renderer exposes. The framework player keeps none, so it stays empty.
package com.google.android.exoplayer;

public final class CodecCounters {
}
