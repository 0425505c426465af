// Stand-in for the YouTube Android Player API's YouTubePlayerView
// (com.google.android.youtube.player), which no registry serves. It draws nothing; initialising
// it hands the listener a player that takes cue, load, play, pause and seek calls and reports
// them to its listeners, in a player's order, on the main thread.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public YouTubePlayerView(Context context) {
        super(context);
    }

    /** As tall as a 16:9 picture of its width, as a player is, unless its height is given. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthSpec);
        setMeasuredDimension(width, resolveSize(width * 9 / 16, heightSpec));
    }

    /** Initialises a player for this view and hands it to the listener. */
    public void a(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.a(YouTubePlayerView.this, new Player(handler), false);
            }
        });
    }

    /** Keeps the video's state; it has no media, so a video's duration is 0. */
    private static final class Player implements YouTubePlayer {
        private final Handler handler;
        private PlaybackEventListener playbackListener;
        private PlayerStateChangeListener stateListener;
        private boolean released;
        private String videoId;
        private boolean playing;
        private int positionMs;

        Player(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void a() {
            released = true;
            playing = false;
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void a(String videoId) {
            load(videoId, false);
        }

        @Override
        public void b(String videoId) {
            load(videoId, true);
        }

        private void load(final String videoId, final boolean play) {
            if (released) {
                return;
            }
            this.videoId = videoId;
            positionMs = 0;
            final boolean wasPlaying = playing;
            playing = play;
            post(new Runnable() {
                @Override
                public void run() {
                    if (wasPlaying && !play && playbackListener != null) {
                        playbackListener.c();
                    }
                    if (stateListener != null) {
                        stateListener.a();
                        stateListener.a(videoId);
                        if (play) {
                            stateListener.c();
                        }
                    }
                    if (play && playbackListener != null) {
                        playbackListener.a();
                    }
                }
            });
        }

        @Override
        public void b() {
            if (released || videoId == null || playing) {
                return;
            }
            playing = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.a();
                    }
                }
            });
        }

        @Override
        public void c() {
            if (released || !playing) {
                return;
            }
            playing = false;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.b();
                    }
                }
            });
        }

        @Override
        public boolean d() {
            return playing;
        }

        @Override
        public int e() {
            return positionMs;
        }

        @Override
        public int f() {
            return 0;
        }

        @Override
        public void a(final int millis) {
            if (released || videoId == null) {
                return;
            }
            positionMs = Math.max(0, millis);
            final boolean play = playing;
            post(new Runnable() {
                @Override
                public void run() {
                    if (playbackListener != null) {
                        playbackListener.a(positionMs);
                        if (play) {
                            playbackListener.a();
                        } else {
                            playbackListener.b();
                        }
                    }
                }
            });
        }

        @Override
        public void b(int controlFlags) {
        }

        @Override
        public void a(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void a(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void a(OnFullscreenListener listener) {
        }

        @Override
        public void a(PlayerStyle style) {
        }

        private void post(final Runnable event) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released) {
                        event.run();
                    }
                }
            });
        }
    }
}
