/*
 * Completes a controller fade-out by making the controller view INVISIBLE once the alpha animation
 * ends, so it stops drawing after reaching full transparency.
 */
package com.talrario.screen.recorder.main.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final ControllerView host;

    HideAnimatorListener(ControllerView host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        host.getMediaController().setVisibility(View.INVISIBLE);
    }
}
