/*
 * Builds the preview player on top of the base render player. It inflates its own layout, places a
 * PreviewController inside the controller container and makes a touch on that container toggle the
 * controller. The public setters reach through the stored controller to its back and save views,
 * so they work only after createController has run. Fading in or out also switches the base
 * class's media controller between visible and invisible.
 */
package com.talrario.screen.recorder.main.videos.edit.player.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screen.recorder.main.videos.edit.player.BaseEditController;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;
import com.talrario.screenrecorder.R;

public class PreviewPlayerView extends VideoRenderPlayer {
    private PreviewController controller;

    public PreviewPlayerView(Context context) {
        super(context);
    }

    public PreviewPlayerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PreviewPlayerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void cancelAnimation() {
        // Inflates the player layout into this view; createController needs the container it holds
        // to exist before it runs.
        inflate(getContext(), R.layout.durec_video_edit_preview_player, this);
    }

    @Override
    protected BaseEditController createController() {
        ViewGroup viewGroup = findViewById(R.id.edit_preview_player_controller_container);
        viewGroup.setOnTouchListener(new ControllerTouchListener(this));
        // The controller layout is inflated into the container, then searched for the controller
        // view, which is kept for the setters below.
        this.controller = LayoutInflater.from(getContext()).inflate(R.layout.durec_edit_player_preview_controller, viewGroup).findViewById(R.id.edit_video_preview_controller);
        return this.controller;
    }

    public void setOnBackClickListener(View.OnClickListener onClickListener) {
        this.controller.getBackButton().setOnClickListener(onClickListener);
    }

    public void setOnSaveClickListener(View.OnClickListener onClickListener) {
        this.controller.getSaveButton().setOnClickListener(onClickListener);
    }

    public void setSaveButtonVisibility(int visibility) {
        this.controller.getSaveButton().setVisibility(visibility);
    }

    public void setSaveButtonText(int resId) {
        this.controller.getSaveButton().setText(getResources().getString(resId));
    }

    @Override
    protected void fadeOut() {
        super.fadeOut();
        if (this.mediaController != null) {
            // INVISIBLE rather than GONE keeps the controller's space in the layout while it is
            // hidden.
            this.mediaController.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void fadeIn() {
        super.fadeIn();
        if (this.mediaController != null) {
            this.mediaController.setVisibility(View.VISIBLE);
        }
    }
}
