/*
 * Finishes a show or hide animation of the historical panel. It clears the animating flag, applies
 * a position update that was deferred during the animation, swaps the icons and the count for the
 * new state, and makes the display view clickable again.
 */
package com.talrario.screen.recorder.main.live.common.comment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ViewToggleAnimationListener extends AnimatorListenerAdapter {
    final HistoricalCommentPanel window;
    /**
     * True when the animation opened the panel, false when it closed it.
     */
    final boolean visible;

    ViewToggleAnimationListener(HistoricalCommentPanel panel, boolean visible) {
        this.window = panel;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        window.animating = false;

        // A refresh requested during the animation is replayed here, so position changes are not
        // lost.
        if (window.pendingRefresh) {
            window.pendingRefresh = false;
            window.updatePosition();
            window.refresh();
        }

        // Alignment mirrors the icons: once open, a left-aligned panel shows the right icon and a
        // right-aligned one shows the left icon; once closed, the comment count and the opposite
        // icon show.
        if (window.leftAligned) {
            window.rightIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            window.commentCounts.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            window.leftIcon.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        } else {
            window.rightIcon.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            window.commentCounts.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            window.leftIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        if (visible) {
            // Resource id 0 removes the background once the panel is open.
            window.displayPanel.setBackgroundResource(0);
        }
        // Clicks are enabled again only here, after the animation has ended.
        window.displayPanel.setClickable(true);
    }
}
