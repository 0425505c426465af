/*
 * Plays one audio file through a FileDecoder with volume, speed and a start/end range, driven by
 * four states: IDLE until prepare succeeds, then READY, PLAYING and COMPLETE. Callers set the
 * source, call prepare, then start. A seek made before playback is stored and applied inside
 * start. The started flag is what pause clears: state stays PLAYING, isPlaying turns false, and
 * the next start resumes with play instead of start. positionTicker is paused, resumed and flushed
 * in step with the decoder, and reset releases both and returns to IDLE.
 */
package com.talrario.screen.recorder.media.audio;

import android.text.TextUtils;
import android.util.Pair;

import com.talrario.screen.recorder.media.decoder.impl.FileDecoder;
import com.talrario.screen.recorder.media.decoder.base.BaseDecoder;
import com.talrario.screen.recorder.media.decoder.base.CodecCallback;
import com.talrario.screen.recorder.media.decoder.base.CodecEndCallback;
import com.talrario.screen.recorder.utils.Logger;

import java.io.File;

public class AudioVolumePlayer {
    private static final String TAG = "avp";
    private static final int STATE_IDLE = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_COMPLETE = 3;

    /**
     * Holds one of the STATE_ constants; only prepare moves it out of STATE_IDLE.
     */
    int state = STATE_IDLE;
    float volume = 1f;
    float speed = 1f;
    /**
     * Start and end are in microseconds; -1 means unset, which setRange(null) restores.
     */
    final TimeRange range = new TimeRange(this, -1, -1);
    boolean started = false;
    /**
     * A seek in milliseconds, stored while no decoder is playing, that start applies; -1 means
     * none.
     */
    private long pendingSeekMs = -1;

    /**
     * Set by seekTo and setRangeMs.
     */
    int currentMs = 0;
    int durationMs = 0;

    private BaseDecoder engine;
    private CodecCallback engineListener = new AudioTrackListener(this);
    private CodecEndCallback engineTask = new CodecEndListener(this);

    private String sourcePath;

    PlayerCompletionListener completionListener;
    PlayerErrorListener errorListener;

    final AudioTrackPlayer positionTicker = new AudioTrackPlayer(this);

    private String stateName(int state) {
        switch (state) {
            case STATE_IDLE:
                return "STATE_IDLE";
            case STATE_READY:
                return "STATE_READY";
            case STATE_PLAYING:
                return "STATE_PLAYING";
            case STATE_COMPLETE:
                return "STATE_COMPLETE";
            default:
                return "STATE_UNKNOWN";
        }
    }

    /**
     * Returns false for an empty path or a missing file and keeps the previous sourcePath.
     */
    public boolean setSource(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists())
            return false;

