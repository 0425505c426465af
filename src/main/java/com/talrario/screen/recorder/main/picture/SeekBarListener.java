/*
 * Maps a stitch piece's slider onto its left and right lines, both measured as offsets from the
 * piece's top. A line move is reported once the slider is released.
 */
package com.talrario.screen.recorder.main.picture;

import com.talrario.screen.recorder.main.picture.ui.OnSliderChangeListener;
import com.talrario.screen.recorder.main.picture.ui.StitchSliderView;

class SeekBarListener implements OnSliderChangeListener {
    final StitchAdapter2 adapter;
    final ComposePiece piece;


    SeekBarListener(StitchAdapter2 adapter, ComposePiece piece) {
        this.adapter = adapter;
        this.piece = piece;
    }


    @Override
    public void onSliderTouch(boolean fromUser, boolean pressed) {
        // pressed false marks the release, so a drag reports once instead of on every change.
        if (!pressed) {
            this.adapter.activity.reportLineMove();
        }
    }

    @Override
    public void onTopLineChanged(StitchSliderView view, int progress, boolean fromUser) {
        // Example: top 300 and progress 50 give left 350; right follows the same rule.
        this.piece.left = this.piece.top + progress;
    }

    @Override
    public void onBottomLineChanged(StitchSliderView view, int progress, boolean fromUser) {
        this.piece.right = this.piece.top + progress;
    }
}
