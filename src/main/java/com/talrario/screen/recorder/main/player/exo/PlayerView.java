/*
 * A local playback view built on ControllerView that inflates a layout holding an ExoVideoView and
 * an ExoGlControllerView. The two are wired together through small adapter objects that each
 * receive this view as owner. Each adapter updates shared fields when needed and then forwards to
 * the optional listener stored by the matching setter, so outside listeners can be set or replaced
 * at any time. Playback calls go to the video view, and the controller receives position, duration
 * and buffer data from refreshPosition and play state from updateProgress. The state field is
 * shared with the adapters: CompletionAdapter sets 3, seekTo turns 3 into 4, and cancelAnimation
 * sets 2.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.talrario.screen.recorder.main.player.ControllerView;
import com.talrario.screen.recorder.main.player.controller.ExoGlControllerView;
import com.talrario.screenrecorder.R;

/**
 * 本地播放视图
 */
public class PlayerView extends ControllerView {

    private ExoVideoView videoView;
    ExoGlControllerView controller;
    protected PreparedListener preparedListener;
    protected CompletionListener completionListener;
    protected VideoSizeListener videoSizeListener;
    protected VideoViewSizeListener videoViewSizeListener;
    protected ErrorListener errorListener;
    protected OnClickListener playClickListener;
    SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Field initializers run after the ControllerView constructor returns and before initViews, so
     * these adapters exist when they are registered.
     */
    private PreparedListener preparedAdapter = new ViewPreparedListener(this);
    private CompletionListener completionAdapter = new CompletionAdapter(this);
    private VideoSizeListener videoSizeAdapter = new VideoSizeAdapter(this);
    private VideoViewSizeListener viewSizeAdapter = new VideoViewSizeAdapter(this);
    private ErrorListener errorAdapter = new ViewErrorListener(this);

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.durec_exo_gl_player, this);
        videoView = findViewById(R.id.local_player_video_view);
        videoView.setOnPreparedListener(preparedAdapter);
        videoView.setOnCompletionListener(completionAdapter);
        videoView.setOnVideoSizeChangedListener(videoSizeAdapter);
        videoView.setOnVideoViewSizeChangedListener(viewSizeAdapter);
        videoView.setOnErrorListener(errorAdapter);
        controller = findViewById(R.id.local_player_controller);
        controller.setOnPauseClickListener(new PauseClickListener(this));
        controller.setOnSeekBarChangeListener(new SeekBarChangeAdapter(this));
    }

    public void setVideoPath(String videoPath) {
        if (!TextUtils.isEmpty(videoPath)) {
            videoView.setVideoPath(videoPath);
        }
    }

    /**
     * Sets state 2, starts the video and shows the default controls.
     */
    public void cancelAnimation() {
        state = 2;
        videoView.start();
        showDefault();
    }

    public void pause() {
        videoView.pause();
        show(0);
    }

    /**
     * Removes pending messages with what 2 on the inherited handler (SeekBarChangeAdapter clears
     * the same ones), and pauses before stopping.
     */
    public void stopPlayback() {
        handler.removeMessages(2);
        videoView.pause();
        videoView.stopPlayback();
    }

    public void release() {
        videoView.release();
        videoView.pause();
    }

    /**
     * While state is 3 the full duration is reported, so the progress display sits at the end; for
     * example, 4980 of 5000 reads as 5000.
     */
    public int getCurrentPosition() {
        int pos = videoView.getCurrentPosition();
        return state == 3 ? getDuration() : pos;
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    /**
     * Turning state 3 into 4 lets getCurrentPosition report the real position again, and
     * refreshPosition pushes the new position to the controller at once.
     */
    public void seekTo(int msec) {
        videoView.seekTo(msec);
        if (state == 3) {
            state = 4;
        }
        refreshPosition();
    }

    @Override
    public void updateProgress() {
        controller.setPlayState(isPlaying());
    }

    @Override
    protected void refreshPosition() {
        int position = getCurrentPosition();
        int duration = getDuration();
        int percent = videoView.getBufferPercentage();
        controller.updateProgress(position, duration, percent);
    }

    @Override
    protected View getMediaController() {
        return controller;
    }

    @Override
    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void setOnPreparedListener(PreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnCompletionListener(CompletionListener l) {
        this.completionListener = l;
    }

    public void setOnVideoSizeChangedListener(VideoSizeListener l) {
        this.videoSizeListener = l;
    }

    public void setOnVideoViewSizeChangedListener(VideoViewSizeListener l) {
        this.videoViewSizeListener = l;
    }

    public void setOnErrorLietener(ErrorListener l) {
        this.errorListener = l;
    }

    public void setOnPlayBtnClickListener(OnClickListener l) {
        this.playClickListener = l;
    }

    @Override
    protected int getUpdatePlayTime() {
        return 20;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        this.seekBarListener = l;
    }

}
