/*
 * Root layout of the GIF floating window, a DragTouchLayout built with that window and keeping it
 * as owner.
 */
package com.talrario.screen.recorder.main.gif;

import android.content.Context;

import com.talrario.screen.recorder.main.recorder.floatingwindow.DragTouchLayout;

class GifFloatContainer extends DragTouchLayout {
    final GifFloatWindow owner;

    public GifFloatContainer(GifFloatWindow gifFloatWindow, Context context) {
        super(gifFloatWindow, context);
        this.owner = gifFloatWindow;
    }
}
