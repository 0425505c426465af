/*
 * OK handler for the float-window guide that starts DrawOverlayPermissionActivity with "from" set
 * to "guide", so that screen opens the system page without its dialog.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.os.Bundle;
import android.view.View;

class GuideOkClickListener implements View.OnClickListener {
    final FloatWindowGuideActivity activity;

    GuideOkClickListener(FloatWindowGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle extras = new Bundle();
        extras.putString("from", "guide");
        DrawOverlayPermissionActivity.start(this.activity, extras);
        // Finishing here also clears the guide-showing setting through the activity's finish
        // override.
        this.activity.finish();
        this.activity.reportGuideOn();
    }
}
