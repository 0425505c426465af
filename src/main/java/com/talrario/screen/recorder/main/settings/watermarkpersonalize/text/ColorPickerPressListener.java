/*
 * Moves a balloon-shaped cursor along the color picker while it is pressed. A press shows the
 * cursor and slides it up from below by the picker's height, each move re-centers it on the touch
 * x, and release hides it. All three callbacks share positionAt, which changes the cursor's
 * FrameLayout margins inside the picker container.
 */
package com.talrario.screen.recorder.main.settings.watermarkpersonalize.text;

import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

import com.talrario.screen.recorder.main.recorder.floatingwindow.FloatingWindowUtils;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.BalloonView;
import com.talrario.screen.recorder.main.videos.edit.activities.caption.TrackDragListener;

class ColorPickerPressListener implements TrackDragListener {
    final WatermarkTextSettingActivity activity;
    final BalloonView cursorView;
    final FrameLayout pickerContainer;

    ColorPickerPressListener(WatermarkTextSettingActivity activity, BalloonView cursorView, FrameLayout pickerContainer) {
        this.activity = activity;
        this.cursorView = cursorView;
        this.pickerContainer = pickerContainer;
    }

    @Override
    public void onDragStart(int startX, int startY) {
        this.positionAt(startX);
        this.cursorView.setVisibility(View.VISIBLE);
        // The cursor starts shifted down by the picker's height and animates to translation 0, so
        // it appears to rise into place.
        this.cursorView.setTranslationY(this.activity.colorPicker.getHeight());
        this.cursorView.animate().translationY(0.0F).start();
    }

    @Override
    public void onDragMove(int x, int y) {
        this.positionAt(x);
    }

    @Override
    public void onDragEnd(int x, int y) {
        this.positionAt(x);
        this.cursorView.setVisibility(View.GONE);
    }

    // Places the cursor above the picker, centered on x, as long as it fits in the container.
    void positionAt(int x) {
        FrameLayout.LayoutParams cursorParams = (FrameLayout.LayoutParams) this.cursorView.getLayoutParams();
        // A bottom margin of 0 is taken to mean not yet computed, so the margin is worked out on
        // the first call and kept for later moves.
        if (cursorParams.bottomMargin == 0) {
            Point pt = FloatingWindowUtils.getRelativePoint(this.activity.colorPicker, this.pickerContainer);
            // For example, a container 300 px tall with the picker at y = 200 gives a margin of
            // 100 px plus 2 dp.
            cursorParams.bottomMargin = this.pickerContainer.getHeight() - pt.y + FloatingWindowUtils.dpToPx(this.activity.getBaseContext(), 2.0F);
        }
        // x is relative to the picker, so the picker's left edge is added and half the cursor
        // width is subtracted to center it: picker left 16, x 100 and cursor width 40 give 96.
        int left = this.activity.colorPicker.getLeft() + x - this.cursorView.getWidth() / 2;
        if (this.cursorView.getWidth() + left < this.pickerContainer.getWidth()) {
            cursorParams.leftMargin = left;
        }
        this.cursorView.setLayoutParams(cursorParams);
    }
}
