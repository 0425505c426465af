/*
 * Listens for the end of CloseWindow's snap animation, runs any dismiss action that was deferred
 * while it was running, then marks the animation finished so later dismiss calls run their action
 * at once.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.close;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CloseAnimatorListener extends AnimatorListenerAdapter {

    final CloseWindow closeWindow;

    CloseAnimatorListener(CloseWindow closeWindow) {
        this.closeWindow = closeWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The deferred action is cleared after running, so a second animation end cannot run it
        // twice.
        if (closeWindow.pendingAction != null) {
            closeWindow.pendingAction.run();
            closeWindow.pendingAction = null;
        }
        closeWindow.animationEnded = true;
    }
}
