// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the video renderer. It names the source and the output surface (message 1) for the
// MediaPlayer-backed player, which reports size and first-frame events through it.
package com.google.android.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.view.Surface;

public class MediaCodecVideoTrackRenderer extends MediaCodecTrackRenderer {

    /** Video events. */
    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        /** Frames were dropped: how many, over how long (ms), and when. */
        void a(int count, long elapsedMs, long timestampMs);

        /** The first frame was drawn to this surface. */
        void b(Surface surface);
    }

    final FrameworkSampleSource source;
    final EventListener eventListener;
    private final Handler eventHandler;
    Surface surface;

    public MediaCodecVideoTrackRenderer(Context context, FrameworkSampleSource source,
            MediaCodecSelector selector, int videoScalingMode, long allowedJoiningTimeMs,
            Handler eventHandler, EventListener eventListener, int maxDroppedFrameCountToNotify) {
        this.source = source;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    void post(Runnable event) {
        if (eventHandler != null) {
            eventHandler.post(event);
        } else {
            event.run();
        }
    }
}
