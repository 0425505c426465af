// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the receiver of timed metadata.
package com.google.android.exoplayer.metadata;

public final class MetadataTrackRenderer {

    private MetadataTrackRenderer() {
    }

    public interface MetadataRenderer<T> {
        void a(T metadata);
    }
}
