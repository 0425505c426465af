/*
 * When run, copies the saved brush size and color from BrushSettings into the owning config view's
 * size seek bar.
 */
package com.talrario.screen.recorder.main.brush;

class ApplySettingsRunnable implements Runnable {
    final BrushConfigView owner;

    ApplySettingsRunnable(BrushConfigView brushConfigView) {
        owner = brushConfigView;
    }

    @Override
    public void run() {
        owner.sizeSeekBar.setSize(BrushSettings.getSize());
        owner.sizeSeekBar.setColor(BrushSettings.getColor());
    }
}
