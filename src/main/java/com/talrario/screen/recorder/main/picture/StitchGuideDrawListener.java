/*
 * Shows the one-time stitching guide next to the first item's scissors, scrolling the list first
 * so the scissors are fully visible.
 */
package com.talrario.screen.recorder.main.picture;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talrario.screen.recorder.config.AppSettings;
import com.talrario.screen.recorder.ui.guide.GuideView;
import com.talrario.screenrecorder.R;

class StitchGuideDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final PictureStitchActivity activity;

    StitchGuideDrawListener(PictureStitchActivity pictureStitchActivity) {
        activity = pictureStitchActivity;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before any work, so the guide is attempted only on the first pre-draw.
        activity.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        try {
            View view = ((LinearLayoutManager) activity.recyclerView.getLayoutManager()).findViewByPosition(0);
            if (view != null) {
                View scissors = view.findViewById(R.id.durec_stitch_scissors1);
                Rect visibleRect = new Rect();
                Rect rect2 = new Rect();
                view.getLocalVisibleRect(visibleRect);
                view.getGlobalVisibleRect(rect2);
                // Scroll so the scissors of the first item come fully into view
                int scrollOffset = view.getHeight() - visibleRect.bottom + scissors.getHeight();
                activity.recyclerView.scrollBy(0, scrollOffset);
                activity.popup = new GuideView(activity, 48);
                activity.popup.setText(activity.getString(R.string.durec_stitch_picture_guidance));
                int guideTextSize = activity.getResources().getDimensionPixelSize(R.dimen.durec_picture_composition_guide_text_size);
                activity.popup.setTextSize(guideTextSize);
                activity.popup.showAt(scissors, 0,  0);
                // Clears the guide setting once it has been shown.
                AppSettings.setGuideEnabled(false);
            }
        } catch (ClassCastException ignored) {
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
