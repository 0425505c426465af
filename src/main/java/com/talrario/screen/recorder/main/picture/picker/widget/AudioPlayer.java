/*
 * Plays one audio path at a time through a single MediaPlayer, created lazily and shared via
 * getInstance. prepare sets state to PREPARED and has PrepareTask validate the file off the main
 * thread; PrepareResultTask then calls startPlayback only if the path is still current, and
 * startPlayback sets the data source and calls prepareAsync. PlayerPreparedListener then either
 * starts playback or notifies the PreparedCallback, depending on autoPlay. The listener classes
 * share this object's package-private fields directly.
 */
package com.talrario.screen.recorder.main.picture.picker.widget;

import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.talrario.screen.recorder.RecorderApplication;
import com.talrario.screen.recorder.media.util.CodecSelector;
import com.talrario.screen.recorder.media.util.MediaFormatUtil;
import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AudioPlayer {
    private static AudioPlayer instance;
    MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;
    /**
     * callback gets playback events; prepareListener gets only a ready or failed result.
     */
    AudioPlayerCallback callback;
    PreparedCallback prepareListener;
    /**
     * Path being loaded or played, null when none; completion, MediaPlayer errors and failed
     * validation clear it.
     */
    String path;
    /**
     * True starts playback once prepared; false only notifies prepareListener.
     */
    boolean autoPlay;
    PlayerState state;

    public AudioPlayer() {
        this.autoPlay = true;
        this.state = PlayerState.NONE;
        this.preparedListener = new PlayerPreparedListener(this);
        this.errorListener = new AudioErrorListener(this);
        this.completionListener = new SearchTextWatcher(this);
    }

    public static AudioPlayer getInstance() {
        synchronized (AudioPlayer.class) {
            if (instance == null) {
                instance = new AudioPlayer();
            }
        }

        return instance;
    }

    private void initPlayer() {
        this.mediaPlayer = new MediaPlayer();
        this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.mediaPlayer.setLooping(false);
        this.mediaPlayer.setOnPreparedListener(this.preparedListener);
        this.mediaPlayer.setOnErrorListener(this.errorListener);
        this.mediaPlayer.setOnCompletionListener(this.completionListener);
    }

    public boolean isCurrent(String path) {
        // Background results call this to discard themselves once the path was stopped or
        // replaced.
        return this.mediaPlayer != null && (this.state == PlayerState.PREPARED || this.state == PlayerState.PLAYING) && TextUtils.equals(path, this.path);
    }

    public PlayerState getState() {
        return this.state;
    }

    /**
     * Does not start playback: with autoPlay off, the PreparedCallback gets onPrepared(true) when
     * ready, or false through reportError.
     */
    public void play(String path, PreparedCallback callback) {
        this.stop();
        this.path = null;
        this.callback = null;
        this.autoPlay = false;
        this.prepareListener = callback;
        this.prepare(path);
    }

    public void setCallback(String path, AudioPlayerCallback callback) {
        // A different path stops the old one and drops the PreparedCallback; for the current path,
        // a prepare still running will start playback when ready.
        if(!this.isCurrent(path)) {
            this.stop();
            this.prepareListener = null;
        }

        this.autoPlay = true;
        this.callback = callback;
    }

    public void prepare(String path) {
        if(this.mediaPlayer == null) {
            this.initPlayer();
        }

        // With autoPlay on, preparing the same path again works as a toggle. Example:
        // prepare("a.mp3") while a.mp3 plays stops it and clears path; prepare("b.mp3") stops
        // a.mp3 and loads b.mp3.
        if(this.path != null) {
            this.stop();
            if(this.autoPlay && TextUtils.equals(path, this.path)) {
                this.path = null;
                return;
            }
        }

        // PREPARED marks loading as begun; a stop() or error before the result arrives makes
        // isCurrent false, so that result is ignored.
        this.state = PlayerState.PREPARED;
        if(this.callback != null) {
            this.callback.onPreparing();
        }

        this.path = path;
        // The audio check runs off the main thread; the result is posted back.
        TaskRunner.execute(new PrepareTask(this, path));
    }

    /**
     * Passes only if the first track has 1 or 2 channels and a positive durationUs; any exception,
     * such as there being no tracks, gives false. Example: a 6-channel track fails.
     */
    final boolean isValidAudio(String path) {
        boolean result = false;

        try {
            MediaFormat format = CodecSelector.getTrackFormats(path)[0];
            int channelCount = MediaFormatUtil.getInt(format, "channel-count", 0);
            long durationUs = MediaFormatUtil.getLong(format, "durationUs", 0L);
            if(format != null && channelCount > 0 && channelCount <= 2 && durationUs > 0L) {
                result = true;
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    final void startPlayback(String path) {
        if(this.mediaPlayer == null) {
            this.reportError("ERROR_PLAYER_IS_NULL", 2);
        } else {
            if(this.mediaPlayer != null && this.state == PlayerState.PREPARED) {
                this.mediaPlayer.reset();
                Uri uri = Uri.parse(path);
                // Paths with a scheme, such as content or http, and the empty path use the Uri
                // overload; a plain path like /sdcard/a.mp3 is opened as a file descriptor.
                if(!TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(path)) {
                    try {
                        this.mediaPlayer.setDataSource(RecorderApplication.getAppContext(), uri);
                        this.path = path;
                    } catch (IOException e) {
                        this.reportError("ERROR_IOEXCEPTION", 0);
                        return;
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        this.reportError("ERROR_SETDATASOURCE_ILLEGALSTATE", 6);
                        return;
                    }
                } else {
                    File file = new File(path);

                    // Closing the stream after setDataSource returns is permitted by MediaPlayer.
                    try (FileInputStream stream = new FileInputStream(file)) {
                        FileDescriptor
                                fileDescriptor = stream.getFD();
                        this.mediaPlayer.setDataSource(fileDescriptor);
                        this.path = path;
                    } catch (FileNotFoundException e) {
                        this.reportError("ERROR_FILENOTFOUND", 1);
                        return;
                    } catch (IOException e) {
                        this.reportError("ERROR_IOEXCEPTION", 0);
                        return;
                    } catch (IllegalArgumentException | IllegalStateException e) {
                        this.reportError("ERROR_SETDATASOURCE_ILLEGALSTATE", 6);
                        return;
                    }
                }

                try {
                    this.mediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    this.reportError("ERROR_PREPARE_ILLEGALSTATE", 4);
                }

            }
        }
    }

    public void stop() {
        if(this.mediaPlayer != null) {
            // If stopping fails, state becomes ERROR and onStop is not sent.
            if(this.mediaPlayer.isPlaying()) {
                try {
                    this.mediaPlayer.stop();
                } catch (IllegalStateException e) {
                    this.reportError("ERROR_STOP_ILLEGALSTATE", 7);
                    return;
                }
            }

            // Reached even when nothing was playing, so onStop fires for any stop() while a player
            // exists.
            this.state = PlayerState.STOP;
            if(this.callback != null) {
                this.callback.onStop();
            }
        }

    }

    public void release() {
        if(this.mediaPlayer != null) {
            this.stop();
            // The next prepare builds a fresh player through initPlayer.
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.path = null;
        }

        this.prepareListener = null;
        this.callback = null;
    }

    void reportError(String msg, int errorCode) {
        Logger.info("AudioPlayer", "error msg:" + msg + ", code:" + errorCode);
        // Either or both listeners may be set; each is told of the failure.
        this.state = PlayerState.ERROR;
        if(this.callback != null) {
            this.callback.onError(msg, errorCode);
        }

        if(this.prepareListener != null) {
            this.prepareListener.onPrepared(false);
        }

    }
}
