/*
 * Runs the second stage of the permission guide's hand animation. When the first move ends, it
 * ticks the checkbox and sends the hand image to the middle of the "start now" text. It reads
 * screen positions through the activity's readLocation and starts the move through
 * animateHandSecondary, which applies it after a delay.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.talrario.screenrecorder.R;

class GuideAnimationEndListener extends AnimatorListenerAdapter {
    final FirstTranslateAnimationRunnable host;

    GuideAnimationEndListener(FirstTranslateAnimationRunnable host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        host.owner.checkbox.setImageResource(R.drawable.durec_permission_prompt_check_icon);
        int[] startNowLoc = new int[2];
        int[] handLoc = new int[2];
        host.owner.readLocation(host.owner.startNowText, startNowLoc);
        host.owner.readLocation(host.owner.handImage, handLoc);
        int buttonWidth = host.owner.startNowText.getWidth();
        int buttonHeight = host.owner.startNowText.getHeight();
        // Screen locations already include the current translation, so adding the screen gap to it
        // gives an absolute translation: hand translation 10, text x 300, hand x 100 and width 80
        // give 10 + 200 + 40 = 250.
        float handX = host.owner.handImage.getTranslationX();
        float handY = host.owner.handImage.getTranslationY();
        // Move the hand onto the centre of the "start now" text
        float targetX = handX + (startNowLoc[0] - handLoc[0]) + (buttonWidth / 2);
        float targetY = handY + (startNowLoc[1] - handLoc[1]) + (buttonHeight / 2);
        host.owner.animateHandSecondary(host.owner.handImage, handX, handY, targetX, targetY);
    }
}
