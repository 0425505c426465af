/*
 * Drag listener that moves a BalloonView so it floats above the colour picker at the drag
 * position. The balloon is shown with a slide-up animation when a drag starts, follows each move
 * and is hidden when the drag ends. Its placement is set through FrameLayout margins computed from
 * the picker's position inside the parent view.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

class PopupPositioner implements TrackDragListener  {
    final ColorPickerPanel outer;
    final BalloonView balloonView;
    final ViewGroup parentView;

    PopupPositioner(ColorPickerPanel outer, BalloonView balloonView, ViewGroup parentView) {
        this.outer = outer;
        this.balloonView = balloonView;
        this.parentView = parentView;
    }

    @Override
    public void onDragStart(int progress, int delta) {
        positionAt(progress);
        balloonView.setVisibility(View.VISIBLE);
        // Starts one full height down so the animation slides it up into place.
        balloonView.setTranslationY(balloonView.getHeight());
        balloonView.animate().translationY(0).start();
    }

    @Override
    public void onDragMove(int progress, int delta) {
        positionAt(progress);
    }

    @Override
    public void onDragEnd(int progress, int delta) {
        positionAt(progress);
        balloonView.setVisibility(View.GONE);
    }

    /**
     * Takes the drag progress as a horizontal pixel offset from the picker's x position; the
     * balloon's layout params must be FrameLayout params or the cast fails.
     */
    void positionAt(int delta) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) balloonView.getLayoutParams();
        Point point = ColorPickerPanel.getRelativePosition(outer.colorPicker, parentView);
        // Measured from the parent's bottom: with parent height 1000, picker y 800 and
        // cursorMarginBottom 20, the margin is 220, putting the balloon's bottom 20 px above the
        // picker's y.
        params.bottomMargin = parentView.getHeight() - point.y + outer.cursorMarginBottom;
        // Centres the balloon on the drag point: picker x 50, offset 120 and width 60 give a left
        // margin of 140.
        params.leftMargin = point.x + delta - balloonView.getWidth() / 2 ;
        balloonView.setLayoutParams(params);
    }
}
