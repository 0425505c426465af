// Stand-in for ExoPlayer r1 (com.google.android.exoplayer), which no registry serves in this form:
// the audio renderer. It names the source and the volume (message 1) for the MediaPlayer-backed
// player.
package com.google.android.exoplayer;

import android.os.Handler;

import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;

public class MediaCodecAudioTrackRenderer extends MediaCodecTrackRenderer {

    /** Audio output events. */
    public interface EventListener extends MediaCodecTrackRenderer.EventListener {
        void a(AudioTrack.InitializationException e);

        void a(AudioTrack.WriteException e);

        void b(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs);
    }

    final FrameworkSampleSource source;
    float volume = 1f;

    public MediaCodecAudioTrackRenderer(FrameworkSampleSource source, MediaCodecSelector selector,
            StreamingDrmSessionManager drmSessionManager, boolean playClearSamplesWithoutKeys,
            Handler eventHandler, EventListener eventListener, AudioCapabilities audioCapabilities,
            int streamType) {
        this.source = source;
    }
}
