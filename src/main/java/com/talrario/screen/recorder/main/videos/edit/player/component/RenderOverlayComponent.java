/*
 * Adds a watermark overlay to the player when the session asks to show one, and removes it
 * otherwise. A layout listener registered in the constructor tracks the size the overlay should
 * take.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import com.talrario.screen.recorder.main.videos.edit.config.EditSession;
import com.talrario.screen.recorder.main.videos.edit.player.VideoRenderPlayer;
import com.talrario.screen.recorder.main.videos.edit.ui.RenderOverlayView;

public class RenderOverlayComponent extends PlayerComponent {

    RenderOverlayView overlayView;
    /**
     * Width at index 0 and height at index 1, zero until the first layout.
     */
    int[] overlaySize = new int[2];

    public RenderOverlayComponent(VideoRenderPlayer player) {
        super(player);
        player.addTouchListener(new LayoutChangeHandler(this));
    }

    @Override
    protected void onEditInfoChanged(EditSession editInfo) {
        if (enabled == false) {
            return;
        }
        if (editInfo.watermark != null && editInfo.watermark.show) {
            if (overlayView != null) {
                // Every update with a visible watermark replaces the old overlay with a new one
                // instead of reusing it.
                player.removeOverlayView(overlayView);
            }
            overlayView = new RenderOverlayView(player.getContext());
            overlayView.setOverlayAnchored(false);
            if (overlaySize[0] > 0 && overlaySize[1] > 0) {
                overlayView.setSize(overlaySize[0], overlaySize[1]);
            }
            player.addOverlayView(overlayView);
        } else if (overlayView != null) {
            player.removeOverlayView(overlayView);
            overlayView = null;
        }
    }
}
