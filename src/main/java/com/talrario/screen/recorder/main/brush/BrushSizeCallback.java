/*
 * Callback for a chosen brush size and a chosen color, each given as an int.
 */
package com.talrario.screen.recorder.main.brush;

interface BrushSizeCallback {
    void onSizeSelected(int size);

    void onColorSelected(int color);
}
