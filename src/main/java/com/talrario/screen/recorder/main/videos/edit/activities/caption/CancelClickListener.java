/*
 * Click handler that hides the owning ColorPickerPanel; it holds nothing but the panel reference.
 */
package com.talrario.screen.recorder.main.videos.edit.activities.caption;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ColorPickerPanel outer;

    CancelClickListener(ColorPickerPanel outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.hide();
    }
}
