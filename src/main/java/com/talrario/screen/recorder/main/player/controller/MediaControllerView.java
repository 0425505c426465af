/*
 * Control panel whose children come from the layout it is declared in: the widgets are looked up
 * only in onFinishInflate, so the fields stay null until the view has been inflated from XML.
 * Besides the base class pieces it holds back, cut, share, delete and info views, and each of
 * their listener setters also decides visibility: passing a listener shows the view, passing null
 * hides it with GONE and clears its click handler. Times are shown without tenths.
 */
package com.talrario.screen.recorder.main.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

/**
 * 视频播放控制面板
 */
public class MediaControllerView extends AbstractMediaController {

    private View backButton;

    private View cutButton;

    private View shareButton;

    private View deleteButton;

    private ImageView pauseButton;

    private SeekBar progressBar;

    private TextView playTimeText;

    private TextView totalTimeText;

    private View infoView;

    public MediaControllerView(Context context) {
        this(context, null);
    }

    public MediaControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backButton = findViewById(R.id.media_controller_back);
        cutButton = findViewById(R.id.media_controller_cut);
        shareButton = findViewById(R.id.media_controller_share);
        deleteButton = findViewById(R.id.media_controller_delete);
        pauseButton = findViewById(R.id.media_controller_pause);
        progressBar = findViewById(R.id.media_controller_progress);
        playTimeText = findViewById(R.id.media_controller_cur_time);
        totalTimeText = findViewById(R.id.media_controller_total_time);
        infoView = findViewById(R.id.media_controller_info);
    }

    /**
     * 是否显示十分之一秒
     */
    @Override
    protected boolean shouldShowTenths() {
        return false;
    }

    /**
     * true shows the pause icon while playing, false the play icon; pauseButton must already have
     * been found.
     */
    public void setPlayState(boolean isPlay) {
        pauseButton.setImageResource(isPlay ? R.drawable.durec_media_controller_pause_selector
                : R.drawable.durec_media_controller_play_selector);
    }

    public void setOnInfoClickListener(OnClickListener listener) {
        // GONE also frees the layout space, so no room is kept for an action that is not offered.
        infoView.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        infoView.setOnClickListener(listener);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        backButton.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        backButton.setOnClickListener(listener);
    }

    public void setOnCutClickListener(OnClickListener listener) {
        cutButton.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        cutButton.setOnClickListener(listener);
    }

    public void setOnShareClickListener(OnClickListener listener) {
        shareButton.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        shareButton.setOnClickListener(listener);
    }

    public void setOnDeleteClickListener(OnClickListener listener) {
        deleteButton.setVisibility(null == listener ? View.GONE : View.VISIBLE);
        deleteButton.setOnClickListener(listener);
    }

    /**
     * These overrides are made public, so callers outside the package can reach the widgets
     * directly.
     */
    @Override
    public ImageView getPauseButton() {
        return pauseButton;
    }

    @Override
    public TextView getTotalTimeTextView() {
        return totalTimeText;
    }

    @Override
    public TextView getPlayTimeTextView() {
        return playTimeText;
    }

    @Override
    public SeekBar getProgressSeekBar() {
        return progressBar;
    }
}
