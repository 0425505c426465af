/*
 * Turns a content Uri or a file path into ExoPlayer renderers and hands them to the player.
 * prepare opens two separate framework sample sources for the same media, one feeding the video
 * renderer and the other shared by the audio and text renderers, then passes the renderer array
 * and a bandwidth meter to player.prepare. The player itself serves as event listener for each
 * renderer, and its handler carries their events.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.net.Uri;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

public class ExoRendererBuilder implements MediaSource {

    private final Context context;
    private final String userAgent;
    private final Uri  uri;
    private final String filePath;

    public ExoRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
        // Only one source is set per instance; when uri is non-null, prepare reads it and ignores
        // filePath.
        filePath = null;
    }

    public ExoRendererBuilder(Context context, String userAgent, String filePath) {
        this.context = context;
        this.userAgent = userAgent;
        uri = null;
        this.filePath = filePath;
    }

    @Override
    public void prepare(ExoMediaPlayer player) {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(player.getHandler(), null);
        FrameworkSampleSource sampleSource = null;
        if (uri != null) {
            sampleSource = new FrameworkSampleSource(context, this.uri, null);
        } else {
            sampleSource = new FrameworkSampleSource(filePath);
        }
        // Scales video to fit, allows 5000 ms joining time and reports dropped frames after every
        // 50.
        final MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context,
                sampleSource, MediaCodecSelector.DEFAULT, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT,
                5000, player.getHandler(), player, 50);
        // A second source is opened so the audio renderer does not share one with video.
        FrameworkSampleSource audioSampleSource;
        if (uri != null) {
            audioSampleSource = new FrameworkSampleSource(context, this.uri, null);
        } else {
            audioSampleSource = new FrameworkSampleSource(filePath);
        }
        // No DRM session manager is given; the stream type is music.
        final MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(
                audioSampleSource, MediaCodecSelector.DEFAULT, null, true, player.getHandler(), player,
                AudioCapabilities.getCapabilities(context) , AudioManager.STREAM_MUSIC);
        TextTrackRenderer textRenderer = new TextTrackRenderer(audioSampleSource,
                player, player.getHandler().getLooper());

        // Slots 0 to 2 hold video, audio and text; slot 3 is left null.
        TrackRenderer[] renderers = new TrackRenderer[4];
        renderers[0] = videoRenderer;
        renderers[1] = audioRenderer;
        renderers[2] = textRenderer;

        player.prepare(renderers, bandwidthMeter);
    }

    @Override
    public void release() {
    }
}
