package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.View;

class ColorConfirmClickListener implements View.OnClickListener {
    final ColorPickerPanel outer;

    ColorConfirmClickListener(ColorPickerPanel outer) {
        this.outer = outer;
    }

    /**
     * Confirm only hides the panel, the same as the cancel listener.
     */
    @Override
    public void onClick(View v) {
        outer.hide();
    }
}
