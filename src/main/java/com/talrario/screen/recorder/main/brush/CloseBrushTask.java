package com.talrario.screen.recorder.main.brush;

/**
 * Closes the brush with true, which also disables the brush.
 */
class CloseBrushTask implements Runnable {
    final BrushWindowListener owner;

    CloseBrushTask(BrushWindowListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.closeBrush(true);
    }
}
