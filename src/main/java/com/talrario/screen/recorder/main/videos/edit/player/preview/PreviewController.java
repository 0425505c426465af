/*
 * Supplies the preview screen's media controller. It inflates its own layout, caches the back,
 * save, pause, info, seek bar and time views, and hands the pause, seek bar and time views to the
 * base edit controller through the overridden getters. The back, save and info getters serve the
 * owning player view, which attaches click listeners, visibility and text to them. The pause
 * button's icon follows the play state that is passed in.
 */
package com.talrario.screen.recorder.main.videos.edit.player.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.videos.edit.player.BaseEditController;
import com.talrario.screenrecorder.R;

public class PreviewController extends BaseEditController {
    private ImageView backButton;
    private ImageView infoButton;
    private ImageView pauseButton;
    private TextView playTimeView;
    private SeekBar progressSeekBar;
    private TextView saveButton;
    private TextView totalTimeView;

    public PreviewController(Context context) {
        this(context, null);
    }

    public PreviewController(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PreviewController(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // The layout is inflated straight into this view, so each findViewById below searches the
        // freshly added children; every getter returns null until initViews has run.
        inflate(this.context, R.layout.durec_video_edit_preview_controller_layout, this);
        this.backButton = findViewById(R.id.media_controller_back);
        this.saveButton = findViewById(R.id.media_controller_save);
        this.pauseButton = findViewById(R.id.media_controller_pause);
        this.progressSeekBar = findViewById(R.id.media_controller_progress);
        this.playTimeView = findViewById(R.id.media_controller_cur_time);
        this.totalTimeView = findViewById(R.id.media_controller_total_time);
        this.infoButton = findViewById(R.id.media_controller_info);
    }

    @Override
    protected ImageView getPauseButton() {
        return this.pauseButton;
    }

    @Override
    protected TextView getTotalTimeTextView() {
        return this.totalTimeView;
    }

    @Override
    protected TextView getPlayTimeTextView() {
        return this.playTimeView;
    }

    @Override
    protected SeekBar getProgressSeekBar() {
        return this.progressSeekBar;
    }

    @Override
    protected boolean shouldShowTenths() {
        // Returns true for the base controller's tenths option on the time labels.
        return true;
    }

    protected ImageView getBackButton() {
        return this.backButton;
    }

    protected TextView getSaveButton() {
        return this.saveButton;
    }

    protected ImageView getInfoButton() {
        return this.infoButton;
    }

    @Override
    public void setPlayState(boolean isPlaying) {
        // While playing, the button shows the pause selector; otherwise it shows the play
        // selector.
        this.pauseButton.setImageResource(isPlaying ? R.drawable.durec_media_controller_pause_selector : R.drawable.durec_media_controller_play_selector);
    }
}
