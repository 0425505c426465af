/*
 * Runnable that hides the given FloatMenuController when run, so the hide can be posted or
 * delayed.
 */
package com.talrario.screen.recorder.main.recorder.floatingwindow;

class FloatMenuHideTask implements Runnable {
    final FloatMenuController menu;
    FloatMenuHideTask(FloatMenuController menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.hide();
    }
}
