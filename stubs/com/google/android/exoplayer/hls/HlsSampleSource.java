// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the events of HLS sources, the same as those of chunked sources.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.chunk.ChunkSampleSource;

public final class HlsSampleSource {

    private HlsSampleSource() {
    }

    public interface EventListener extends ChunkSampleSource.EventListener {
    }
}
