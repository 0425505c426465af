/*
 * Forwards size and color choices from the config view to the shared canvas view in BrushManager,
 * when one exists, and then reports each event through the window's owner.
 */
package com.talrario.screen.recorder.main.brush;

class BrushConfigListener implements BrushSizeCallback {
    final BrushConfigWindow owner;

    BrushConfigListener(BrushConfigWindow configController) {
        owner = configController;
    }

    @Override
    public void onSizeSelected(int size) {
        if (BrushManager.canvasView != null) {
            BrushManager.canvasView.setWidth(size);
        }
        owner.owner.reportDrawShow();
    }

    @Override
    public void onColorSelected(int color) {
        if (BrushManager.canvasView != null) {
            BrushManager.canvasView.setColor(color);
            // Picking a color toggles the canvas when it is in mode 1, the mode BrushDrawingWindow
            // shows with the pressed eraser icon.
            if (BrushManager.canvasView.getMode() == 1) {
                BrushManager.canvasView.toggleMode();
            }
        }
        owner.owner.reportDrawColor();
    }
}
