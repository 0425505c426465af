/*
 * Plays a background audio file over a chosen time range, with volume and loop control, and tracks
 * its state from idle through ready, playing, paused and complete. Callers set the path and, if
 * needed, a range, volume and looping, then call prepare. Prepare builds a fresh
 * AudioVolumePlayer, clamps the range to its duration and replays any earlier seek. Start, pause
 * and seekTo act only once prepared, and stop returns to idle. CompletionHandler and ErrorRelay
 * receive the audio player's callbacks and update this state.
 */
package com.talrario.screen.recorder.main.player.bgm;

import android.text.TextUtils;
import android.util.Pair;

import com.talrario.screen.recorder.media.audio.AudioVolumePlayer;
import com.talrario.screen.recorder.media.audio.PlayerCompletionListener;
import com.talrario.screen.recorder.media.audio.PlayerErrorListener;
import com.talrario.screen.recorder.utils.Logger;

public class BgmPlayer {
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PAUSED = 3;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_READY = 1;
    private static final String TAG = "BGMPlayer";
    private AudioVolumePlayer mediaPlayer;
    /**
     * Start and end in media milliseconds, held unclamped until a player exists and clamped to its
     * duration after that.
     */
    private Pair<Integer, Integer> range;
    boolean looping;
    private String dataPath;
    ErrorListener errorListener;
    private float volume = 1.0f;
    private PlayerCompletionListener completionListener = new CompletionHandler(this);
    private PlayerErrorListener errorRelay = new ErrorRelay(this);
    /**
     * A seek asked for while unprepared, which prepare replays; zero means none, so an early seek
     * to 0 is just the default start.
     */
    private int pendingSeek;
    int state = 0;
    PlaybackListener stateListener;

    private String stateName(int state) {
        switch (state) {
            case STATE_IDLE /*0*/:
                return "STATE_IDLE";
            case STATE_READY /*1*/:
                return "STATE_READY";
            case STATE_PLAYING /*2*/:
                return "STATE_PLAYING";
            case STATE_PAUSED /*3*/:
                return "STATE_PAUSED";
            case STATE_COMPLETE /*4*/:
                return "STATE_COMPLETE";
            default:
                return "STATE_UNKNOWN";
        }
    }

    public void setDataPath(String dataPath) {
        if (TextUtils.isEmpty(dataPath)) {
            throw new IllegalArgumentException("The path is null!");
        }
        this.dataPath = dataPath;
    }

    public void setRange(int startTimeMs, int endTimeMs) {
        applyRange(new Pair(Integer.valueOf(startTimeMs), Integer.valueOf(endTimeMs)));
    }

    public void applyRange(Pair<Integer, Integer> curRange) {
        if (curRange != null) {
            // Once prepared, the range is clamped and sent to the player at once; before that it
            // is stored and prepare clamps it.
            if (this.state != 0 && this.mediaPlayer != null) {
                this.range = clampRange(((Integer) curRange.first).intValue(), ((Integer) curRange.second).intValue(), this.mediaPlayer.getDurationMs());
                this.mediaPlayer.setRange(this.range);
            } else {
                this.range = curRange;
            }
        }
    }

