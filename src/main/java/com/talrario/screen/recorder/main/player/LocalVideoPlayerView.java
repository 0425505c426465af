package com.talrario.screen.recorder.main.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.talrario.screen.recorder.main.player.controller.MediaControllerView;
import com.talrario.screenrecorder.R;

/**
 * 本地视频播放视图: a LocalVideoView with the MediaControllerView laid over it.
 */
public class LocalVideoPlayerView extends ControllerView {

    private LocalVideoView videoView;
    private MediaControllerView controller;
    SeekBar seekBar;
    MediaPlayer.OnPreparedListener preparedListener;
    MediaPlayer.OnCompletionListener completionListener;
    MediaPlayer.OnInfoListener infoListener;

    public LocalVideoPlayerView(Context context) {
        this(context, null);
    }

    public LocalVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Player callbacks go through listeners that update this view before forwarding to its own.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.durec_local_video_player, this);
        videoView = findViewById(R.id.local_video_view);
        videoView.setOnPreparedListener(new LocalPreparedListener(this));
        videoView.setOnCompletionListener(new LocalCompletionListener(this));
        videoView.setOnInfoListener(new VideoInfoListener(this));
        controller = findViewById(R.id.local_video_controller);
        controller.setOnPauseClickListener(new PlayPauseClickListener(this));
        seekBar = controller.getProgressSeekBar();
        controller.setOnSeekBarChangeListener(new SeekBarListener(this));
        // Tapping the video shows the controls.
        videoView.setOnClickListener(new ShowControllerClickListener(this));
    }

    /**
     * Null or empty paths are ignored.
     */
    public void setVideoPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            videoView.setVideoPath(path);
        }
    }

    public void start() {
        state = 2;
        videoView.start();
        showDefault();
    }

    public void pause() {
        videoView.pause();
        show(0);
    }

    /**
     * Plays on from where it was paused; after the end it plays from the start.
     */
    public void resume() {
        if (state == 3) {
            videoView.seekTo(0);
        }
        start();
    }

    public void stopPlayback() {
        handler.removeMessages(2);
        videoView.stopPlayback();
    }

    /**
     * In state 3 the full duration is returned, so the controls show the end.
     */
    public int getCurrentPosition() {
        return state == 3 ? getDuration() : videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Seeking out of state 3 moves to state 4, so the position no longer pins to the duration.
     */
    public void seekTo(int msec) {
        videoView.seekTo(msec);
        if (state == 3) {
            state = 4;
        }
    }

    /**
     * Brings the play button in line with the player.
     */
    public void refreshState() {
        updateProgress();
    }

    @Override
    protected void updateProgress() {
        controller.setPlayState(isPlaying());
    }

    @Override
    protected void refreshPosition() {
        controller.updateProgress(getCurrentPosition(), getDuration(), videoView.getBufferPercentage());
    }

    @Override
    protected View getMediaController() {
        return controller;
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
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
        videoView.setOnErrorListener(l);
    }

    public void setOnBackClickListener(OnClickListener l) {
        controller.setOnBackClickListener(l);
    }

    public void setOnCutClickListener(OnClickListener l) {
        controller.setOnCutClickListener(l);
    }

    public void setOnShareClickListener(OnClickListener l) {
        controller.setOnShareClickListener(l);
    }

    public void setOnDeleteClickListener(OnClickListener l) {
        controller.setOnDeleteClickListener(l);
    }

    public void setOnInfoClickListener(OnClickListener l) {
        controller.setOnInfoClickListener(l);
    }

    /**
     * Play button: pauses while playing, plays otherwise.
     */
    static class PlayPauseClickListener implements OnClickListener {
        final LocalVideoPlayerView host;

        PlayPauseClickListener(LocalVideoPlayerView host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            if (host.isPlaying()) {
                host.pause();
            } else {
                host.resume();
            }
            host.refreshState();
        }
    }

    static class ShowControllerClickListener implements OnClickListener {
        final LocalVideoPlayerView host;

        ShowControllerClickListener(LocalVideoPlayerView host) {
            this.host = host;
        }

        @Override
        public void onClick(View v) {
            if (host.controllerShown) {
                host.hideIfShown();
            } else {
                host.showDefault();
            }
        }
    }
}