        sourcePath = path;
        return true;
    }

    public void setVolume(float volume) {
        if (volume < 0)
            throw new IllegalArgumentException("Make sure volume >= 0");
        this.volume = volume;
    }

    public void setSpeed(float speed) {
        if (speed <= 0)
            throw new IllegalArgumentException("Make sure speed > 0");
        this.speed = speed;
    }

    public void setRange(Pair<Integer, Integer> range) {
        // Seeks at once only when the player is not playing; while it plays, only the decoder's
        // range is updated.
        setRange(range, !isPlaying());
    }

    public void setRange(Pair<Integer, Integer> range, boolean seekNow) {
        // Clearing the range does not touch the decoder, so a running engine keeps its old range
        // until the next setRange or seek.
        if (range == null) {
            this.range.startUs = -1;
            this.range.endUs = -1;
        } else {
            setRangeMs(range.first, range.second, seekNow);
        }
    }

    public void setRangeMs(int start, int end, boolean seekNow) {
        // Converts milliseconds to microseconds, for example 1500 becomes 1500000.
        this.range.startUs = start * 1000L;
        this.range.endUs = end * 1000L;

        if (seekNow) {
            // Before playback this seek is only stored as pending, but currentMs is set to start
            // either way.
            seekTo(start);
            currentMs = start;
            return;
        }

        if (engine != null)
            engine.updateRange(this.range.startUs, this.range.endUs, true, false);
    }

    public void setEndMs(int endMs) {
        this.range.endUs = endMs * 1000L;
        if (engine != null) {
            // Resumes from currentMs if it lies before the new end, otherwise from the range
            // start. For example, 3 and 10 give 3000.
            final long start = currentMs < endMs ? currentMs * 1000L : range.startUs;
            // Playback resumes afterwards only when isPlaying is true, so a paused player stays
            // paused.
            engine.updateRange(start, this.range.endUs, true, false);
            if (isPlaying())
                engine.play();
        }
    }

    public boolean prepare() {
        Logger.log(TAG, "prepare AudioVolumePlayer");
        // Repeats setSource's check, because the file may have gone since setSource was called.
        final boolean valid = !(TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists());
        if (!valid)
            return false;

        if (engine != null)
            engine.release();

        engine = new FileDecoder();
        engine.setDataSource(this.sourcePath);
        engine.setCallback(engineListener);
        engine.setEndCallback(engineTask);
        // Runs the decoder synchronously.
        engine.setAsync(false);

        final boolean result = engine.prepare();
        if (!result) {
            // On failure the decoder is dropped and state returns to IDLE, so start and seekTo do
            // nothing until prepare succeeds.
            engine.release();
            engine = null;
            state = STATE_IDLE;
            return false;
        }

        engine.setRange(range.startUs, range.endUs);
        state = STATE_READY;
        return true;
    }

    public boolean isPlaying() {
        // False after pause, even though state stays PLAYING.
        return state != STATE_IDLE && started;
    }

    public void start() {
        Logger.log(TAG, "start when state is " + this.stateName(state));

        if (state == STATE_IDLE || engine == null)
            return;

        started = true;
        // From READY the decoder is started for the first time with the current range; from a
        // paused PLAYING or a COMPLETE state it is resumed with play.
        if (state == STATE_READY) {
            engine.setRange(range.startUs, range.endUs);
            engine.start();
        } else {
            if (state == STATE_COMPLETE)
                seekTo(range.startUs > 0 ? range.startUs / 1000 : 0);
            engine.play();
        }
        state = STATE_PLAYING;

        // Runs after state becomes PLAYING, so seekTo applies the stored seek instead of storing
        // it again.
        if (pendingSeekMs != -1)
            seekTo(pendingSeekMs);

        positionTicker.resume();
    }

    public void pause() {
        Logger.log(TAG, "pause when state is " + this.stateName(state));
        if (state == STATE_IDLE)
            return;

        // Only started is cleared, so the next start takes the play branch.
        started = false;
        positionTicker.pause();
        if (engine != null)
            engine.pause();
    }

    public void seekTo(long ms) {
        Logger.log(TAG, "seek to " + ms + " ms when state is " + this.stateName(state));

        // Before playback the seek is only stored, and start applies it.
        if (state == STATE_IDLE || state == STATE_READY || engine == null) {
            pendingSeekMs = ms;
            return;
        }

        pendingSeekMs = -1;
        currentMs = (int) ms;
        // The end in milliseconds, or durationMs when no end is set.
        final int endMillis = (int) (range.endUs >= 0 ? range.endUs / 1000 : durationMs);

        if (state == STATE_PLAYING) {
            // The ticker is paused and flushed and the decoder paused before the range moves.
            positionTicker.pause();
            positionTicker.flush();
            engine.pause();

            // Seeking to or past the end completes playback; for example with no end set and
            // durationMs 8000, a seek to 9000 gives COMPLETE.
            if (ms >= endMillis)
                state = STATE_COMPLETE;
        } else if (state == STATE_COMPLETE) {
            // Seeking back before the end from COMPLETE makes the player PLAYING again.
            if (ms < endMillis)
                state = STATE_PLAYING;
        }

        // The new start is the seek position, and the end is kept.
        engine.setRange(ms * 1000L, range.endUs);
        if (isPlaying()) {
            engine.play();
            positionTicker.resume();
        }
    }

    public void reset() {
        // pendingSeekMs is cleared, so an earlier stored seek does not apply after the next
        // prepare and start.
        state = STATE_IDLE;
        started = false;
        pendingSeekMs = -1;

        // After reset, prepare must be called again before start.
        positionTicker.release();

        if (engine != null) {
            engine.release();
            engine = null;
        }
    }

    public int getCurrentMs() {
        return currentMs;
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void setOnCompletionListener(PlayerCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(PlayerErrorListener listener) {
        errorListener = listener;
    }

}
