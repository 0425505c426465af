/*
 * Decoration that paints a CanvasDrawable into pooled bitmaps on a background timer every 50 ms.
 * The timer starts at construction and runs until stop cancels it. On each tick, if the visibility
 * condition is satisfied, it takes a frame from the pool, clears it, draws into it and queues it
 * back.
 */
package com.talrario.screen.recorder.main.donation.info;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import com.talrario.screen.recorder.main.donation.goal.CanvasDrawable;
import com.talrario.screen.recorder.main.donation.goal.Condition;
import com.talrario.screen.recorder.media.render.overlay.decoration.model.Decoration;
import com.talrario.screen.recorder.media.graphics.util.BitmapPool;

import java.util.Timer;
import java.util.TimerTask;

public class DonationOverlayRenderer extends Decoration {

    private final CanvasDrawable painter;
    private final Timer timer;
    private final Condition visibilityChecker;

    public DonationOverlayRenderer(float centerX, float centerY, int width, int height, float logicalWidth,
                                   float logicalHeight, Condition visibilityChecker, CanvasDrawable painter) {
        this.painter = painter;
        this.visibilityChecker = visibilityChecker;
        this.enabled = true;
        this.centerX = centerX;
        this.centerY = centerY;
        // Position and size use the logical dimensions; the pixel width and height only size the
        // bitmap pool.
        this.width = logicalWidth;
        this.height = logicalHeight;
        canvas = new Canvas();
        src = new BitmapPool(width, height);
        TimerTask task = new DonationRefreshTask(this);
        timer = new Timer();
        timer.schedule(task, 0, 50);
    }

    private Canvas canvas;

    final void drawFrame() {
        ((BitmapPool)src).setEnabled(!visibilityChecker.isSatisfied());
        if (visibilityChecker.isSatisfied()) {
            final Bitmap editableImage = ((BitmapPool)src).acquireFrame();
            // acquireFrame may return null, in which case this tick draws nothing.
            if (editableImage != null) {
                canvas.setBitmap(editableImage);
                // Clears the reused bitmap to transparent so the previous frame's content does not
                // show through the new drawing.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                painter.draw(canvas);
                canvas.save();
                ((BitmapPool)src).queueFrame(editableImage);
            }
        }
    }

    public void stop() {
        timer.cancel();
    }

}
