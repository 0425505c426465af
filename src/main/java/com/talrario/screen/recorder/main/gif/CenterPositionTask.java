/*
 * Saves half of the drag view's width and height in the owning window, using integer division, so
 * a 45-pixel width gives 22.0.
 */
package com.talrario.screen.recorder.main.gif;

class CenterPositionTask implements Runnable {
    final GifFloatWindow owner;

    CenterPositionTask(GifFloatWindow gifFloatWindow) {
        this.owner = gifFloatWindow;
    }

    @Override
    public void run() {
        owner.centerX = (float) (owner.dragView.getWidth() / 2);
        owner.centerY = (float) (owner.dragView.getHeight() / 2);
    }
}
