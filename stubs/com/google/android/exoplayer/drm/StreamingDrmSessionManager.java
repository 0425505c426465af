// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the DRM session type and its events; the framework player plays clear media only.
package com.google.android.exoplayer.drm;

public final class StreamingDrmSessionManager {

    private StreamingDrmSessionManager() {
    }

    public interface EventListener {
        /** Keys were loaded. */
        void n();

        void a(Exception e);
    }
}
