/*
 * On the anchor view's next pre-draw, subtracts its on-screen position from the owner's offsets,
 * making them relative to the anchor, then relays out.
 */
package com.talrario.screen.recorder.main.picture.picker.fragment;

import android.view.ViewTreeObserver;

class PreDrawLocationListener implements ViewTreeObserver.OnPreDrawListener {

    final PictureFragment owner;

    PreDrawLocationListener(PictureFragment pictureFragment) {
        super();
        owner = pictureFragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removed first so the adjustment runs once, and returning true lets the frame draw; an
        // offsetX of 300 with the anchor at x=100 becomes 200.
        owner.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        int[] location = new int[2];
        owner.anchorView.getLocationOnScreen(location);
        owner.offsetX = owner.offsetX - location[0];
        owner.offsetY = owner.offsetY - location[1];
        owner.updateLayout();
        return true;
    }
}