    /**
     * Keeps 0 <= start <= end <= duration, and a negative end means up to the end. With duration
     * 6000, (-500, 9000) gives (0, 6000), (1000, -1) gives (1000, 6000), and (3000, 1000) gives
     * (3000, 3000).
     */
    private Pair<Integer, Integer> clampRange(int start, int end, int duration) {
        start = Math.min(Math.max(start, 0), duration);
        if (end >= 0) {
            end = Math.min(Math.max(start, end), duration);
        } else {
            end = duration;
        }
        return new Pair(Integer.valueOf(start), Integer.valueOf(end));
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setVolume(volume);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean prepare() {
        boolean successful = false;
        Logger.info(TAG, "prepare BGMPlayer");
        // Each prepare throws away the old player and builds a new one, so the earlier playback
        // position is lost.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.reset();
        }
        this.mediaPlayer = new AudioVolumePlayer();
        this.mediaPlayer.setSource(this.dataPath);
        this.mediaPlayer.setVolume(this.volume);
        if (this.mediaPlayer.prepare()) {
            int duration = this.mediaPlayer.getDurationMs();
            if (this.range == null) {
                this.range = new Pair(Integer.valueOf(0), Integer.valueOf(duration));
            }
            this.range = clampRange(((Integer) this.range.first).intValue(), ((Integer) this.range.second).intValue(), duration);
            this.mediaPlayer.setRange(this.range);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.setOnErrorListener(this.errorRelay);
            this.state = STATE_READY;
            // Done after the state becomes ready, because seekTo only stores the position while
            // idle.
            if (this.pendingSeek != 0) {
                seekTo(this.pendingSeek);
            }
            successful = true;
        } else {
            // On failure the new player stays referenced, but the idle state blocks start, pause
            // and seek.
            this.state = 0;
        }
        return successful;
    }

    public void start() {
        Logger.info(TAG, "start when state is " + stateName(this.state));
        if (this.state != 0 && this.mediaPlayer != null) {
            // A finished player that is not looping stays complete and silent; with looping,
            // CompletionHandler restarts it through here.
            if (this.state != STATE_COMPLETE || this.looping) {
                this.mediaPlayer.start();
                this.state = STATE_PLAYING;
                return;
            }
            Logger.info(TAG, "start when state is STATE_COMPLETE in no loop mode");
        }
    }

    public void stop() {
        Logger.info(TAG, "stop when state is " + stateName(this.state));
        if (this.mediaPlayer != null) {
            this.state = 0;
            // Detached before the reset so no completion callback reaches this object after
            // stopping.
            this.mediaPlayer.setOnCompletionListener(null);
            this.mediaPlayer.reset();
            this.mediaPlayer = null;
        }
    }

    public void pause() {
        Logger.info(TAG, "pause when state is " + stateName(this.state));
        if (this.state != 0 && this.mediaPlayer != null) {
            // Complete is kept rather than overwritten, so a later start without looping still
            // refuses to play.
            if (this.state != STATE_COMPLETE) {
                this.state = STATE_PAUSED;
            }
            this.mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return this.mediaPlayer != null && this.state == STATE_PLAYING;
    }

    public int getDuration() {
        if (this.mediaPlayer == null) {
            return 0;
        }
        // Gives the length of the range, not of the file; after a successful prepare the range is
        // always set.
        if (this.range != null) {
            return ((Integer) this.range.second).intValue() - ((Integer) this.range.first).intValue();
        }
        return this.mediaPlayer.getDurationMs();
    }

    /**
     * The argument is a position in milliseconds relative to the range start. The result is the
     * absolute media position sought, the range length when the seek is past the end without
     * looping, or -1 when nothing was sought.
     */
    public int seekTo(int seconds) {
        Logger.info(TAG, "seek to " + seconds + " ms when state is " + stateName(this.state));
        if (this.state == 0) {
            this.pendingSeek = seconds;
            return -1;
        } else if (this.mediaPlayer == null) {
            this.pendingSeek = seconds;
            return -1;
        } else {
            this.pendingSeek = 0;
            int duration = getDuration();
            int targetSeconds;
            if (duration <= 0) {
                Logger.info(TAG, "seek when duration <= 0");
                return -1;
            } else if (seconds <= duration || this.looping) {
                if (this.state == STATE_COMPLETE) {
                    this.state = STATE_PAUSED;
                }
                // In loop mode positions past the end wrap around inside the range
                targetSeconds = ((Integer) this.range.first).intValue() + (this.looping ? seconds % duration : seconds);
                this.mediaPlayer.seekTo((long) targetSeconds);
                return targetSeconds;
            } else {
                // Without looping, a seek past the end pauses and marks playback complete instead
                // of seeking.
                this.mediaPlayer.pause();
                this.state = STATE_COMPLETE;
                return duration;
            }
        }
    }

    public void setStateListener(PlaybackListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }
}
