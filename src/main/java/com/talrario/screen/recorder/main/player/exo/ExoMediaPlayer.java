/*
 * Wraps an ExoPlayer for video playback: it receives the player's and renderers' callbacks and
 * passes each one on to an optional listener set through a setter. setDataSource creates a
 * MediaSource. reset then releases that source, moves to its own state 2 and calls
 * source.prepare(this), and the package-private prepare method later takes the renderers and hands
 * them to the player. The wrapper keeps its own lifecycle value, playerState (1, 2 or 3), and
 * getPlaybackState merges it with the player's state. notifyStateChanged compares that merged
 * value, and the play-when-ready flag, against cached copies, so listeners are told only about
 * real changes. A source must be set before reset or release is called, because both use it
 * without a null check.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Surface;

import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.metadata.MetadataTrackRenderer;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.util.DebugTextViewHelper;
import com.google.android.exoplayer.util.PlayerControl;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Internal player which wraps the {@link ExoPlayer} and exposes limited functionality
 * related to video playback.
 */
public class ExoMediaPlayer implements ExoPlayer.Listener,
        MediaCodecAudioTrackRenderer.EventListener,
        MediaCodecVideoTrackRenderer.EventListener,
        ChunkSampleSource.EventListener,
        DashChunkSource.EventListener,
        StreamingDrmSessionManager.EventListener,
        HlsSampleSource.EventListener,
        MetadataTrackRenderer.MetadataRenderer<Map<String, Object>>,
        TextRenderer,
        BandwidthMeter.EventListener,
        DebugTextViewHelper.Provider {

    private Context context;
    private final ExoPlayer player;
    private final PlayerControl playerControl;
    private final Handler handler;

    /**
     * Replaced by each setDataSource call, and the old source is released first; reset and release
     * require it to be non-null.
     */
    private MediaSource source;

    /**
     * Cached copy of the last merged playback state, used by notifyStateChanged to detect changes.
     */
    private int playbackState;
    /**
     * Wrapper lifecycle value: 1 after construction, an error or release; 2 after reset; 3 once
     * prepare has handed the renderers to the player.
     */
    private int playerState;
    /**
     * Cached play-when-ready flag, compared in notifyStateChanged; it is only written there.
     */
    private boolean playWhenReady;

    private Surface surface;
    /**
     * Null until prepare runs and again after reset; updateSurface and setAudioVolume do nothing
     * while their renderer is null.
     */
    private TrackRenderer videoRenderer;
    private TrackRenderer audioRenderer;
    /**
     * Taken in prepare from the video renderer, or from the audio renderer if the video one has
     * none; returned by h().
     */
    private CodecCounters codecCounters;
    private Format format;
    private BandwidthMeter bandwidthMeter;
    /**
     * Last value accepted by setVolume; reset and release put it back to 1 so the next
     * setVolume(1) is skipped.
     */
    private float volume = 1;

    /**
     * All of these listeners are optional; every callback that uses one checks it for null first.
     */
    private PreparedListener preparedListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private VideoSizeListener videoSizeListener;
    private PlaybackErrorListener audioDebugListener;
    private RendererEventListener rendererListener;
    private PlayerStateListener stateListener;
    private CuesListener textListener;
    private MetadataListener metadataListener;
    private BufferListener bufferListener;
    private PlaybackEventListener firstFrameListener;

    public ExoMediaPlayer(Context context) {
        this.context = context;
        this.player = ExoPlayer.Factory.a(4, 1000, 5000);
        player.a(this);
        playerControl = new PlayerControl(player);
        handler = new Handler();
        // Both cached and lifecycle states start at 1, so the first notifyStateChanged reports
        // only if the merged state or the play flag differs from that.
        playbackState = 1;
        playerState = 1;

        // Disable text initially.
        player.a(2, -1);
    }

    public void setPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setVideoSizeListener(VideoSizeListener listener) {
        this.videoSizeListener = listener;
    }

    public void setAudioDebugListener(PlaybackErrorListener listener) {
        this.audioDebugListener = listener;
    }

    public void setRendererListener(RendererEventListener listener) {
        this.rendererListener = listener;
    }

    public void setStateListener(PlayerStateListener listener) {
        this.stateListener = listener;
    }

    public void setBufferListener(BufferListener listener) {
        this.bufferListener = listener;
    }

    public void setFirstFrameListener(PlaybackEventListener listener) {
        this.firstFrameListener = listener;
    }

    /**
     * The surface is also stored, so if no video renderer exists yet, prepare passes it on later.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
        updateSurface(false);
    }

    /**
     * The surface is cleared before updateSurface so that the blocking path hands null to the
     * video renderer.
     */
    public void stopPlayer() {
        surface = null;
        player.e();
        updateSurface(true);
    }

    public int getTrackCount(int type) {
        return player.a(type);
    }

    /**
     * Sets the audio volume, with 0 being silent and 1 being unity gain.
     */
    public void setAudioVolume(float volume) {
        setAudioVolume(volume, false);
    }

    /**
     * @param blocking change volume and wait for results.
     */
    public void setAudioVolume(float volume, boolean blocking) {
        if (audioRenderer != null) {
            if (blocking) {
                player.b(audioRenderer, 1, volume);
            } else {
                player.a(audioRenderer, 1, volume);
            }
        }
    }

    /**
     * An equal value returns early; the field is only updated after the player call.
     */
    public void setVolume(float volume) {
        if (this.volume == volume)
            return;
        player.a(volume);
        this.volume = volume;
    }

    /**
     * Order matters: renderer references are cleared and state 2 is published through refreshState
     * before source.prepare runs. Listeners therefore see state 2 first, and the later move out of
     * 2 fires the prepared listener.
     */
    public void reset() {
        // player.c() is called only when renderers were handed over by prepare (state 3).
        if (playerState == 3) {
            player.c();
        }
        source.release();
        format = null;
        videoRenderer = null;
        audioRenderer = null;
        volume = 1.0f;
        playerState = 2;
        refreshState();
        source.prepare(this);
    }

    public void setDataSource(String url, int streamType, MediaDrmCallback drmCallback) {
        if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {
            if (source != null) {
                source.release();
            }
            source = new ExoRendererBuilder(context, Util.a(context, "DuMediaPlayer"), url);
        } else {
            setDataSource(Uri.parse(url), streamType, drmCallback);
        }
    }

    /**
     * A negative streamType means the type is taken from Util.g applied to the last path segment.
     */
    public void setDataSource(Uri uri, int streamType, MediaDrmCallback drmCallback) {
        if (source != null) {
            source.release();
        }
        source = createMediaSource(uri, streamType < 0 ? Util.g(uri.getLastPathSegment()) : streamType, drmCallback);
    }

    /**
     * A null uri yields a null source. Type 3 is the only accepted type; any other throws
     * IllegalArgumentException after the previous source has already been released.
     */
    private MediaSource createMediaSource(Uri uri, int type, MediaDrmCallback drmCallback) {
        if (uri == null) {
            return null;
        }
        String userAgent = Util.a(context, "DuMediaPlayer");
        switch (type) {
            case 3:
                return new ExoRendererBuilder(context, userAgent, uri);
            default:
                throw new IllegalArgumentException("Unsupported type: " + type);
        }
    }

    /**
     * Slots 0 to 3 of renderers must exist. Null slots become DummyTrackRenderer, slot 0 is kept
     * as the video renderer and slot 1 as the audio renderer. The stored surface is pushed to the
     * video renderer before the array reaches the player. No state notification is sent here; the
     * next player callback picks up the change.
     */
    void prepare(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        for (int i = 0; i < 4; i++) {
            if (renderers[i] == null) {
                renderers[i] = new DummyTrackRenderer();
            }
        }
        audioRenderer = renderers[1];
        videoRenderer = renderers[0];
        codecCounters = videoRenderer instanceof MediaCodecTrackRenderer
            ? ((MediaCodecTrackRenderer) videoRenderer).a
            : renderers[1] instanceof MediaCodecTrackRenderer
                ? ((MediaCodecTrackRenderer) renderers[1]).a : null;
        this.bandwidthMeter = bandwidthMeter;
        updateSurface(false);
        player.a(renderers);
        playerState = 3;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.a(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.b();
    }

    public void seekTo(long positionMs) {
        seekTo(positionMs, true);
    }

    /**
     * When player.f() is not -1 (the same check getDuration uses), the position is clamped to 0
     * through getDuration(). For example, with a duration of 5000, 7000 becomes 5000 and -200
     * becomes 0. Otherwise the position is forced to 0.
     */
    public void seekTo(long positionMs, boolean block) {
        if (player.f() != -1) {
            positionMs = Math.min(Math.max(0, positionMs), getDuration());
        } else {
            positionMs = 0;
        }
        player.a(positionMs, block);
    }

    /**
     * Returns playerState to 1 and volume to 1, and drops the surface reference; the source must
     * still be set.
     */
    public void release() {
        source.release();
        playerState = 1;
        surface = null;
        player.e();
        player.d();
        volume = 1.0f;
    }

    /**
     * State 2 from reset always wins. In state 3, a player value of 1 is also reported as 2, and
     * any other value passes through. For example: after reset the result is 2; after prepare
     * while the player still reports 1, it is 2; once the player reports 3, it is 3.
     */
    public int getPlaybackState() {
        if (playerState == 2) {
            return 2;
        }
        int playerPlaybackState = player.a();
        if (playerState == 3 && playerPlaybackState == 1) {
            // Renderers are built but the player is still idle: keep reporting state 2.
            return 2;
        }
        return playerPlaybackState;
    }

    /**
     * Returns the last format passed to a(int, Format, int, long) with type 0; this stays null
     * unless a renderer listener was set when that call arrived.
     */
    @Override
    public Format f() {
        return format;
    }

    @Override
    public BandwidthMeter g() {
        return bandwidthMeter;
    }

    @Override
    public CodecCounters h() {
        return codecCounters;
    }

    /**
     * Returns 0 while player.f() is -1, otherwise player.g(); b(long) subtracts this from the
     * buffer position.
     */
    @Override
    public long i() {
        return player.f() == -1 ? 0 : player.g();
    }

    /**
     * Reports 0 instead of -1.
     */
    public long getDuration() {
        return player.f() == -1 ? 0 : player.f();
    }

    public int getBufferedPercentage() {
        return player.h();
    }

    Handler getHandler() {
        return handler;
    }

    // ExoPlayer.Listener implementation

    @Override
    public void a(boolean playWhenReady, int playbackState, int reason) {
        notifyStateChanged(reason);
    }

    @Override
    public void a(ExoPlaybackException exception) {
        playerState = 1;
        if (errorListener != null) {
            errorListener.onError(this, exception);
        }
    }

    @Override
    public void b(long bufferPosition) {
        long elapsedDuration = bufferPosition - i();
        float bufferProgress = 0;
        if (player.i() > 0) {
            bufferProgress = ((float) elapsedDuration / player.i());
        } else {
            bufferProgress = 1;
        }
        int progress = (int) (Math.max(0.0f, Math.min(1.0f, bufferProgress)) * 100);
        if (bufferListener != null) {
            bufferListener.onBufferUpdate(progress);
        }
    }

    @Override
    public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (videoSizeListener != null) {
            videoSizeListener.onVideoSizeChanged(this, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void a(int decoderCounterName, long timeElapsedMs) {
        if (rendererListener != null) {
            rendererListener.onRendererInit(decoderCounterName, timeElapsedMs);
        }
    }

    @Override
    public void a(int count, long elapsed, long timeStamp) {
        if (rendererListener != null) {
            rendererListener.onDroppedFrames(count, elapsed, timeStamp);
        }
    }

    @Override
    public void a(int type, Format format, int trigger, long mediaTimeMs) {
        if (rendererListener != null) {
            if (type == 0) {
                this.format = format;
                rendererListener.onVideoFormatEnabled(format, trigger, mediaTimeMs);
            } else if (type == 1) {
                rendererListener.onAudioFormatEnabled(format, trigger, mediaTimeMs);
            }
        }
    }

    @Override
    public void m() {

    }

    @Override
    public void a(Exception e) {
        if (audioDebugListener != null) {
            audioDebugListener.onError(e);
        }
    }

    @Override
    public void a(MediaCodecTrackRenderer.DecoderInitializationException e) {
        if (audioDebugListener != null) {
            audioDebugListener.onDecoderInitError(e);
        }
    }

    @Override
    public void a(AudioTrack.InitializationException e) {
        if (audioDebugListener != null) {
            audioDebugListener.onAudioInitError(e);
        }
    }

    @Override
    public void a(AudioTrack.WriteException e) {
        if (audioDebugListener != null) {
            audioDebugListener.onAudioWriteError(e);
        }
    }

    @Override
    public void b(int bufferSize, long bufferSizeMs, long elapsedMs) {
        if (audioDebugListener != null) {
            audioDebugListener.onAudioUnderrun(bufferSize, bufferSizeMs, elapsedMs);
        }
    }

    @Override
    public void a(MediaCodec.CryptoException e) {
        if (audioDebugListener != null) {
            audioDebugListener.onCryptoError(e);
        }
    }

    @Override
    public void a(String decoderName, long elapsedRealtimeMs, long durationMs) {
        if (rendererListener != null) {
            rendererListener.onDecoderInitialized(decoderName, elapsedRealtimeMs, durationMs);
        }
    }

    @Override
    public void a(int sourceId, IOException e) {
        if (audioDebugListener != null) {
            audioDebugListener.onLoadError(sourceId, e);
        }
    }

    @Override
    public void a(List<Cue> list) {
        if (textListener != null && getTrackCount(2) != -1) {
            textListener.onCues(list);
        }
    }

    @Override
    public void a(Map<String, Object> stringObjectMap) {
        if (metadataListener != null && getTrackCount(3) != -1) {
            metadataListener.onMetadata(stringObjectMap);
        }
    }

    @Override
    public void a(int sourceId, TimeRange timeRange) {
        if (rendererListener != null) {
            rendererListener.onAvailableRangeChanged(sourceId, timeRange);
        }
    }

    @Override
    public void n() {

    }

    /**
     * Forwarded as a plain playback event; the surface argument is not passed on.
     */
    @Override
    public void b(Surface surface) {
        if (firstFrameListener != null) {
            firstFrameListener.onPlaybackEvent();
        }
    }

    @Override
    public void a(int sourceId, long length, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs) {
        if (rendererListener != null) {
            rendererListener.onLoadStarted(sourceId, length, type, trigger, format, mediaStartTimeMs, mediaEndTimeMs);
        }
    }

    @Override
    public void a(int sourceId, long bytesLoaded, int type, int trigger, Format format, long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs) {
        if (rendererListener != null) {
            rendererListener.onLoadCompleted(sourceId, bytesLoaded, type, trigger, format, mediaStartTimeMs, mediaEndTimeMs, elapsedRealtimeMs, loadDurationMs);
        }
    }

    @Override
    public void c(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {
    }

    @Override
    public void b(int elapsedMs, long bytes) {

    }

    /**
     * Reason 0 marks a change caused by the wrapper itself, such as reset, rather than a player
     * callback.
     */
    private void refreshState() {
        notifyStateChanged(0);
    }

    /**
     * Synchronized so the read, compare and write of the two cached fields happen as one step. For
     * example, cached (false, 2) and current (true, 3) update the cache, notify the state listener
     * with (true, 3, reason) and then run handleStateTransition(2, 3). A change only in the play
     * flag notifies the state listener but skips the transition.
     */
    private synchronized void notifyStateChanged(int reason) {
        boolean wasReady = playWhenReady;
        int wasPlaybackState = playbackState;
        boolean isReady = player.b();
        int isPlaybackState = getPlaybackState();
        if (wasReady != isReady || wasPlaybackState != isPlaybackState) {
            playWhenReady = isReady;
            playbackState = isPlaybackState;
            if (stateListener != null) {
                stateListener.onStateChanged(playWhenReady, isPlaybackState, reason);
            }
            if (wasPlaybackState != isPlaybackState) {
                handleStateTransition(wasPlaybackState, isPlaybackState);
            }
        }
    }

    /**
     * The prepared listener fires on any move out of 2, including a move to 1 after an error. The
     * completion listener fires on entering 5, and every other target state does nothing here.
     */
    private void handleStateTransition(int wasState, int isState) {
        if (wasState == 2 && isState != 2) {
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        }
        switch (isState) {
            case 5:
                if (completionListener != null) {
                    completionListener.onCompleted(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The surface is delivered through the blocking path when blocking is true and the
     * non-blocking one otherwise.
     */
    private void updateSurface(boolean blocking) {
        if (videoRenderer == null) {
            // No video renderer to hand the surface to.
            return;
        }
        if (blocking) {
            player.b(videoRenderer, 1, surface);
        } else {
            player.a(videoRenderer, 1, surface);
        }
    }
}
