// Part of the ExoPlayer r1 stand-in (com.google.android.exoplayer): the player Factory.a builds,
// playing the renderers' source through android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

final class MediaPlayerExoPlayer implements ExoPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener {

    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_BUFFERING = 3;
    private static final int STATE_READY = 4;
    private static final int STATE_ENDED = 5;

    private final Handler handler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final int[] selectedTracks;

    private MediaPlayer mediaPlayer;
    private MediaCodecVideoTrackRenderer videoRenderer;
    private MediaCodecAudioTrackRenderer audioRenderer;
    private boolean prepared;
    private boolean playWhenReady;
    private int state = STATE_IDLE;
    private long pendingSeekMs = -1;
    private int bufferedPercentage;
    private float volume = 1f;

    MediaPlayerExoPlayer(int rendererCount, Looper looper) {
        handler = new Handler(looper);
        selectedTracks = new int[rendererCount];
    }

    @Override
    public void a(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void a(TrackRenderer... renderers) {
        releaseMediaPlayer();
        videoRenderer = null;
        audioRenderer = null;
        FrameworkSampleSource source = null;
        for (TrackRenderer renderer : renderers) {
            if (renderer instanceof MediaCodecVideoTrackRenderer && videoRenderer == null) {
                videoRenderer = (MediaCodecVideoTrackRenderer) renderer;
                if (source == null) {
                    source = videoRenderer.source;
                }
            } else if (renderer instanceof MediaCodecAudioTrackRenderer && audioRenderer == null) {
                audioRenderer = (MediaCodecAudioTrackRenderer) renderer;
                if (source == null) {
                    source = audioRenderer.source;
                }
            }
        }
        if (source == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(this);
        mp.setOnCompletionListener(this);
        mp.setOnErrorListener(this);
        mp.setOnSeekCompleteListener(this);
        mp.setOnBufferingUpdateListener(this);
        mp.setOnVideoSizeChangedListener(this);
        mp.setOnInfoListener(this);
        bufferedPercentage = source.isLocal() ? 100 : 0;
        applySurface();
        applyVolume();
        setState(STATE_PREPARING);
        try {
            source.setDataSource(mp);
            mp.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e));
        }
    }

    @Override
    public int a() {
        return state;
    }

    @Override
    public void a(int rendererIndex, int trackIndex) {
        if (rendererIndex >= 0 && rendererIndex < selectedTracks.length) {
            selectedTracks[rendererIndex] = trackIndex;
        }
    }

    @Override
    public int a(int rendererIndex) {
        if (rendererIndex >= 0 && rendererIndex < selectedTracks.length) {
            return selectedTracks[rendererIndex];
        }
        return -1;
    }

    @Override
    public void a(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        applyPlayWhenReady();
        notifyState();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.m();
                }
            }
        });
    }

    @Override
    public boolean b() {
        return playWhenReady;
    }

    @Override
    public void a(float volume) {
        this.volume = volume;
        applyVolume();
    }

    @Override
    public void a(long positionMs, boolean block) {
        if (!prepared) {
            pendingSeekMs = positionMs;
            return;
        }
        seekMediaPlayer(positionMs);
    }

    @Override
    public void a(TrackRenderer target, int messageType, Object message) {
        handleMessage(target, messageType, message);
    }

    @Override
    public void b(TrackRenderer target, int messageType, Object message) {
        handleMessage(target, messageType, message);
    }

    @Override
    public void c() {
        stop();
    }

    @Override
    public void d() {
        releaseMediaPlayer();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
    }

    @Override
    public void e() {
        stop();
    }

    @Override
    public long f() {
        if (!prepared) {
            return -1;
        }
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? -1 : duration;
    }

    @Override
    public long g() {
        if (!prepared) {
            return Math.max(pendingSeekMs, 0);
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int h() {
        return bufferedPercentage;
    }

    @Override
    public long i() {
        long duration = f();
        return duration == -1 ? 0 : Math.max(0, duration - g());
    }

    // MediaPlayer callbacks

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        if (pendingSeekMs > 0) {
            seekMediaPlayer(pendingSeekMs);
        } else {
            setState(STATE_READY);
            applyPlayWhenReady();
        }
        pendingSeekMs = -1;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (mp != mediaPlayer || state != STATE_BUFFERING) {
            return;
        }
        setState(STATE_READY);
        applyPlayWhenReady();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer || !prepared) {
            return;
        }
        setState(STATE_ENDED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp == mediaPlayer) {
            fail(new ExoPlaybackException("MediaPlayer error " + what + ", extra " + extra));
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != mediaPlayer) {
            return;
        }
        bufferedPercentage = percent;
        long duration = f();
        if (duration > 0) {
            final long bufferedPositionMs = duration * percent / 100;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Listener listener : listeners) {
                        listener.b(bufferedPositionMs);
                    }
                }
            });
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        final MediaCodecVideoTrackRenderer renderer = videoRenderer;
        if (mp != mediaPlayer || renderer == null || renderer.eventListener == null
                || width == 0 || height == 0) {
            return;
        }
        renderer.post(new Runnable() {
            @Override
            public void run() {
                // The framework player has already applied the rotation.
                renderer.eventListener.a(width, height, 0, 1f);
            }
        });
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        final MediaCodecVideoTrackRenderer renderer = videoRenderer;
        if (mp == mediaPlayer && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                && renderer != null && renderer.eventListener != null) {
            renderer.post(new Runnable() {
                @Override
                public void run() {
                    renderer.eventListener.b(renderer.surface);
                }
            });
        }
        return false;
    }

    // Helpers

    private void seekMediaPlayer(long positionMs) {
        setState(STATE_BUFFERING);
        if (Build.VERSION.SDK_INT >= 26) {
            mediaPlayer.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    private void stop() {
        releaseMediaPlayer();
        pendingSeekMs = -1;
        setState(STATE_IDLE);
    }

    /** Playback failed: the player goes idle and the listeners hear the error alone. */
    private void fail(final ExoPlaybackException error) {
        releaseMediaPlayer();
        state = STATE_IDLE;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.a(error);
                }
            }
        });
    }

    private void releaseMediaPlayer() {
        prepared = false;
        bufferedPercentage = 0;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
    }

    private void handleMessage(TrackRenderer target, int messageType, Object message) {
        if (messageType != 1) {
            return;
        }
        if (target instanceof MediaCodecVideoTrackRenderer) {
            ((MediaCodecVideoTrackRenderer) target).surface = (android.view.Surface) message;
            if (target == videoRenderer) {
                applySurface();
            }
        } else if (target instanceof MediaCodecAudioTrackRenderer) {
            ((MediaCodecAudioTrackRenderer) target).volume = (Float) message;
            if (target == audioRenderer) {
                applyVolume();
            }
        }
    }

    private void applySurface() {
        if (mediaPlayer != null && videoRenderer != null) {
            mediaPlayer.setSurface(videoRenderer.surface);
        }
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float gain = volume * (audioRenderer != null ? audioRenderer.volume : 1f);
            mediaPlayer.setVolume(gain, gain);
        }
    }

    private void applyPlayWhenReady() {
        if (!prepared || state != STATE_READY) {
            return;
        }
        if (playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (!playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    private void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
        notifyState();
    }

    private void notifyState() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.a(playWhenReady, state, 0);
                }
            }
        });
    }
}
