/*
 * Abstract playback controller for the edit screen. Every constructor chains into the
 * three-argument one, which calls initViews. Subclasses supply the pause button, progress bar,
 * time labels, play-state display and tenths setting that the parent controller reads.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrario.screen.recorder.main.player.controller.AbstractMediaController;

public abstract class BaseEditController extends AbstractMediaController {

    public BaseEditController(Context context) {
        this(context, null);
    }

    public BaseEditController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEditController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews runs inside the constructor, before a subclass's own field initializers and
        // constructor body, so it must not rely on them.
        initViews();
    }

    protected abstract void initViews();

    @Override
    protected abstract ImageView getPauseButton();

    @Override
    public void setOnPauseClickListener(View.OnClickListener listener) {
        ImageView pauseButton = getPauseButton();
        // A subclass may return null for the pause button; the listener is then dropped.
        if (pauseButton != null) {
            pauseButton.setOnClickListener(listener);
        }
    }

    @Override
    protected abstract SeekBar getProgressSeekBar();

    @Override
    protected abstract TextView getPlayTimeTextView();

    @Override
    protected abstract TextView getTotalTimeTextView();

    protected abstract void setPlayState(boolean s);

    @Override
    protected abstract boolean shouldShowTenths();

}
