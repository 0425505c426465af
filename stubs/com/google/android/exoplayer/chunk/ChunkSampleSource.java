// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the load and format events of chunked sources.
package com.google.android.exoplayer.chunk;

import java.io.IOException;

public final class ChunkSampleSource {

    private ChunkSampleSource() {
    }

    public interface EventListener {
        void a(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs,
                long mediaEndTimeMs);

        void a(int sourceId, long bytesLoaded, int type, int trigger, Format format,
                long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs);

        /** A load was cancelled after this many bytes. */
        void a(int sourceId, long bytesLoaded);

        void a(int sourceId, IOException e);

        void c(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs);

        /** The format being played changed. */
        void a(int sourceId, Format format, int trigger, long mediaTimeMs);
    }
}
