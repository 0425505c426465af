/*
 * Receives the outcome of saving a screenshot. A non-empty result string is taken as the saved
 * path: the owner saves the bitmap there and a success event is reported with the owner's save
 * path tag. A null or empty result shows an error toast instead.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.screenshot;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrario.screen.recorder.main.recorder.headsup.StringResultCallback;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.ui.ToastUtils;
import com.talrario.screenrecorder.R;

class ScreenshotSavedCallback implements StringResultCallback {

    final ScreenshotCallback screenshotCallback;
    final Bitmap bitmap;

    ScreenshotSavedCallback(ScreenshotCallback callback, Bitmap bitmap) {
        screenshotCallback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void onResult(String result) {
        boolean saved = !TextUtils.isEmpty(result);
        if (saved) {
            screenshotCallback.owner.saveBitmap(bitmap, result);

            AnalyticsReporter.getInstance();
            AnalyticsReporter.reportLabelEvent("record_details",
                    "screenshot_successful", screenshotCallback.owner.savePath);
        } else {
            ToastUtils.showShort(R.string.durec_save_screenshot_error);
        }
        // Runs after both branches, so the owner's post-capture step still happens when saving
        // fails.
        screenshotCallback.owner.notifyAfterCapture();
    }
}
