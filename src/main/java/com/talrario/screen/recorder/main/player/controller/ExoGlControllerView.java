/*
 * Control panel that builds its own children: the constructor inflates a fixed layout into itself
 * and looks up the play button, seek bar and two time labels, which then back the base class
 * getters. Times are shown with tenths of a second, and setPlayState swaps the button icon.
 */
package com.talrario.screen.recorder.main.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

/**
 * 视频播放控制面板
 */
public class ExoGlControllerView extends AbstractMediaController {

    private ImageView playButton;

    private SeekBar progressBar;

    private TextView playTimeText;

    private TextView totalTimeText;

    public ExoGlControllerView(Context context) {
        this(context, null);
    }

    public ExoGlControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoGlControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs inside the constructor, so all four widgets are looked up as soon as the object exists.
     */
    private void initViews() {
        inflate(context, R.layout.durec_exo_gl_controller, this);
        playButton = findViewById(R.id.exo_gl_controller_play_btn);
        progressBar = findViewById(R.id.exo_gl_controller_progress);
        playTimeText = findViewById(R.id.exo_gl_controller_cur_time);
        totalTimeText = findViewById(R.id.exo_gl_controller_total_time);
    }

    /**
     * true shows the pause icon, meaning playback is running; false shows the play icon.
     */
    public void setPlayState(boolean isPlay) {
        playButton.setImageResource(isPlay ? R.drawable.durec_video_edit_controller_pause_selector
                : R.drawable.durec_video_edit_controller_play_selector);
    }

    @Override
    protected ImageView getPauseButton() {
        return playButton;
    }

    @Override
    protected TextView getTotalTimeTextView() {
        return totalTimeText;
    }

    @Override
    protected TextView getPlayTimeTextView() {
        return playTimeText;
    }

    @Override
    protected SeekBar getProgressSeekBar() {
        return progressBar;
    }

    @Override
    protected boolean shouldShowTenths() {
        return true;
    }
}
