/*
 * Stores each diameter the seek bar reports in BrushSettings, then forwards it to the config
 * view's change listener when one is set.
 */
package com.talrario.screen.recorder.main.brush;

class SizeSeekListener implements SizeChangeListener {
    final BrushConfigView owner;

    SizeSeekListener(BrushConfigView brushConfigView) {
        owner = brushConfigView;
    }

    @Override
    public void onChanged(SizeSeekBar seekBar, int progress) {
        BrushSettings.setSize(progress);
        if (owner.configChangeListener != null) {
            owner.configChangeListener.onSizeSelected(progress);
        }
    }
}
