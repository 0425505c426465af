// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the bandwidth estimate type and its sample event.
package com.google.android.exoplayer.upstream;

public interface BandwidthMeter {

    interface EventListener {
        void b(int elapsedMs, long bytes);
    }
}
