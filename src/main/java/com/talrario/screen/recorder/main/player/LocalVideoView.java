package com.talrario.screen.recorder.main.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.talrario.screen.recorder.utils.Logger;

import java.io.IOException;

/**
 * Plays a local video file on a SurfaceView through MediaPlayer, keeping the video's aspect ratio.
 * States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
 */
public class LocalVideoView extends SurfaceView {
    private static final String TAG = "DuLocalVideoView";

    Context context;
    private Uri uri;
    int currentState = 0;
    int targetState = 0;
    SurfaceHolder surfaceHolder;
    MediaPlayer mediaPlayer;
    int videoWidth;
    int videoHeight;
    /**
     * Surface width and height, as the surface-changed callback reports them.
     */
    int sarNumerator;
    int sarDenominator;
    MediaController mediaController;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnInfoListener infoListener;
    PlaybackErrorListener errorListener;
    int bufferPercentage;
    /**
     * Position to seek to once prepared; 0 means none.
     */
    int seekWhenPrepared;
    /**
     * -1 means no speed or volume was requested.
     */
    float playSpeed = -1f;
    float leftVolume = -1f;
    float rightVolume = -1f;

    private MediaPlayer.OnPreparedListener preparedHandler = new VideoPreparedListener(this);
    private MediaPlayer.OnVideoSizeChangedListener sizeHandler = new VideoSizeListener(this);
    private MediaPlayer.OnCompletionListener completionHandler = new CompletionHandler(this);
    private MediaPlayer.OnErrorListener errorHandler = new VideoErrorListener(this);
    private MediaPlayer.OnBufferingUpdateListener bufferingHandler = new BufferingListener(this);
    private MediaPlayer.OnInfoListener infoHandler = new InfoListener(this);

    public LocalVideoView(Context context) {
        this(context, null);
    }

    public LocalVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getHolder().addCallback(new SurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fit the video inside the given space, keeping its aspect ratio.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setVideoPath(String path) {
        uri = Uri.parse(path);
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Builds the player once both a uri and a surface are there.
     */
    void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        resetPlayer(false);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnVideoSizeChangedListener(sizeHandler);
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnInfoListener(infoHandler);
            bufferPercentage = 0;
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logger.info(TAG, "Unable to open content: " + uri + " " + e);
            currentState = -1;
            targetState = -1;
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Releases the player; clearTargetState also drops a pending play request.
     */
    void resetPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    /**
     * Kept until prepared; applied at once on a prepared player (API 23 and above).
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setPlaySpeed(float speed) {
        playSpeed = speed;
        if (isInPlaybackState() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean playing = mediaPlayer.isPlaying();
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
            // Setting the speed starts a paused player, so it is paused again.
            if (!playing) {
                mediaPlayer.pause();
            }
        }
    }

    public void setStereoVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        infoListener = l;
    }

    public void setOnErrorListener(PlaybackErrorListener l) {
        errorListener = l;
    }

    /**
     * Marks the view completed and tells the client listener.
     */
    static class CompletionHandler implements MediaPlayer.OnCompletionListener {
        final LocalVideoView host;

        CompletionHandler(LocalVideoView host) {
            this.host = host;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            host.currentState = 5;
            host.targetState = 5;
            if (host.mediaController != null) {
                host.mediaController.hide();
            }
            if (host.completionListener != null) {
                host.completionListener.onCompletion(host.mediaPlayer);
            }
        }
    }
}
