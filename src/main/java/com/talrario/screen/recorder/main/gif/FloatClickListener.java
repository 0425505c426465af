/*
 * Handles taps on the half and full faces: it puts the window back to its drag icon, then asks it
 * to stop any encoding in progress.
 */
package com.talrario.screen.recorder.main.gif;

import android.view.View;

class FloatClickListener implements View.OnClickListener {
    final GifFloatWindow owner;

    FloatClickListener(GifFloatWindow gifFloatWindow) {
        this.owner = gifFloatWindow;
    }

    @Override
    public void onClick(View view) {
        this.owner.showDragView();
        this.owner.stopEncoding();
    }
}
