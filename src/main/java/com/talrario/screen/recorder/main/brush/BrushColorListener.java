/*
 * Handles color picks from BrushConfigView: the picked color is saved to BrushSettings and then
 * passed on to the view's configChangeListener if one is set.
 */
package com.talrario.screen.recorder.main.brush;

class BrushColorListener implements BrushSizeListener {
    final BrushConfigView owner;

    BrushColorListener(BrushConfigView configView) {
        this.owner = configView;
    }

    @Override
    public void onSizeSelected(int value) {
        this.owner.sizeSeekBar.setColor(value);
    }

    @Override
    public void onColorSelected(int value) {
        BrushSettings.setColor(value);
        if (this.owner.configChangeListener != null) {
            this.owner.configChangeListener.onColorSelected(value);
        }
    }
}
