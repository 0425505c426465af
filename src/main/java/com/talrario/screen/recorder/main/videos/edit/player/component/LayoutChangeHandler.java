/*
 * Records the laid-out width and height of the view it is attached to in the overlay component's
 * size array. It also resizes any current overlay view to match, so overlays created later can
 * start at that size.
 */
package com.talrario.screen.recorder.main.videos.edit.player.component;

import android.view.View;

import com.talrario.screen.recorder.main.videos.edit.player.LayoutChangeListener;

class LayoutChangeHandler implements LayoutChangeListener {
    final RenderOverlayComponent owner;

    LayoutChangeHandler(RenderOverlayComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.owner.overlaySize[0] = right - left;
        this.owner.overlaySize[1] = bottom - top;
        if (this.owner.overlayView != null) {
            this.owner.overlayView.setSize(this.owner.overlaySize[0], this.owner.overlaySize[1]);
        }
    }
}
