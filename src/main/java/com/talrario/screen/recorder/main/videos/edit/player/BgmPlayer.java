/*
 * Plays the background-music clip that covers a given edit-timeline time, one clip at a time.
 * playAt and seekTo look up the clip whose positionLeft..positionRight range contains the time.
 * When that clip differs from currentClip, the old player is stopped and a new bgm.BgmPlayer is
 * created, configured from the clip and prepared. The wrapper keeps its own PlayerState, which
 * decides whether play and pause do anything, and maps edit times through TimeMapper against the
 * EditSession before seeking inside the clip. Errors from the underlying player reach
 * errorListener through PlayerErrorForwarder.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import com.talrario.screen.recorder.main.player.bgm.ErrorListener;
import com.talrario.screen.recorder.main.videos.edit.config.AudioTrack2;
import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.component.TimeMapper;
import com.talrario.screen.recorder.utils.Logger;

import java.util.List;

public class BgmPlayer {
    private List<AudioTrack2> clips;
    private AudioTrack2 currentClip;
    ErrorListener errorListener;
    private com.talrario.screen.recorder.main.player.bgm.BgmPlayer player;
    private EditSession timeline;
    /**
     * Follows the underlying player's lifecycle; play() acts only in PREPARED or PAUSED, and
     * pause() only in PLAYING.
     */
    private PlayerState state = PlayerState.STOPED;

    public void setTimeline(EditSession timeline) {
        this.timeline = timeline;
    }

    public void setClips(List<AudioTrack2> clips) {
        this.clips = clips;
        // Clearing currentClip makes the next loadClipAt treat any found clip as new, so the
        // running player is stopped and rebuilt then.
        this.currentClip = null;
    }

    /**
     * A null or empty list stops playback. A found clip with the same bounds as currentClip keeps
     * the running player. Otherwise playback stops and, if the clip has a musicPath, a fresh
     * player is created, configured and prepared, ending in PREPARED, or in STOPED with no player
     * if prepare fails.
     */
    private void loadClipAt(int time) {
        if (this.clips == null || this.clips.size() == 0) {
            stop();
            return;
        }
        AudioTrack2 clip = findClipAt(this.clips, time);
        if (!ClipUtils.isSameClip(this.currentClip, clip)) {
            stop();
            if (clip != null && clip.musicPath != null) {
                this.currentClip = clip;
                // stop() above has just set player to null, so this branch runs whenever a new
                // clip with a musicPath was found.
                if (this.player == null) {
                    preparePlayer(this.currentClip.musicPath);
                    // Must come after preparePlayer, because applyClipSettings only acts while
                    // state is IDLE.
                    applyClipSettings(this.currentClip);
                    if (this.player.prepare()) {
                        this.state = PlayerState.PREPARED;
                    } else {
                        stop();
                    }
                }
            }
        }
    }

    /**
     * If no clip covers time, the player is stopped and play() only logs.
     */
    public void playAt(int time) {
        loadClipAt(time);
        play();
    }

    /**
     * Checks currentClip first, so a time inside it keeps it without scanning; otherwise returns
     * the first containing clip in list order, or null.
     */
    private AudioTrack2 findClipAt(List<AudioTrack2> clips, int time) {
        return !ClipUtils.containsTime(this.currentClip, time) ? ClipUtils.findClipAt(clips, time) : this.currentClip;
    }

    private void applyClipSettings(AudioTrack2 clip) {
        if (this.player != null && this.state == PlayerState.IDLE) {
            // musicStartTime and musicEndTime are narrowed to int before being passed as the
            // range.
            this.player.setRange((int) clip.musicStartTime, (int) clip.musicEndTime);
            this.player.setVolume(clip.musicVolume);
            this.player.setLooping(clip.looper);
        }
    }

    public boolean isPlaying() {
        return this.state == PlayerState.PLAYING;
    }

    private void preparePlayer(String dataPath) {
        this.player = new com.talrario.screen.recorder.main.player.bgm.BgmPlayer();
        this.player.setDataPath(dataPath);
        this.player.setErrorListener(new PlayerErrorForwarder(this));
        this.state = PlayerState.IDLE;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private void play() {
        if (this.player == null || !(this.state == PlayerState.PREPARED || this.state == PlayerState.PAUSED)) {
            Logger.info("VideoEditBGMPlayer", "BGMPlayer state is not PREPARED!");
            return;
        }
        this.player.start();
        this.state = PlayerState.PLAYING;
    }

    public void pause() {
        if (this.player == null || this.state != PlayerState.PLAYING) {
            Logger.info("VideoEditBGMPlayer", "Failed to pause,BGMPlayer state is not PLAYING!");
            return;
        }
        this.player.pause();
        this.state = PlayerState.PAUSED;
    }

    /**
     * Works in any state; it drops the player and currentClip so the next load builds a new one.
     */
    public void stop() {
        if (this.player != null) {
            this.player.stop();
        }
        this.state = PlayerState.STOPED;
        this.player = null;
        this.currentClip = null;
    }

    public void seekTo(int time) {
        // A time outside currentClip may switch clips, which stops the old player and leaves the
        // new one PREPARED rather than PLAYING.
        if (!ClipUtils.containsTime(this.currentClip, time)) {
            loadClipAt(time);
        }
        if (this.currentClip == null || this.player == null) {
            stop();
            return;
        }
        // The seek offset is the mapped time minus the mapped clip start; for example, if time
        // maps to 12000 and positionLeft maps to 5000, the player seeks to 7000.
        int seekTime = ((int) mapTime((long) time)) - ((int) mapTime(this.currentClip.positionLeft));
        // The player is paused around the seek and restarted only when state is PLAYING, so a
        // paused wrapper stays paused after seeking.
        this.player.pause();
        this.player.seekTo(seekTime);
        if (isPlaying()) {
            this.player.start();
        }
    }

    /**
     * Negative results from TimeMapper are clamped to 0.
     */
    private long mapTime(long editTime) {
        long retVal = TimeMapper.applyEditTime(this.timeline, editTime);
        if (retVal >= 0) {
            return retVal;
        }
        return 0;
    }
}
