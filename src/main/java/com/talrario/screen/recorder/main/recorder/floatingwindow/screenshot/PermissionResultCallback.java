/*
 * Continues a screenshot after the projection permission request succeeds. It undoes the brush
 * selection that takeScreenshot made before the request, if any, then passes the granted
 * MediaProjection to ScreenshotManager to capture.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import com.talrario.screen.recorder.main.brush.BrushManager;
import com.talrario.screen.recorder.main.recorder.permission.MediaProjectionHolder;
import com.talrario.screen.recorder.main.recorder.permission.ResultCallback;

class PermissionResultCallback implements ResultCallback {
    final ScreenshotManager owner;
    final boolean hideBeforeSave;

    PermissionResultCallback(ScreenshotManager owner, boolean hideBeforeSave) {
        this.owner = owner;
        this.hideBeforeSave = hideBeforeSave;
    }

    @Override
    public void onResult(MediaProjectionHolder projectionHolder) {
        // hideBeforeSave is true only when no projection was active when the request was made;
        // this pairs with the BrushManager.selectBrush call that takeScreenshot makes in the same
        // case.
        if (hideBeforeSave)
            BrushManager.resumeBrush(owner.context);

        owner.captureWithProjection(projectionHolder.projection);
    }
}
