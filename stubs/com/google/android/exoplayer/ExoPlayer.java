// Stand-in for ExoPlayer r1's ExoPlayer (com.google.android.exoplayer), which no registry serves in
// this form. Only the members the app's player code calls, under the shrunk names it calls them
// by; Factory.a builds a player that plays through android.media.MediaPlayer.
package com.google.android.exoplayer;

import android.os.Looper;

public interface ExoPlayer {

    /** Builds players. */
    final class Factory {
        private Factory() {
        }

        /**
         * @param rendererCount number of renderer slots (track types)
         * @param minBufferMs kept for the caller's sake; the framework player buffers on its own
         * @param minRebufferMs kept for the caller's sake
         */
        public static ExoPlayer a(int rendererCount, int minBufferMs, int minRebufferMs) {
            Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
            return new MediaPlayerExoPlayer(rendererCount, looper);
        }
    }

    /** Player events, delivered on the looper of the thread that built the player. */
    interface Listener {
        /** The play-when-ready flag or the playback state (1 idle .. 5 ended) changed. */
        void a(boolean playWhenReady, int playbackState, int reason);

        /** A play-when-ready change has been applied. */
        void m();

        /** Playback failed; the player is idle afterwards. */
        void a(ExoPlaybackException error);

        /** Media up to this position (ms) has been buffered. */
        void b(long bufferedPositionMs);
    }

    /** Adds a listener. */
    void a(Listener listener);

    /** Hands the renderers over and starts preparing. */
    void a(TrackRenderer... renderers);

    /** Returns the playback state: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended. */
    int a();

    /** Selects the track of the given renderer type; -1 disables it. */
    void a(int rendererIndex, int trackIndex);

    /** Returns the selected track of the given renderer type, -1 when disabled. */
    int a(int rendererIndex);

    void a(boolean playWhenReady);

    boolean b();

    /** Sets the output volume, 0 silent to 1 unity gain. */
    void a(float volume);

    void a(long positionMs, boolean block);

    /** Sends a message to a renderer. */
    void a(TrackRenderer target, int messageType, Object message);

    /** Sends a message to a renderer; it has been applied when this returns. */
    void b(TrackRenderer target, int messageType, Object message);

    /** Stops playback and drops the prepared media; the player can be prepared again. */
    void c();

    /** Releases the player; it must not be used afterwards. */
    void d();

    /** Stops playback and drops the prepared media. */
    void e();

    /** Duration in ms, -1 while unknown. */
    long f();

    /** Current position in ms. */
    long g();

    /** Buffered share of the media, 0-100. */
    int h();

    /** Time in ms from the current position to the end, 0 while the duration is unknown. */
    long i();
}
