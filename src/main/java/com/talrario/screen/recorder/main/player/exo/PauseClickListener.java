/*
 * Forwards pause-button clicks from the controller to PlayerView's play-click listener; when the
 * owner has no hide animator, clicks are dropped entirely.
 */
package com.talrario.screen.recorder.main.player.exo;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final PlayerView owner;

    PauseClickListener(PlayerView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // 动画不在运行时才响应点击
        if (owner.hideAnimator != null && !owner.hideAnimator.isRunning()
            && owner.playClickListener != null) {
            owner.playClickListener.onClick(view);
        }
    }
}
