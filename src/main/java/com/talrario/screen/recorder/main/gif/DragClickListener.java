/*
 * On a click, posts the window's toggle task on the clicked view after removing any pending copy,
 * so fast repeated taps queue it once.
 */
package com.talrario.screen.recorder.main.gif;

import android.view.View;

class DragClickListener implements View.OnClickListener {
    final GifFloatWindow owner;

    DragClickListener(GifFloatWindow gifFloatWindow) {
        this.owner = gifFloatWindow;
    }

    @Override
    public void onClick(View view) {
        view.removeCallbacks(this.owner.toggleTask);
        view.post(this.owner.toggleTask);
    }
}
