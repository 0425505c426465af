/*
 * Handles the positive button of the draw-overlay prompt. It logs the event with device info,
 * closes the dialog and then lets the activity report the confirmation.
 */
package com.talrario.screen.recorder.main.recorder.permission;

import android.content.DialogInterface;

class DrawOverlayOkListener implements DialogInterface.OnClickListener {
    final DrawOverlayPermissionActivity drawOverlayPermissionActivity;

    DrawOverlayOkListener(DrawOverlayPermissionActivity drawOverlayPermissionActivity) {
        this.drawOverlayPermissionActivity = drawOverlayPermissionActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReportLogger.reportEvent("draw_overlay_ok");
        dialog.dismiss();
        // This is called after dismiss, so the dialog is already closing when the activity
        // reports.
        drawOverlayPermissionActivity.reportOverlayOk();
    }
}
