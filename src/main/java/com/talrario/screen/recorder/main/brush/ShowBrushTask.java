package com.talrario.screen.recorder.main.brush;

/**
 * Despite its name, it closes the brush with true, which also disables the brush.
 */
class ShowBrushTask implements Runnable {
    final BrushWindowListener owner;

    ShowBrushTask(BrushWindowListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.closeBrush(true);
    }
}
