/*
 * Receives a payload string and treats it as the avatar image address for the center bubble. It
 * acts only when the center view exists and the platform's status controller reports active. In
 * that case it makes the view clickable and shows the avatar, using the small default live icon as
 * fallback.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import com.talrario.screen.recorder.main.live.common.analytics.PlatformManager;
import com.talrario.screen.recorder.main.live.common.platform.listener.MessageListener;
import com.talrario.screen.recorder.main.live.common.platform.listener.StatusListener;
import com.talrario.screenrecorder.R;

class AvatarLoadListener implements MessageListener {

    final LiveFloatWindowManager presenter;

    AvatarLoadListener(LiveFloatWindowManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessage(String payload) {
        StatusListener statusListener = PlatformManager.getStatusController(presenter.context);
        // The null check covers a message that arrives after the view is gone. An empty payload
        // makes showAvatar display the default icon directly.
        if (presenter.controllerView != null && statusListener.isActive()) {
            presenter.controllerView.setViewClickable(true);
            presenter.controllerView.showAvatar(payload, R.drawable.durec_live_default_icon_small);
        }
    }
}
