// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the available-range event of DASH sources.
package com.google.android.exoplayer.dash;

import com.google.android.exoplayer.TimeRange;

public final class DashChunkSource {

    private DashChunkSource() {
    }

    public interface EventListener {
        void a(int sourceId, TimeRange availableRange);
    }
}
