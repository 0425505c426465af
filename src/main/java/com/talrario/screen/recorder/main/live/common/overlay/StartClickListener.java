/*
 * Handles taps on the center bubble to toggle live streaming. Taps are ignored while the view is
 * not clickable or the layout is animating. An open floating toolbox is dismissed first. If a
 * screen recording is running or paused, a toast is shown instead of the toggle.
 */
package com.talrario.screen.recorder.main.live.common.overlay;

import android.view.View;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowManager2;
import com.talrario.screen.recorder.main.recorder.floatingwindow.overlay.FloatingToolbox;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class StartClickListener implements View.OnClickListener {

    final LiveFloatWindowManager presenter;

    StartClickListener(LiveFloatWindowManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        // AvatarLoadListener and ShowCenterCallback turn clickability on; while it is off, taps do
        // nothing.
        if (!presenter.controllerView.isViewClickable() || presenter.floatLayout.isAnimating()) {
            return;
        }
        if (FloatingToolbox.isShowing()) {
            FloatingToolbox.dismissToolbox();
        }
        // Live streaming and recording do not run together here: the toggle is refused, and the
        // recording is left as it is.
        if (FloatingWindowManager2.getInstance(presenter.context).isRecordingOrPaused()) {
            ToastUtils.showShort(R.string.durec_can_not_start_live_while_record);
        } else {
            presenter.onLiveToggle();
        }
    }
}
