/*
 * Handles the bitmap that ScreenShotter returns. A successful capture is shown in the screenshot
 * animation window and handed to ScreenshotOperator for saving. A failed capture produces an error
 * toast and restarts the listeners.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.graphics.Bitmap;

import com.talrario.screen.recorder.main.recorder.headsup.ScreenshotOperator;
import com.talrario.screen.recorder.media.ValueCallback;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ScreenshotCallback implements ValueCallback<Bitmap> {
    final ScreenshotManager owner;

    ScreenshotCallback(ScreenshotManager owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Bitmap bitmap) {
        if (bitmap != null) {
            // The preview animation starts alongside the save, before the save result arrives.
            ScreenshotAnimationWindow.show(owner.context, bitmap, null);
            ScreenshotOperator.saveScreenshot(owner.context, bitmap,
                    new ScreenshotSavedCallback(this, bitmap));
        } else {
            // A null bitmap means the capture failed; notifyAfterCapture calls start on the
            // listeners that notifyBeforeCapture had stopped.
            ToastUtils.showShort(R.string.durec_save_screenshot_error);
            owner.notifyAfterCapture();
        }
    }
}
