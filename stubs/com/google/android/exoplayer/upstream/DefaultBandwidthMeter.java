// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the bandwidth meter. The framework player does its own loading, so it takes no samples.
package com.google.android.exoplayer.upstream;

import android.os.Handler;

public final class DefaultBandwidthMeter implements BandwidthMeter {

    public DefaultBandwidthMeter(Handler eventHandler, EventListener eventListener) {
    }
}
