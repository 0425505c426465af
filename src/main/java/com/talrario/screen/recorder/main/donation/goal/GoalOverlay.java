/*
 * Renders the goal views for an output frame. A DonationGoalGroup is drawn into an offscreen
 * bitmap at width×height, and that bitmap is scaled onto the target canvas at the display size. It
 * registers with GoalDataHelper on construction, then copies each goal's labels and percent into
 * the view and lays the view out again. Updates from the helper thread and draws from the caller
 * lock the view, so a frame never shows a half-applied update.
 */
package com.talrario.screen.recorder.main.donation.goal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.donation.ui.view.DonationGoalGroup;
import com.talrario.screen.recorder.main.live.tools.LiveToolSettings;

public class GoalOverlay implements GoalDataListener, CanvasDrawable {
    private final DonationGoalGroup view;
    private final Canvas bitmapCanvas;
    private final Bitmap bitmap;
    private final int width;
    private final int height;
    private final int widthSpec;
    private final int heightSpec;
    private final Paint paint;
    private final Rect srcRect;
    private final Rect dstRect;

    public GoalOverlay(Context context, int width, int height,
                       int displayWidth, int displayHeight) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.width = width;
        this.height = height;
        bitmapCanvas = new Canvas(bitmap);
        view = new DonationGoalGroup(context);
        view.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        // Goals disabled in settings start hidden; mode 0 is the donation goal and mode 1 the
        // subscriber goal, matching GoalData.mode.
        if(!LiveToolSettings.isDonationGoalEnabled()) {
            view.hideGoal(0);
        }

        if(!LiveToolSettings.isSubGoalEnabled()) {
            view.hideGoal(1);
        }

        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, width, height);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        srcRect = new Rect(0, 0, width, height);
        // Example: a 360×120 bitmap drawn into a 720×240 destination is doubled in each direction.
        dstRect = new Rect(0, 0, displayWidth, displayHeight);
        GoalDataHelper.getInstance().addListener(this);
    }

    /**
     * Must be called to unsubscribe. Until then, the singleton helper keeps this overlay reachable.
     */
    public void dispose() {
        GoalDataHelper.getInstance().removeListener(this);
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (view) {
            view.invalidate();
            // Clearing first keeps the previous frame's pixels from showing through the
            // transparent parts of the view.
            bitmap.eraseColor(Color.TRANSPARENT);
            view.draw(bitmapCanvas);
            canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    public void onDataChanged(GoalData donationGoal, GoalData liveGoal) {
        synchronized (view) {
            // A null goal leaves its view as it was, and settings are re-read on each change, so
            // turning a goal off hides it.
            if(donationGoal != null) {
                if (LiveToolSettings.isDonationGoalEnabled()) {
                    view.updateGoal(donationGoal.mode, donationGoal.goalLabel,
                        donationGoal.currentLabel, donationGoal.percent);
                } else {
                    view.hideGoal(donationGoal.mode);
                }
            }
            if(liveGoal != null) {
                if (LiveToolSettings.isSubGoalEnabled()) {
                    view.updateGoal(liveGoal.mode, liveGoal.goalLabel,
                        liveGoal.currentLabel, liveGoal.percent);
                } else {
                    view.hideGoal(liveGoal.mode);
                }
            }
            // New labels can change child sizes, so the view is measured and laid out again before
            // the next draw.
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, width, height);
        }
    }
}
