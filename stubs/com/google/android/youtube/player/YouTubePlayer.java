// Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
// which no registry serves. Only the members the app calls, under the shrunk names it calls them
// by; YouTubePlayerView hands out a player that plays nothing.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** What initialises players (the view). */
    interface Provider {
    }

    interface OnInitializedListener {
        /** The player is ready; wasRestored tells whether it came back from a saved state. */
        void a(Provider provider, YouTubePlayer player, boolean wasRestored);

        void a(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        /** Playing. */
        void a();

        /** Paused. */
        void b();

        /** Stopped. */
        void c();

        /** Buffering started (true) or ended. */
        void a(boolean isBuffering);

        /** Seeked to this position (ms). */
        void a(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        /** A video is loading. */
        void a();

        /** The video with this id has loaded. */
        void a(String videoId);

        /** An ad started. */
        void b();

        /** The video started. */
        void c();

        /** The video ended. */
        void d();

        void a(ErrorReason reason);
    }

    interface OnFullscreenListener {
        void a(boolean isFullscreen);
    }

    enum PlayerStyle {
        CHROMELESS
    }

    enum ErrorReason {
        UNEXPECTED_SERVICE_DISCONNECTION
    }

    /** Releases the player; later calls do nothing. */
    void a();

    /** Cues a video: it loads but does not play. */
    void a(String videoId);

    /** Loads a video and plays it. */
    void b(String videoId);

    /** Plays. */
    void b();

    /** Pauses. */
    void c();

    /** Whether it is playing. */
    boolean d();

    /** Current position in ms. */
    int e();

    /** Duration in ms. */
    int f();

    /** Seeks to this position (ms). */
    void a(int millis);

    /** Sets the fullscreen control flags. */
    void b(int controlFlags);

    void a(PlaybackEventListener listener);

    void a(PlayerStateChangeListener listener);

    void a(OnFullscreenListener listener);

    void a(PlayerStyle style);
}
