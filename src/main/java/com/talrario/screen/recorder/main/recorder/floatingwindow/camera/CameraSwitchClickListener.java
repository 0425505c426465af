/*
 * Handles a tap on the switch button. It flips and saves the facing and uses the current preview
 * frame as the flip card's face. It queues the preview refresh through TaskRunner and plays the
 * flip animation.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.report.AnalyticsReporter;
import com.talrario.screen.recorder.utils.thread.TaskRunner;

class CameraSwitchClickListener implements View.OnClickListener {
    final CameraWindowView owner;

    CameraSwitchClickListener(CameraWindowView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Disable clicking on flipping
        owner.switchHandle.setEnabled(false);
        owner.frontFacing = !owner.frontFacing;
        AppSettings.setFrontCamera(owner.frontFacing);
        // The frame is captured before PreviewRefreshRunnable is queued. When getBitmap returns
        // null, the card background is left as it is.
        final Bitmap cameraFrame = owner.previewTexture.getBitmap();
        TaskRunner.execute(new PreviewRefreshRunnable(this));
        owner.setHandleVisibility(false);
        if (cameraFrame != null) {
            // Place current camera frame to the card background
            owner.animCard.getChildAt(0).setBackground(
                    new BitmapDrawable(owner.getResources(), cameraFrame));
        }
        owner.playFlipAnimation();
        AnalyticsReporter.getInstance();
        AnalyticsReporter.reportLabelEvent(
                "record_details", "camera_turn", "");
    }
}
