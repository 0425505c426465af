/*
 * Video player view used by the edit screen. cancelAnimation inflates the edit-player layout into
 * this view. createController fills that layout's controller container with the base controller
 * layout and keeps its ControllerView, and the two public setters forward to that controller.
 */
package com.talrario.screen.recorder.main.videos.edit.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrario.screenrecorder.R;

public class EditVideoPlayer extends VideoRenderPlayer {

    private ControllerView renderController;

    public EditVideoPlayer(Context context) {
        super(context);
    }

    public EditVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void cancelAnimation() {
        inflate(getContext(), R.layout.durec_video_edit_player, this);
    }

    @Override
    protected BaseEditController createController() {
        // The container comes from the layout inflated in cancelAnimation, so that layout must
        // already be in place when this runs.
        ViewGroup container = findViewById(R.id.edit_player_controller_container);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.durec_edit_player_base_controller, container);
        renderController = root.findViewById(R.id.edit_video_render_controller);
        return renderController;
    }

    public void setOverlayAnchored(boolean anchored) {
        // Before createController has run the controller is null, and these calls do nothing.
        if (renderController != null) {
            renderController.setFullScreenVisible(anchored);
        }
    }

    public void setOnShowFullScreenClickListener(OnClickListener listener) {
        if (renderController != null) {
            renderController.getFullScreenButton().setOnClickListener(listener);
        }
    }
}
