/*
 * Click handler on the MIUI guide page: opens DrawOverlayPermissionActivity with "from" set to
 * "miuiGuide", finishes the audio permission page, then reports that the guide was used.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.os.Bundle;
import android.view.View;

class MiuiGuideClickListener implements View.OnClickListener {
    final AudioPermissionPage activity;

    MiuiGuideClickListener(AudioPermissionPage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("from", "miuiGuide");
        DrawOverlayPermissionActivity.start(activity, extras);
        activity.finish();
        activity.reportGuideOn();
    }
}
