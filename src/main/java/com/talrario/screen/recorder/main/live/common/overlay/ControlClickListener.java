/*
 * Routes clicks from the expanded control buttons and ignores them while the float layout is
 * animating. Otherwise it refreshes the controls first. If live is connected, the clicked view
 * selects stop, comment, tools or pause by identity. If not, the panel just collapses.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.view.View;

class ControlClickListener implements View.OnClickListener {

    final LiveFloatWindowManager presenter;

    ControlClickListener(LiveFloatWindowManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (presenter.floatLayout.isAnimating()) {
            return;
        }
        presenter.updateControls(true);
        // Views are compared by reference, so a click from any other view while connected does
        // nothing beyond the control refresh.
        if (presenter.isLiveConnected()) {
            if (view == presenter.stopButton) {
                presenter.onStopLive();
            } else if (view == presenter.commentButton) {
                presenter.onCommentToggle();
            } else if (view == presenter.toolsButton) {
                presenter.onToolsClick();
            } else if (view == presenter.pauseButton) {
                presenter.onPauseToggle();
            }
        } else if (presenter.floatLayout != null) {
            presenter.floatLayout.setExpanded(false);
        }
    }
}
