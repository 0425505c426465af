/*
 * Waits for layout so the checkbox and the hand image have real positions and sizes. It then
 * computes the translation that brings the hand onto the checkbox centre and starts that animation
 * once.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final ScreenRecordPermissionActivity owner;

    LayoutListener(ScreenRecordPermissionActivity owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void onGlobalLayout() {
        int[] checkboxLoc = new int[2];
        int[] handLoc = new int[2];
        owner.readLocation(this.owner.checkbox, checkboxLoc);
        owner.readLocation(this.owner.handImage, handLoc);
        int checkboxWidth = this.owner.checkbox.getWidth();
        int checkboxHeight = this.owner.checkbox.getHeight();
        float handTx = this.owner.handImage.getTranslationX();
        float handTy = this.owner.handImage.getTranslationY();
        // The offset between the two positions filled by readLocation, plus the current
        // translation, gives an absolute translation target. For example, checkbox x=300, hand
        // x=100, translationX 20 and width 80 give 300-100+20+40=260; the integer halving drops
        // odd pixels, so a width of 81 still adds 40.
        float offsetX = (float) (checkboxLoc[0] - handLoc[0]) + handTx;
        float targetX = (float) (checkboxWidth / 2) + offsetX;
        float targetY = (float) (checkboxLoc[1] - handLoc[1]) + handTy + (float) (checkboxHeight / 2);
        owner.animateHand(this.owner.handImage, handTx, handTy, targetX, targetY);
        // The listener is removed after its first callback so later layout passes do not restart
        // the animation.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(((ViewTreeObserver.OnGlobalLayoutListener) this));
    }
}
