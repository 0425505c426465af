// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the decoder choice handed to codec renderers; the framework player picks its own decoders.
package com.google.android.exoplayer;

public final class MediaCodecSelector {

    public static final MediaCodecSelector DEFAULT = new MediaCodecSelector();

    private MediaCodecSelector() {
    }
}
