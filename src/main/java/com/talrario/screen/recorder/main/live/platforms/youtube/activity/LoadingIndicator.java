/*
 * Shows the activity's loading_ui view on onAction and hides it with GONE on onDismiss. The view
 * is looked up once in the constructor, so the activity's layout must already be set when this
 * object is created.
 */
package com.talrario.screen.recorder.main.live.platforms.youtube.activity;

import android.view.View;

import com.talrario.screen.recorder.main.live.tools.ActionListener;
import com.talrario.screenrecorder.R;

class LoadingIndicator implements ActionListener {
    final LoginActivity activity;
    private View loadingView;

    LoadingIndicator(LoginActivity _activity) {
        activity = _activity;
        loadingView = activity.findViewById(R.id.loading_ui);
    }

    @Override
    public void onAction() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDismiss() {
        loadingView.setVisibility(View.GONE);
    }
}
