/*
 * Hides the picker's cover whenever the popup is dismissed, whether by code or by the user, so the
 * two stay in step.
 */
package com.talrario.screen.recorder.main.picture.picker;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final MediaPickerActivity activity;

    PopupDismissListener(MediaPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setCoverVisible(false);
    }
}
