/*
 * Handles a failed recording stop: collapses the circle, calls openShapeOn, sets the button icons
 * to state 6 and shows one message. An IOException whose message mentions permission, or any
 * message containing error_file_not_exist, shows the camera-permission text with the app name. A
 * null exception or an empty message falls through to the generic stop-error text.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

import android.text.TextUtils;

import com.talrario.screenrecorder.R;

import java.io.IOException;

class StopErrorTask implements Runnable {
    final RecorderStateListener listener;
    final Exception e;
    StopErrorTask(RecorderStateListener listener, Exception e) {
        this.listener = listener;
        this.e = e;
    }

    @Override
    public void run() {
        listener.floatingWindow.setCircleExpanded(false);
        listener.floatingWindow.openShapeOn();
        listener.floatingWindow.updateButtonIcons(6);
        if (e != null) {
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                // Lowercasing first makes the match case-insensitive, so "Permission denied" also
                // matches.
                message = message.toLowerCase();
                String appName = listener.floatingWindow.appContext.getString(R.string.app_name);
                if (e instanceof IOException && message.contains("permission")) {
                    listener.showMessage(listener.floatingWindow.appContext.getString(R.string.durec_need_camera_permission, appName));
                    return;
                } else if (message.contains("error_file_not_exist")) {
                    listener.showMessage(listener.floatingWindow.appContext.getString(R.string.durec_need_camera_permission, appName));
                    return;
                }
            }
        }
        listener.showMessageRes(R.string.durec_stop_record_error);
    }
}
