/*
 * Draws a DonationRankView straight onto a caller's canvas at a fixed size and keeps it current
 * with donation events. The constructor subscribes a ViewUpdateListener to DonationInfoSource and
 * lays the view out once, and dispose removes that subscription. Event updates and draws lock the
 * same view, so a frame never renders a half-applied update.
 */
package com.talrario.screen.recorder.main.donation.goal;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import com.talrario.screen.recorder.main.donation.info.DonationInfoListener;
import com.talrario.screen.recorder.main.donation.info.DonationInfoSource;
import com.talrario.screen.recorder.main.donation.ui.view.DonationRankView;

public class DonationViewLayer implements CanvasDrawable {
    final DonationRankView view;
    private final DonationInfoListener
            listener = new ViewUpdateListener(this);

    public DonationViewLayer(Context context, int width, int height) {
        DonationInfoSource.getInstance().addListener(listener);
        this.view = new DonationRankView(context);
        this.view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        // A view only draws correctly once it has a measured size and bounds, and nothing here
        // lays it out again.
        this.view.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        this.view.layout(0, 0, width, height);
    }

    public void dispose() {
        DonationInfoSource.getInstance().removeListener(listener);
    }

    @Override
    public void draw(Canvas canvas) {
        synchronized (view) {
            this.view.invalidate();
            this.view.draw(canvas);
        }
    }
}
