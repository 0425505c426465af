/*
 * Edit-screen media controller that inflates its own layout and hands its play button, seek bar
 * and time labels to BaseEditController through the getter overrides. All three constructors lead
 * to the same base constructor. It also holds a full-screen button; callers control its visibility
 * and can get it to attach their own behaviour.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screenrecorder.R;

public class ControllerView extends BaseEditController {
    private ImageView fullScreenButton;
    private ImageView pauseButton;
    private SeekBar progressBar;
    private TextView playTimeText;
    private TextView totalTimeText;

    public ControllerView(Context context) {
        this(context, null);
    }

    public ControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the fields that the getters below return, so those getters give null until this has
     * run.
     */
    @Override
    protected void initViews() {
        inflate(this.context, R.layout.durec_video_edit_controller, this);
        this.pauseButton = findViewById(R.id.edit_media_controller_play_btn);
        this.progressBar = findViewById(R.id.edit_media_controller_progress);
        this.playTimeText = findViewById(R.id.edit_media_controller_cur_time);
        this.totalTimeText = findViewById(R.id.edit_media_controller_total_time);
        this.fullScreenButton = findViewById(R.id.edit_media_controller_full_screen);
    }

    @Override
    protected ImageView getPauseButton() {
        return this.pauseButton;
    }

    @Override
    protected TextView getTotalTimeTextView() {
        return this.totalTimeText;
    }

    @Override
    protected TextView getPlayTimeTextView() {
        return this.playTimeText;
    }

    @Override
    protected SeekBar getProgressSeekBar() {
        return this.progressBar;
    }

    @Override
    protected boolean shouldShowTenths() {
        return true;
    }

    /**
     * Shows the pause drawable while playing and the play drawable otherwise.
     */
    @Override
    public void setPlayState(boolean isPlaying) {
        this.pauseButton.setImageResource(isPlaying ? R.drawable.durec_video_edit_controller_pause_selector : R.drawable.durec_video_edit_controller_play_selector);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden button takes no layout space.
     */
    public void setFullScreenVisible(boolean visible) {
        this.fullScreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Returned so callers can attach their own click handling.
     */
    public ImageView getFullScreenButton() {
        return this.fullScreenButton;
    }
}
